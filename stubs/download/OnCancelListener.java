// Stand-in for the download library the app was written against: told when a download is
// cancelled.
package download;

public interface OnCancelListener {
    void onCancel();
}
