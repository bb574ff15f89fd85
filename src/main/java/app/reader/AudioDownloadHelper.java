/*
 * Downloads Quran chapter audio into app-private storage, one chapter at a time, and shows a
 * bottom sheet for picking a reader. downloadChapter starts at a given chapter and skips any
 * chapter whose first audio file already exists. It checks connectivity and builds the zip URL,
 * then hands off to downloadAndExtract. downloadAndExtract fetches the zip to files/chapter.zip,
 * extracts it into the reader's folder, and from its completion callback calls downloadChapter for
 * the next chapter, so the chain runs until it passes 114 or fails. showReaderPicker reads the
 * "reader_id" preference, and saveReaderChoice and selectReader write both "reader_id" and
 * "reader_name".
 */
package app.reader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.listeners.MultiTypeCallback;
import listeners.DownloadProgressListener;
import app.listeners.RadioCheckListener;

import app.quran.list.FileDeleteClickListener;
import app.quran.list.NoOpClickListener;

import com.bumptech.glide.Glide;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import download.DownloadManager;
import download.DownloadRequest;
import download.AyahCacheUtil;
import download.DownloadEvent;
import download.DownloadListener;

/**
 * مدیریت دانلود صوت قرآن و نمایش صفحه انتخاب قاری (BottomSheet)
 * 
 * توضیح:
 * - فرآیند دانلود تک‌تک سوره‌ها را مدیریت کرده و در حافظه ذخیره می‌کند.
 * - BottomSheet قرائت مهیا شده و بعد از انتخاب قاری، شماره و نام قاری ذخیره می‌شود.
 */
