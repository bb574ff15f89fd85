/*
 * Handles the end of a reciter audio download. On completion it unzips the archive into the app's
 * files folder under the activity's readerId, deletes the archive and starts playback if the
 * expected sura mp3 is there. On a download error or a failed unzip it dismisses the progress
 * dialog and shows a retry/cancel dialog. That dialog's buttons are handled by
 * DialogButtonListener, which reaches the same activity through its owner field.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import app.reader.ZipExtractor;

import com.midador.tafseer.QuranActivity;
import com.midador.tafseerkalemeh.R;

import java.io.File;

import download.DownloadEvent;
import download.DownloadListener;

public class AudioPackageInstaller implements DownloadListener {
    public final Context context;
    public final QuranActivity activity;
    public final File downloadFile;
    public final ProgressDialog progressDialog;

    public AudioPackageInstaller(QuranActivity a, File downloadFile, Context c, ProgressDialog progressDialog) {
        this.activity = a; this.downloadFile = downloadFile; this.context = c; this.progressDialog = progressDialog;
    }
    @Override
    public void onError(DownloadEvent error) { dismissProgress(); showErrorDialog(); }
    @Override
    @SuppressLint("SdCardPath")
    public void onComplete() {
        // The downloaded archive is unpacked into a folder named by the reciter.
        if (this.downloadFile.exists()) {
            if (ZipExtractor.unzip(downloadFile.getPath(), "/data/data/" + context.getPackageName() + "/files/" + activity.readerId + "/")) {
                // The archive is deleted only after a successful unzip; a failed unzip leaves it
                // in place and offers a retry.
                if (downloadFile.exists()) { downloadFile.delete(); }
                dismissProgress();
                // Presence is checked with suraFileName, but playback is started with
                // audioFileName, a separate activity field.
                File file = new File("/data/data/" + context.getPackageName() + "/files/" + activity.readerId + "/" + activity.suraFileName + ".mp3");
                if (file.exists()) { activity.playAudio(activity.audioFileName); } else showErrorDialog();
            } else showErrorDialog();
        } else { dismissProgress(); if (this.downloadFile.exists()) { downloadFile.delete(); } }
    }
    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must choose download
     * (listener kind 0) or cancel (kind 1).
     */
    public final void showErrorDialog() { progressDialog.dismiss();
        (new AlertDialog.Builder(context)).setMessage(activity.getString(R.string.error)).setPositiveButton(context.getString(R.string.dowoload), new DialogButtonListener(this, 0)).setNegativeButton(context.getString(R.string.cancel), new DialogButtonListener(this, 1)).setCancelable(false).show();
    }
    /**
     * Does nothing when no dialog was supplied or it is already hidden.
     */
    public final void dismissProgress() { if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); } }
}
