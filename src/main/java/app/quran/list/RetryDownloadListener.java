/*
 * Holds every argument of a translation download so that pressing the error dialog's retry button
 * can start the same download again through the adapter.
 */
package app.quran.list;

import android.content.Context;
import android.content.DialogInterface;

public final class RetryDownloadListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final String url;
    public final String dirPath;
    public final String databaseName;
    public final int translationId;
    public final TranslateListAdapter adapter;

    public RetryDownloadListener(TranslateListAdapter adapter, Context context, String url, String dirPath, String databaseName, int translationId) {
        this.adapter = adapter;
        this.context = context;
        this.url = url;
        this.dirPath = dirPath;
        this.databaseName = databaseName;
        this.translationId = translationId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // This reruns the whole download: any leftover zip is deleted and a new progress dialog is
        // shown.
        this.adapter.downloadTranslation(this.context, this.url, this.dirPath, this.databaseName, this.translationId);
    }
}
