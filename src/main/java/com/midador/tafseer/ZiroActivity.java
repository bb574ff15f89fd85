package com.midador.tafseer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.midador.tafseerkalemeh.R;

import d2.f_2;

import e.h_2;

import app.quran.db.FavoriteDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.Verse;

import app.key.d_2;

import startup.StartupRunnable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * Splash activity that shows the logo and, on first run, copies the bundled databases out of the
 * assets before startup continues.
 */
public class ZiroActivity extends h_2 {
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziro);

        // load logo
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        com.bumptech.glide.h_2 requestBuilder = com.bumptech.glide.b_2.e(this).l();
        com.bumptech.glide.h_2 logoRequest = requestBuilder.x(R.drawable.logo);
        Context context = requestBuilder.M;
        String packageName = context.getPackageName();
        // the app version key is cached per package name
        l1.c_2 versionKey = g2.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ex) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), ex);
                packageInfo = null;
            }
            // Without a package version a random UUID is used, so the key then differs on every
            // cold start and no cached logo entry matches it.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            d_2 newKey = new d_2(version);
            // putIfAbsent keeps whichever key was stored first; if another thread won the race its
            // key is used and newKey is dropped.
            versionKey = g2.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Masking uiMode with 0x30 keeps only the night-mode bits, so the cached logo differs
        // between light and dark themes.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        logoRequest.a((f_2) new f_2().l(new g2.a_2(nightMode, versionKey))).w(imageView);


        Bundle bundleExtra = getIntent().getExtras();
        // A non-empty "link" extra only forwards the user to that URI and finishes; the databases
        // are not checked on this path.
        if (bundleExtra != null && bundleExtra.getString("link") != null && !bundleExtra.getString("link").isEmpty()) {

            Uri uri = Uri.parse(bundleExtra.getString("link"));
            Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
            newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector keeps the intent a plain browsable VIEW, so the
            // system resolves the handler from the URI alone.
            newIntent.setComponent(null);
            newIntent.setSelector(null);
            startActivity(newIntent);
            finish();

        } else {

            prepareDatabase();
        }
    }

    /**
     * Re-entered after each installer finishes, so the checks run again until both databases hold
     * rows. An empty table after a copy starts the installer again with no limit.
     */
    public void prepareDatabase() {
        //read db
        SuraDatabase database = new SuraDatabase(getBaseContext());
        database.open();
        List<Verse> items = database.getAll();
        database.dbHelper.close();

        // An empty verse table is taken to mean the asset copy has not been made yet.
        boolean flag = items.size() <= 0;
        if (flag) {
            new QuranDbInstaller(this).execute();
        } else {

            // check fav db
            FavoriteDatabase favDb = new FavoriteDatabase(getBaseContext());
            favDb.open();
            List<Verse> flowers = favDb.cursorToList(favDb.database.query("main", favDb.allColumns, null, null, null, null, null));
            favDb.dbHelper.close();
            Log.i("db.check", "result: flowers.size():" + flowers.size());
            flag = flowers.size() <= 0;
            if (flag) {
                // create fav db
                new FavDbInstaller(this).execute();
            } else {
                // everything is fine. continue.
                new Handler().postDelayed(new StartupRunnable(this), 500);
            }
        }
    }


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
                // only printed.
                String outFileName = "/data/data/" + ZiroActivity.this.getPackageName() + "/databases";
                InputStream input = ZiroActivity.this.getAssets().open("fav.db");
                OutputStream output = new FileOutputStream(outFileName + "/fav.db");
                byte[] buffer = new byte[1024];

                int length;
                // read returns -1 at end of stream; the loop also stops on a zero-byte read.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, ZiroActivity.ZERO, length);
                }

                input.close();
                output.close();

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is non-cancelable, so this dismiss is the only way it closes.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            //read db
            prepareDatabase();

        }

    }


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

                // Same layout as the favorites copy, but the package name comes from the context
                // passed in, not the outer activity.
                String outFileName = "/data/data/" + this.context.getPackageName() + "/databases";
                InputStream input = this.context.getAssets().open("quran_majid.db");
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
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            prepareDatabase();
        }

    }
}
