/*
 * Shows rows of the "main" table as scrolling Quran text and plays a per-entry mp3 through
 * ExoPlayer, downloading a zip package when that file is not on disk. onCreate loads every row
 * into suras, picks a start position from the intent or the stored "quran_progress", and wires
 * views to listener objects that call back into this activity. applyPreferences builds the adapter
 * and a scroll listener; when scrolling settles, showAyah updates the title, progress rings and
 * images for the last visible row and stores its one-based id. Positions are zero-based in
 * suraIndex and one-based as database ids and in "quran_progress". The flags isBusy, isPlaying,
 * isHeaderHidden and isBottomVisible link scrolling, playback and back presses.
 */
package com.midador.tafseer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;
import listeners.DownloadProgressListener;
import app.listeners.MultiTypeCallback;
import app.listeners.NoOpClickListener;
import app.listeners.PlayerEventListener;
import app.listeners.ReaderClickListener;
import app.listeners.ReaderDismissListener;
import app.listeners.RepeatChoiceListener;
import app.listeners.ScreenOnToggleListener;
import app.listeners.ScrollToggleListener;
import app.listeners.SpeedChoiceListener;
import app.listeners.AudioPackageInstaller;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import io.github.florent37.shapeofview.shapes.ArcView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.quran.list.FileDeleteClickListener;
import app.quran.list.QuranTextAdapter;
import app.quran.list.TranslateListAdapter;

import base.BaseActivity;

import app.quran.db.Verse;
import app.quran.db.MainDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.TranslatesDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.AyahCacheUtil;

import androidx.core.content.ContextCompat;
import download.DownloadManager;
import download.DownloadRequest;
import app.reader.AudioDownloadHelper;
import app.reader.ChapterSelectListener;
import app.reader.RepeatTouchListener;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

/**
 * Implements ChapterSelectListener, so a position picked elsewhere arrives in onPositionSelected
 * and starts playback at that entry.
 */
public class QuranActivity extends BaseActivity implements ChapterSelectListener {
    /**
     * Every row of the "main" table in cursor order, built in onCreate and passed to the text
     * adapter; list index i holds database id i + 1.
     */
    public List<Verse> suras;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public int themeIndex;
    /**
     * Zero-based index of the current entry; the matching database id and stored progress value
     * are suraIndex + 1.
     */
    public int suraIndex;

    /**
     * verseMore of the current entry plus ".mp3"; playAudio looks for it under files/<readerId>/.
     */
    public String audioFileName;
    /**
     * Raw verseMore of the current entry; downloadAudio drops its last three characters to name
     * the zip to fetch.
     */
    public String suraFileName;

    /**
     * Used as the folder name for downloaded audio and in the reader image name; reloaded from
     * "reader_id" by showAyah and applyPreferences.
     */
    public int readerId = 1;
    /**
     * Path segment of the audio download address, reloaded from "reader_name".
     */
    public String readerName = "alafasy";

    /**
     * Entry at the start position, read once in onCreate to build the first audioFileName.
     */
    public Verse currentSura;
    /**
     * True only after playAudio found the file and started it; while true, showAyah restarts
     * playback for each new entry it shows.
     */
    public boolean isPlaying;
    public MainDatabase database;
    public Toolbar toolbar;
    public TextView titleText;
    public FloatingActionButton playButton;
    public FloatingActionButton backButton;
    public FloatingActionButton closeButton;
    public FloatingActionButton settingsButton;
    public SimpleExoPlayer player;
    public ImageView logoImage;
    public ImageView avatarImage;
    public ImageView translatesImage;
    public ImageView menuImage;
    /**
     * Loaded from "int_repeat" in onCreate.
     */
    public int repeatCount;
    /**
     * While true the scroll listener neither pauses audio nor moves the current entry, so
     * scrolling during playback does not change what is playing.
     */
    public boolean isBusy;
    /**
     * True while setHeaderVisible has hidden the arcs and toolbar; onBackPressed shows them again
     * before doing anything else.
     */
    public boolean isHeaderHidden;
    /**
     * Mirrors the visibility of line_bottom; onBackPressed hides it and pauses audio before
     * letting the activity close.
     */
    public boolean isBottomVisible;
    public ImageView fabFullImage;
    public FloatingActionButton exitButton;
    public FloatingActionButton nextButton;
    /**
     * Shows the verse number within its sura, out of that sura's count taken from SuraDatabase.
     */
    public CircularProgressBar ayahProgress;
    /**
     * Shows the current database id out of a fixed maximum of 6236.
     */
    public CircularProgressBar suraProgress;
    public CircularProgressBar extraProgress;

