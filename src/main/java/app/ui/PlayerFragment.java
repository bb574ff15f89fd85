/*
 * Bottom sheet that streams one reciter's audio with ExoPlayer, one MP3 per chapter. onCreateView
 * reads name and link from the arguments and restores the chapter and position saved under keys
 * built from link. It then loads the reciter's picture, lists chapters from SuraDatabase and calls
 * playTrack. Picking a chapter calls onPositionSelected, which releases the player and builds a
 * new one through playTrack. saveProgress writes the chapter and position once, at teardown.
 */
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

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.midador.tafseerkalemeh.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.ActionClickListener;
import app.quran.db.SuraDatabase;
import app.quran.db.Verse;
import app.quran.list.SuraListAdapter2;
import app.reader.AudioDownloadHelper;
import app.reader.ChapterSelectListener;

import com.midador.tafseer.lib.PreferenceStore;

import java.util.List;


public class PlayerFragment extends BottomSheetDialogFragment implements ChapterSelectListener {

    public RecyclerView chapterList;

    /**
     * One-based chapter number, saved under the key progress_id_ plus link.
     */
    public int currentTrack = 1;

    public static final int INITIAL_FLAG = 0;
    public SimpleExoPlayer player;

    public PlayerView playerView;

    public View rootView;

    public String name, link;

    public TextView titleView;

    public TextView subtitleView;

    public Uri mediaUri;

    public ImageView avatarView;

    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Milliseconds to seek to when a player is built. It is restored from preferences at start and
     * reset to 0 when the user picks another chapter.
     */
    public long savedPosition = 0;

    /**
     * Set to true after the first save, so onDestroyView and onDestroy together write progress
     * only once.
     */
    public Boolean progressSaved = false;

    public PlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_player, container, false);

        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadingIndicator = rootView.findViewById(R.id.avi);
        avatarView = rootView.findViewById(R.id.avatar);
        chapterList = rootView.findViewById(R.id.recyclerView);
        titleView = rootView.findViewById(R.id.txt1);
        subtitleView = rootView.findViewById(R.id.txt2);

        Bundle bundle = getArguments();

        if(bundle != null) {
            name = bundle.getString("name");
            link = bundle.getString("link");
        }
        currentTrack = PreferenceStore.getInt("progress_id_"+link, 1);
        SharedPreferences prefs = PreferenceStore.getPreferences();
        String key = "progress_"+link;
        savedPosition = prefs.getLong(key, 0);

        // Uses https on Lollipop and newer and http otherwise. The picture file is named after
        // link, and a color placeholder shows while it loads.
        Glide.with(requireActivity()).load(
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/")
                        +"voice/pic/" + link + ".jpg"
        ).placeholder(R.color.light).into(avatarView);

        Context context = requireContext();
        SuraDatabase chapterDao = new SuraDatabase(context);
        chapterDao.open();
        List<Verse> items = chapterDao.getAll();
        chapterDao.helper.close();

        chapterList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        Context context2 = requireContext();
        SuraListAdapter2 adapter = new SuraListAdapter2(context2, items, this);
        chapterList.setAdapter(adapter);
        // List positions are zero-based while chapters start at 1, so chapter 5 scrolls to
        // position 4.
        chapterList.scrollToPosition(currentTrack - 1);
        playTrack(currentTrack);

        setupBatteryCard();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving comes before release so the player can still report its position. If
        // onDestroyView already saved, this call writes nothing.
        saveProgress();
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        saveProgress();
        // Both teardown callbacks release the player and set it to null, so whichever runs second
        // finds null and skips the release.
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking again on each resume lets a change to the battery_optimization preference take
        // effect on return.
        setupBatteryCard();
    }

    @SuppressLint("SetTextI18n")
    public void playTrack(int i) {
        // onPositionSelected releases the previous player before calling this, because each call
        // builds a new SimpleExoPlayer and replaces the field.
        currentTrack = i;

        titleView.setText(name);
        subtitleView.setText(i + ". " + new AudioDownloadHelper().getSuraName(requireContext(), i));

        /**
         * Define a Media player
         */
        player = new SimpleExoPlayer.Builder(requireContext()).build();

        /**
         * Define PlayerView
         */
        playerView = new PlayerView(requireContext(), null);
        playerView = rootView.findViewById(R.id.player_view);
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);

        /**
         * Prepare the player with a source.
         */
        String link2;
        // Zero-pads the chapter to three digits for the file name: 7 becomes 007, 42 becomes 042
        // and 114 stays 114.
        link2 = i > 99 ? "" : (i > 9 ? "0" : "00");
        String link3 = (link2 + i);

        mediaUri = Uri.parse(
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "https://media.example/tafseer/muslim/" : "http://media.example/tafseer/muslim/")
                        + "voice/" + link + "/" + link3 + ".mp3"
        );

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(mediaUri));
        player.setMediaSource(mediaSource);

        player.prepare();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On a playback error the same source is stopped, prepared again and resumed, so
                // playback retries without user action.
                player.stop(false);
                player.prepare();
                player.setPlayWhenReady(true);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // 4: playback ended, 2: buffering
                if (playbackState == Player.STATE_ENDED) {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // The spinner shows only while buffering and hides in every other state.
                loadingIndicator.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);

            }

        });

        // Network wake mode keeps the CPU and Wi-Fi awake while streaming with the screen off.
        // Foreground mode lets the player keep decoder resources even while idle.
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        player.setForegroundMode(true);

        player.setPlayWhenReady(true);
        // The first track resumes at the restored position. After a chapter change savedPosition
        // is 0, so playback starts at the beginning.
        player.seekTo(player.getCurrentWindowIndex(), savedPosition);

        // audio attributes for music playback
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        // Passing true lets ExoPlayer handle audio focus, pausing or lowering the volume when
        // another app takes it.
        player.setAudioAttributes(audioAttributes, true);

    }

    public final void saveProgress() {
        try {
            // The null check guards the boxed Boolean. Once it is true, later calls skip both
            // writes.
            if (progressSaved != null && !progressSaved) {
                // The chapter is stored even without a player, but the position needs a live one.
                PreferenceStore.putInt("progress_id_" + link, currentTrack);
                if (player != null) {
                    String key = "progress_" + link;
                    // The position is read before release; after player.release() it would not be
                    // available.
                    long position = player.getCurrentPosition();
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
    public void onPositionSelected(int i) {
        // Stores the chosen chapter right away, so it is kept even if the later teardown save is
        // skipped.
        PreferenceStore.putInt("progress_id_" + link, i);
        savedPosition = 0;
        player.release();
        playTrack(i);
    }

    @SuppressLint("BatteryLife")
    public final void setupBatteryCard() {
        LinearLayout batteryCard = rootView.findViewById(R.id.card_batteryz);
        // Battery optimization exemptions exist from API 23. Below that, or once
        // battery_optimization is true, the card is hidden.
        if(Build.VERSION.SDK_INT >= 23 && !PreferenceStore.getBoolean("battery_optimization", false)) {
            batteryCard.setOnClickListener(new ActionClickListener(this, batteryCard));
        } else {
            batteryCard.setVisibility(View.GONE);
        }
    }

}
