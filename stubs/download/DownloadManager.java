// Stand-in for the download library the app was written against (not served by any registry):
// one HTTP(S) GET written to dirPath/fileName on a background thread, with start, progress and
// the result delivered on the main thread. cancel(id) stops the transfer and reports nothing
// after it.
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadManager> RUNNING = new ConcurrentHashMap<>();

    public OnStartListener startListener;
    public OnPauseListener pauseListener;
    public OnCancelListener cancelListener;
    public OnProgressListener progressListener;

    private final DownloadRequest request;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public DownloadManager(DownloadRequest request) {
        this.request = request;
    }

    public int start(final DownloadListener listener) {
        final int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        if (startListener != null) {
            startListener.onStart();
        }
        Thread thread = new Thread(() -> {
            final DownloadEvent error = fetch();
            RUNNING.remove(id);
            post(() -> {
                if (error == null) {
                    listener.onComplete();
                } else {
                    listener.onError(error);
                }
            });
        }, "download-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    public static void cancel(int id) {
        DownloadManager manager = RUNNING.remove(id);
        if (manager == null) {
            return;
        }
        manager.cancelled = true;
        HttpURLConnection c = manager.connection;
        if (c != null) {
            c.disconnect();
        }
        if (manager.cancelListener != null) {
            manager.cancelListener.onCancel();
        }
    }

    private DownloadEvent fetch() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
            connection = c;
            int code = c.getResponseCode();
            if (cancelled) {
                return null;
            }
            if (code / 100 != 2) {
                return new DownloadEvent();
            }
            final long total = c.getContentLengthLong();
            File dir = new File(request.dirPath);
            dir.mkdirs();
            try (InputStream in = c.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, request.fileName))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long current = done;
                    if (progressListener != null) {
                        post(() -> progressListener.onProgress(current, total));
                    }
                }
            }
            return null;
        } catch (IOException e) {
            return new DownloadEvent();
        } finally {
            connection = null;
        }
    }

    private void post(Runnable r) {
        AyahCacheUtil.mainHandler.post(() -> {
            if (!cancelled) {
                r.run();
            }
        });
    }
}
