/*
 * Lists rows of the voice table in quran_majid.db as Verse objects, chosen by an integer kind that
 * picks the WHERE clause and the sort order. getVoices builds the cursor, and readList turns it
 * into a list and closes it. The class never assigns database, so a caller must set it, for
 * example from helper.getWritableDatabase(), before calling getVoices.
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

public class VoiceDatabase {
    // Database fields
    public SQLiteDatabase database;
    public VoiceHelper helper;
    public String[] columns = new String[]{"id", "title", "subject", "img_adrs", "content", "more", "fav"};

    public VoiceDatabase(Context context) {
        helper = new VoiceHelper(context);
    }


    /**
     * kind 0, or any value outside 1 to 13, gives rows with fav 0 in no set order. Kind 1 gives
     * fav 1 rows by descending id. Kinds 2 to 4 keep fav 0 rows whose more text contains a
     * keyword, and 5 to 12 do the same on subject. Kind 13 returns every row regardless of fav.
     * Kinds 2 to 13 sort by title.
     */
    public List<Verse> getVoices(int kind) {
        Cursor cursor;

        if (kind == 0)
            cursor = database.query("voice", columns, "fav == 0",
                    null, null, null, null);
        else if (kind == 1) {
            // Only this branch uses the distinct overload, so its limit argument is passed as
            // null. Ordering by id DESC puts the highest id first.
            cursor = database.query(true, "voice", columns, "fav == 1", null, null, null, "id DESC", null);
        } else if (kind == 2) {
            // SQLite LIKE is case-insensitive for ASCII, so kind 2 also keeps a row whose more
            // text holds the keyword in capitals, as long as fav is 0.
            cursor = database.query("voice", columns, "fav == 0 AND more LIKE '%tartil%'",
                    null, null, null, "title");

        } else if (kind == 3) {
            cursor = database.query("voice", columns, "fav == 0 AND more LIKE '%tajwid%'",
                    null, null, null, "title");

        } else if (kind == 4) {
            cursor = database.query("voice", columns, "fav == 0 AND more LIKE '%moalem%'",
                    null, null, null, "title");

        } else if (kind == 5) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%hafs%'",
                    null, null, null, "title");
        } else if (kind == 6) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%warsh%'",
                    null, null, null, "title");
        } else if (kind == 7) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%qaloon%'",
                    null, null, null, "title");
        } else if (kind == 8) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%soosi%'",
                    null, null, null, "title");
        } else if (kind == 9) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%khalaf%'",
                    null, null, null, "title");
        } else if (kind == 10) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%doori%'",
                    null, null, null, "title");
        } else if (kind == 11) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%shubah%'",
                    null, null, null, "title");
        } else if (kind == 12) {
            cursor = database.query("voice", columns, "fav == 0 AND subject LIKE '%kasaaee%'",
                    null, null, null, "title");
        } else if (kind == 13) {
            // There is no selection at all, so unlike kinds 2 to 12 this includes rows with fav 1.
            cursor = database.query("voice", columns, null,
                    null, null, null, "title");
        } else {
            // Same query as kind 0, so a negative or unknown kind such as 99 behaves like 0.
            cursor = database.query("voice", columns, "fav == 0",
                    null, null, null, null);
        }

        // The cursor is handed to readList, which closes it.
        return readList(cursor);
    }


    /**
     * Every query above uses the same columns array, so all seven getColumnIndex lookups find
     * their column. The cursor is closed before returning, even when it held no rows.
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

    public static class VoiceHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public VoiceHelper(Context context) {
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            // The schema matches the main, sura and juze tables, so readList's seven-column
            // mapping fits it.
            String queryCreate = "CREATE TABLE \"voice\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"fav\" INTEGER NOT NULL  DEFAULT 0, \"subject\" TEXT, \"img_adrs\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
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
            database.execSQL("DROP TABLE IF EXISTS voice");
            onCreate(database);
        }
    }
}
