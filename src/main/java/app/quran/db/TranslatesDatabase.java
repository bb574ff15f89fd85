/*
 * Defines a translates table in quran_majid.db, with title, content, more, img_adrs and an integer
 * id key, through the nested helper. The class has no open or query method, so database stays null
 * unless it is assigned from outside.
 */
package app.quran.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TranslatesDatabase {
    // Database fields
    public SQLiteDatabase database;
    public TranslatesHelper helper;
    /**
     * Unlike the sibling classes, this list has no subject or fav column, matching the table
     * created below.
     */
    public String[] columns = new String[]{"id", "title", "img_adrs", "content", "more"};

    public TranslatesDatabase(Context context) {
        helper = new TranslatesHelper(context);
    }



    //--------------  helper  -----------------//

    public static class TranslatesHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public TranslatesHelper(Context context) {
            super(context, "quran_majid.db", null, DATABASE_VERSION);
        }

        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the file has no schema version yet. An SQLException is printed and
            // the open continues without the table.
            String queryCreate = "CREATE TABLE \"translates\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"img_adrs\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";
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
            database.execSQL("DROP TABLE IF EXISTS translates");
            onCreate(database);
        }
    }
}
