/*
 * Reads the sura table of quran_majid.db into Verse objects, either every row through getAll or
 * one row through findById. Both methods use the handle that open stores, so open must be called
 * first; before that, database is null. Each row fills the same seven Verse fields, with subject
 * going into suraName and img_adrs into imageName.
 */
package app.quran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SuraDatabase {
    // Database fields
    public SQLiteDatabase database;
    public SuraHelper helper;
    public String[] columns = new String[]{"id", "title", "subject", "img_adrs", "content", "more", "fav"};

    public SuraDatabase(Context __context) {
        helper = new SuraHelper(__context);
    }

    public SuraDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public List<Verse> getAll() {

        // The non-distinct overload with no selection or ORDER BY returns every row, in whatever
        // order SQLite yields.
        Cursor cursor = database.query("sura", columns, null, null, null, null, null);

        List<Verse> verses = new ArrayList<>();


        // An empty table gives an empty list; the cursor is closed once read.
        if (cursor.getCount() > 0) {
            // moveToNext starts from the position before row one, so the first call lands on the
            // first row and the loop ends after the last.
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

    public Verse findById(int verseNumber) {
        // The id goes in as a quoted literal, e.g. 3 becomes id == '3' , which the INTEGER key
        // still matches. Distinct adds nothing, since id is the primary key.
        Cursor cursor = database.query(true, "sura", columns, "id == '" + verseNumber + "' ", null, null, null, null, null);

        Verse verse = new Verse();


        if (cursor != null && cursor.getCount() > 0) {
            // A missing id leaves the Verse empty.
            cursor.moveToFirst();

            verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
            verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
            verse.suraName = cursor.getString(cursor.getColumnIndex("subject"));
            verse.imageName = cursor.getString(cursor.getColumnIndex("img_adrs"));
            verse.verseText = cursor.getString(cursor.getColumnIndex("content"));
            verse.verseMore = cursor.getString(cursor.getColumnIndex("more"));
            verse.favorite = cursor.getInt(cursor.getColumnIndex("fav"));
        }
        cursor.close();


        return verse;
    }


    //--------------  helper  -----------------//

    public static class SuraHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public SuraHelper(Context __context) {
            // Every helper using this file name and version 1 opens the same quran_majid.db, so
            // the sura table is created here only if this helper opens the file first.
            super(__context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase __database) {
            // fav defaults to 0 and id is the integer primary key; these are the two columns the
            // Verse mapping reads with getInt, and the rest are TEXT.
            String queryCreate = "CREATE TABLE \"sura\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"fav\" INTEGER NOT NULL  DEFAULT 0, \"subject\" TEXT, \"img_adrs\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
            try {
                __database.execSQL(queryCreate);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Method is called during an upgrade of the database
        @Override
        public void onUpgrade(SQLiteDatabase __database, int __oldVersion, int __newVersion) {
            Log.w("limoo.app", "Upgrading database from version " + __oldVersion + " to " + __newVersion + ", which will destroy all old data");
            // An upgrade drops sura with all its rows, then calls onCreate to rebuild the table
            // empty.
            __database.execSQL("DROP TABLE IF EXISTS sura");
            onCreate(__database);
        }
    }
}