    /**
     * Setup order matters: data is loaded and views are found before applyPreferences, because it
     * attaches the adapter and calls showAyah, which writes to the title, rings and images.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_tow);
        // Keep the screen on if the user asked for it
        if (PreferenceStore.getBoolean("bool_screen_on", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Get the sura ID from the intent
        Bundle addsBundle = getIntent().getExtras();

        // Without extras suraIndex stays 0. On the first launch with extras "quran_id" is used and
        // the flag is cleared, so later launches resume from "quran_progress" instead; for example
        // quran_id 5 gives suraIndex 4.
        if (addsBundle != null) {
            if (PreferenceStore.getBoolean("quran_progress_bool", true)) {
                suraIndex = addsBundle.getInt("quran_id", 1) - 1;
                PreferenceStore.putBoolean("quran_progress_bool", false);
            } else
                suraIndex = PreferenceStore.getInt("quran_progress", 1) - 1;
        }
        database = new MainDatabase(this);

        PreferenceStore.getInt("statistics_guran_view", 1);
        database.open();

        // Reads the whole table with no filter or order; an empty result leaves suras empty.
        Cursor cursor = database.database.query("main", database.columns, null, null, null, null, null);
        List<Verse> verse = new ArrayList<>();
        if (cursor.getCount() != 0)
            while (cursor.moveToNext()) {
                // Column mapping: title goes to verseStripedText, subject (the sura number as
                // text) to suraName, content to verseText, more to verseMore.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int fav = cursor.getInt(cursor.getColumnIndex("fav"));
                String vote = cursor.getString(cursor.getColumnIndex("title"));
                String subject = cursor.getString(cursor.getColumnIndex("subject"));
                String img = cursor.getString(cursor.getColumnIndex("img_adrs"));
                String title = cursor.getString(cursor.getColumnIndex("content"));
                String fileAddress = cursor.getString(cursor.getColumnIndex("more"));
                Verse emp = new Verse();
                emp.verseNumber = id;
                emp.favorite = fav;
                emp.verseStripedText = vote;
                emp.suraName = subject;
                emp.imageName = img;
                emp.verseText = title;
                emp.verseMore = fileAddress;
                verse.add(emp);
            }
        cursor.close();

        suras = verse;
        // The start id must exist in the table, because currentSura is dereferenced a few lines
        // down.
        currentSura = database.findById(suraIndex + 1);
        // Closes the helper; showAyah reopens this same database object later.
        database.helper.close();
        // Initialize views
        toolbar = findViewById(R.id.app_bar);
        titleText = findViewById(R.id.text_title);
        logoImage = findViewById(R.id.action_logo);
        translatesImage = findViewById(R.id.translates);
        menuImage = findViewById(R.id.menu);
        fabFullImage = findViewById(R.id.fab_full);
        exitButton = findViewById(R.id.exit_full);
        nextButton = findViewById(R.id.next_fab);
        backButton = findViewById(R.id.back_fab);
        playButton = findViewById(R.id.playing);
        settingsButton = findViewById(R.id.settings);
        closeButton = findViewById(R.id.close);
        ImageView backdrop = findViewById(R.id.backdrop);
        avatarImage = findViewById(R.id.avatar_title);
        ayahProgress = findViewById(R.id.progress_circular);
        suraProgress = findViewById(R.id.progress_circularz);
        extraProgress = findViewById(R.id.progress_circularzz);
        ProgressBar progressBar = findViewById(R.id.progrss_quran_full);
        // Set initial values
        readerId = PreferenceStore.getInt("reader_id", 1);
        readerName = PreferenceStore.getString("reader_name", "alafasy");
        String PreferenceStoreVoiceTranslate = PreferenceStore.getString("voice_translate", "off");
        repeatCount = PreferenceStore.getInt("int_repeat", 0);

        // Starts the file name from the start entry; showAyah replaces it with the same value once
        // it runs.
        audioFileName = currentSura.verseMore + ".mp3";
        themeIndex = PreferenceStore.getInt("theme", 0);
        isBusy = false;
        isPlaying = false;
        // Initialize ExoPlayer
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new PlayerEventListener(this));
        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerview);
        // Created here and attached to the RecyclerView by applyPreferences; saveScrollPosition
        // and the scroll listener read positions from it.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Apply user preferences
        applyPreferences();
        // Set up click listeners
        menuImage.setOnClickListener(new ReaderClickListener(this, 2));
        // Each ReaderClickListener receives this activity and its own numeric code; the next and
        // back buttons wrap theirs in a RepeatTouchListener set with 600 and 100.
        nextButton.setOnTouchListener(new RepeatTouchListener(600, 100, new ReaderClickListener(this, 3)));
        backButton.setOnTouchListener(new RepeatTouchListener(600, 100, new ReaderClickListener(this, 4)));
        closeButton.setOnClickListener(new ReaderClickListener(this, 5));
        settingsButton.setOnClickListener(new ReaderClickListener(this, 6));
        translatesImage.setOnClickListener(new ReaderClickListener(this, 7));

        // Shows the start entry once more after the click listeners are attached.
        showAyah(suraIndex);
        findViewById(R.id.Progress).setOnClickListener(new ReaderClickListener(this, 8));
        logoImage.setOnClickListener(new ReaderClickListener(this, 9));
        // Set up floating action button
        playButton.setOnClickListener(new ReaderClickListener(this, 10));
        // Apply theme
        applyTheme(themeIndex);
        fabFullImage.setOnClickListener(new ReaderClickListener(this, 0));
        exitButton.setOnClickListener(new ReaderClickListener(this, 1));
        // Show the header
        ArcView mask1 = findViewById(R.id.arc_1);
        ArcView mask2 = findViewById(R.id.arc_2);
        // The header starts out visible, so isHeaderHidden begins false.
        setHeaderVisible(mask1, mask2, true);


        recordStatistics();
        // The bottom line starts out hidden; onPositionSelected shows it when playback is
        // requested.
        setBottomLineVisible(false);
    }

    /**
     * Looks up the entry at suraIndex + 1 in MainDatabase, then its sura in SuraDatabase by
     * parsing suraName as an integer, closing each helper after use; a suraName that is not a
     * number throws NumberFormatException.
     */
    public final void recordStatistics() {
        MainDatabase main;
        SuraDatabase sura1;
        {
            main = new MainDatabase(this);
            main.open();
            // Query using the id column
            int adId = suraIndex + 1;
            Verse more = main.findById(adId);
            main.helper.close();
            // Look up the sura of this entry
            sura1 = new SuraDatabase(this);
            sura1.open();
            int suraId = Integer.parseInt(more.suraName);
            Verse sura2 = sura1.findById(suraId);
            sura1.helper.close();
        }
    }

