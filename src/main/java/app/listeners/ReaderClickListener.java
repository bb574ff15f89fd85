/*
 * Routes clicks from the quran screen's buttons to one of thirteen actions, chosen by the mode
 * fixed at construction, all working on the same QuranActivity. The branches read and write the
 * activity's shared playback state: the player, the play button icon, and the isBusy and isPlaying
 * flags. Several branches pause playback and clear isBusy before opening a sheet, so the next
 * press of the play button starts audio again through playAudio instead of only resuming.
 * Navigation branches change suraIndex and then call applyPreferences. Other branches build bottom
 * sheets for progress or reader choice from the activity's progress bars and stored preferences.
 */
package app.listeners;

import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;
import app.reader.AudioDownloadHelper;
import app.reader.ReaderChoiceListener;
import io.github.florent37.shapeofview.shapes.ArcView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Click listener shared by the buttons of the quran screen; the mode selects the action.
 */
public final class ReaderClickListener implements View.OnClickListener {
    /**
     * Screen whose views, player and fields every branch reads or changes; this listener keeps no
     * state of its own besides this reference and the mode.
     */
    public final QuranActivity activity;
    /**
     * Selects the action in onClick: values 0 to 11 each have a case, and any other value falls to
     * the reader chooser branch.
     */
    public final int mode;

