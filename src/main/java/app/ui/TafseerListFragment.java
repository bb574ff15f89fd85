/*
 * Lists every chapter row from SuraDatabase in a vertical list through SuraListAdapter.
 * PlayerFragment reads the same rows for its chapter list but shows them with SuraListAdapter2.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;

import app.quran.db.SuraDatabase;
import app.quran.db.Verse;
import app.quran.list.SuraListAdapter;

import java.util.List;

public class TafseerListFragment extends Fragment {

    public RecyclerView recyclerView;
    public SuraDatabase database;
    public List<Verse> items;
    public View rootView;

    public TafseerListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        FragmentActivity activity = requireActivity();
        database = new SuraDatabase(activity);
        // The database is opened for this single getAll read and closed through its helper before
        // the adapter is built. The list therefore works from memory with no open connection.
        database.open();
        items = database.getAll();
        database.helper.close();

        // A vertical, non-reversed layout puts the first row returned by getAll at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        Context context = requireContext();
        SuraListAdapter adapter = new SuraListAdapter(context, items);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
