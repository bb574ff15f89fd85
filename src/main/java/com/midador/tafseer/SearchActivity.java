/*
 * Runs verse searches and lists the matches. SearchSubmitListener and SearchOptionsListener are
 * bound in onCreate and call back into the public fields and search(query). Each call opens the
 * verse database, queries the table that searchType selects, and swaps in a new
 * SearchResultAdapter. That adapter also gets the stored translation file name and id, so results
 * follow the current translation choice.
 */
package com.midador.tafseer;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

import app.listeners.SearchOptionsListener;
import app.listeners.SearchSubmitListener;
import app.quran.db.AyahSearchDatabase;
import app.quran.list.SearchResultAdapter;
import base.BaseActivity;

/**
 * Searches the verse texts and lists the matches; a tap opens the reading screen at that verse.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Index into AyahSearchDatabase.TABLES; it starts at 0, the first table, until the type
     * chooser sets another value. It is public so the listeners can change it before re-running
     * search.
     */
    public int searchType;
    public EditText searchInput;
    public TextView searchTypeLabel;
    public RecyclerView results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = findViewById(R.id.search_input);
        searchTypeLabel = findViewById(R.id.search_type);
        results = findViewById(R.id.recyclerview);
        // A RecyclerView with no layout manager lays out no rows, so this must be set before any
        // adapter arrives.
        results.setLayoutManager(new LinearLayoutManager(this));
        searchInput.setOnEditorActionListener(new SearchSubmitListener(this));
        findViewById(R.id.btn_search).setOnClickListener(new SearchOptionsListener(this, 0));
        searchTypeLabel.setOnClickListener(new SearchOptionsListener(this, 1));
    }

    /**
     * Each call builds its own database object and a fresh adapter, so earlier results are
     * replaced, not merged. An empty result gives an empty list.
     */
    public void search(String query) {
        AyahSearchDatabase database = new AyahSearchDatabase(this);
        // search reads through the database field, so it must be assigned before search is called.
        database.database = database.helper.getReadableDatabase();
        results.setAdapter(new SearchResultAdapter(this,
                database.search(AyahSearchDatabase.TABLES[searchType], query),
                PreferenceStore.getString("tranlate_name", "fa_ansari.db"),
                PreferenceStore.getInt("tranlate_id", 0)));
        // The matches have already been handed to the adapter when the helper is closed here.
        database.helper.close();
    }
}
