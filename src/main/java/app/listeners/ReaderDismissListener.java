/*
 * Refreshes the quran screen by calling applyPreferences on the activity whenever the dialog it is
 * attached to is dismissed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.midador.tafseer.QuranActivity;

/**
 * Dismiss listener that refreshes the quran screen once a dialog closes.
 */
public final class ReaderDismissListener implements DialogInterface.OnDismissListener {
    public final QuranActivity activity;
    public final int mode;

    public ReaderDismissListener(QuranActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both arms make the same call, so the mode passed to the constructor does not change what
        // a dismiss does.
        switch (mode) {
            case 0: {
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                quranActivity.applyPreferences();
                break;
            }
            default: {
                QuranActivity quranActivity = this.activity;
                int initialValue = QuranActivity.initialValue;
                quranActivity.applyPreferences();
                break;
            }
        }
    }
}