    /**
     * Leaving the screen restores the header, pauses audio and clears isBusy, so once the user
     * returns, scrolling again drives the current entry.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Restore the header
        ArcView mask1 = findViewById(R.id.arc_1);
        ArcView mask2 = findViewById(R.id.arc_2);
        setHeaderVisible(mask1, mask2, true);
        // Pause audio playback
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
        }
        isBusy = false;
        playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
    }

    @Override
    public void onStop() {
        super.onStop();
        saveScrollPosition();
    }

    @SuppressLint("SetTextI18n")
    public final void showAyah(int position) {
        int adId = position + 1;
        MainDatabase main = new MainDatabase(QuranActivity.this);
        main.open();
        // Query using the id column
        Verse more = main.findById(adId);
        main.helper.close();
        // Look up the sura of this entry
        SuraDatabase sura1 = new SuraDatabase(QuranActivity.this);
        sura1.open();
        // suraName holds the sura number as text, so it is parsed before the SuraDatabase lookup;
        // the favorite field of that sura row is used as its verse count.
        int suraId = Integer.parseInt(more.suraName);
        Verse sura2 = sura1.findById(suraId);
        sura1.helper.close();

        // verseText of the entry holds its verse number within the sura; for example verseText "3"
        // and a sura count of 7 put the ring at 3 of 7 and the title ends in "3-7".
        ayahProgress.setProgressMax(sura2.favorite);
        ayahProgress.setProgressWithAnimation(Integer.parseInt(more.verseText));
        suraProgress.setProgressMax(6236);
        suraProgress.setProgressWithAnimation(adId);
        AudioDownloadHelper audioDownloadHelper = new AudioDownloadHelper();
        String suraNames = audioDownloadHelper.getSuraName(QuranActivity.this, Integer.parseInt(more.suraName));
        titleText.setText(suraNames + "   " + more.verseText + "-" + sura2.favorite);
        // Load the sura image and then the logo using Glide
        Glide.with(QuranActivity.this).load((Build.VERSION.SDK_INT >= 21 ? "https://downloads.example/media/" : "http://downloads.example/media/") + "pic/sura/" + "sura_" + more.suraName + ".png").into(avatarImage);
        Glide.with(QuranActivity.this)
                .load((Build.VERSION.SDK_INT >= 21 ? "https://downloads.example/media/" : "http://downloads.example/media/") + "pic/quran_logo.png")
                .placeholder(R.drawable.logo).into(logoImage);


        // Update audio file name based on the current sura
        PreferenceStore.putInt("quran_progress", adId);
        final int position1 = position + 1;
        // Reuses the activity's database object, which onCreate closed, so it is opened again
        // before the lookup.
        main = database;
        main.open();
        // Query using the id column
        int adId1 = position1;
        Verse more2 = main.findById(adId1);
        main.helper.close();

        suraFileName = more2.verseMore;
        audioFileName = more2.verseMore + ".mp3";
        // Play audio if currently playing
        if (isPlaying) {
            playAudio(audioFileName);
        }

        // Update reader information
        readerId = PreferenceStore.getInt("reader_id", 1);
        readerName = PreferenceStore.getString("reader_name", "alafasy");
    }

    /**
     * Stops any current playback and clears both flags, then plays
     * files/<readerId>/<audioFileName> if it exists or starts a download otherwise; for example
     * readerId 1 and "x.mp3" give .../files/1/x.mp3.
     */
    public void playAudio(String audioFileName) {
        player.setPlayWhenReady(false);
        isBusy = false;
        isPlaying = false;
        String fileAddress = "/data/data/" + getPackageName() + "/files/" + readerId + "/" + audioFileName;
        boolean fileExists = new File(fileAddress).exists();

        // Only this branch sets isBusy and isPlaying to true, so the flags stay false whenever the
        // file is missing.
        if (fileExists) {
            isBusy = true;
            isPlaying = true;
            Uri uri = Uri.parse("/data/data/" + getPackageName() + "/files/" + readerId + "/" + audioFileName);
            // Build a media source for the downloaded audio file
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayerInfo"));
            MediaItem mediaItem = MediaItem.fromUri(uri);
            ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            player.setMediaSource(audioSource);
            player.prepare();
            player.setPlayWhenReady(true);

            // Each entry plays once; showAyah starts the next file when the current entry changes.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).build();
            // Passing true lets ExoPlayer handle audio focus for this player.
            player.setAudioAttributes(audioAttributes, true);
            playButton.setImageResource(R.drawable.ic_baseline_pause_24);
        } else {
            // The play icon is shown because nothing is playing while the download runs.
            downloadAudio();
            // Show the play icon
            playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        }
    }

