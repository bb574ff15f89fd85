/*
 * Reads every row of the juze table directly through a SQLite cursor, turns each row into a Verse
 * and shows the list with a vertical JuzListAdapter. The connection is opened for this one read
 * and closed through the helper before the view is returned.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;

import app.quran.db.JuzDatabase;
import app.quran.db.Verse;
import app.quran.list.JuzListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    public RecyclerView recyclerView;
    public JuzDatabase database;
    public List<Verse> items;
    public View rootView;

    public FavoritesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        FragmentActivity activity = requireActivity();
        database = new JuzDatabase(activity);
        database.database = database.helper.getWritableDatabase();

        // Null selection, grouping and order arguments return all rows in the table's default
        // order.
        Cursor cursor = database.database.query("juze", database.columns, null, null, null, null, null);

        ArrayList<Verse> verses = new ArrayList();
        // An empty table skips the loop and leaves an empty list, so the adapter shows no rows.
        // The cursor starts before the first row, so the first moveToNext lands on row one.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Verse verse = new Verse();
                // Verse fields are reused to carry this table's columns: id goes to verseNumber,
                // title to verseStripedText, subject to suraName, img_adrs to imageName, and
                // content, more and fav go to verseText, verseMore and favorite.
                verse.verseNumber = cursor.getInt(cursor.getColumnIndex("id"));
                verse.verseStripedText = cursor.getString(cursor.getColumnIndex("title"));
                verse.suraName = cursor.getString(cursor.getColumnIndex("subject"));
                verse.imageName = cursor.getString(cursor.getColumnIndex("img_adrs"));
                verse.verseText = cursor.getString(cursor.getColumnIndex("content"));
                verse.verseMore = cursor.getString(cursor.getColumnIndex("more"));
                verse.favorite = cursor.getInt(cursor.getColumnIndex("fav"));
                verses.add(verse);
            }
        }
        cursor.close();
        items = verses;
        database.helper.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        Context context = requireContext();
        JuzListAdapter adapter = new JuzListAdapter(context, items);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
