/*
 * Click handler for bottom-sheet options, with one instance per option. Choices 0 to 5 apply
 * themes 1 to 6. Choices 6 to 10 save and apply a repeat count of 0, 1, 3, 5 or 10. Any other
 * choice applies theme 0, and every branch dismisses the sheet.
 */
package app.listeners;

import android.view.View;

import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RepeatChoiceListener implements View.OnClickListener {
    public final int choice;
    public final QuranActivity activity;
    public final BottomSheetDialog sheet;

    @Override
    public final void onClick(View view) {
        switch (choice) {
            // The theme number is the choice plus one, so theme 0 is reached only through the
            // default branch.
            case 0x00: { activity.applyTheme(1); sheet.dismiss(); } break;
            case 0x01: { activity.applyTheme(2); sheet.dismiss(); } break;
            case 0x02: { activity.applyTheme(3); sheet.dismiss(); } break;
            case 0x03: { activity.applyTheme(4); sheet.dismiss(); } break;
            case 0x04: { activity.applyTheme(5); sheet.dismiss(); } break;
            case 0x05: { activity.applyTheme(6); sheet.dismiss(); } break;
            // remaining choices store how often an ayah is repeated
            case 0x06: { PreferenceStore.putInt("int_repeat", 0); activity.repeatCount = 0; sheet.dismiss(); } break;
            case 0x07: { PreferenceStore.putInt("int_repeat", 1); activity.repeatCount = 1; sheet.dismiss(); } break;
            case 0x08: { PreferenceStore.putInt("int_repeat", 3); activity.repeatCount = 3; sheet.dismiss(); } break;
            case 0x09: { PreferenceStore.putInt("int_repeat", 5); activity.repeatCount = 5; sheet.dismiss(); } break;
            case 0x0a: { PreferenceStore.putInt("int_repeat", 10); activity.repeatCount = 10; sheet.dismiss(); } break;
            default: { activity.applyTheme(0); sheet.dismiss(); } break;
        }
    }

    /**
     * The switch has only a default branch, so every choice assigns both fields the same way.
     */
    public RepeatChoiceListener(QuranActivity a, BottomSheetDialog s, int choice) { this.choice = choice; switch (choice) { default: this.activity = a; this.sheet = s; break; } }
}
