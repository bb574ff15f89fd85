/*
 * Reads single verse rows by id from the ayeh table of quran_majid.db. A caller builds the object,
 * then calls open to store a writable handle from the nested helper, then calls findById. Calling
 * findById before open fails with a NullPointerException, because database is still null. Each
 * helper here that opens quran_majid.db at version 1 creates only its own table.
 */
package app.quran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AyahDatabase {
    // Database fields
    public SQLiteDatabase database;
    public AyahHelper helper;
    public String[] columns = new String[]{"id", "title"};

    public AyahDatabase(Context context) {
        helper = new AyahHelper(context);
    }

    public AyahDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }


    public Verse findById(int verseNumber) {
        // The id is quoted as text, e.g. 5 gives id == '5' ; SQLite applies the INTEGER column's
        // affinity to the literal, so it still matches row 5.
        Cursor cursor = database.query(true, "ayeh", columns, "id == '" + verseNumber + "' ", null, null, null, null, null);

        Verse verse = new Verse();

        if (cursor != null && cursor.getCount() > 0) {
            // With no matching row, the getters below are skipped and the Verse stays empty.
            cursor.moveToFirst();

            verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
            verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();


        return verse;
    }

    //--------------  helper  -----------------//

    public static class AyahHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public AyahHelper(Context context) {
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            // SQLiteOpenHelper calls onCreate only when the file has no schema version yet, so
            // this table is made only if this helper is the first to open quran_majid.db.
            String queryCreate = "CREATE TABLE \"ayeh\" (\"title\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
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
            database.execSQL("DROP TABLE IF EXISTS ayeh");
            onCreate(database);
        }
    }
}
