/*
 * Looks up one row of the translate table in quran_majid.db by id and returns its id and title as
 * a Verse. Call open first, which stores a writable handle from the nested helper; findById reads
 * through that handle. It mirrors NamedTranslateDatabase, except that the file name is fixed here
 * instead of passed in.
 */
package app.quran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TranslateDatabase {
    // Database fields
    public SQLiteDatabase database;
    public TranslateHelper helper;
    public String[] columns = new String[]{"id", "title"};

    public TranslateDatabase(Context context) {
        helper = new TranslateHelper(context);
    }

    public TranslateDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }


    public Verse findById(int verseNumber) {
        // The quoted literal, e.g. '42' for verse 42, still matches the INTEGER key under SQLite's
        // affinity rules, giving zero or one row.
        Cursor cursor = database.query(true, "translate", columns, "id == '" + verseNumber + "' ", null, null, null, null, null);

        Verse verse = new Verse();

        if (cursor != null && cursor.getCount() > 0) {
            // With no row for the id, the getters are skipped and the Verse stays empty.
            cursor.moveToFirst();

            verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
            verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();


        return verse;
    }

    //--------------  helper  -----------------//

    public static class TranslateHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public TranslateHelper(Context context) {
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            // Only the id and title columns exist, matching the two names in columns that findById
            // reads by name.
            String queryCreate = "CREATE TABLE \"translate\" (\"title\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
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
            // Drops translate with its rows before onCreate builds it again empty.
            database.execSQL("DROP TABLE IF EXISTS translate");
            onCreate(database);
        }
    }
}
