/*
 * Startup screen that shows a logo, then either forwards a "link" extra to whatever app can view
 * that URI or makes sure two local databases hold rows before handing off to StartupRunnable.
 * prepareDatabase checks the verse database first and, if it is empty, copies the bundled file
 * from assets on a background task. That task's onPostExecute calls prepareDatabase again, so each
 * successful copy is followed by a fresh check. The favorites database is checked the same way
 * only once the verse database has rows. A failed copy shows its error as a toast and finishes the
 * activity.
 */
package com.midador.tafseer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.midador.tafseerkalemeh.R;

import app.quran.db.FavoriteDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.Verse;

import startup.StartupRunnable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ZiroActivity extends AppCompatActivity {
    /**
     * Used as the start offset into the copy buffer by both installer tasks.
     */
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziro);

        // load logo
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        Glide.with(this).load(R.drawable.logo).into(imageView);


        // A non-null, non-empty "link" string in the extras sends the user to that URI and closes
        // this screen without touching the databases; any other launch, including one with no
        // extras at all, goes on to the database check.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null && bundleExtra.getString("link") != null && !bundleExtra.getString("link").isEmpty()) {

            Uri uri = Uri.parse(bundleExtra.getString("link"));
            Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
            newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the intent is resolved only by its action,
            // category and data, so the system picks the handler for the URI.
            newIntent.setComponent(null);
            newIntent.setSelector(null);
            startActivity(newIntent);
            finish();

        } else {

            prepareDatabase();
        }
    }

    /**
     * Each database is opened, read and has helper.close() called before anything else runs, so an
     * installer never starts while this method holds it open. Example: 0 verses starts
     * QuranDbInstaller; some verses but 0 favorites starts FavDbInstaller; rows in both schedule
     * StartupRunnable.
     */
    public void prepareDatabase() {
        //read db
        SuraDatabase database = new SuraDatabase(getBaseContext());
        database.open();
        List<Verse> items = database.getAll();
        database.helper.close();

        // A list size cannot be negative, so this is true only for an empty verse table.
        boolean flag = items.size() <= 0;
        if (flag) {
            new QuranDbInstaller(this).execute();
        } else {

            // check fav db
            FavoriteDatabase favDb = new FavoriteDatabase(getBaseContext());
            favDb.open();
            // Reads every row of the "main" table with favDb.columns: no selection, grouping,
            // having or ordering.
            List<Verse> flowers = favDb.readList(favDb.database.query("main", favDb.columns, null, null, null, null, null));
            favDb.helper.close();
            Log.i("db.check", "result: flowers.size():" + flowers.size());
            flag = flowers.size() <= 0;
            // With rows in both databases, StartupRunnable is posted to this thread's looper and
            // runs 500 ms later.
            if (flag) {
                // create fav db
                new FavDbInstaller(this).execute();
            } else {
                // everything is fine. continue.
                new Handler().postDelayed(new StartupRunnable(this), 500);
            }
        }
    }


    /**
     * Copies assets/fav.db into the app's databases directory on a background thread while a
     * non-cancelable progress dialog covers the screen. doInBackground returns null on success or
     * the exception text on failure, and onPostExecute uses that to choose between rechecking and
     * finishing. As an inner class it takes assets and package name from ZiroActivity.this, while
     * context serves only the dialog and the toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class FavDbInstaller extends AsyncTask<String, String, String> {
        public Context context;
        public ProgressDialog progressDialog;

        public FavDbInstaller(Context context) {
            this.context = context;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("install db 2...");
            progressDialog.setCancelable(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            try {

                // The path is built by hand under /data/data/<package>/databases; the databases
                // directory must already exist or FileOutputStream fails and the IOException is
                // returned, which ends the start.
                String outFileName = "/data/data/" + ZiroActivity.this.getPackageName() + "/databases";
                InputStream input = ZiroActivity.this.getAssets().open("fav.db");
                // FileOutputStream without append truncates, so an existing fav.db file is
                // overwritten in full.
                OutputStream output = new FileOutputStream(outFileName + "/fav.db");
                byte[] buffer = new byte[1024];

                int length;
                // read returns -1 at end of stream, which stops the loop; only the first length
                // bytes of the 1024-byte buffer are written, so a last partial read of 300 bytes
                // writes just 300.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, ZiroActivity.ZERO, length);
                }

                input.close();
                output.close();

            } catch (IOException ex) {
                ex.printStackTrace();
                return ex.toString();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed copy ends the start with its error instead of running the installer again.
            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            //read db
            prepareDatabase();

        }

    }


    /**
     * Same copy as FavDbInstaller but for quran_majid.db, taking package name and assets from the
     * passed context instead of the outer activity; prepareDatabase passes the activity itself, so
     * both resolve to the same app.
     */
    @SuppressLint("StaticFieldLeak")
    public class QuranDbInstaller extends AsyncTask<String, String, String> {
        public Context context;
        public ProgressDialog progressDialog;

        public QuranDbInstaller(Context context) {
            this.context = context;
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("install db ...");
            progressDialog.setCancelable(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            try {

                String outFileName = "/data/data/" + this.context.getPackageName() + "/databases";
                InputStream input = this.context.getAssets().open("quran_majid.db");
                // The output path is built by hand under /data/data/<package>/databases, as in the
                // favorites copy, and an existing quran_majid.db there is truncated and rewritten.
                OutputStream output = new FileOutputStream(outFileName + "/quran_majid.db");
                byte[] buffer = new byte[1024];

                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, ZiroActivity.ZERO, length);
                }

                input.close();
                output.close();

            } catch (IOException ex) {
                ex.printStackTrace();
                return ex.toString();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure the error text is shown and the activity ends, so the copy is not
            // retried.
            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // After a successful copy the recheck finds verse rows and moves on to the favorites
            // check.
            prepareDatabase();
        }

    }
}