    @SuppressLint("SdCardPath")
    public final void downloadAudio() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            // Generate the download address
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(Build.VERSION.SDK_INT >= 21 ? "https://downloads.example/media/" : "http://downloads.example/media/");
            urlBuilder.append("quran/audio/");
            urlBuilder.append(this.readerName);
            urlBuilder.append("/");
            // suraFileName must be at least three characters long, or substring throws; a
            // six-character value keeps only its first three characters before ".zip".
            urlBuilder.append(this.suraFileName.substring(0, this.suraFileName.length() - 3));
            urlBuilder.append(".zip");
            String downloadAddress = urlBuilder.toString();

            String saveAddress = "/data/data/" + getPackageName() + "/files/";
            final File zipFile = new File("/data/data/" + getPackageName() + "/files/audio.zip");

            // Deletes any audio.zip left from an earlier download, so the new download starts with
            // no file at that path.
            if (zipFile.exists()) {
                boolean deleted = zipFile.delete();
            }

            AyahCacheUtil.initialize(this);
            final ProgressDialog progress = new ProgressDialog(this);
            // Set up the download
            DownloadRequest downloadRequest = new DownloadRequest(downloadAddress, saveAddress, "audio.zip");
            DownloadManager AIO = new DownloadManager(downloadRequest);
            AIO.startListener = MultiTypeCallback.downloadStartListener;
            AIO.pauseListener = MultiTypeCallback.downloadPauseListener;
            AIO.cancelListener = MultiTypeCallback.downloadCancelListener;
            AIO.progressListener = new DownloadProgressListener(progress, 0);
            // The id returned by start is given to the cancel button so it can refer to this
            // download; the installer receives the zip file, this activity and the dialog.
            int id = AIO.start(new AudioPackageInstaller(this, zipFile, this, progress));

