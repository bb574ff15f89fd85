/*
 * Shows the voice entries of category 1 from VoiceDatabase in a two-column vertical grid through
 * RecitationListAdapter. It differs from CategoryZeroFragment only in the category number.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;

import app.quran.db.VoiceDatabase;
import app.quran.db.Verse;
import app.quran.list.RecitationListAdapter;

import java.util.List;

public class CategoryOneFragment extends Fragment {

    public RecyclerView recyclerView;
    public VoiceDatabase database;
    public List<Verse> items;
    public View rootView;

    public CategoryOneFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        database = new VoiceDatabase(requireActivity());
        // The writable connection is stored on the database object before getVoices runs. It is
        // closed through the helper as soon as the list is read, so no connection stays open while
        // the grid is shown.
        database.database = database.helper.getWritableDatabase();
        items = database.getVoices(1);
        database.helper.close();

        int numberOfColumns = 2;
        // With two columns, items fill each row left to right, so the third item starts row two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), numberOfColumns, RecyclerView.VERTICAL, false));
        RecitationListAdapter adapter = new RecitationListAdapter(requireContext(), items);
        recyclerView.setAdapter(adapter);


        return rootView;
    }
}
