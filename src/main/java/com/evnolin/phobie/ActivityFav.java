/*
 * Lists the favourites stored through AdapterFav and deletes one on a long press. onCreate
 * installs the toolbar as the action bar with a back-arrow up button. It then binds a cursor over
 * every stored favourite to the shared list row layout, name and definition. The long-press
 * listener deletes by the name shown in the pressed row and re-queries, so the list always mirrors
 * the stored favourites.
 */
package com.evnolin.phobie;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class ActivityFav extends AppCompatActivity {

    ListView listview;
    SimpleCursorAdapter adapter;
    /**
     * A single AdapterFav serves the first query and every later delete and re-query.
     */
    AdapterFav adapter_fav;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.favoris));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        adapter_fav = new AdapterFav(ActivityFav.this);
        listview = (ListView) findViewById(R.id.fav_list);

        // Every stored favourite, its name and definition in the same rows as the search
        adapter = new SimpleCursorAdapter(this, R.layout.listview_item, adapter_fav.queryAllPhobies(),
                new String[]{DatabaseHandler.KEY_PHOBIE_NAME, DatabaseHandler.KEY_PHOBIE_DEFINITION},
                new int[]{R.id.name, R.id.definition}, 0);
        listview.setAdapter(adapter);

        // When List View Item is long pressed, remove it from the favourites
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The favourite is identified by the name text shown in the row, not by the
                // position or id arguments.
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                adapter_fav.deletePhobie(tv_name.getText().toString());
                // changeCursor closes the old cursor and rebinds to a fresh query; without it the
                // deleted row would stay on screen.
                adapter.changeCursor(adapter_fav.queryAllPhobies());
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }
}
