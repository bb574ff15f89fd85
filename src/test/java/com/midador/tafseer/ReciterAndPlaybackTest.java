/*
 * Robolectric tests that drive the reciter pages and the verse reader through their click
 * handlers, then check playback state and the PreferenceStore keys these screens read and write.
 * Each test starts from the app launched by AppTestBase.startApp, so the home screen is set up
 * before any page is touched. Page lookups go through ListsAndSearchTest.page. openReciter clicks
 * a reciter card and runs the main looper so the player sheet exists before its fields are read.
 * The verse test builds its own PlayerEventListener over the reading screen and feeds it ended
 * states by hand.
 */
package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners.PlayerEventListener;
import app.ui.PlayerFragment;
import com.google.android.exoplayer2.Player;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.AppTestBase;
import com.midador.tafseerkalemeh.R;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReciterAndPlaybackTest extends AppTestBase {
    /**
     * Rebuilt before every test; the cast in install holds only if the launcher's next screen is
     * MainActivity.
     */
    private MainActivity home;

    @Before
    public void install() {
        // startApp returns only once the activity started after the splash has been created and
        // resumed.
        home = (MainActivity) startApp();
    }

    private RecyclerView page(int index) {
        return ListsAndSearchTest.page(home, index);
    }

    private PlayerFragment openReciter(RecyclerView reciters, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the position must
        // already be on screen or this throws NullPointerException.
        reciters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card).performClick();
        // Runs the main-thread work queued by the click, so the sheet is in the fragment manager
        // before it is looked up.
        idle(0);
        // A null here means the click opened no sheet, and the cast passes null on to the caller.
        return (PlayerFragment) home.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void reciterPagesOpenThePlayerSheetAtTheSavedTrack() {
        // page 3 lists the favourite reciters, page 2 the others
        assertEquals(2, page(3).getAdapter().getItemCount());
        RecyclerView reciters = page(2);
        // Eight non-favourite reciters, listed with Al-Husary first.
        assertEquals(8, reciters.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = reciters.findViewHolderForAdapterPosition(0);
        assertEquals("Al-Husary", ((TextView) first.itemView.findViewById(R.id.txt1)).getText().toString());

        // Seeds track 18 and position 4000 ms under keys ending in the reciter id, so opening must
        // resume there: the URI ends in 018.mp3, the subtitle names sura 18 and the player sits at
        // 4000.
        PreferenceStore.putInt("progress_id_alhusary", 18);
        // The position is stored as a long through the raw preferences, matching the getLong read
        // at the end of the test.
        PreferenceStore.getPreferences().edit().putLong("progress_alhusary", 4000).apply();
        PlayerFragment player = openReciter(reciters, 0);
        // Opening a reciter also records its id as the last played link.
        assertEquals("alhusary", PreferenceStore.getString("history_player_link", ""));
        assertEquals("https://media.example/tafseer/muslim/voice/alhusary/018.mp3", player.mediaUri.toString());
        assertEquals("18. Al-Kahf", player.subtitleView.getText().toString());
        assertEquals(4000, player.player.getCurrentPosition());
        assertTrue(player.player.getPlayWhenReady());

        // a sura picked in the track list plays from its start
        RecyclerView tracks = player.chapterList;
        // Row 1 may be unbound until scrolled to and laid out, hence the scroll and idle before
        // its holder is fetched.
        tracks.scrollToPosition(1);
        idle(0);
        // Picking row 1 switches to 002.mp3 and saves track id 2 at once, before the sheet closes.
        tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();
        assertEquals("https://media.example/tafseer/muslim/voice/alhusary/002.mp3", player.mediaUri.toString());
        assertEquals(2, PreferenceStore.getInt("progress_id_alhusary", 0));

        // closing the sheet saves track and position for this reciter and lets the screen sleep
        player.dismiss();
        idle(0);
        // Masking the window flags with the keep-screen-on bit gives 0 only when that flag has
        // been cleared.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(2, PreferenceStore.getInt("progress_id_alhusary", 0));
        // The saved position is 0, not the seeded 4000, because the newly picked sura was playing
        // from its start when the sheet closed.
        assertEquals(0, PreferenceStore.getPreferences().getLong("progress_alhusary", -1));
    }

    @Test
    public void theBatteryCardOpensTheSettingsOrHidesForGood() {
        PlayerFragment player = openReciter(page(2), 1);
        LinearLayout card = player.rootView.findViewById(R.id.card_batteryz);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        // The latest dialog is the one the card click just showed.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button opens the system battery optimisation settings by action, hides the
        // card and shows the batteryz string as a toast.
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(context.getString(R.string.batteryz), ShadowToast.getTextOfLatestToast());

        // Made visible again by hand to test the other button: the neutral button hides the card
        // and stores battery_optimization as true.
        card.setVisibility(View.VISIBLE);
        card.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(PreferenceStore.getBoolean("battery_optimization", false));
        // A later resume reads that stored flag and keeps the card hidden.
        player.onResume();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void anEndedVerseRepeatsThenAdvancesToTheNext() throws Exception {
        // The reader uses the /data/data/<package> path, which AppTestBase links to this test's
        // data folder; empty files for sura 1 verses 1 and 2 let both verses be found locally.
        File reader = new File("/data/data/" + context.getPackageName() + "/files/1");
        reader.mkdirs();
        new File(reader, "001001.mp3").createNewFile();
        new File(reader, "001002.mp3").createNewFile();
        // With one repeat, the first end replays verse 1 and uses up the counter (1 to 0); the
        // second end moves to index 1 and resets the counter to 1.
        PreferenceStore.putInt("int_repeat", 1);
        QuranActivity a = ReadingScreenTest.open(1).get();
        a.playButton.performClick();
        assertTrue(a.isPlaying);
        // Built directly on the activity, so the test can deliver STATE_ENDED without real
        // playback.
        PlayerEventListener events = new PlayerEventListener(a);

        events.onPlayerStateChanged(false, Player.STATE_ENDED);
        // one repeat: still verse 1, the counter used up
        assertEquals(0, a.suraIndex);
        assertEquals(0, a.repeatCount);
        assertTrue(a.player.getPlayWhenReady());

        events.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals(1, a.suraIndex);
        assertEquals("Al-Fatihah   2-7", ReadingScreenTest.title(a));
        assertEquals("001002.mp3", a.audioFileName);
        assertEquals(1, a.repeatCount);

        // the last verse of the book stops instead of advancing
        a.suraIndex = 6235;
        a.repeatCount = 0;
        events.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals(6235, a.suraIndex);
        assertFalse(a.player.getPlayWhenReady());
    }
}
