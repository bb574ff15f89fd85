package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c4.j_2;

import com.bumptech.glide.h_2;
import com.midador.tafseerkalemeh.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.b_2;
import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.ActionClickListener;
import app.quran.db.SuraDatabase;
import app.quran.db.Verse;
import app.quran.list.SuraListAdapter2;
import app.reader.AudioDownloadHelper;
import app.reader.ChapterSelectListener;

import com.midador.tafseer.lib.PreferenceStore;

import java.util.List;

import n5.r_2;

import o5.c0_2;

import x3.b0_2;
import x3.e0_2;
import x3.i1_2;
import x3.k0_2;
import x3.p_2;
import x3.v0_2;
import x3.x0_2;

import x4.h0_2;
import x4.x_2;
import x4.y_2;

public class PlayerFragment extends b_2 implements ChapterSelectListener {

    public RecyclerView chapterList;

    public int currentTrack = 1;

    public static final int INITIAL_FLAG = 0;
    public i1_2 player;

    public PlayerView playerView;

    public View rootView;

    public String name, link;

    public TextView titleView;

    public TextView subtitleView;

    public Uri mediaUri;

    public ImageView avatarView;

    public AVLoadingIndicatorView loadingIndicator;

    public long savedPosition = 0;

    public Boolean progressSaved = false;

