/*
 * Dialog button handler that opens the system screen for battery optimization exemptions from the
 * given fragment. It then hides the given layout and shows a long toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midador.tafseerkalemeh.R;

public final class BatteryClickListener implements DialogInterface.OnClickListener {
    public final PlayerFragment fragment;
    public final LinearLayout layout;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.fragment;
        LinearLayout layout = this.layout;
        int i2 = PlayerFragment.INITIAL_FLAG;
        fragment.getClass();
        Intent intent = new Intent();
        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        // startActivity needs the fragment attached to a host. When getHost() returns null,
        // nothing is launched or hidden and the exception below is thrown instead.
        Object host = fragment.getHost();
        if (host != null) {
            fragment.startActivity(intent);
            // 8 is View.GONE, so the layout also stops taking space.
            layout.setVisibility(8);
            Toast.makeText(fragment.requireActivity(), R.string.batteryz, Toast.LENGTH_LONG).show();
            return;
        }
        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
    }

    public BatteryClickListener(PlayerFragment powerFragment, LinearLayout linearLayout) {
        this.fragment = powerFragment;
        this.layout = linearLayout;
    }
}
