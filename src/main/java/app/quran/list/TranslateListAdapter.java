/*
 * Lists translations as radio-style rows: the row whose verseNumber equals selectedId is checked,
 * and the download icon is hidden when that translation's .db file already exists in the app's
 * databases folder. downloadTranslation fetches a zip named sami.zip and shows a progress dialog
 * while it runs. On completion it unzips the file into the databases folder and checks that the
 * named database now exists. If it does, it saves the id and name in PreferenceStore and closes
 * the bottom sheet. Errors show a retry dialog whose button calls downloadTranslation again with
 * the same arguments through RetryDownloadListener.
 */
package app.quran.list;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

import java.io.File;
import java.util.List;

import app.quran.db.Verse;
import download.AyahCacheUtil;
import download.DownloadEvent;
import download.DownloadListener;
import download.DownloadManager;
import download.DownloadRequest;
import listeners.DownloadProgressListener;
import app.listeners.ItemClickListener;
import app.listeners.MultiTypeCallback;
import app.reader.ZipExtractor;

public class TranslateListAdapter extends RecyclerView.Adapter {

    public List<Verse> items;

    /**
     * Id of the active translation, compared with each item's verseNumber to choose the checked or
     * unchecked radio icon.
     */
    public int selectedId;

    public Context context;

    public LayoutInflater inflater;

    /**
     * Closed only after a download has unzipped and its database file has been found.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public class TranslateViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public ImageView checkIcon;

        public ImageView downIcon;

        public TextView titleText;

        public TextView subtitleText;

        public CardView cardView;

        public TranslateViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            this.downIcon = (ImageView) view.findViewById(R.id.down_icon);
            this.titleText = (TextView) view.findViewById(R.id.txt1);
            this.subtitleText = (TextView) view.findViewById(R.id.txt2);
            this.cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }

    public TranslateListAdapter(Context context, List<Verse> list, int selectedId, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.inflater = layoutInflater;
        this.selectedId = selectedId;
        this.items = list;
        this.context = context;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"SetTextI18n", "WrongConstant", "SdCardPath"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TranslateViewHolder viewHolder = (TranslateViewHolder) holder;
        int id = this.items.get(position).verseNumber;
        if (this.selectedId == id) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }
        // the download icon is hidden once the translation database is on the device
        if (new File("/data/data/" + this.context.getPackageName() + "/databases/" + this.items.get(position).imageName + ".db").exists()) {
            // 8 is View.GONE and 0 is View.VISIBLE; the file checked is databases/<imageName>.db
            // under the app's data folder.
            viewHolder.downIcon.setVisibility(8);
        } else {
            viewHolder.downIcon.setVisibility(0);
        }
        viewHolder.titleText.setText(this.items.get(position).verseStripedText);
        viewHolder.subtitleText.setText(this.items.get(position).verseMore);
        viewHolder.cardView.setOnClickListener(new ItemClickListener(this, position));
        // The flag image path is quran/flag/<verseText>.png, with https on API 21 and above.
        Glide.with(this.context).load(new StringBuilder().append(Build.VERSION.SDK_INT >= 21 ? "https://files.example/tafseer/muslim/" : "http://files.example/tafseer/muslim/").append("quran/flag/").append(this.items.get(position).verseText).append(".png").toString()).into(viewHolder.avatar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TranslateViewHolder(this.inflater.inflate(R.layout.list_item_translate, viewGroup, false));
    }

    public final void downloadTranslation(Context context, String url, String dirPath, String databaseName, int translationId) {
        // Fixed location of the downloaded zip; onComplete only unzips it if it is found here, so
        // dirPath is expected to be this same databases folder.
        File zipFile = new File("/data/data/" + context.getPackageName() + "/databases/sami.zip");
        // A zip left by an earlier attempt is removed first, so the completion check cannot pick
        // up a stale file.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        AyahCacheUtil.initialize(context);
        ProgressDialog progressDialog = new ProgressDialog(context);
        // The file name matches zipFile's name, so the finished download lands at the path checked
        // in onComplete when dirPath is the databases folder.
        DownloadManager downloadManager = new DownloadManager(new DownloadRequest(url, dirPath, "sami.zip"));
        downloadManager.startListener = MultiTypeCallback.downloadStartListener;
        downloadManager.pauseListener = MultiTypeCallback.downloadPauseListener;
        downloadManager.cancelListener = MultiTypeCallback.downloadCancelListener;
        downloadManager.progressListener = new DownloadProgressListener(progressDialog, 1);
        // The returned id is passed to the cancel button's listener below.
        int downloadId = downloadManager.start(new DownloadListener() {
            @Override
            public void onError(DownloadEvent downloadEvent) {
                dismissProgress();
                showRetryDialog();
            }

            @Override
            @SuppressLint("SdCardPath")
            public void onComplete() {
                // If no zip is found at the fixed path, the progress dialog simply closes, with no
                // retry dialog and no change to the saved translation.
                if (zipFile.exists()) {
                    // If unzip reports failure the retry dialog replaces the progress dialog, and
                    // the zip is left in place until the next attempt removes it.
                    if (ZipExtractor.unzip("/data/data/" + context.getPackageName() + "/databases/sami.zip", "/data/data/" + context.getPackageName() + "/databases/")) {
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        dismissProgress();
                        // Unzip success alone is not enough: the expected database file must now
                        // exist before the choice is saved.
                        if (new File("/data/data/" + context.getPackageName() + "/databases/" + databaseName).exists()) {
                            // The preference keys are spelled as shown; any code that reads them
                            // must use the same spelling.
                            PreferenceStore.putInt("tranlate_id", translationId);
                            PreferenceStore.putString("tranlate_name", databaseName);
                            TranslateListAdapter.this.bottomSheet.dismiss();
                        } else {
                            showRetryDialog();
                        }
                    } else {
                        showRetryDialog();
                    }
                } else {
                    dismissProgress();
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                }
            }

            // Closes the progress dialog itself, then shows a dialog that cannot be dismissed
            // without a button: the positive button restarts this download and the negative button
            // does nothing more.
            public final void showRetryDialog() {
                progressDialog.dismiss();
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.error)).setPositiveButton(context.getString(R.string.dowoload), new RetryDownloadListener(TranslateListAdapter.this, context, url, dirPath, databaseName, translationId)).setNegativeButton(context.getString(R.string.cancel), NoOpClickListener.INSTANCE).setCancelable(false).show();
            }

            public final void dismissProgress() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // The dialog is set up after start() because the cancel button needs the download id that
        // start() returns.
        progressDialog.setMessage(context.getString(R.string.dowoload));
        // -2 is DialogInterface.BUTTON_NEGATIVE; its listener gets the download id and the zip
        // file.
        progressDialog.setButton(-2, context.getString(R.string.cancel), new FileDeleteClickListener(downloadId, zipFile, 0));
        progressDialog.setIndeterminate(true);
        // Style 1 is the horizontal bar; it starts indeterminate, and the progress listener is
        // handed this dialog.
        progressDialog.setProgressStyle(1);
        // Not cancelable, so the back key cannot hide the dialog while the download runs; only its
        // cancel button or the completion and error handlers close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
