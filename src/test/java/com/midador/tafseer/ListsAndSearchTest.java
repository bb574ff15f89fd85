/*
 * Drives the home screen's list pages and SearchActivity, and reads the verse id each tap puts in
 * the quran_id extra of the started activity. The expected ids follow the bundled data: verse ids
 * number the verses from 1, so sura 1's seven verses take ids 1 to 7 and id 8 is the second sura's
 * first verse. Searches are checked by result count and by the verse id of a chosen row.
 */
package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.midador.tafseerkalemeh.AppTestBase;
import com.midador.tafseerkalemeh.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsAndSearchTest extends AppTestBase {
    private MainActivity home;

    @Before
    public void install() {
        // startApp returns the launched activity, which here is the home screen.
        home = (MainActivity) startApp();
    }

    private RecyclerView page(int index) {
        return page(home, index);
    }

    /** The list of the home screen's page, shown as the user swipes to it. */
    static RecyclerView page(MainActivity home, int index) {
        ViewPager2 pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        idle(10);
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        return (RecyclerView) inner.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.recyclerview);
    }

    @Test
    public void aSuraOpensReadingAtItsFirstVerse() {
        // Position 1 is the second sura, whose first verse is id 8.
        RecyclerView suras = page(0);
        RecyclerView.ViewHolder second = suras.findViewHolderForAdapterPosition(1);
        assertEquals("Al-Baqarah", ((TextView) second.itemView.findViewById(R.id.txt1)).getText().toString());
        second.itemView.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(8, open.getIntExtra("quran_id", 0));
    }

    @Test
    public void aJuzHezbOpensReadingAtThatHezb() {
        RecyclerView juz = page(1);
        RecyclerView.ViewHolder second = juz.findViewHolderForAdapterPosition(1);
        assertEquals("Juz Two", ((TextView) second.itemView.findViewById(R.id.txt1)).getText().toString());
        // juz 2 starts at Al-Baqarah 142, verse id 149; its second hezb mark is id 176
        second.itemView.findViewById(R.id.hezb_2).performClick();
        assertEquals(176, shadowOf(home).getNextStartedActivity().getIntExtra("quran_id", 0));
        // A tap on the card itself, not on a hezb mark, opens the juz at its first verse.
        second.itemView.findViewById(R.id.card_view).performClick();
        assertEquals(149, shadowOf(home).getNextStartedActivity().getIntExtra("quran_id", 0));
    }

    @Test
    public void searchListsTheVersesHoldingTheWordAndOpensOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        // The query "Al-Kahf," matches 110 verses in the default type's table. The first result
        // opens at id 2141.
        input.setText("Al-Kahf,");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerview);
        assertEquals(110, results.getAdapter().getItemCount());
        idle(10);
        RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), open.getComponent().getClassName());
        // Al-Kahf 1 is verse id 2141
        assertEquals(2141, open.getIntExtra("quran_id", 0));

        // only the Arabic text (type 1) holds this; the default type searches the Persian table
        input.setText("of 12:11]");
        // This goes through SearchSubmitListener, as the keyboard's search key does, instead of
        // through the search button.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, results.getAdapter().getItemCount());

        // the type chooser re-runs the search under the chosen type, in that type's table
        search.findViewById(R.id.search_type).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) sheet.findViewById(R.id.sub_group)).check(R.id.sub_2);
        // Choosing sub_2 sets searchType to 1 and updates the label. The search reruns at once
        // with no further click.
        assertEquals(1, search.searchType);
        assertEquals(context.getString(R.string.search_2), ((TextView) search.findViewById(R.id.search_type)).getText().toString());
        assertEquals(1, results.getAdapter().getItemCount());
        // Yusuf 11 is verse id 1607
        assertEquals(1607, ((app.quran.list.SearchResultAdapter) results.getAdapter()).verses.get(0).verseNumber);

        // This text is not in the type-1 table, so it finds nothing until the type is changed
        // below.
        input.setText("Default translation of Yusuf, verse 11");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(0, results.getAdapter().getItemCount());
        search.findViewById(R.id.search_type).performClick();
        ((android.widget.RadioGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sub_group)).check(R.id.sub_3);
        // verses 11, 110 and 111 of Yusuf, from the default translation
        assertEquals(3, results.getAdapter().getItemCount());
    }
}
