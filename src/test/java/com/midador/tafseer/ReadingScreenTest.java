/*
 * Exercises QuranActivity through its views and reads the results back from the activity's public
 * fields, PreferenceStore and the dialogs it shows. Verse ids number the verses from 1, and the
 * reading list shows id n at position n − 1. Other tests reuse open, title and row. open builds a
 * fully set-up screen at a chosen verse id.
 */
package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.SeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.quran.db.FavoriteDatabase;
import app.ui.BookmarkFragment;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.AppTestBase;
import com.midador.tafseerkalemeh.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ReadingScreenTest extends AppTestBase {

    @Before
    public void install() {
        startApp();
    }

    /**
     * Sets quran_progress_bool before the activity is built, so onCreate already reads it. setup()
     * takes the screen through create, start and resume.
     */
    static ActivityController<QuranActivity> open(int verseId) {
        PreferenceStore.putBoolean("quran_progress_bool", true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuranActivity.class).putExtra("quran_id", verseId);
        return Robolectric.buildActivity(QuranActivity.class, intent).setup();
    }

    static String title(QuranActivity a) {
        return ((TextView) a.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * Dispatches a real touch event so a button's touch listener sees DOWN and UP; performClick
     * would bypass touch listeners.
     */
    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void headerNavigationAndProgressFollowTheVerse() {
        QuranActivity a = open(8).get();
        // verse id 8 is Al-Baqarah 1 of 286
        assertEquals("Al-Baqarah   1-286", title(a));
        // The verse ring's maximum is the sura's length, 286; the sura ring's is the total verse
        // count, 6236.
        assertEquals(286f, a.ayahProgress.getProgressMax(), 0f);
        assertEquals(6236f, a.suraProgress.getProgressMax(), 0f);

        // Each DOWN/UP pair moves one verse: 1 to 2, back to 1, then three steps forward to 4.
        touch(a.nextButton, MotionEvent.ACTION_DOWN);
        touch(a.nextButton, MotionEvent.ACTION_UP);
        assertEquals("Al-Baqarah   2-286", title(a));
        touch(a.backButton, MotionEvent.ACTION_DOWN);
        touch(a.backButton, MotionEvent.ACTION_UP);
        assertEquals("Al-Baqarah   1-286", title(a));
        touch(a.nextButton, MotionEvent.ACTION_DOWN);
        touch(a.nextButton, MotionEvent.ACTION_UP);
        touch(a.nextButton, MotionEvent.ACTION_DOWN);
        touch(a.nextButton, MotionEvent.ACTION_UP);
        touch(a.nextButton, MotionEvent.ACTION_DOWN);
        touch(a.nextButton, MotionEvent.ACTION_UP);
        assertEquals("Al-Baqarah   4-286", title(a));

        a.findViewById(R.id.fab_full).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.arc_1).getVisibility());
        assertEquals(View.GONE, a.toolbar.getVisibility());
        a.findViewById(R.id.exit_full).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.arc_1).getVisibility());

        a.findViewById(R.id.Progress).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // the rings animate towards the verse, so the sheet shows the sura's length and a share
        String sura = ((TextView) sheet.findViewById(R.id.progrss_txt_1)).getText().toString();
        // The pattern is "Sura", five spaces, the current count over 286, two spaces, then "(%"
        // and a number. Digits are matched loosely because the rings are still animating.
        assertTrue(sura, sura.matches("Sura {5}\\d+/286 {2}\\(%\\d+\\)"));
    }

    @Test
    public void positionIsSavedOnStopAndRestoredOnTheNextLaunch() {
        ActivityController<QuranActivity> first = open(20);
        // Stopping the screen saves the position. Only a lower bound is checked because the saved
        // id may be later than the opening id.
        first.pause().stop();
        int saved = PreferenceStore.getInt("quran_progress", 0);
        assertTrue("saved " + saved, saved >= 20);

        // the home screen's continue-reading button opens the saved position
        android.app.Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_continue).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(saved, next.getIntExtra("quran_id", 0));
        QuranActivity again = Robolectric.buildActivity(QuranActivity.class, next).setup().get();
        // suraIndex holds a zero-based position, so the saved verse id minus one.
        assertEquals(saved - 1, again.suraIndex);
    }

    static RecyclerView.ViewHolder row(QuranActivity a, int position) {
        idle(0);
        // The idle lets the list lay out first; without it the holder can be null.
        return a.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void verseSheetBookmarksSharesAndPlaysFromHere() {
        QuranActivity a = open(8).get();
        // Position 7 holds verse id 8, the second sura's first verse.
        View card = row(a, 7).itemView.findViewById(R.id.card_view);
        card.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Add bookmark", ((TextView) sheet.findViewById(R.id.text_bookmark)).getText().toString());
        // card_2z toggles the bookmark, and the sheet's label flips between add and remove.
        sheet.findViewById(R.id.card_2z).performClick();
        assertTrue(new FavoriteDatabase(a).open().isFavorite(8));

        // the bookmarks sheet lists it and opens the reading screen there
        BookmarkFragment bookmarks = new BookmarkFragment();
        bookmarks.show(a.getSupportFragmentManager(), "");
        idle(0);
        RecyclerView list = bookmarks.getView().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        assertEquals(8, shadowOf(a).getNextStartedActivity().getIntExtra("quran_id", 0));

        card.performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("Remove bookmark", ((TextView) sheet.findViewById(R.id.text_bookmark)).getText().toString());
        sheet.findViewById(R.id.card_2z).performClick();
        assertTrue(!new FavoriteDatabase(a).open().isFavorite(8));
        // onResume makes the sheet reload from the database, so the removal shows as an empty
        // list.
        bookmarks.onResume();
        assertEquals(0, list.getAdapter().getItemCount());

        card.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.card_3z).performClick();
        // The started activity is a chooser; the actual share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Al-Baqarah, Verse 1", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Default translation of Al-Baqarah, verse 1"));

        // play from here: verse 2 becomes current and its audio is asked for; nothing plays until
        // it is there, so scrolling still moves the current verse
        row(a, 8).itemView.findViewById(R.id.card_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.card_1z).performClick();
        assertEquals("Al-Baqarah   2-286", title(a));
        assertEquals("002002.mp3", a.audioFileName);
        assertFalse(a.isBusy);
        assertFalse(a.isPlaying);
    }

    @Test
    public void settingsSheetStoresChoicesAndRecolours() {
        QuranActivity a = open(1).get();
        a.settingsButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SwitchCompat) sheet.findViewById(R.id.switch_screen)).setChecked(false);
        assertTrue(!PreferenceStore.getBoolean("bool_screen_on", true));
        // Turning the switch off also clears FLAG_KEEP_SCREEN_ON on the window at once.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((SwitchCompat) sheet.findViewById(R.id.switch_scroll)).setChecked(false);
        assertTrue(!PreferenceStore.getBoolean("bool_switch_scroll", true));
        sheet.findViewById(R.id.speed_2).performClick();
        // Read through getPreferences because PreferenceStore has no float getter.
        assertEquals(1.5f, PreferenceStore.getPreferences().getFloat("float_speed", 1f), 0f);

        a.settingsButton.performClick();
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.repeat_2).performClick();
        assertEquals(3, a.repeatCount);
        assertEquals(3, PreferenceStore.getInt("int_repeat", 0));

        a.settingsButton.performClick();
        SeekBar size = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_txt_size);
        // Calls the listener directly, with fromUser set to true. The size is stored when tracking
        // stops, so both calls are needed.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 9, true);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals(9, PreferenceStore.getInt("int_txt_size", 0));
        // The speed chosen earlier also reaches the player's playback parameters.
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0f);

        // seven themes: c0 is the default, c1..c6 the six others
        int[] swatches = {R.id.c0, R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6};
        int[] backgrounds = {R.color.colorPrimary, R.color.cv1, R.color.cv2, R.color.cv3, R.color.cv4, R.color.cv5, R.color.cv6};
        // Running from theme 6 down to 0 makes every step a real change of colour and leaves the
        // default theme last. The toolbar is checked against each swatch's colour.
        for (int theme = 6; theme >= 0; theme--) {
            a.settingsButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(swatches[theme]).performClick();
            assertEquals(theme, PreferenceStore.getInt("theme", -1));
            assertEquals(a.getColor(backgrounds[theme]), ((ColorDrawable) a.toolbar.getBackground()).getColor());
        }
    }

    @Test
    public void theReaderPickerStoresTheChosenReader() {
        QuranActivity a = open(1).get();
        a.logoImage.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) picker.findViewById(R.id.radio_group)).check(R.id.radio_5);
        assertEquals(5, PreferenceStore.getInt("reader_id", 0));
        assertEquals("sudais", PreferenceStore.getString("reader_name", ""));
        assertTrue(!picker.isShowing());
    }
}
