/*
 * Saves a playback speed under float_speed for the option it was built for, then dismisses the
 * sheet. Choice 0 stores 0.5, 1 stores 1.0, 2 stores 1.5 and any other value 2.0.
 */
package app.listeners;

import android.view.View;

import com.midador.tafseer.lib.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SpeedChoiceListener implements View.OnClickListener {
    public final int choice;
    public final BottomSheetDialog sheet;

    @Override
    public final void onClick(View view) {
        switch (choice) {
            case 0x00: { PreferenceStore.putFloat("float_speed", 0.5f); sheet.dismiss(); } break;
            case 0x01: { PreferenceStore.putFloat("float_speed", 1.0f); sheet.dismiss(); } break;
            case 0x02: { PreferenceStore.putFloat("float_speed", 1.5f); sheet.dismiss(); } break;
            default: { PreferenceStore.putFloat("float_speed", 2.0f); sheet.dismiss(); } break;
        }
    }

    /**
     * The choice is fixed per instance, so each option view needs its own listener.
     */
    public SpeedChoiceListener(BottomSheetDialog s, int choice) { this.choice = choice; this.sheet = s; }
}
