/*
 * Reads one translation row by id from the translate table of a database file whose name the
 * caller passes in. The name goes through a static field because the nested helper's constructor
 * reads it when calling super, so the outer constructor assigns it before building the helper.
 * After open, findById returns the id and title as a Verse, or an empty Verse when the id has no
 * row.
 */
package app.quran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NamedTranslateDatabase {
    // Database fields
    public static String databaseName;
    public SQLiteDatabase database;
    public NamedTranslateHelper helper;
    public String[] columns = new String[]{"id", "title"};

    public NamedTranslateDatabase(Context context, String databaseName_) {
        databaseName = databaseName_;
        helper = new NamedTranslateHelper(context);
    }

    public NamedTranslateDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }


    public Verse findById(int verseNumber) {
        Cursor cursor = database.query(true, "translate", columns, "id == '" + verseNumber + "' ", null, null, null, null, null);

        Verse verse = new Verse();

        if (cursor != null && cursor.getCount() > 0) {
            // If the id is absent, the reads below are skipped and the Verse stays empty.
            cursor.moveToFirst();

            verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
            verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();


        return verse;
    }

    //--------------  helper  -----------------//

    public static class NamedTranslateHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public NamedTranslateHelper(Context context) {
            // databaseName must already be set, which the outer constructor guarantees by
            // assigning it on the line before building this helper.
            super(context, databaseName, null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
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
            database.execSQL("DROP TABLE IF EXISTS translate");
            onCreate(database);
        }
    }
}
