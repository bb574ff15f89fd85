// Stand-in for the download library the app was written against: a failed download (the server
// refused it, or the connection broke).
package download;

public class DownloadEvent {
}
