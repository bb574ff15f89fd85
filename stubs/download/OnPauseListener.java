// Stand-in for the download library the app was written against: told when a download pauses.
package download;

public interface OnPauseListener {
    void onPause();
}
