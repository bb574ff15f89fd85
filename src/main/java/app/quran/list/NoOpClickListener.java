/*
 * A dialog button listener that does nothing, shared as one instance for buttons that need no
 * action of their own.
 */
package app.quran.list;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