    public PlayerFragment() {
    }

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_player, container, false);

        b0().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadingIndicator = rootView.findViewById(R.id.avi);
        avatarView = rootView.findViewById(R.id.avatar);
        chapterList = rootView.findViewById(R.id.recyclerView);
        titleView = rootView.findViewById(R.id.txt1);
        subtitleView = rootView.findViewById(R.id.txt2);

        Bundle bundle = this.r;

        if(bundle != null) {
            name = bundle.getString("name");
            link = bundle.getString("link");
        }
        // Progress is keyed per reciter link: the track under "progress_id_" plus link, defaulting
        // to track 1, and the position under "progress_" plus link, defaulting to 0.
        currentTrack = PreferenceStore.getInt("progress_id_"+link, 1);
        SharedPreferences prefs = PreferenceStore.getPreferences();
        String key = "progress_"+link;
        savedPosition = prefs.getLong(key, 0);

        ((h_2) com.bumptech.glide.b_2.e(b0()).o(
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/")
                        +"voice/pic/" + link + ".jpg"
        ).h(R.color.light)).w(avatarView);

        Context context = c0();
        SuraDatabase chapterDao = new SuraDatabase(context);
        chapterDao.open();
        List<Verse> items = chapterDao.getAll();
        chapterDao.helper.close();

        chapterList.setLayoutManager(new LinearLayoutManager(c0(), RecyclerView.VERTICAL, false));
        Context context2 = c0();
        SuraListAdapter2 adapter = new SuraListAdapter2(context2, items, this);
        chapterList.setAdapter(adapter);
        // Scrolls the list to the saved track; tracks are 1-based and list positions 0-based.
        chapterList.e0(currentTrack - 1);
        // Starts playback of the saved track at savedPosition before the battery card is set up.
        playTrack(currentTrack);

        setupBatteryCard();

        return rootView;
    }

    @Override
    public void L() {
        // Both teardown callbacks save progress and release the player, and saveProgress writes
        // only once, so whichever runs first wins.
        O = true;
        saveProgress();
        if (this.player != null) {
            this.player.V();
        }
        // Clearing the field lets the second teardown callback skip the release.
        this.player = null;
    }

    @Override
    public void M() {
        super.M();
        saveProgress();
        if (this.player != null) {
            this.player.V();
        }
        this.player = null;
    }

    @Override
    public void R() {
        // Rechecks the battery card on resume, since the user may have changed the setting while
        // away.
        O = true;
        setupBatteryCard();
    }

    @SuppressLint("SetTextI18n")
    public void playTrack(int i) {
        currentTrack = i;

        titleView.setText(name);
        subtitleView.setText(i + ". " + new AudioDownloadHelper().getSuraName(c0(), i));

        /**
         * Define a Media player
         */
        i1_2.b_2 builder = new i1_2.b_2(c0());
        // The builder may be used only once; this marks it consumed before building.
        o5.a_2.d(!builder.q);
        builder.q = true;
        player = new i1_2(builder);

        /**
         * Define PlayerView
         */
        playerView = new PlayerView(c0(), null);
        // The PlayerView built just above is replaced by the one from the layout, which is the one
        // shown.
        playerView = rootView.findViewById(R.id.player_view);
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);

        /**
         * Prepare the player with a source.
         */
        String link2;
        // Pads the track number to three digits: 7 gives "007", 42 gives "042", 114 stays "114".
        link2 = i > 99 ? "" : (i > 9 ? "0" : "00");
        String link3 = (link2 + i);

        mediaUri = Uri.parse(
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/")
                        + "voice/" + link + "/" + link3 + ".mp3"
        );

        r_2 uaPrivateDataSourceFactory = new r_2();
        d4.g_2 defaultAllocator = new d4.g_2();
        y_2 loadControl = new y_2(defaultAllocator, 1);
        c4.c_2 drmSessionManager = new c4.c_2();
        n5.s_2 extractorsFactory = new n5.s_2();
        k0_2.c_2 mediaItemBuilder = new k0_2.c_2();
        mediaItemBuilder.b = this.mediaUri;
        k0_2 mediaItem = mediaItemBuilder.a();
        mediaItem.b.getClass();
        k0_2.e_2 drmConfiguration = mediaItem.b.c;
        j_2 drmSessionManager2 = j_2.a;
        // A DRM session manager is built only when the media item carries DRM configuration and
        // the platform level is 18 or higher; otherwise the default is used.
        if (drmConfiguration != null && c0_2.a >= 18) {
            synchronized (drmSessionManager.a) {
                // Reuses the cached session manager while the configuration is unchanged.
                if (!c0_2.a(drmConfiguration, drmSessionManager.b)) {
                    drmSessionManager.b = drmConfiguration;
                    drmSessionManager.c = drmSessionManager.a(drmConfiguration);
                }
                drmSessionManager2 = drmSessionManager.c;
                drmSessionManager2.getClass();
            }
        }
        // The 1048576 passed here is one MiB.
        x_2 adsMediaSource = new x_2(mediaItem, uaPrivateDataSourceFactory, loadControl, drmSessionManager2, extractorsFactory, 1048576, null);
        player.Z(adsMediaSource);

        player.b();
        // On a playback error the listener stops, re-prepares and resumes, so a failed load is
        // retried instead of left idle.
        player.I(new x0_2.c_2() {
            @Override
            public void j(p_2 p_) {
                player.c0(false);
                player.b();
                player.e(true);
            }

            @Override
            public void f(boolean playWhenReady, int playbackState) {

                // 4: playback ended, 2: buffering
                if (playbackState == 4) {
                    b0().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    b0().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // The spinner shows only while buffering.
                loadingIndicator.setVisibility(playbackState == 2 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void c() {
            }

            @Override
            public void i(boolean isLoading) {
            }

            @Override
            public void w(int state) {

            }

            @Override
            public void W(boolean isEnable) {
            }

            @Override
            public void k(int reason) {
            }

            @Override
            public void e0(v0_2 parameters) {
            }

            @Override
            public void G(h0_2 trackGroups, l5.j_2 trackSelections) {
            }
        });

        player.e0();
        player.p.a(true);
        player.q.a(true);

        player.e0();
        b0_2 analyticsCollector = player.d_4;
        if (!analyticsCollector.y) {
            analyticsCollector.y = true;
            e0_2 handler = analyticsCollector.h;
            synchronized (handler) {
                if (!handler.K && handler.t.isAlive()) {
                    ((o5.y_2.b_2) ((o5.y_2) handler.s).b(13, 1, 0)).b();
                }
            }
        }

        player.e(true);
        // Seeks within the current window to the saved position, which is 0 for a newly chosen
        // track.
        player.j(player.M(), savedPosition);

        // audio attributes for music playback
        z3.d_2 audioAttributes = new z3.d_2(2, 0, 1, 1, null);
        // The true flag lets the player handle audio focus for these attributes.
        player.Y(audioAttributes, true);

    }

    /**
     * Saves the current track and playback position once per fragment; progressSaved blocks later
     * calls.
     */
    public final void saveProgress() {
        try {
            if (progressSaved != null && !progressSaved) {
                PreferenceStore.putInt("progress_id_" + link, currentTrack);
                if (player != null) {
                    String key = "progress_" + link;
                    // The position is read before release; after player.V() it would not be
                    // available.
                    long position = player.P();
                    SharedPreferences sharedPreferences = PreferenceStore.getPreferences();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(key, position);
                    editor.apply();
                }
                progressSaved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChapterSelected(int i) {
        PreferenceStore.putInt("progress_id_" + link, i);
        // A newly chosen track starts from the beginning, not from the last saved position.
        savedPosition = 0;
        // Releases the old player before playTrack builds a new one, so two players never play
        // together.
        player.V();
        playTrack(i);
    }

    @SuppressLint("BatteryLife")
    public final void setupBatteryCard() {
        LinearLayout batteryCard = rootView.findViewById(R.id.card_batteryz);
        // Battery optimization exists only from API 23, and the card stays hidden once the
        // "battery_optimization" flag is set.
        if(Build.VERSION.SDK_INT >= 23 && !PreferenceStore.getBoolean("battery_optimization", false)) {
            batteryCard.setOnClickListener(new ActionClickListener(this, batteryCard));
        } else {
            batteryCard.setVisibility(View.GONE);
        }
    }

}
