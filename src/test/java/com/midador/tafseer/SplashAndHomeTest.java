/*
 * Robolectric tests of the app's start and home screen: the splash (ZiroActivity) installing the
 * databases on first run, ending on a failed copy, or handing off a link, then the home pager,
 * header fade, menu, search, bookmarks and back dialog. Tests launch through AppTestBase.startApp,
 * which builds the launcher activity and then the activity it starts, so home exists only after
 * the splash has finished its background copy. Database checks open SuraDatabase, MainDatabase and
 * FavoriteDatabase directly on the installed files. Dialogs are reached through ShadowDialog, and
 * started intents are read from the shadow activity, not launched.
 */
package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.quran.db.FavoriteDatabase;
import app.quran.db.MainDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.Verse;
import app.ui.BookmarkFragment;
import app.ui.CategoryOneFragment;
import app.ui.CategoryZeroFragment;
import app.ui.FavoritesFragment;
import app.ui.TafseerListFragment;
import app.quran.list.QuranPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.AppTestBase;
import com.midador.tafseerkalemeh.R;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashAndHomeTest extends AppTestBase {

    @Test
    public void firstRunInstallsBothDatabasesThenOpensHome() {
        Activity home = startApp();
        assertTrue(home instanceof MainActivity);
        // Requiring more than 100000 bytes rules out an empty or barely begun copy; the hard-coded
        // path resolves through the link AppTestBase makes.
        assertTrue(new File("/data/data/" + context.getPackageName() + "/databases/quran_majid.db").length() > 100000);
        SuraDatabase suras = new SuraDatabase(context).open();
        assertEquals(114, suras.getAll().size());
        assertEquals(286, suras.findById(2).favorite);
        // an id with no row gives an empty verse
        assertNull(suras.findById(115).suraName);
        // MainDatabase has no row 6237, one past the 6236 rows counted below, so its verse text is
        // null as well.
        assertNull(new MainDatabase(context).open().findById(6237).verseText);
        // verses parcelled one after another read back in order
        Parcel parcel = Parcel.obtain();
        // Writing all 114 items and reading them back with Verse.CREATOR yields verseNumber 114 at
        // index 113 only if each item reads exactly what it wrote; otherwise every later item
        // would shift.
        parcel.writeTypedList(suras.getAll());
        parcel.setDataPosition(0);
        assertEquals(114, parcel.createTypedArrayList(Verse.CREATOR).get(113).verseNumber);
        FavoriteDatabase fav = new FavoriteDatabase(context).open();
        // readList turns every row of a raw query over all columns of "main" into a list item; a
        // fresh install has 6236 rows and no favourites.
        assertEquals(6236, fav.readList(fav.database.query("main", fav.columns, null, null, null, null, null)).size());
        assertEquals(0, fav.getFavorites().size());
    }

    @Test
    public void aFailedCopyEndsTheStartWithItsError() {
        startApp();
        // Only created, so the installer can be run by hand on this instance.
        ZiroActivity splash = Robolectric.buildActivity(ZiroActivity.class).create().get();
        // no databases folder for this package name, so the copy cannot open its target
        ContextWrapper noFolder = new ContextWrapper(splash) {
            @Override
            public String getPackageName() {
                return "com.midador.tafseerkalemeh.none";
            }
        };
        // QuranDbInstaller is an inner class, so it is made on the splash instance; its outcome
        // reaches the main looper, which awaitMain runs until a toast appears.
        splash.new QuranDbInstaller(noFolder).execute();
        awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the exception's class name, and the splash finishes instead of going
        // on.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLinkExtraOpensTheLinkInsteadOfTheApp() {
        // A "link" extra makes the splash start ACTION_VIEW on that URI with no component, leaving
        // the choice of app to the system, and then finish.
        Intent launch = new Intent(context, ZiroActivity.class).putExtra("link", "https://www.sampleapp.example/news");
        // setup runs the whole lifecycle, so the splash has handled its launch intent before the
        // started intent is read.
        Activity splash = Robolectric.buildActivity(ZiroActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.sampleapp.example/news", next.getDataString());
        assertNull(next.getComponent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsFourPagesAndItsButtonsOpenMenuSearchAndBookmarks() {
        MainActivity home = (MainActivity) startApp();
        ViewPager2 pager = home.findViewById(R.id.pager);
        QuranPagerAdapter pages = (QuranPagerAdapter) pager.getAdapter();
        // Four pages in a fixed order, checked index by index.
        assertEquals(4, pages.getItemCount());
        assertTrue(pages.createFragment(0) instanceof TafseerListFragment);
        assertTrue(pages.createFragment(1) instanceof FavoritesFragment);
        assertTrue(pages.createFragment(2) instanceof CategoryZeroFragment);
        assertTrue(pages.createFragment(3) instanceof CategoryOneFragment);

        // collapsing the app bar half way fades both header rows to half
        AppBarLayout appBar = home.findViewById(R.id.appbar);
        // Moving the bar up by half its scroll range while passing offset 0 shows the listener
        // takes the fade from the bar's own position; half the range gives alpha 0.5 within 0.05.
        appBar.setY(-appBar.getTotalScrollRange() / 2f);
        new app.listeners.AppBarOffsetListener(home).onOffsetChanged(appBar, 0);
        assertEquals(0.5f, home.findViewById(R.id.layout_one).getAlpha(), 0.05f);

        home.findViewById(R.id.btn_menu).performClick();
        BottomSheetDialog menu = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Menu buttons start intents rather than opening in-app screens: btn0 a web page, btn6 a
        // chooser wrapping a send intent addressed to support.
        menu.findViewById(R.id.btn0).performClick();
        assertEquals("https://www.facebook.com/sampleapp", shadowOf(home).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.btn6).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@sampleapp.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("No mail app is installed", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_bookmarks).performClick();
        // Lets 10 ms of queued work run so the bookmark fragment is added under the empty tag
        // before the lookup.
        idle(10);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("") instanceof BookmarkFragment);
    }

    @Test
    public void backAsksToRateOrExit() {
        MainActivity home = (MainActivity) startApp();
        // Back shows a rate-or-exit dialog instead of closing at once.
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the store page for this package by a market URI and stores
        // RateME as false, its default being true.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
        assertTrue(!PreferenceStore.getBoolean("RateME", true));

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPreferenceSurvivesTheActivityBeingRecreated() {
        PreferenceStore.putInt("theme", 4);
        // recreate destroys and rebuilds the activity, rerunning its start-up code, which must
        // leave the stored theme untouched.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(4, PreferenceStore.getInt("theme", 0));
    }
}
