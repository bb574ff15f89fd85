/*
 * Bottom sheet that lists saved favorite verses. onCreateView reads them from FavoriteDatabase
 * into a list that backs a vertical BookmarkListAdapter. onResume rereads the database into that
 * same list, so changes made elsewhere show when the sheet comes back. The database is opened only
 * for each read and closed through its helper right after.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.quran.db.FavoriteDatabase;
import app.quran.db.Verse;
import app.quran.list.BookmarkListAdapter;

import java.util.List;

public class BookmarkFragment extends BottomSheetDialogFragment {

    public RecyclerView recyclerView;
    public FavoriteDatabase bookmarkDb;
    public List<Verse> bookmarks;
    public BookmarkListAdapter adapter;
    public View rootView;

    public BookmarkFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        FragmentActivity activity = requireActivity();
        bookmarkDb = new FavoriteDatabase(activity);

        bookmarkDb.open();
        bookmarks = bookmarkDb.getFavorites();
        bookmarkDb.helper.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        Context context = requireContext();
        adapter = new BookmarkListAdapter(context, bookmarks);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always runs after onCreateView, so bookmarkDb and adapter are already set here.
        bookmarkDb.open();

        // The list is refilled in place, not replaced, because the adapter was built with this
        // instance. notifyDataSetChanged then redraws every row.
        bookmarks.clear();
        for(Verse item: bookmarkDb.getFavorites()) {
            bookmarks.add(item);
        }

        adapter.notifyDataSetChanged();
        bookmarkDb.helper.close();
    }
}
