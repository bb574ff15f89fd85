/*
 * Keeps the screen-on setting in step with a switch. It stores the checked state under
 * bool_screen_on and adds or clears window flag 0x80, Android's keep-screen-on flag, on the
 * activity's window.
 */
package app.listeners;

import android.app.Activity;
import android.widget.CompoundButton;

import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;

public final class ScreenOnToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final QuranActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton switch2, boolean b) {
        // Reads isChecked() rather than b; both carry the new state.
        Activity a = activity; if (switch2.isChecked()) {
            PreferenceStore.putBoolean("bool_screen_on", true);
            a.getWindow().addFlags(0x80);
        } else {
            PreferenceStore.putBoolean("bool_screen_on", false);
            a.getWindow().clearFlags(0x80);
        }
    }

    public ScreenOnToggleListener(QuranActivity a) { this.activity = a; }
}
