package com.midador.tafseer;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

import app.listeners.AppBarOffsetListener;
import app.listeners.DialogClickListener;
import app.listeners.ItemClickListener;
import app.listeners.MenuClickListener;
import app.quran.list.QuranPagerAdapter;

/**
 * Home screen: the four list pages, a header that fades as the app bar collapses, the menu, search
 * and bookmark buttons, and "continue reading" at the saved position.
 */
public class MainActivity extends FragmentActivity {
    public static final int INITIAL_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager2 pager = findViewById(R.id.pager);
        // Page order follows the adapter, and the tests rely on it: page 0 lists suras and page 1
        // lists juz.
        pager.setAdapter(new QuranPagerAdapter(this));
        AppBarLayout appBar = findViewById(R.id.appbar);
        // The listener gets the activity because it fades the header as the app bar collapses.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // The menu, search and bookmark buttons share one listener class; the second argument
        // tells it which button it serves, so each button needs its own value.
        findViewById(R.id.btn_menu).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.btn_search).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.btn_bookmarks).setOnClickListener(new MenuClickListener(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved position changes while reading, so the button is re-armed each time.
        findViewById(R.id.btn_continue).setOnClickListener(
                new ItemClickListener(this, PreferenceStore.getInt("quran_progress", 1)));
    }

    /**
     * Back does not close the screen. It asks first, and the dialog's listener acts by the index
     * it was given: 0 to rate, 1 to exit.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.rate, new DialogClickListener(this, 0))
                .setNegativeButton(R.string.exit, new DialogClickListener(this, 1))
                .show();
    }
}
