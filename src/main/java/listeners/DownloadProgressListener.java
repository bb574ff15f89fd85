package listeners;

import android.app.ProgressDialog;

import download.OnProgressListener;

/**
 * Moves a download dialog's bar: the bytes done of the total, in KiB so the values fit an int.
 */
public final class DownloadProgressListener implements OnProgressListener {
    public final ProgressDialog dialog;
    public final int kind;

    public DownloadProgressListener(ProgressDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        // An unknown length, 0 or negative, leaves the dialog unchanged.
        if (totalBytes <= 0) {
            return;
        }
        dialog.setIndeterminate(false);
        // Scaling to KiB keeps the values within int range. For example, 3,221,225,472 bytes
        // becomes 3,145,728.
        dialog.setMax((int) (totalBytes / 1024));
        dialog.setProgress((int) (currentBytes / 1024));
    }
}
