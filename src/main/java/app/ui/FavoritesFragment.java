package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.o_2;
import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;

import app.quran.db.JuzDatabase;
import app.quran.db.Verse;
import app.quran.list.JuzListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends o_2 {

    public RecyclerView recyclerView;
    public JuzDatabase database;
    public List<Verse> items;
    public View rootView;

    public FavoritesFragment() {}

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        r_2 activity = b0();
        database = new JuzDatabase(activity);
        database.database = database.helper.getWritableDatabase();

        // Queries every row of the "juze" table with no filter or order, so rows arrive in table
        // order.
        Cursor cursor = database.database.query("juze", database.columns, null, null, null, null, null);

        ArrayList<Verse> verses = new ArrayList();
        // An empty table leaves verses empty, and the list shows nothing.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Verse verse = new Verse();
                // getColumnIndex is resolved per row by name; each of these columns must be
                // present in database.columns or its index is -1.
                verse.id = cursor.getInt(cursor.getColumnIndex("id"));
                verse.title = cursor.getString(cursor.getColumnIndex("title"));
                verse.subject = cursor.getString(cursor.getColumnIndex("subject"));
                verse.imageAddress = cursor.getString(cursor.getColumnIndex("img_adrs"));
                verse.content = cursor.getString(cursor.getColumnIndex("content"));
                verse.more = cursor.getString(cursor.getColumnIndex("more"));
                // The "fav" column is stored as an int flag on the verse.
                verse.favorite = cursor.getInt(cursor.getColumnIndex("fav"));
                verses.add(verse);
            }
        }
        items = verses;
        // The helper is closed only after the cursor has been read fully.
        database.helper.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(b0(), LinearLayoutManager.VERTICAL, false));
        Context context = c0();
        JuzListAdapter adapter = new JuzListAdapter(context, items);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
