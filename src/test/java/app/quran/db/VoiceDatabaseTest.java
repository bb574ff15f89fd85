/*
 * Checks how VoiceDatabase.getVoices filters the reciter rows for each kind number, against the
 * database the app ships. Results are compared by title or by count, so a change in the data or in
 * the sort order shows up here.
 */
package app.quran.db;

import static org.junit.Assert.assertEquals;

import com.midador.tafseerkalemeh.AppTestBase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class VoiceDatabaseTest extends AppTestBase {

    /**
     * In these rows the reciter's title is held in verseText.
     */
    private static List<String> names(List<Verse> rows) {
        List<String> out = new ArrayList<>();
        for (Verse v : rows) {
            out.add(v.verseText);
        }
        return out;
    }

    @Test
    public void eachKindFiltersTheReciters() {
        startApp();
        VoiceDatabase voices = new VoiceDatabase(context);
        // getVoices reads through the database field, so it must be assigned first.
        voices.database = voices.helper.getReadableDatabase();
        // favourites newest first; 0 and unknown kinds list the others
        assertEquals(List.of("Kasaaee recitation", "Alafasy"), names(voices.getVoices(1)));
        assertEquals(8, voices.getVoices(0).size());
        // Kind 99 returns the same 8 rows as kind 0, so an unknown kind falls back to the default
        // list. Kind 13 returns 10 rows.
        assertEquals(8, voices.getVoices(99).size());
        assertEquals(10, voices.getVoices(13).size());
        // style in "more", riwaya in "subject", favourites left out, sorted by title
        assertEquals(List.of("Al-Husary"), names(voices.getVoices(3)));
        assertEquals(List.of("Al-Minshawi"), names(voices.getVoices(4)));
        assertEquals(2, voices.getVoices(5).size());
        assertEquals(List.of("Warsh recitation"), names(voices.getVoices(6)));
        // Kind 12 matches no row and returns an empty list, not null.
        assertEquals(0, voices.getVoices(12).size());
    }
}
