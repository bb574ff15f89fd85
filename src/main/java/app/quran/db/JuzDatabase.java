/*
 * Defines the juze table in quran_majid.db through its nested helper. The class holds a column
 * list and a helper but has no open or query method, so database stays null unless something
 * outside assigns it.
 */
package app.quran.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class JuzDatabase {
    // Database fields
    public SQLiteDatabase database;
    public JuzHelper helper;
    public String[] columns = new String[]{"id", "title", "subject", "img_adrs", "content", "more", "fav"};

    public JuzDatabase(Context context) {
        helper = new JuzHelper(context);
    }

    //--------------  helper  -----------------//

    public static class JuzHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public JuzHelper(Context context) {
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the file has no schema version yet. An SQLException here is printed
            // and swallowed, so opening continues without the table.
            String queryCreate = "CREATE TABLE \"juze\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"fav\" INTEGER NOT NULL  DEFAULT 0, \"subject\" TEXT, \"img_adrs\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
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
            // Dropping juze discards all its rows before onCreate rebuilds the empty table.
            database.execSQL("DROP TABLE IF EXISTS juze");
            onCreate(database);
        }
    }
}
