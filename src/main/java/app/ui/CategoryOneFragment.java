package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;

import app.quran.db.VoiceDatabase;
import app.quran.db.Verse;
import app.quran.list.RecitationListAdapter;

import java.util.List;

public class CategoryOneFragment extends o_2 {

    public RecyclerView recyclerView;
    public VoiceDatabase database;
    public List<Verse> items;
    public View rootView;

    public CategoryOneFragment() {}

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        // Same as CategoryZeroFragment except that voices of category 1 are loaded.
        database = new VoiceDatabase(b0());
        database.database = database.helper.getWritableDatabase();
        items = database.getVoices(1);
        // The helper is closed right after the read; the adapter works only on the list in memory.
        database.helper.close();

        int numberOfColumns = 2;
        // Lays the voices out in a vertical grid of two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(f(), numberOfColumns, RecyclerView.VERTICAL, false));
        RecitationListAdapter adapter = new RecitationListAdapter(c0(), items);
        recyclerView.setAdapter(adapter);


        return rootView;
    }
}
