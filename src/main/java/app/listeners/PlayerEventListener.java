package app.listeners;

import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.Prefs;
import com.midador.tafseerkalemeh.R;

import java.util.List;

import x3.k0_2;
import x3.k1_2;
import x3.l0_2;
import x3.v0_2;
import x3.x0_2;
import x3.y0_2;

import x4.h0_2;

public class PlayerEventListener implements x0_2.c_2 {
    public final QuranActivity activity;
    public PlayerEventListener(QuranActivity a) { this.activity = a; }

    @Override public void f(boolean b, int state) {
        // playback of the current track has ended
        if (state == 0x04) {
            // Playback is paused before the next track starts so the ended track does not resume.
            activity.player.c0(false);
            // Repeats the same track while the counter stays positive; a count of 3 plays the
            // track four times in total.
            if (activity.repeatCount > 0x00) {
                QuranActivity a = activity; a.playTrack(a.currentTrack);
                QuranActivity b2 = activity; b2.repeatCount--;
                activity.updateViews();
            } else {
                activity.updateViews();
                    // 0x185b is 6235; at or past it playback stops and shows the play icon instead
                    // of advancing.
                    if (activity.suraIndex >= 0x185b) {
                            activity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        } else {
                        activity.suraIndex += 0x01;
                        activity.playCurrent();
                        // The counter is reloaded from prefs after each advance so every new ayah
                        // gets the full stored repeat count.
                        activity.repeatCount = Prefs.getInt("int_repeat", 0x00);
                    }
            }
        }
    }

    @Override public void c() {}
    /**
     * Any playback error pauses the player.
     */
    @Override public void j(x3.p_2 e) { activity.player.c0(false); }
    @Override public void i(boolean b) {}
    @Override public void k(int code) {}
    @Override public void C(boolean b) { y0_2.c(this, b); }
    @Override public void W(boolean b) {}
    @Override public void w(int i) {}
    @Override public void k0(boolean b) { y0_2.d(this, b); }
    @Override public void O(boolean b, int i) { y0_2.h(this, b, i); }
    @Override public void N(int i) { y0_2.j(this, i); }
    @Override public void e(int i) { y0_2.k(this, i); }
    @Override public void l(x0_2.b_2 p) { y0_2.a(this, p); }
    @Override public void e0(v0_2 v) {}
    @Override public void f0(x0_2 player, x0_2.d_2 c) { y0_2.b(this, player, c); }
    @Override public void h0(k1_2 r1, Object r2, int r3) {}
    @Override public void K(l0_2 w) { y0_2.g(this, w); }
    @Override public void D(k0_2 v, int i2) { y0_2.f(this, v, i2); }
    @Override public void g0(k1_2 p, int i) { y0_2.t(this, p, i); }
    @Override public void v(x0_2.f_2 p, x0_2.f_2 p2, int i) { y0_2.o(this, p, p2, i); }
    @Override public void p(List c) { y0_2.s(this, c); }
    @Override public void G(h0_2 z, l5.j_2 l1) {}
}
