// Stand-in for the download library the app was written against: why a download failed.
package download;

public class DownloadEvent {
    public final boolean serverError;
    public final int responseCode;
    public final Exception cause;

    public DownloadEvent(boolean serverError, int responseCode, Exception cause) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.cause = cause;
    }
}
