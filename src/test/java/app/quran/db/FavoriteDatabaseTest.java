/*
 * Round-trips a favourite through FavoriteDatabase. Three rows with ids 1 to 3 are written
 * straight into the helper-created "main" table. The test then marks, queries, lists and removes
 * id 2, and checks that only that row is affected.
 */
package app.quran.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import com.midador.tafseerkalemeh.AppTestBase;
import org.junit.Test;

public class FavoriteDatabaseTest extends AppTestBase {

    @Test
    public void marksListsAndRemovesFavoritesInTheTableItsHelperCreates() {
        FavoriteDatabase db = new FavoriteDatabase(context).open();
        for (int id = 1; id <= 3; id++) {
            ContentValues row = new ContentValues();
            row.put("id", id);
            row.put("title", "verse " + id);
            row.put("subject", "1");
            // Goes through the public database handle that open() sets, bypassing the class's own
            // methods.
            db.database.insert("main", null, row);
        }

        assertTrue(db.markFavorite(2));
        // markFavorite reports false when no row has the given id, instead of inserting one.
        assertFalse("no row 9: nothing to mark", db.markFavorite(9));
        assertTrue(db.isFavorite(2));
        assertFalse(db.isFavorite(1));
        assertEquals(1, db.getFavorites().size());
        assertEquals("verse 2", db.getFavorites().get(0).verseStripedText);
        // A listed favourite carries the mark as favorite == 1 and its title in verseStripedText.
        assertEquals(1, db.getFavorites().get(0).favorite);

        assertTrue(db.removeFavorite(2));
        assertFalse(db.isFavorite(2));
        assertEquals(0, db.getFavorites().size());
    }
}
