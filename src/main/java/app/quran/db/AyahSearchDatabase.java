package app.quran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one of the verse-text tables; database is never assigned in this class, so the caller
 * must set it before search.
 */
public class AyahSearchDatabase {
    // Database fields
    public SQLiteDatabase database;
    public AyahSearchHelper helper;
    public String[] columns = new String[]{"id", "title"};
    /**
     * The searchable tables, indexed by SearchActivity.searchType: Persian translation, Arabic
     * text, default translation.
     */
    public static final String[] TABLES = {"ayehfa", "ayeh", "translate"};

    public AyahSearchDatabase(Context context) {
        helper = new AyahSearchHelper(context);
    }

    public List<Verse> search(String table, String searchQuery) {
        // The query text is passed as a bound argument, so quotes in it do not break the SQL; %
        // and _ in it still act as LIKE wildcards. At most 300 distinct rows come back.
        Cursor cursor = database.query(true, table, columns, "title LIKE ?", new String[]{"%" + searchQuery + "%"}, null, null, null, "300");

        List<Verse> verses = new ArrayList<>();

        // An empty result skips the loop and yields an empty list, never null.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Verse verse = new Verse();

                verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
                verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));

                verses.add(verse);
            }
        }
        cursor.close();


        return verses;
    }

    //--------------  helper  -----------------//

    public static class AyahSearchHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public AyahSearchHelper(Context context) {
            // Shares quran_majid.db with the other helpers, which all use version 1, so each
            // helper's onCreate only creates its own table.
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            String queryCreate = "CREATE TABLE \"ayehfa\" (\"title\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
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
            database.execSQL("DROP TABLE IF EXISTS ayehfa");
            onCreate(database);
        }
    }
}
