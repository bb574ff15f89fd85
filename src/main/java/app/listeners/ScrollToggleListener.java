/*
 * Saves a switch's checked state under bool_switch_scroll each time it changes; the stateless
 * INSTANCE can serve any such switch.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.midador.tafseer.lib.PreferenceStore;

public final class ScrollToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final ScrollToggleListener INSTANCE = new ScrollToggleListener();
    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean b) { PreferenceStore.putBoolean("bool_switch_scroll", cb.isChecked()); }
}
