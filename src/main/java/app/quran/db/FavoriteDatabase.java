/*
 * Keeps a favorite flag per row in the main table of its own fav.db file and lists the flagged
 * rows as Verse objects. Callers construct it, call open, then use the mark, remove and query
 * methods, which all go through the one handle that open assigns. Marking and removing only update
 * existing rows and never insert, so an id with no row stays absent and the call returns false.
 */
package app.quran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDatabase {

    // Database fields
    public SQLiteDatabase database;
    public FavoriteHelper helper;
    public String[] columns = new String[]{"id", "title", "subject", "img_adrs", "content", "more", "fav"};

    public FavoriteDatabase(Context context) {
        helper = new FavoriteHelper(context);
    }

    public FavoriteDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Sets fav to 1 for the row whose primary key is num. It returns true when a row changed: num
     * 12 with a stored row 12 gives true, while a missing id gives false.
     */
    public boolean markFavorite(int num) {
        ContentValues values = new ContentValues();
        values.put("fav", 1);

        int l = database.update("main", values, "id=" + num, null);

        return l > 0;
    }

    /**
     * True only when row num exists and its fav is 1; a row with fav 0, or no row at all, gives
     * false.
     */
    public boolean isFavorite(int num) {
        // Only the row count is used.
        Cursor c = database.query(true, "main", columns, "id=" + num + " And fav=1", null, null, null, null, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }


    /**
     * Mirrors markFavorite by writing fav 0 to the row and reporting whether a row was updated, so
     * removing an id that was never stored returns false.
     */
    public boolean removeFavorite(int num) {
        ContentValues values = new ContentValues();
        values.put("fav", 0);

        int l = database.update("main", values, "id=" + num, null);

        return l > 0;
    }




    /**
     * The distinct query returns every row with fav 1, in no fixed order, since no ORDER BY is
     * given.
     */
    public List<Verse> getFavorites() {
        Cursor cursor = database.query(true, "main", columns, "fav == 1", null, null, null, null, null);

        return readList(cursor);
    }

    /**
     * Maps each cursor row onto seven Verse fields, then closes the cursor, so the caller must not
     * reuse it. The cursor starts before the first row, so the first moveToNext lands on row one.
     * An empty cursor yields an empty list.
     */
    public final List<Verse> readList(Cursor cursor) {
        List<Verse> verses = new ArrayList<>();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Verse verse = new Verse();

                verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
                verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
                verse.suraName = cursor.getString(cursor.getColumnIndex("subject"));
                verse.imageName = cursor.getString(cursor.getColumnIndex("img_adrs"));
                verse.verseText = cursor.getString(cursor.getColumnIndex("content"));
                verse.verseMore = cursor.getString(cursor.getColumnIndex("more"));
                verse.favorite = cursor.getInt(cursor.getColumnIndex("fav"));

                verses.add(verse);
            }
        }
        cursor.close();
        return verses;
    }


    //--------------  helper  -----------------//

    public static class FavoriteHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public FavoriteHelper(Context context) {
            super(context, "fav.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            String queryCreate = "CREATE TABLE \"main\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"fav\" INTEGER NOT NULL  DEFAULT 0, \"subject\" TEXT, \"img_adrs\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
            try {
                database.execSQL(queryCreate);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Method is called during an upgrade of the database
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            Log.w("limoo.app", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            database.execSQL("DROP TABLE IF EXISTS main");
            onCreate(database);
        }
    }
}
