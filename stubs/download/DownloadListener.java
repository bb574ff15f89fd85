// Stand-in for the download library the app was written against: the result of one download,
// delivered on the main thread.
package download;

public interface DownloadListener {
    void onComplete();

    void onError(DownloadEvent event);
}
