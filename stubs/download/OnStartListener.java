// Stand-in for the download library the app was written against: told when a download starts.
package download;

public interface OnStartListener {
    void onStart();
}
