// Stand-in for the download library the app was written against: bytes written so far of the
// total (-1 when the server does not say), on the main thread.
package download;

public interface OnProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
