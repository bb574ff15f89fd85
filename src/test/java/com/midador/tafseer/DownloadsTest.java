/*
 * Drives the reading screen's download flows against a local MediaServer, which answers each path
 * from its files map and can delay replies. The tests cover playing an audio archive that is not
 * on the device, retry after a failed or broken archive, cancel, installing a translation, and
 * downloading a whole reader. Work runs off the main thread, so awaitMain polls a condition until
 * the result reaches the UI. Each test gets a fresh app and server from install, and stop closes
 * the server afterwards.
 */
package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.AppTestBase;
import com.midador.tafseerkalemeh.MediaServer;
import com.midador.tafseerkalemeh.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends AppTestBase {
    private MediaServer server;
    private File files;
    private File databases;

    @Before
    public void install() throws Exception {
        startApp();
        server = new MediaServer();
        // These are the app's files and databases directories, built from the package name. Audio
        // goes into a folder named by reader id, and translation databases go under databases.
        files = new File("/data/data/" + context.getPackageName() + "/files");
        databases = new File("/data/data/" + context.getPackageName() + "/databases");
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void playingAMissingVerseDownloadsUnzipsAndPlaysIt() throws Exception {
        // Sura 1's archive puts its entries under "001/", which unzipping flattens. The first
        // entry is decodable WAV so the player can start; the second is plain text, checked byte
        // for byte.
        server.files.put("/media/quran/audio/alafasy/001.zip",
                MediaServer.zip("001/001001.mp3", wav(), "001/001002.mp3", "verse two"));
        QuranActivity a = ReadingScreenTest.open(1).get();
        a.playButton.performClick();
        awaitMain(() -> new File(files, "1/001001.mp3").exists() && a.player.getPlayWhenReady());
        assertEquals("verse two", new String(Files.readAllBytes(new File(files, "1/001002.mp3").toPath()), "UTF-8"));
        // The downloaded audio.zip is removed once unzipped.
        assertFalse(new File(files, "audio.zip").exists());
        assertTrue(a.isPlaying);
        assertEquals(1, a.player.getMediaItemCount());

        // once the player runs, the play button pauses and resumes it
        for (int i = 0; i < 50 && !a.player.isPlaying(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(a.player.isPlaying());
        // Each click toggles playWhenReady: first pause, then resume.
        a.playButton.performClick();
        assertFalse(a.player.getPlayWhenReady());
        a.playButton.performClick();
        assertTrue(a.player.getPlayWhenReady());
    }

    @Test
    public void aMissingOrBrokenArchiveOffersARetryAndTheRetryDownloadsAgain() throws Exception {
        QuranActivity a = ReadingScreenTest.open(1).get();
        // Nothing is served for the archive yet, so the first download fails and a retry dialog
        // appears.
        a.playButton.performClick();
        awaitMain(DownloadsTest::retryShown);
        // The second attempt gets a truncated archive. Unzipping fails, so another retry is
        // offered and the download path runs again.
        server.files.put("/media/quran/audio/alafasy/001.zip", cutOff("001001.mp3"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMain(DownloadsTest::retryShown);
        // The third archive holds the entry at its root and succeeds.
        server.files.put("/media/quran/audio/alafasy/001.zip", MediaServer.zip("001001.mp3", "verse one"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMain(() -> a.player.getPlayWhenReady());
        assertTrue(new File(files, "1/001001.mp3").exists());
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
        QuranActivity a = ReadingScreenTest.open(1).get();
        // the server answers late, so the request is cancelled before any result arrives
        server.files.put("/media/quran/audio/alafasy/001.zip", MediaServer.zip("001001.mp3", "verse one"));
        // The reply is held for 1000 ms, so the cancel below lands while the request is still
        // open.
        server.delayMillis = 1000;
        new File(files, "audio.zip").getParentFile().mkdirs();
        a.downloadAudio();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Three bytes in audio.zip make a partly written download file, which cancel has to
        // delete.
        Files.write(new File(files, "audio.zip").toPath(), new byte[] {1, 2, 3});
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The wait outlasts the server delay, and the idle after it runs any callbacks the late
        // reply posted. No file and no new dialog may result.
        Thread.sleep(1500);
        idle(0);
        assertFalse(new File(files, "audio.zip").exists());
        assertFalse(new File(files, "1/001001.mp3").exists());
        // The latest dialog is still the progress one, so cancelling offers no retry.
        assertTrue(ShadowDialog.getLatestDialog() == progress);
    }

    /** An archive cut off half way, as a broken download leaves it: unzipping it fails. */
    private static byte[] cutOff(String name) throws Exception {
        // The fixed seed gives the same bytes every run. Random bytes barely compress, so the
        // archive stays large and half of it cuts into the entry.
        byte[] noise = new byte[20000];
        new java.util.Random(1).nextBytes(noise);
        byte[] whole = MediaServer.zip(name, noise);
        return java.util.Arrays.copyOf(whole, whole.length / 2);
    }

    static boolean retryShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so it has to be excluded explicitly to tell
        // a retry prompt from the progress bar.
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
    }

    /**
     * Builds a translation database with a "translate" table of 6236 rows, one per verse id from 1
     * to 6236. The inserts share one transaction, so they commit in a single write. The file's
     * bytes are returned so the server can serve them zipped.
     */
    private byte[] translationDb() throws Exception {
        File made = new File(context.getCacheDir(), "fa_ansari.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(made, null);
        db.execSQL("CREATE TABLE \"translate\" (\"title\" TEXT, \"id\" INTEGER PRIMARY KEY NOT NULL)");
        db.beginTransaction();
        for (int id = 1; id <= 6236; id++) {
            db.execSQL("INSERT INTO translate (title, id) VALUES (?, ?)", new Object[] {"Ansarian " + id, id});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return Files.readAllBytes(made.toPath());
    }

    @Test
    public void aTranslationIsDownloadedInstalledAndChosen() throws Exception {
        QuranActivity a = ReadingScreenTest.open(1).get();
        a.translatesImage.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerview_bottom);
        idle(0);
        // Taps the first translation in the sheet; it is not installed yet, so a download starts.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        // the server has no archive yet: a retry dialog, and the choice is unchanged
        awaitMain(DownloadsTest::retryShown);
        // A failed download leaves the stored translation id at 0.
        assertEquals(0, PreferenceStore.getInt("tranlate_id", 0));

        server.files.put("/tafseer/muslim/quran/db/fa_ansari.zip", MediaServer.zip("fa_ansari.db", translationDb()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success stores id 1 and the file name, puts the database under databases, and closes the
        // sheet.
        awaitMain(() -> PreferenceStore.getInt("tranlate_id", 0) == 1);
        assertEquals("fa_ansari.db", PreferenceStore.getString("tranlate_name", ""));
        assertTrue(new File(databases, "fa_ansari.db").exists());
        assertFalse(new File(databases, "sami.zip").exists());
        assertFalse(sheet.isShowing());

        // installed now: choosing it again needs no download
        PreferenceStore.putInt("tranlate_id", 0);
        a.translatesImage.performClick();
        list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_bottom);
        idle(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        assertEquals(1, PreferenceStore.getInt("tranlate_id", 0));
    }

    /** Two seconds of 8 kHz mono 16-bit silence as WAV, which the player decodes without a codec. */
    private static byte[] wav() {
        int samples = 16000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Test
    public void downloadAllFetchesEachSuraOfTheChosenReader() throws Exception {
        // Reader 2's archives come from a different path: sura 1 is valid and sura 2 starts out
        // truncated.
        server.files.put("/tafseer/muslim/quran/audio/ghamedi/001.zip", MediaServer.zip("001001.mp3", "a"));
        server.files.put("/tafseer/muslim/quran/audio/ghamedi/002.zip", cutOff("002001.mp3"));
        // suras 3..114 are already on the device, so the chain ends after sura 2
        File reader = new File(files, "2");
        reader.mkdirs();
        for (int sura = 3; sura <= 114; sura++) {
            // %03d001.mp3 gives names like 003001.mp3. Having each sura's first-verse file makes
            // suras 3 to 114 count as already present.
            new File(reader, String.format("%03d001.mp3", sura)).createNewFile();
        }
        QuranActivity a = ReadingScreenTest.open(1).get();
        a.settingsButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.downall).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_group)).check(R.id.radio_2);
        assertEquals(2, PreferenceStore.getInt("reader_id", 0));
        // sura 2's archive arrives broken: a retry is offered and fetches it again
        awaitMain(DownloadsTest::retryShown);
        server.files.put("/tafseer/muslim/quran/audio/ghamedi/002.zip", MediaServer.zip("002001.mp3", "b"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chain ends with this toast once sura 2's retry succeeds.
        awaitMain(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(reader, "001001.mp3").exists());
        assertTrue(new File(reader, "002001.mp3").exists());
    }
}
