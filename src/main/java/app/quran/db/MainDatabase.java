/*
 * Loads one full row from the main table of quran_majid.db into a Verse, filling the number,
 * favorite flag, title, subject, image name, content and more text. The caller must call open
 * before findById, since open is where the writable handle from the nested helper is stored. The
 * table has the same layout as the main table that FavoriteDatabase keeps, but that one lives in
 * fav.db.
 */
package app.quran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MainDatabase {
    // Database fields
    public SQLiteDatabase database;
    public MainHelper helper;
    public String[] columns = new String[]{"id", "fav", "img_adrs", "content", "subject", "title", "more"};

    public MainDatabase(Context context) {
        helper = new MainHelper(context);
    }

    public MainDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public Verse findById(int verseNumber) {
        // Quoting the id as text, e.g. '7', still matches integer key 7 through SQLite's column
        // affinity. Distinct is true, though the primary key already allows at most one row.
        Cursor cursor = database.query(true, "main", columns, "id == '" + verseNumber + "' ", null, null, null, null, null);

        Verse verse = new Verse();

        if (cursor != null && cursor.getCount() > 0) {
            // If no row matches, the getters are skipped and the result is an
            // empty Verse.
            cursor.moveToFirst();

            verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
            // fav is NOT NULL with default 0 in the schema, so getInt reads 0 or the stored flag.
            verse.favorite = cursor.getInt(cursor.getColumnIndex("fav"));
            verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
            verse.suraName = cursor.getString(cursor.getColumnIndex("subject"));
            verse.imageName = cursor.getString(cursor.getColumnIndex("img_adrs"));
            verse.verseText = cursor.getString(cursor.getColumnIndex("content"));
            verse.verseMore = cursor.getString(cursor.getColumnIndex("more"));
        }
        cursor.close();


        return verse;
    }



    //--------------  helper  -----------------//

    public static class MainHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public MainHelper(Context context) {
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            // Created only when the framework finds no schema version in the file; a failing
            // CREATE is printed and ignored.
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
