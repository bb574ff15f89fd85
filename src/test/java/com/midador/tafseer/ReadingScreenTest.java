package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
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

    static ActivityController<QuranActivity> open(int verseId) {
        PreferenceStore.putBoolean("quran_progress_bool", true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuranActivity.class).putExtra("quran_id", verseId);
        return Robolectric.buildActivity(QuranActivity.class, intent).setup();
    }

    static String title(QuranActivity a) {
        return ((TextView) a.findViewById(R.id.text_title)).getText().toString();
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void headerNavigationAndProgressFollowTheVerse() {
        QuranActivity a = open(8).get();
        // verse id 8 is Al-Baqarah 1 of 286
        assertEquals("Al-Baqarah   1-286", title(a));
        assertEquals(286f, a.ayahProgress.getProgressMax(), 0f);
        assertEquals(6236f, a.suraProgress.getProgressMax(), 0f);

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
        assertTrue(sura, sura.matches("Sura {5}\\d+/286 {2}\\(%\\d+\\)"));
    }

    @Test
    public void positionIsSavedOnStopAndRestoredOnTheNextLaunch() {
        ActivityController<QuranActivity> first = open(20);
        first.pause().stop();
        int saved = PreferenceStore.getInt("quran_progress", 0);
        assertTrue("saved " + saved, saved >= 20);

        // the home screen's continue-reading button opens the saved position
        android.app.Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_continue).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(saved, next.getIntExtra("quran_id", 0));
        QuranActivity again = Robolectric.buildActivity(QuranActivity.class, next).setup().get();
        assertEquals(saved - 1, again.suraIndex);
    }
}
