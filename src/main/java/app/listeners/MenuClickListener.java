/*
 * Handles the main screen's menu taps, with whichTarget choosing the action. Code 0 builds a
 * bottom sheet whose buttons get new listeners with codes 3 to 8, plus an ActionClickListener for
 * the support email. Code 1 opens SearchActivity, code 2 shows a BookmarkFragment, and codes 3 to
 * 8 open external web pages. All branches act on the single MainActivity held in activity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.ui.BookmarkFragment;

import com.midador.tafseer.MainActivity;
import com.midador.tafseer.SearchActivity;
import com.midador.tafseerkalemeh.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenuClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (whichTarget) {
            case 0:
                MainActivity mainActivity = this.activity;
                int flag = MainActivity.INITIAL_FLAG;
                mainActivity.getClass();
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mainActivity);
                bottomSheetDialog.setContentView(R.layout.bottom_menu);
                // Buttons btn0 to btn5 map to codes 3 to 8 in order, and code 8 has no case of its
                // own, so the default branch serves it. btn6 reuses ActionClickListener code 0,
                // with the activity as both owner and context.
                bottomSheetDialog.findViewById(R.id.btn0).setOnClickListener(new MenuClickListener(mainActivity, 3));
                bottomSheetDialog.findViewById(R.id.btn1).setOnClickListener(new MenuClickListener(mainActivity, 4));
                bottomSheetDialog.findViewById(R.id.btn2).setOnClickListener(new MenuClickListener(mainActivity, 5));
                bottomSheetDialog.findViewById(R.id.btn3).setOnClickListener(new MenuClickListener(mainActivity, 6));
                bottomSheetDialog.findViewById(R.id.btn4).setOnClickListener(new MenuClickListener(mainActivity, 7));
                bottomSheetDialog.findViewById(R.id.btn5).setOnClickListener(new MenuClickListener(mainActivity, 8));
                bottomSheetDialog.findViewById(R.id.btn6).setOnClickListener(new ActionClickListener(mainActivity, mainActivity));
                // A new sheet and new listeners are built on every tap of the menu button.
                bottomSheetDialog.show();
                return;
            case 1:
                // Code 1 opens SearchActivity with an explicit intent and no extras.
                MainActivity mainActivity2 = (MainActivity) activity;
                int i2 = MainActivity.INITIAL_FLAG;
                mainActivity2.getClass();
                mainActivity2.startActivity(new Intent(mainActivity2, SearchActivity.class));
                return;
            case 2:
                androidx.fragment.app.FragmentActivity fragmentActivity = this.activity;
                int i3 = MainActivity.INITIAL_FLAG;
                fragmentActivity.getClass();
                BookmarkFragment bookmarkFragment = new BookmarkFragment();
                Bundle bundle = new Bundle();
                // The fragment gets an empty Bundle, so it starts with no arguments set.
                bookmarkFragment.setArguments(bundle);
                bookmarkFragment.show(fragmentActivity.getSupportFragmentManager(), "");
                return;
            case 3:
                MainActivity mainActivity3 = this.activity;
                int i4 = MainActivity.INITIAL_FLAG;
                mainActivity3.getClass();
                // Each external link launch is wrapped in a try/catch on Exception; if no app can
                // open the URL, the tap silently does nothing.
                try {
                    mainActivity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/sampleapp")));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 4:
                MainActivity mainActivity4 = this.activity;
                int i5 = MainActivity.INITIAL_FLAG;
                mainActivity4.getClass();
                try {
                    mainActivity4.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://twitter.com/sampleapp")));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 5:
                MainActivity mainActivity5 = this.activity;
                int i6 = MainActivity.INITIAL_FLAG;
                mainActivity5.getClass();
                try {
                    mainActivity5.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.instagram.com/sampleapp")));
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 6:
                MainActivity mainActivity6 = this.activity;
                int i7 = MainActivity.INITIAL_FLAG;
                mainActivity6.getClass();
                try {
                    mainActivity6.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://telegram.me/sampleapp")));
                    return;
                } catch (Exception unused4) {
                    return;
                }
            case 7:
                MainActivity mainActivity7 = this.activity;
                int i8 = MainActivity.INITIAL_FLAG;
                mainActivity7.getClass();
                try {
                    mainActivity7.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID/videos")));
                    return;
                } catch (Exception unused5) {
                    return;
                }
            // Reached by code 8 from btn5, and by any code outside 0 to 7.
            default:
                MainActivity mainActivity8 = this.activity;
                int i9 = MainActivity.INITIAL_FLAG;
                mainActivity8.getClass();
                try {
                    mainActivity8.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.sampleapp.example/")));
                    return;
                } catch (Exception unused6) {
                    return;
                }
        }
    }

    public MenuClickListener(MainActivity mainActivity, int i) {
        this.whichTarget = i;
        // The switch has only a default branch, so activity is assigned for every code.
        switch (i) {
            default:
                this.activity = mainActivity;
                return;
        }
    }

    /**
     * Branch selector fixed at construction; the values used in this code are 0 to 8.
     */
    public final int whichTarget;
    public final MainActivity activity;
}
