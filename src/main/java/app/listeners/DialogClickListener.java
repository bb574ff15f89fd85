/*
 * Handles dialog button presses for three actions chosen by whichTarget: opening the app's store
 * listing and clearing the RateME flag, finishing MainActivity, or hiding a battery notice layout
 * and recording that choice in PreferenceStore.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.PlayerFragment;

import com.midador.tafseer.MainActivity;
import com.midador.tafseer.lib.PreferenceStore;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int i) {
        switch (whichTarget) {
            case 0:
                Activity activity = (MainActivity) target;
                int i1 = MainActivity.INITIAL_FLAG;
                activity.getClass();
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // FLAG_ACTIVITY_NO_HISTORY | FLAG_ACTIVITY_MULTIPLE_TASK
                intent.addFlags(1207959552);
                // The market: scheme is tried first; if no app handles it, the same listing is
                // opened as a web page. If that also throws, the exception leaves onClick before
                // RateME is written.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                // Written only after one of the launch paths has returned, so RateME becomes false
                // once a store page has been opened.
                PreferenceStore.putBoolean("RateME", false);
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                int i2 = MainActivity.INITIAL_FLAG;
                mainActivity.finish();
                break;
            default:
                LinearLayout linearLayout = (LinearLayout) target;
                int flag = PlayerFragment.INITIAL_FLAG;
                linearLayout.setVisibility(View.GONE);
                PreferenceStore.putBoolean("battery_optimization", true);
                break;
        }
    }

    public DialogClickListener(LinearLayout linearLayout) {
        this.whichTarget = 2;
        this.target = linearLayout;
    }

    /**
     * The caller passes 0 or 1; any other value reaches the default branch, whose cast expects a
     * LinearLayout.
     */
    public DialogClickListener(MainActivity mainActivity, int i) {
        this.whichTarget = i;
        this.target = mainActivity;
    }

    public final int whichTarget;
    public final Object target;
}