public class AudioDownloadHelper {
    /**
     * A chapter counts as present when its first file "NNN001.mp3" exists in files/destFolder.
     * Present chapters are skipped by direct, synchronous recursion, while a missing chapter
     * starts an asynchronous download whose callback carries the chain on. The hand-built
     * /data/data path is why the SdCardPath lint warning is suppressed.
     */
    @SuppressLint("SdCardPath")
    public void downloadChapter(Context context, int chapterNumber, String readerName, String destFolder) {
        // تشکیل نام فایل سوره به صورت 3 رقمی
        String chapterFileName = (chapterNumber < 10 ? "00" : (chapterNumber < 100 ? "0" : "")) + chapterNumber;
        String destPath = "/data/data/" + context.getPackageName() + "/files/" + destFolder + "/"
                + chapterFileName + "001.mp3";
        File chapterFile = new File(destPath);
        // The existence test runs before the upper-bound test, so chapter 115 is first looked up
        // as "115001.mp3" and only reaches the completion toast when that file is absent.
        if (chapterFile.exists()) {
            // اگر سوره قبلاً دانلود شده باشد دانلود را ادامه بده
            downloadChapter(context, chapterNumber + 1, readerName, destFolder);
            return;
        }
        // The chain ends here once chapter 114's callback asks for 115.
        if (chapterNumber > 114) {
            Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();
            return;
        }
        // getActiveNetworkInfo returns null when there is no active network. Both that case and a
        // network that is not connected stop the chain with a toast, and nothing here restarts it
        // later.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(context, context.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // دانلود فایل سوره
        // تشکیل URL دانلود
        String downloadURL = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ?
                "https://media.example/tafseer/muslim/"
                :
                "http://media.example/tafseer/muslim/")
                + "quran/audio/" +
                readerName + "/" + chapterFileName + ".zip";
        // DownloadRequest joins this directory with "chapter.zip", which is the same file that
        // downloadAndExtract watches through ayah_zip.
        String mediaPath = "/data/data/" + context.getPackageName() + "/files/";
        // Returns at once while the download runs, and the next chapter is requested from the
        // listener's onComplete.
        downloadAndExtract(context, downloadURL, mediaPath, chapterNumber, chapterFileName, readerName, destFolder);
    }

    /**
     * Runs one chapter's download and extraction. Every chapter and every reader use the same
     * files/chapter.zip path, so the zip is cleared before the download starts and removed again
     * after a successful extraction.
     */
    public final void downloadAndExtract(Context context, String url, final String mediaPath, final int chapterNumber, final String chapterFileName, final String readerName, final String destFolder) {
        File ayah_zip = new File("/data/data/" + context.getPackageName() + "/files/chapter.zip");
        // Removes any zip left by an earlier call, so the exists test in onComplete refers to the
        // file from this download.
        if (ayah_zip.exists()) ayah_zip.delete();
        AyahCacheUtil.initialize(context);
        // The dialog is created before start so the listener below can capture it. It is set up
        // and shown only at the end, because its cancel button needs the id that start returns.
        final ProgressDialog show = new ProgressDialog(context);
        DownloadManager downloadManager = new DownloadManager(
                new DownloadRequest(url, mediaPath, "chapter.zip"));
        // Start, pause and cancel events go to shared static callbacks, while the progress
        // listener is new for each download and bound to this dialog.
        downloadManager.startListener = MultiTypeCallback.downloadStartListener;
        downloadManager.pauseListener = MultiTypeCallback.downloadPauseListener;
        downloadManager.cancelListener = MultiTypeCallback.downloadCancelListener;
        DownloadProgressListener progress = new DownloadProgressListener(show, 2);
        downloadManager.progressListener = progress;
        // start returns the download id used by the cancel button, and the callbacks below may
        // fire later on their own.
        int downloadId = downloadManager.start(new DownloadListener() {
            @Override
            public void onError(DownloadEvent downloadEvent) {
                // Closes the progress dialog first, then offers to retry the same chapter.
                dismissProgress();
                showErrorDialog();
            }

            @SuppressLint("SdCardPath")
            @Override
            public void onComplete() {
                // If no zip exists at completion, the dialog only closes, and the chain stops with
                // no error shown.
                if (ayah_zip.exists()) {
                    // Extracts into files/destFolder/. On success the zip is deleted, and the
                    // chain continues only if the chapter's first file now exists.
                    if (ZipExtractor.unzip("/data/data/" + context.getPackageName() + "/files/chapter.zip","/data/data/" + context.getPackageName() + "/files/" + destFolder + "/")) {
                        if (ayah_zip.exists())
                            ayah_zip.delete();
                        dismissProgress();
                        File audioDir = new File("/data/data/" + context.getPackageName() + "/files/" + destFolder + "/" + chapterFileName + "001.mp3");
                        // Without this test, a zip that lacked "NNN001.mp3" would make
                        // downloadChapter fetch the same chapter again and again.
                        if (audioDir.exists()) {
                            // Continues the chain with the next chapter, which may skip ahead or
                            // start another download.
                            downloadChapter(context, chapterNumber + 1, readerName, destFolder);
                        } else {
                            showErrorDialog();
                        }
                    } else {
                        // showErrorDialog closes the progress dialog itself, so no separate
                        // dismiss is needed on this path.
                        showErrorDialog();
                    }
                } else {
                    dismissProgress();
                    if (ayah_zip.exists()) ayah_zip.delete();
                }
            }

            // The retry button gets every argument of this call, so it can repeat the same chapter
            // for the same reader and folder. Cancel does nothing and ends the chain. The dialog
            // cannot be dismissed by back or an outside tap, so the user must choose one of the
            // two buttons.
            public final void showErrorDialog() {
                show.dismiss();
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.error))
                        .setPositiveButton(context.getString(R.string.dowoload), new DownloadConfirmListener(AudioDownloadHelper.this, context, url, mediaPath, chapterNumber, chapterFileName, readerName, destFolder))
                        .setNegativeButton(context.getString(R.string.cancel), NoOpClickListener.INSTANCE)
                        .setCancelable(false)
                        .show();
            }

            // Dismisses only while the dialog is showing, so it can be called on any path without
            // checking its state first.
            public final void dismissProgress() {
                if (show != null && show.isShowing()) {
                    show.dismiss();
                }
            }
        });
        // Shows the download label and the padded chapter over 114, for example "007/114".
        show.setMessage(context.getString(R.string.dowoload) + "   " + chapterFileName + "/114");
        // Wired only now because it needs the id returned by start. It also receives the shared
        // zip file.
        show.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new FileDeleteClickListener(downloadId, ayah_zip, 1));
        // A horizontal bar in indeterminate mode. Because the dialog is not cancelable, back does
        // not close it; only the cancel button or the download callbacks do.
        show.setIndeterminate(true);
        show.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        show.setCancelable(false);
        show.show();
    }

    /**
     * نمایش BottomSheet انتخاب قاری
     */
    public void showReaderPicker(Context context) {
        // Inflates the picker layout, which holds 25 radio buttons and 25 reader pictures matched
        // by position.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bottomSheetDialog.setContentView(layoutInflater.inflate(R.layout.bottom_telavet, null));
        RadioGroup radioGroup = bottomSheetDialog.findViewById(R.id.radio_group);
        int[] radioIds = {R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4, R.id.radio_5, R.id.radio_6, R.id.radio_7,
                R.id.radio_8, R.id.radio_9, R.id.radio_10, R.id.radio_11, R.id.radio_12, R.id.radio_13, R.id.radio_14,
                R.id.radio_15, R.id.radio_16, R.id.radio_17, R.id.radio_18, R.id.radio_19, R.id.radio_20, R.id.radio_21,
                R.id.radio_22, R.id.radio_23, R.id.radio_24, R.id.radio_25};
        int[] imgIds = {R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6, R.id.pic7, R.id.pic8,
                R.id.pic9, R.id.pic10, R.id.pic11, R.id.pic12, R.id.pic13, R.id.pic14, R.id.pic15, R.id.pic16,
                R.id.pic17, R.id.pic18, R.id.pic19, R.id.pic20, R.id.pic21, R.id.pic22, R.id.pic23, R.id.pic24, R.id.pic25};
        // بارگذاری مولفه‌ها
        RadioButton[] radioButtons = new RadioButton[radioIds.length];
        ImageView[] images = new ImageView[imgIds.length];
        // One loop fills both arrays by index, so radio i pairs with picture i. radioIds, imgIds
        // and audioNames must stay the same length; adding a reader means extending all three
        // together.
        for (int i = 0; i < radioIds.length; i++) {
            radioButtons[i] = bottomSheetDialog.findViewById(radioIds[i]);
            images[i] = bottomSheetDialog.findViewById(imgIds[i]);
        }
        // انتخاب گزینه پیش‌فرض بر اساس قاری ذخیره شده قبلی
        int selectedRadio = PreferenceStore.getInt("reader_id", 1);
        // Stored values 2 to 25 check radio_N, and any other value, including 1, 0 or anything
        // above 25, checks radio_1.
        radioGroup.check(
                selectedRadio == 2 ? R.id.radio_2 : selectedRadio == 3 ? R.id.radio_3 :
                        selectedRadio == 4 ? R.id.radio_4 : selectedRadio == 5 ? R.id.radio_5 :
                                selectedRadio == 6 ? R.id.radio_6 : selectedRadio == 7 ? R.id.radio_7 :
                                        selectedRadio == 8 ? R.id.radio_8 : selectedRadio == 9 ? R.id.radio_9 :
                                                selectedRadio == 10 ? R.id.radio_10 : selectedRadio == 11 ? R.id.radio_11 :
                                                        selectedRadio == 12 ? R.id.radio_12 : selectedRadio == 13 ? R.id.radio_13 :
                                                                selectedRadio == 14 ? R.id.radio_14 : selectedRadio == 15 ? R.id.radio_15 :
                                                                        selectedRadio == 16 ? R.id.radio_16 : selectedRadio == 17 ? R.id.radio_17 :
                                                                                selectedRadio == 18 ? R.id.radio_18 : selectedRadio == 19 ? R.id.radio_19 :
                                                                                        selectedRadio == 20 ? R.id.radio_20 : selectedRadio == 21 ? R.id.radio_21 :
                                                                                                selectedRadio == 22 ? R.id.radio_22 : selectedRadio == 23 ? R.id.radio_23 :
                                                                                                        selectedRadio == 24 ? R.id.radio_24 : selectedRadio == 25 ? R.id.radio_25 : R.id.radio_1
        );
        // RadioGroup.check calls any listener already attached. Attaching the listener after the
        // initial check keeps the saved selection from being treated as a new choice.
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this,bottomSheetDialog));
        // بارگذاری عکس هر قاری با Glide
        String[] audioNames = {"telavat_1.jpg","telavat_2.jpg","telavat_3.jpg","telavat_4.jpg","telavat_5.jpg",
                "telavat_6.jpg","telavat_7.jpg","telavat_8.jpg","telavat_9.jpg","telavat_10.jpg",
                "telavat_11.jpg","telavat_12.jpg","telavat_13.jpg","telavat_14.jpg","telavat_15.jpg",
                "telavat_16.jpg","telavat_17.jpg","telavat_18.jpg","telavat_19.jpg","telavat_20.jpg",
                "telavat_21.jpg","telavat_22.jpg","telavat_23.jpg","telavat_24.jpg","telavat_25.jpg"};
        // Uses the same API-21 scheme rule as the audio URLs. For i = 0 the URL is base +
        // "quran/reader/telavat_1.jpg", which Glide loads asynchronously into images[0].
        for (int i = 0; i < audioNames.length; i++) {
            StringBuilder imageUrl = new StringBuilder();
            String baseUrl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    "https://media.example/tafseer/muslim/"
                    :
                    "http://media.example/tafseer/muslim/";
            imageUrl.append(baseUrl).append("quran/reader/").append(audioNames[i]);
            Glide.with(context).load(imageUrl.toString()).into(images[i]);
        }
        // Shown only after the selection, listener and image loads are set up.
        bottomSheetDialog.show();
    }

    // گرفتن نام سوره بر اساس شماره
    public String getSuraName(Context context, int surahNumber) {
        // The default branch shares case 1, so any number outside 2 to 114, such as 0, a negative
        // value or 115, returns the sura_1 string.
        switch (surahNumber) {
            case 1:
            default:
                return context.getString(R.string.sura_1);
            case 2:
                return context.getString(R.string.sura_2);
            case 3:
                return context.getString(R.string.sura_3);
            case 4:
                return context.getString(R.string.sura_4);
            case 5:
                return context.getString(R.string.sura_5);
            case 6:
                return context.getString(R.string.sura_6);
            case 7:
                return context.getString(R.string.sura_7);
            case 8:
                return context.getString(R.string.sura_8);
            case 9:
                return context.getString(R.string.sura_9);
            case 10:
                return context.getString(R.string.sura_10);
            case 11:
                return context.getString(R.string.sura_11);
            case 12:
                return context.getString(R.string.sura_12);
            case 13:
                return context.getString(R.string.sura_13);
            case 14:
                return context.getString(R.string.sura_14);
            case 15:
                return context.getString(R.string.sura_15);
            case 16:
                return context.getString(R.string.sura_16);
            case 17:
                return context.getString(R.string.sura_17);
            case 18:
                return context.getString(R.string.sura_18);
            case 19:
                return context.getString(R.string.sura_19);
            case 20:
                return context.getString(R.string.sura_20);
            case 21:
                return context.getString(R.string.sura_21);
            case 22:
                return context.getString(R.string.sura_22);
            case 23:
                return context.getString(R.string.sura_23);
            case 24:
                return context.getString(R.string.sura_24);
            case 25:
                return context.getString(R.string.sura_25);
            case 26:
                return context.getString(R.string.sura_26);
            case 27:
                return context.getString(R.string.sura_27);
            case 28:
                return context.getString(R.string.sura_28);
            case 29:
                return context.getString(R.string.sura_29);
            case 30:
                return context.getString(R.string.sura_30);
            case 31:
                return context.getString(R.string.sura_31);
            case 32:
                return context.getString(R.string.sura_32);
            case 33:
                return context.getString(R.string.sura_33);
            case 34:
                return context.getString(R.string.sura_34);
            case 35:
                return context.getString(R.string.sura_35);
            case 36:
                return context.getString(R.string.sura_36);
            case 37:
                return context.getString(R.string.sura_37);
            case 38:
                return context.getString(R.string.sura_38);
            case 39:
                return context.getString(R.string.sura_39);
            case 40:
                return context.getString(R.string.sura_40);
            case 41:
                return context.getString(R.string.sura_41);
            case 42:
                return context.getString(R.string.sura_42);
            case 43:
                return context.getString(R.string.sura_43);
            case 44:
                return context.getString(R.string.sura_44);
            case 45:
                return context.getString(R.string.sura_45);
            case 46:
                return context.getString(R.string.sura_46);
            case 47:
                return context.getString(R.string.sura_47);
            case 48:
                return context.getString(R.string.sura_48);
            case 49:
                return context.getString(R.string.sura_49);
            case 50:
                return context.getString(R.string.sura_50);
            case 51:
                return context.getString(R.string.sura_51);
            case 52:
                return context.getString(R.string.sura_52);
            case 53:
                return context.getString(R.string.sura_53);
            case 54:
                return context.getString(R.string.sura_54);
            case 55:
                return context.getString(R.string.sura_55);
            case 56:
                return context.getString(R.string.sura_56);
            case 57:
                return context.getString(R.string.sura_57);
            case 58:
                return context.getString(R.string.sura_58);
            case 59:
                return context.getString(R.string.sura_59);
            case 60:
                return context.getString(R.string.sura_60);
            case 61:
                return context.getString(R.string.sura_61);
            case 62:
                return context.getString(R.string.sura_62);
            case 63:
                return context.getString(R.string.sura_63);
            case 64:
                return context.getString(R.string.sura_64);
            case 65:
                return context.getString(R.string.sura_65);
            case 66:
                return context.getString(R.string.sura_66);
            case 67:
                return context.getString(R.string.sura_67);
            case 68:
                return context.getString(R.string.sura_68);
            case 69:
                return context.getString(R.string.sura_69);
            case 70:
                return context.getString(R.string.sura_70);
            case 71:
                return context.getString(R.string.sura_71);
            case 72:
                return context.getString(R.string.sura_72);
            case 73:
                return context.getString(R.string.sura_73);
            case 74:
                return context.getString(R.string.sura_74);
            case 75:
                return context.getString(R.string.sura_75);
            case 76:
                return context.getString(R.string.sura_76);
            case 77:
                return context.getString(R.string.sura_77);
            case 78:
                return context.getString(R.string.sura_78);
            case 79:
                return context.getString(R.string.sura_79);
            case 80:
                return context.getString(R.string.sura_80);
            case 81:
                return context.getString(R.string.sura_81);
            case 82:
                return context.getString(R.string.sura_82);
            case 83:
                return context.getString(R.string.sura_83);
            case 84:
                return context.getString(R.string.sura_84);
            case 85:
                return context.getString(R.string.sura_85);
            case 86:
                return context.getString(R.string.sura_86);
            case 87:
                return context.getString(R.string.sura_87);
            case 88:
                return context.getString(R.string.sura_88);
            case 89:
                return context.getString(R.string.sura_89);
            case 90:
                return context.getString(R.string.sura_90);
            case 91:
                return context.getString(R.string.sura_91);
            case 92:
                return context.getString(R.string.sura_92);
            case 93:
                return context.getString(R.string.sura_93);
            case 94:
                return context.getString(R.string.sura_94);
            case 95:
                return context.getString(R.string.sura_95);
            case 96:
                return context.getString(R.string.sura_96);
            case 97:
                return context.getString(R.string.sura_97);
            case 98:
                return context.getString(R.string.sura_98);
            case 99:
                return context.getString(R.string.sura_99);
            case 100:
                return context.getString(R.string.sura_100);
            case 101:
                return context.getString(R.string.sura_101);
            case 102:
                return context.getString(R.string.sura_102);
            case 103:
                return context.getString(R.string.sura_103);
            case 104:
                return context.getString(R.string.sura_104);
            case 105:
                return context.getString(R.string.sura_105);
            case 106:
                return context.getString(R.string.sura_106);
            case 107:
                return context.getString(R.string.sura_107);
            case 108:
                return context.getString(R.string.sura_108);
            case 109:
                return context.getString(R.string.sura_109);
            case 110:
                return context.getString(R.string.sura_110);
            case 111:
                return context.getString(R.string.sura_111);
            case 112:
                return context.getString(R.string.sura_112);
            case 113:
                return context.getString(R.string.sura_113);
            case 114:
                return context.getString(R.string.sura_114);
        }
    }

    /**
     * ذخیره اطلاعات قاری انتخابی
     */
    @SuppressLint("SdCardPath")
    public final void saveReaderChoice(String mUserChoiceAudioUrl, BottomSheetDialog bottomSheetDialog, int userChoiceAudioNumber) {
        // Stores the reader number and the name, and the name is the value downloadChapter uses as
        // the URL folder. No download is started here.
        PreferenceStore.putInt("reader_id", userChoiceAudioNumber);
        PreferenceStore.putString("reader_name", mUserChoiceAudioUrl);
        bottomSheetDialog.dismiss();
        bottomSheetDialog.dismiss();
    }

    /**
     * انتخاب یک قاری و شروع دانلود قرائت
     */
    @SuppressLint("SdCardPath")
    public final void selectReader(Context context, String mUserChoiceAudioUrl, BottomSheetDialog bottomSheetDialog, int userChoiceAudioNumber) {
        // ذخیره اطلاعات قاری انتخاب شده
        PreferenceStore.putInt("reader_id", userChoiceAudioNumber);
        // Writes the same two keys as saveReaderChoice before starting the download.
        PreferenceStore.putString("reader_name", mUserChoiceAudioUrl);
        bottomSheetDialog.dismiss();
        // شروع دانلود قرائت از اولین سوره
        new AudioDownloadHelper().downloadChapter(context, 1, mUserChoiceAudioUrl, String.valueOf(userChoiceAudioNumber));
        bottomSheetDialog.dismiss();
    }
}