            // Show a progress dialog
            progress.setMessage(getString(R.string.dowoload));
            progress.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.cancel), new FileDeleteClickListener(id, zipFile, 0));
            progress.setIndeterminate(true);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so back presses and outside touches leave it open and only the
            // cancel button dismisses it.
            progress.setCancelable(false);
            progress.show();

        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats the last visible row as the current entry: it sets suraIndex to that position and
     * stores position + 1, so last visible 9 stores 10. Any exception is ignored, so a failure
     * leaves the stored value unchanged.
     */
    public final void saveScrollPosition() {
        try {
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            suraIndex = lastVisible;
            if (player != null && player.isPlaying()) {
                lastVisible = suraIndex;
            }
            lastVisible++;
            PreferenceStore.putInt("quran_progress", lastVisible);
        } catch (Exception ignored) {
        }
    }

    /**
     * Lists every row of the "translates" table in a bottom sheet, reusing Verse fields for id,
     * title, image, content and file name, and marks the stored "tranlate_id" (0 by default) in
     * the adapter.
     */
    public final void showTranslateSheet(Context context) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(R.layout.bottom_translate);
        RecyclerView recyclerView = mBottomSheetDialog.findViewById(R.id.recyclerview_bottom);
        TextView Txt = mBottomSheetDialog.findViewById(R.id.txt);
        TextView Txt1 = mBottomSheetDialog.findViewById(R.id.txt1);
        TextView Txt2 = mBottomSheetDialog.findViewById(R.id.txt2);
        Txt1.setVisibility(View.GONE);
        Txt2.setVisibility(View.GONE);
        // Get the current translate ID from SharedPreferences
        int id = PreferenceStore.getInt("tranlate_id", 0);
        // Retrieve data from the translates database
        TranslatesDatabase database = new TranslatesDatabase(context);
        database.database = database.helper.getWritableDatabase();
        Cursor cursor = database.database.query(
                "translates",
                database.columns,
                null, null, null, null, null);

        List<Verse> list = new ArrayList<>();
        // An empty table gives an empty list, and the sheet opens with no rows.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                Verse emp = new Verse();
                emp.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
                emp.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
                emp.imageName = cursor.getString(cursor.getColumnIndex("img_adrs"));
                emp.verseText = cursor.getString(cursor.getColumnIndex("content"));
                emp.verseMore = cursor.getString(cursor.getColumnIndex("more"));
                list.add(emp);
            }
        }
        cursor.close();
        database.helper.close();
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter mPackageAdapter;
        TranslatesDatabase db = new TranslatesDatabase(context);
        db.database = db.helper.getWritableDatabase();
        db.helper.close();
        if (id != 0)
            mPackageAdapter = new TranslateListAdapter(context, list, id, mBottomSheetDialog);
        else
            mPackageAdapter = new TranslateListAdapter(context, list, 0, mBottomSheetDialog);
        recyclerView.setAdapter(mPackageAdapter);
        // Dismissal goes to ReaderDismissListener with code 1; the settings sheet uses code 0.
        mBottomSheetDialog.setOnDismissListener(new ReaderDismissListener(this, 1));
        mBottomSheetDialog.show();
    }

    /**
     * Opens the reading settings sheet, highlighting the stored speed and repeat choices and
     * wiring each option to a listener that receives its own code.
     */
    public final void showSettingsSheet(Context context) {
        YoYo.with(Techniques.Pulse)
                .duration(400)
                .playOn(menuImage);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.bottom_settings_quran, null));

        SeekBar seekbarTxtSize = mBottomSheetDialog.findViewById(R.id.seekbar_txt_size);
        SwitchCompat sWScreen = mBottomSheetDialog.findViewById(R.id.switch_screen);
        SwitchCompat sWScroll = mBottomSheetDialog.findViewById(R.id.switch_scroll);
        LinearLayout lnrlVer = mBottomSheetDialog.findViewById(R.id.verse);
        LinearLayout lnrlTra = mBottomSheetDialog.findViewById(R.id.translates);
        LinearLayout lnrl = mBottomSheetDialog.findViewById(R.id.voice);
        LinearLayout lnrlt = mBottomSheetDialog.findViewById(R.id.voice_translate);
        LinearLayout lnrlm = mBottomSheetDialog.findViewById(R.id.downall);

        ImageView imgr = mBottomSheetDialog.findViewById(R.id.voice_pic);
        ImageView imgt = mBottomSheetDialog.findViewById(R.id.trans_pic);

        TextView tS0 = mBottomSheetDialog.findViewById(R.id.speed_0);
        TextView tS1 = mBottomSheetDialog.findViewById(R.id.speed_1);
        TextView tS2 = mBottomSheetDialog.findViewById(R.id.speed_2);
        TextView tS3 = mBottomSheetDialog.findViewById(R.id.speed_3);

        TextView tP0 = mBottomSheetDialog.findViewById(R.id.repeat_0);
        TextView tP1 = mBottomSheetDialog.findViewById(R.id.repeat_1);
        TextView tP2 = mBottomSheetDialog.findViewById(R.id.repeat_2);
        TextView tP3 = mBottomSheetDialog.findViewById(R.id.repeat_3);
        TextView tP4 = mBottomSheetDialog.findViewById(R.id.repeat_4);

        float floatSpeed = PreferenceStore.getPreferences().getFloat("float_speed", 1f);
        float Repeat = PreferenceStore.getInt("int_repeat", 0);
        int sdk = Build.VERSION.SDK_INT;
        // The speed row is shown only on API 23 and above.
        mBottomSheetDialog.findViewById(R.id.lin_speed).setVisibility(sdk >= 23 ? View.VISIBLE : View.GONE);

        // Only the exact speeds 0.5, 1, 1.5 and 2 match an option; any other stored value
        // highlights the 1x choice.
        if (floatSpeed == 0.5f) {
            tS0.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (floatSpeed == 1f) {
            tS1.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (floatSpeed == 1.5f) {
            tS2.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (floatSpeed == 2f) {
            tS3.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            tS1.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // The stored repeat count is an int widened to float, so these exact comparisons pick out
        // 0, 1, 3, 5 or 10.
        if (Repeat == 0f) {
            tP0.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (Repeat == 1f) {
            tP1.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (Repeat == 3f) {
            tP2.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (Repeat == 5f) {
            tP3.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (Repeat == 10f) {
            tP4.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            // An unknown repeat value highlights tP0, the default of no repeat.
            tP0.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // Speed and repeat choices
        tS0.setOnClickListener(new SpeedChoiceListener(mBottomSheetDialog, 0));
        tS1.setOnClickListener(new SpeedChoiceListener(mBottomSheetDialog, 1));
        tS2.setOnClickListener(new SpeedChoiceListener(mBottomSheetDialog, 2));
        tS3.setOnClickListener(new SpeedChoiceListener(mBottomSheetDialog, 3));

        // The five repeat options pass codes 6 to 10, and the c0 to c6 views below reuse the same
        // listener class with codes 11 and 0 to 5.
        tP0.setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 6));
        tP1.setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 7));
        tP2.setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 8));
        tP3.setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 9));
        tP4.setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 10));

        mBottomSheetDialog.findViewById(R.id.c0).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 11));
        mBottomSheetDialog.findViewById(R.id.c1).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 0));
        mBottomSheetDialog.findViewById(R.id.c2).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 1));
        mBottomSheetDialog.findViewById(R.id.c3).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 2));
        mBottomSheetDialog.findViewById(R.id.c4).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 3));
        mBottomSheetDialog.findViewById(R.id.c5).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 4));
        mBottomSheetDialog.findViewById(R.id.c6).setOnClickListener(new RepeatChoiceListener(this, mBottomSheetDialog, 5));


        // Loads the picture for the current reader, named by readerId.
        Glide.get(this)
                .getRequestManagerRetriever().get(this)
                .load(Uri.parse((sdk >= 21 ? "https://downloads.example/media/" : "http://downloads.example/media/") + "quran/reader/telavat_" + readerId + ".jpg"))
                .into(imgr);
        imgt.setVisibility(View.GONE);
        // Set up UI elements based on user preferences
        seekbarTxtSize.setMax(20);
        seekbarTxtSize.setProgress(PreferenceStore.getInt("int_txt_size", 5));
        sWScreen.setChecked(PreferenceStore.getBoolean("bool_screen_on", true));
        sWScroll.setChecked(PreferenceStore.getBoolean("bool_switch_scroll", true));
        sWScreen.setOnCheckedChangeListener(new ScreenOnToggleListener(this));
        sWScroll.setOnCheckedChangeListener(ScrollToggleListener.INSTANCE);
        // Set up seek bar listener to update text size
        seekbarTxtSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {

                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                PreferenceStore.putInt("int_txt_size", progress);
                // Apply the updated text size
                applyPreferences();
            }
        });

        // The verse row is hidden and given a no-op listener.
        lnrlVer.setVisibility(View.GONE);
        lnrlVer.setOnClickListener(NoOpClickListener.INSTANCE);
        lnrl.setOnClickListener(new ReaderClickListener(this, 11));
        // The translations row takes an ActionClickListener with this activity and the sheet's
        // context.
        lnrlTra.setOnClickListener(new ActionClickListener(this, context));
        lnrlm.setOnClickListener(new ReaderClickListener(this, 12));
        mBottomSheetDialog.setOnDismissListener(new ReaderDismissListener(this, 0));
        mBottomSheetDialog.show();
    }

    /**
     * Stores the index under "theme" and picks background, text, accent and icon colors: 0 and any
     * unknown index use the base palette, 1 to 6 the numbered color resources. It then applies
     * them to the layout, progress rings, buttons, icons and system bars.
     */
    public final void applyTheme(int index) {
        // Remember and store the chosen theme
        themeIndex = index;
        int backgroundColor, textColor, colorAccent, itemColor;
        PreferenceStore.putInt("theme", themeIndex);
        switch (index) {
            case 0:
                backgroundColor = getResources().getColor(R.color.colorPrimary);
                textColor = getResources().getColor(R.color.black);
                colorAccent = getResources().getColor(R.color.colorAccent);
                itemColor = ContextCompat.getColor(this, R.color.black);
                break;
            case 1:
                backgroundColor = getResources().getColor(R.color.cv1);
                textColor = getResources().getColor(R.color.toolbar1);
                colorAccent = getResources().getColor(R.color.fab1);
                itemColor = ContextCompat.getColor(this, R.color.toolbar1);
                break;
            case 2:
                backgroundColor = getResources().getColor(R.color.cv2);
                textColor = getResources().getColor(R.color.toolbar2);
                colorAccent = getResources().getColor(R.color.fab2);
                itemColor = ContextCompat.getColor(this, R.color.toolbar2);
                break;
            case 3:
                backgroundColor = getResources().getColor(R.color.cv3);
                textColor = getResources().getColor(R.color.toolbar3);
                colorAccent = getResources().getColor(R.color.fab3);
                itemColor = ContextCompat.getColor(this, R.color.toolbar3);
                break;
            case 4:
                backgroundColor = getResources().getColor(R.color.cv4);
                textColor = getResources().getColor(R.color.toolbar4);
                colorAccent = getResources().getColor(R.color.fab4);
                itemColor = ContextCompat.getColor(this, R.color.toolbar4);
                break;
            case 5:
                backgroundColor = getResources().getColor(R.color.cv5);
                textColor = getResources().getColor(R.color.toolbar5);
                colorAccent = getResources().getColor(R.color.fab5);
                itemColor = ContextCompat.getColor(this, R.color.toolbar5);
                break;
            case 6:
                backgroundColor = getResources().getColor(R.color.cv6);
                textColor = getResources().getColor(R.color.toolbar6);
                colorAccent = getResources().getColor(R.color.fab6);
                itemColor = ContextCompat.getColor(this, R.color.toolbar6);
                break;

            default:
                // Default theme for unknown indexes
                backgroundColor = getResources().getColor(R.color.colorPrimary);
                textColor = getResources().getColor(R.color.black);
                colorAccent = getResources().getColor(R.color.colorAccent);
                itemColor = ContextCompat.getColor(this, R.color.black);
                break;
        }
        findViewById(R.id.coordinator).setBackgroundColor(backgroundColor);
        findViewById(R.id.back_art).setBackgroundColor(backgroundColor);
        findViewById(R.id.back_artz).setBackgroundColor(colorAccent);
        suraProgress.setProgressBarColor(colorAccent);
        suraProgress.setBackgroundProgressBarColor(backgroundColor);
        ayahProgress.setProgressBarColor(colorAccent);
        ayahProgress.setBackgroundProgressBarColor(backgroundColor);
        extraProgress.setProgressBarColor(colorAccent);
        extraProgress.setBackgroundProgressBarColor(backgroundColor);
        titleText.setTextColor(textColor);
        toolbar.setBackgroundColor(backgroundColor);
        playButton.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        backButton.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        closeButton.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        settingsButton.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        nextButton.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        exitButton.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        avatarImage.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN);
        menuImage.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN);
        fabFullImage.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN);

        // Status and navigation bar colors can only be set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(backgroundColor);
            getWindow().setNavigationBarColor(backgroundColor);
        }
    }

    /**
     * Shows or hides the arcs, toolbar and exit button together and records the state for
     * onBackPressed.
     */
    public final void setHeaderVisible(ArcView mask1, ArcView mask2, boolean visible) {
        if (visible) {
            mask1.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            exitButton.show();
            isHeaderHidden = false;
        } else {
            mask1.setVisibility(View.GONE);
            mask2.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            exitButton.hide();
            isHeaderHidden = true;
        }
    }

    /**
     * Reloads reader and translation settings and replaces the adapter with one built from the
     * current suras, suraIndex, isBusy, translation file and id, text size and theme, then scrolls
     * to suraIndex and shows that entry. It also applies the stored playback speed.
     */
    public final void applyPreferences() {
        readerId = PreferenceStore.getInt("reader_id", 1);
        readerName = PreferenceStore.getString("reader_name", "alafasy");
        String PreferenceStoreVoiceTranslate = PreferenceStore.getString("voice_translate", "off");
        int id = PreferenceStore.getInt("tranlate_id", 0);
        String fileRelativeAddress = PreferenceStore.getString("tranlate_name", "fa_ansari.db");
        recyclerView.setLayoutManager(layoutManager);
        // Create the adapter
        RecyclerView.Adapter adapter = new QuranTextAdapter(
                this,
                suras,
                suraIndex,
                isBusy,
                QuranActivity.this,
                fileRelativeAddress,
                id,
                PreferenceStore.getInt("int_txt_size", 5),
                themeIndex);
        recyclerView.setAdapter(adapter);
        // Acts only once scrolling is idle, never while dragging or settling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if ((newState != RecyclerView.SCROLL_STATE_DRAGGING) && (newState != RecyclerView.SCROLL_STATE_SETTLING)) {
                    try {
                        int lastVisible = layoutManager.findLastVisibleItemPosition();

                        // While audio is busy the current entry stays put; otherwise playback is
                        // paused and isPlaying is cleared first, so showAyah does not start audio
                        // for the new row.
                        if (!isBusy) {
                            if ((player != null) && (player.isPlaying())) {
                                player.setPlayWhenReady(false);
                            }
                            isPlaying = false;

                            saveScrollPosition();
                            showAyah(lastVisible);
                        }


                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // isBusy is cleared before showAyah, so the scroll listener follows the list again from
        // here.
        recyclerView.scrollToPosition(suraIndex);
        isBusy = false;
        showAyah(suraIndex);
        // This saves the one-based id, as showAyah just did.
        PreferenceStore.putInt("quran_progress", suraIndex + 1);
        if (player != null) {
            // Speed comes from "float_speed", default 1, and pitch stays at 1.
            PlaybackParameters playbackParameters = new PlaybackParameters(PreferenceStore.getPreferences().getFloat("float_speed", 1f), 1f);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void onBackPressed() {
        saveScrollPosition();
        final ArcView mask1 = findViewById(R.id.arc_1);
        final ArcView mask2 = findViewById(R.id.arc_2);
        if (isHeaderHidden) {
            setHeaderVisible(mask1, mask2, true);

        } else {
            if (isBottomVisible) {
                setBottomLineVisible(false);
                if (null != player) {
                    if (player.isPlaying()) {
                        player.setPlayWhenReady(false);
                    }
                }
            } else {
                super.onBackPressed();
                if (null != player) {
                    if (player.isPlaying()) {
                        player.setPlayWhenReady(false);
                    }
                }
            }
            // Cleared in both branches that reach here, so scrolling drives the current entry
            // again afterwards.
            isBusy = false;
        }
    }

    @Override
    public void onPositionSelected(int position) {
        suraIndex = position - 1;
        applyPreferences();
        // playAudio sets both flags again: true only when the file is there to play, false while
        // a download starts instead.
        isBusy = true;
        isPlaying = true;
        playAudio(audioFileName);
        // Showing the bottom line makes the next back press hide it and pause audio instead of
        // closing.
        setBottomLineVisible(true);
    }

    /**
     * Keeps isBottomVisible in step with line_bottom, which onBackPressed relies on.
     */
    public final void setBottomLineVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
            isBottomVisible = true;
        } else {
            findViewById(R.id.line_bottom).setVisibility(View.GONE);
            isBottomVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    public static final int initialValue = 0;
}
