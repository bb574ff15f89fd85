/*
 * Drives continuous recitation from ExoPlayer events, with all state kept on the shared
 * QuranActivity. When a track ends it replays that track while repeatCount is above zero.
 * Otherwise it advances suraIndex and reloads the repeat preference. A playback error only stops
 * the player.
 */
package app.listeners;

import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

public class PlayerEventListener implements Player.EventListener {
    public final QuranActivity activity;
    public PlayerEventListener(QuranActivity a) { this.activity = a; }

    @Override public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // playback of the current track has ended
        if (state == Player.STATE_ENDED) {
            activity.player.stop(false);
            if (activity.repeatCount > 0x00) {
                activity.playAudio(activity.audioFileName);
                // Example: with repeatCount 3 the same track plays three more times (3, 2, 1
                // left), and the fourth end reaches the else branch.
                activity.repeatCount--;
                activity.showAyah(activity.suraIndex);
            } else {
                activity.showAyah(activity.suraIndex);
                    // At index 0x185b (6235) or beyond, playback stops by restoring the play icon
                    // instead of advancing.
                    if (activity.suraIndex >= 0x185b) {
                            activity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        } else {
                        activity.suraIndex += 0x01;
                        // The position passed is the already-incremented index plus one, e.g.
                        // index 9 becomes 10 and position 11 is selected.
                        activity.onPositionSelected(activity.suraIndex + 1);
                        activity.repeatCount = PreferenceStore.getInt("int_repeat", 0x00);
                    }
            }
        }
    }

    @Override public void onPlayerError(ExoPlaybackException e) { activity.player.stop(false); }
}