    /**
     * The switch has only a default arm, so activity is assigned for every mode and both final
     * fields are always set.
     */
    public ReaderClickListener(QuranActivity activity, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // Each case returns on its own, so no branch ever runs into the next one.
        switch (mode) {
            case 0: {
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                // Passes both header arcs with false; case 1 makes the same call with true, so the
                // pair of modes hides and shows the header.
                quranActivity.setHeaderVisible((ArcView) quranActivity.findViewById(R.id.arc_1), (ArcView) quranActivity.findViewById(R.id.arc_2), false);
                return;
            }
            case 1: {
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                quranActivity.setHeaderVisible((ArcView) quranActivity.findViewById(R.id.arc_1), (ArcView) quranActivity.findViewById(R.id.arc_2), true);
                return;
            }
            case 2: {
                QuranActivity quranActivity = activity;
                // The pause runs only while audio is playing, but the icon and flag below are
                // reset either way.
                if (quranActivity.player.isPlaying()) {
                    quranActivity.player.setPlayWhenReady(false);
                }
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                // Clearing isBusy sends the next play press down the fresh-start path in case 10,
                // which calls playAudio instead of resuming.
                quranActivity.isBusy = false;
                quranActivity.showSettingsSheet(quranActivity);
                return;
            }
            case 3: {
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                // Runs a 400 ms pulse on the next button as click feedback; the index change below
                // does not wait for the animation.
                YoYo.with(Techniques.Pulse).duration(400L).playOn(quranActivity.nextButton);
                int index = quranActivity.suraIndex;
                // Steps forward with an upper cap of 6235: 6234 becomes 6235, and 6235 stays 6235.
                if (index < 6235) {
                    index += 1;
                } else {
                    index = 6235;
                }
                quranActivity.suraIndex = index;
                // Runs only after the new index is stored on the activity.
                quranActivity.applyPreferences();
                return;
            }
            case 4: {
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                YoYo.with(Techniques.Pulse).duration(400L).playOn(quranActivity.backButton);
                int index = quranActivity.suraIndex;
                // Steps back with a floor of 0: 5 becomes 4, and 0 stays 0.
                quranActivity.suraIndex = (index > 0 ? index - 1 : 0);
                quranActivity.applyPreferences();
                return;
            }
            case 5: {
                QuranActivity quranActivity = activity;
                // Unlike the settings branches, this pauses without first checking isPlaying().
                quranActivity.player.setPlayWhenReady(false);
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                quranActivity.isBusy = false;
                // Unlike cases 2 and 6, this branch opens no sheet; it hides the bottom line after
                // stopping audio.
                quranActivity.setBottomLineVisible(false);
                return;
            }
            case 6: {
                QuranActivity quranActivity = activity;
                // Does the same work as case 2: pause if playing, reset the icon, clear isBusy,
                // then open the settings sheet.
                if (quranActivity.player.isPlaying()) {
                    quranActivity.player.setPlayWhenReady(false);
                }
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                quranActivity.isBusy = false;
                quranActivity.showSettingsSheet(quranActivity);
                return;
            }
            case 7: {
                QuranActivity quranActivity = activity;
                int initialValue = QuranActivity.initialValue;
                // Opens the translation sheet and leaves the player and its flags untouched.
                quranActivity.showTranslateSheet(quranActivity);
                return;
            }
            case 8: {
                // progress sheet for the current sura and the whole quran
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                // Pulses the clicked view itself, so this branch works for whichever button it is
                // attached to.
                YoYo.with(Techniques.Pulse).duration(400L).playOn(view);
                BottomSheetDialog dialog = new BottomSheetDialog(quranActivity);
                // Inflates with a null parent and hands the view to the dialog, which supplies the
                // container.
                dialog.setContentView(quranActivity.getLayoutInflater().inflate(R.layout.bottom_progress, null));
                CircularProgressBar suraProgressBar = (CircularProgressBar) dialog.findViewById(R.id.progrss_quran_1);
                CircularProgressBar quranProgressBar = (CircularProgressBar) dialog.findViewById(R.id.progrss_quran_2);
                TextView nameTextView = (TextView) dialog.findViewById(R.id.name);
                TextView suraProgress = (TextView) dialog.findViewById(R.id.progrss_txt_1);
                TextView quranProgress = (TextView) dialog.findViewById(R.id.progrss_txt_2);
                // Copies max and current value from the activity's ayah bar into the sheet's first
                // bar; both values are cast to int, so any fraction is dropped.
                suraProgressBar.setProgressMax((int) quranActivity.ayahProgress.getProgressMax());
                suraProgressBar.setProgressWithAnimation((int) quranActivity.ayahProgress.getProgress(), 1000L);
                // The second bar mirrors the activity's sura bar in the same way, with the same
                // one-second animation.
                quranProgressBar.setProgressMax((int) quranActivity.suraProgress.getProgressMax());
                quranProgressBar.setProgressWithAnimation((int) quranActivity.suraProgress.getProgress(), 1000L);
                StringBuilder sb = new StringBuilder();
                sb.append(quranActivity.getString(R.string.sura));
                sb.append("     ");
                sb.append((int) quranActivity.ayahProgress.getProgress());
                sb.append("/");
                sb.append((int) quranActivity.ayahProgress.getProgressMax());
                sb.append("  (%");
                // Integer percent: progress 3 of max 7 gives 300 / 7 = 42, truncated, not rounded.
                // The max must be nonzero for this division.
                sb.append(((int) quranActivity.ayahProgress.getProgress() * 100) / ((int) quranActivity.ayahProgress.getProgressMax()));
                sb.append(")");
                String string = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(quranActivity.getString(R.string.quran));
                sb2.append("     ");
                sb2.append((int) quranActivity.suraProgress.getProgress());
                sb2.append("/");
                sb2.append((int) quranActivity.suraProgress.getProgressMax());
                sb2.append("  (%");
                // Same percent rule for the second bar: for example 57 of 114 gives 5700 / 114 =
                // 50.
                sb2.append(((int) quranActivity.suraProgress.getProgress() * 100) / ((int) quranActivity.suraProgress.getProgressMax()));
                sb2.append(")");
                String string2 = sb2.toString();
                // The first text goes with the first bar and the second text with the second bar,
                // matching the bars filled above.
                suraProgress.setText(string);
                quranProgress.setText(string2);
                dialog.show();
                return;
            }
            case 9: {
                QuranActivity quranActivity = activity;
                // Unlike case 11, this pauses without first checking isPlaying(), then resets the
                // icon and isBusy in the same way.
                quranActivity.player.setPlayWhenReady(false);
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                quranActivity.isBusy = false;
                // A new helper is created on every click; no helper is kept between clicks.
                new AudioDownloadHelper().showReaderPicker(quranActivity);
                return;
            }
            case 10: {
                // play / pause toggle
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                YoYo.with(Techniques.Pulse).duration(400L).playOn(quranActivity.playButton);
                // isBusy picks the path: when set, playback only toggles between pause and resume;
                // when clear, audio is started from scratch.
                if (quranActivity.isBusy) {
                    // isPlaying() means "currently playing": if true, pause and show the play icon;
                    // else resume and show pause.
                    if (quranActivity.player.isPlaying()) {
                        quranActivity.player.setPlayWhenReady(false);
                        // The activity's isPlaying field is kept in step with the player and with
                        // the icon on every path of this case.
                        quranActivity.isPlaying = false;
                        quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        return;
                    }
                    quranActivity.player.setPlayWhenReady(true);
                    quranActivity.isPlaying = true;
                    quranActivity.playButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    return;
                }
                // Fresh-start path: applyPreferences runs before audioFileName is read, so any
                // change it makes to that field reaches playAudio.
                quranActivity.applyPreferences();
                quranActivity.playAudio(quranActivity.audioFileName);
                // The flags are set only after playAudio is called, so the next press takes the
                // toggle path above.
                quranActivity.isBusy = true;
                quranActivity.isPlaying = true;
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_pause_24);
                return;
            }
            case 11: {
                QuranActivity quranActivity = activity;
                if (quranActivity.player.isPlaying()) {
                    quranActivity.player.setPlayWhenReady(false);
                }
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                quranActivity.isBusy = false;
                // Same as case 9, except the pause runs only while audio is playing.
                new AudioDownloadHelper().showReaderPicker(quranActivity);
                return;
            }
            default: {
                // reader chooser sheet
                QuranActivity quranActivity = activity;
                // Handles mode 12 and every other value outside 0 to 11, first stopping playback
                // the same way as the settings branches.
                if (quranActivity.player.isPlaying()) {
                    quranActivity.player.setPlayWhenReady(false);
                }
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                quranActivity.isBusy = false;
                // This helper is handed to ReaderChoiceListener below, so the choice handler and
                // this sheet share one instance.
                AudioDownloadHelper helper = new AudioDownloadHelper();
                BottomSheetDialog chauffeur = new BottomSheetDialog(quranActivity);
                // Gets the inflater through the system service name; the result is cast to
                // LayoutInflater.
                chauffeur.setContentView(((LayoutInflater) quranActivity.getSystemService("layout_inflater")).inflate(R.layout.bottom_telavet, null));
                // Looks up twenty-five radio buttons and twenty-five images by fixed ids.
                RadioGroup radioGroup = (RadioGroup) chauffeur.findViewById(R.id.radio_group);
                RadioButton radio1 = (RadioButton) chauffeur.findViewById(R.id.radio_1);
                RadioButton radio2 = (RadioButton) chauffeur.findViewById(R.id.radio_2);
                RadioButton radio3 = (RadioButton) chauffeur.findViewById(R.id.radio_3);
                RadioButton radio4 = (RadioButton) chauffeur.findViewById(R.id.radio_4);
                RadioButton radio5 = (RadioButton) chauffeur.findViewById(R.id.radio_5);
                RadioButton radio6 = (RadioButton) chauffeur.findViewById(R.id.radio_6);
                RadioButton radio7 = (RadioButton) chauffeur.findViewById(R.id.radio_7);
                RadioButton radio8 = (RadioButton) chauffeur.findViewById(R.id.radio_8);
                RadioButton radio9 = (RadioButton) chauffeur.findViewById(R.id.radio_9);
                RadioButton radio10 = (RadioButton) chauffeur.findViewById(R.id.radio_10);
                RadioButton radio11 = (RadioButton) chauffeur.findViewById(R.id.radio_11);
                RadioButton radio12 = (RadioButton) chauffeur.findViewById(R.id.radio_12);
                RadioButton radio13 = (RadioButton) chauffeur.findViewById(R.id.radio_13);
                RadioButton radio14 = (RadioButton) chauffeur.findViewById(R.id.radio_14);
                RadioButton radio15 = (RadioButton) chauffeur.findViewById(R.id.radio_15);
                RadioButton radio16 = (RadioButton) chauffeur.findViewById(R.id.radio_16);
                RadioButton radio17 = (RadioButton) chauffeur.findViewById(R.id.radio_17);
                RadioButton radio18 = (RadioButton) chauffeur.findViewById(R.id.radio_18);
                RadioButton radio19 = (RadioButton) chauffeur.findViewById(R.id.radio_19);
                RadioButton radio20 = (RadioButton) chauffeur.findViewById(R.id.radio_20);
                RadioButton radio21 = (RadioButton) chauffeur.findViewById(R.id.radio_21);
                RadioButton radio22 = (RadioButton) chauffeur.findViewById(R.id.radio_22);
                RadioButton radio23 = (RadioButton) chauffeur.findViewById(R.id.radio_23);
                RadioButton radio24 = (RadioButton) chauffeur.findViewById(R.id.radio_24);
                RadioButton radio25 = (RadioButton) chauffeur.findViewById(R.id.radio_25);
                // Image picN sits beside radio N; the loads below fill these views in the same
                // order.
                ImageView pic1 = (ImageView) chauffeur.findViewById(R.id.pic1);
                ImageView pic2 = (ImageView) chauffeur.findViewById(R.id.pic2);
                ImageView pic3 = (ImageView) chauffeur.findViewById(R.id.pic3);
                ImageView pic4 = (ImageView) chauffeur.findViewById(R.id.pic4);
                ImageView pic5 = (ImageView) chauffeur.findViewById(R.id.pic5);
                ImageView pic6 = (ImageView) chauffeur.findViewById(R.id.pic6);
                ImageView pic7 = (ImageView) chauffeur.findViewById(R.id.pic7);
                ImageView pic8 = (ImageView) chauffeur.findViewById(R.id.pic8);
                ImageView pic9 = (ImageView) chauffeur.findViewById(R.id.pic9);
                ImageView pic10 = (ImageView) chauffeur.findViewById(R.id.pic10);
                ImageView pic11 = (ImageView) chauffeur.findViewById(R.id.pic11);
                ImageView pic12 = (ImageView) chauffeur.findViewById(R.id.pic12);
                ImageView pic13 = (ImageView) chauffeur.findViewById(R.id.pic13);
                ImageView pic14 = (ImageView) chauffeur.findViewById(R.id.pic14);
                ImageView pic15 = (ImageView) chauffeur.findViewById(R.id.pic15);
                ImageView pic16 = (ImageView) chauffeur.findViewById(R.id.pic16);
                ImageView pic17 = (ImageView) chauffeur.findViewById(R.id.pic17);
                ImageView pic18 = (ImageView) chauffeur.findViewById(R.id.pic18);
                ImageView pic19 = (ImageView) chauffeur.findViewById(R.id.pic19);
                ImageView pic20 = (ImageView) chauffeur.findViewById(R.id.pic20);
                ImageView pic21 = (ImageView) chauffeur.findViewById(R.id.pic21);
                ImageView pic22 = (ImageView) chauffeur.findViewById(R.id.pic22);
                ImageView pic23 = (ImageView) chauffeur.findViewById(R.id.pic23);
                ImageView pic24 = (ImageView) chauffeur.findViewById(R.id.pic24);
                ImageView pic25 = (ImageView) chauffeur.findViewById(R.id.pic25);
                // The stored reader, defaulting to 1, is checked before the listener is set.
                int checked = PreferenceStore.getInt("reader_id", 1);
                // The stored value counts from 1 and child indexes count from 0: a stored 3 checks
                // the group's third child. The value is expected to lie between 1 and the number
                // of children.
                radioGroup.check(radioGroup.getChildAt(checked - 1).getId());
                // Set after the initial check, so that check does not reach ReaderChoiceListener;
                // only the user's later choices do.
                radioGroup.setOnCheckedChangeListener(new ReaderChoiceListener(helper, quranActivity, chauffeur));
                // Each image path is a base chosen by SDK level (one scheme from API 21 up,
                // another below) plus telavat_N.jpg, loaded into picN. Glide loads these in the
                // background, so the sheet can be shown before the images arrive.
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_1.jpg")).into(pic1);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_2.jpg")).into(pic2);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_3.jpg")).into(pic3);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_4.jpg")).into(pic4);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_5.jpg")).into(pic5);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_6.jpg")).into(pic6);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_7.jpg")).into(pic7);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_8.jpg")).into(pic8);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_9.jpg")).into(pic9);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_10.jpg")).into(pic10);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_11.jpg")).into(pic11);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_12.jpg")).into(pic12);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_13.jpg")).into(pic13);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_14.jpg")).into(pic14);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_15.jpg")).into(pic15);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_16.jpg")).into(pic16);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_17.jpg")).into(pic17);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_18.jpg")).into(pic18);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_19.jpg")).into(pic19);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_20.jpg")).into(pic20);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_21.jpg")).into(pic21);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_22.jpg")).into(pic22);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_23.jpg")).into(pic23);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_24.jpg")).into(pic24);
                Glide.with(quranActivity).load(Uri.parse((Build.VERSION.SDK_INT >= 21 ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/") + "quran/reader/telavat_25.jpg")).into(pic25);
                // show() returns at once, without waiting for the user to pick a reader.
                chauffeur.show();
                // Because show() does not block, these reads take the stored values at the moment
                // the sheet opens, not the reader chosen in it.
                quranActivity.readerId = PreferenceStore.getInt("reader_id", 1);
                // Falls back to "alafasy" when no reader name has been stored.
                quranActivity.readerName = PreferenceStore.getString("reader_name", "alafasy");
                PreferenceStore.getString("voice_translate", "off");
                return;
            }
        }
    }
}
