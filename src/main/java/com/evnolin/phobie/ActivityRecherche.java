/*
 * Searches a remote Parse "Phobie" class for entries whose words_key contains the typed text,
 * lists the matching names and definitions, and shows a tapped entry in an in-layout overlay
 * (DialogPhobie). From the overlay the entry can be saved to the local favourites table through
 * AdapterFav or shared as plain text. The search button starts RemoteDataTask, which reads the
 * query text on the UI thread, runs the query on a background thread and builds a fresh
 * ListViewAdapter when done. The dialog_state flag mirrors whether the overlay is visible, so
 * every path that shows or hides it also updates the flag, and onBackPressed relies on it.
 */
package com.evnolin.phobie;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecherche extends AppCompatActivity {


    TextView tv_info;
    ListView listview;
    ListViewAdapter adapter;
    ImageView btn_search;
    EditText et_search;
    /**
     * Rebuilt from scratch by each RemoteDataTask run; it is filled on the background thread and
     * read in onPostExecute.
     */
    private List<Phobie> phobielist = null;
    AdapterFav adapter_fav;
    DialogPhobie dialogPhobie;
    /**
     * True while the DialogPhobie overlay is shown; while it is set, the back button closes the
     * overlay instead of leaving the activity.
     */
    boolean dialog_state = false;
    /**
     * Raw rows returned by the last Parse query.
     */
    List<ParseObject> ob;
    ProgressDialog mProgressDialog;
    /**
     * Snapshot of the search text taken in onPreExecute, so the background thread never reads the
     * EditText itself.
     */
    String str_search;


    Toolbar toolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recherche);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.recherche));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        dialogPhobie = (DialogPhobie) findViewById(R.id.phobie_dialog);

        et_search = (EditText) findViewById(R.id.et_search);
        listview = (ListView) findViewById(R.id.phobie_list);
        tv_info = (TextView) findViewById(android.R.id.empty);

        // The list shows tv_info whenever its adapter is empty, which covers both the state before
        // the first search and a search with no hits.
        listview.setEmptyView(tv_info);

        btn_search = (ImageView) findViewById(R.id.img_search);

        // Only constructed here; AdapterFav opens its database inside each of its calls.
        adapter_fav = new AdapterFav(ActivityRecherche.this);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the str_search field; the task copies the text into the field
                // again in onPreExecute.
                String str_search = et_search.getText().toString();
                // Queries need at least two characters: "a" puts an error on the field, while "ab"
                // starts a search.
                if (str_search.length() < 2) {
                    et_search.setError(getString(R.string.moreletters));
                } else {
                    // A new task is created per click, because an AsyncTask instance can be
                    // executed only once.
                    new RemoteDataTask().execute();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                et_search.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable v) {
            }
        });

        // dname and ddefinition belong to the overlay layout; they hold the currently shown phobia
        // and are read later by the like and share buttons.
        final TextView dname = (TextView) findViewById(R.id.dname);
        final TextView ddefinition = (TextView) findViewById(R.id.ddefinition);

        // When List View Item is clicked
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Read the clicked phobia
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                // The text is read back from the row views rather than from the adapter's list, so
                // the overlay shows exactly what the row displays.
                TextView tv_definition = (TextView) view.findViewById(R.id.definition);
                String name = tv_name.getText().toString();
                String definition = tv_definition.getText().toString();

                // Show it in the dialog
                dname.setText(name);
                ddefinition.setText(definition);

                // Showing the overlay and setting the flag always go together here; see
                // dialog_state.
                dialogPhobie.showDialog();
                dialog_state = true;


            }


        });


        FloatingActionButton fab_back = (FloatingActionButton) findViewById(R.id.fab_back);
        fab_back.setOnClickListener(new FloatingActionButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPhobie.hideDialog();
                dialog_state = false;
            }
        });

        FloatingActionButton fab_like = (FloatingActionButton) findViewById(R.id.fab_like);
        fab_like.setOnClickListener(new FloatingActionButton.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Favourites are matched by name with a SQL LIKE, so a name already stored is not
                // inserted a second time.
                boolean already = adapter_fav.lookForFav(dname.getText().toString());
                if (!already) {

                    adapter_fav.insertFav(dname.getText().toString(), ddefinition.getText().toString());
                    Toast.makeText(ActivityRecherche.this, "Add to your favorite", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(ActivityRecherche.this, "Already existe", Toast.LENGTH_LONG).show();
                }

                dialogPhobie.hideDialog();
                dialog_state = false;


            }
        });

        FloatingActionButton fab_share = (FloatingActionButton) findViewById(R.id.fab_share);
        fab_share.setOnClickListener(new FloatingActionButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: name "Acrophobia" and definition "fear of heights" give the body
                // "Acrophobia : fear of heights".
                String body = dname.getText().toString() + " : " + ddefinition.getText().toString();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Phobie");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                // createChooser shows the app picker with the localized title even when a default
                // handler exists.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.partager)));

                dialogPhobie.hideDialog();
                dialog_state = false;
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The two menu items open the favourites list and the about screen; any other id falls
        // through to the superclass.
        if (id == R.id.fav) {
            Intent intent_fav = new Intent(ActivityRecherche.this, ActivityFav.class);
            startActivity(intent_fav);
            return true;
        }

        if (id == R.id.about) {
            Intent intent_about = new Intent(ActivityRecherche.this, ActivityAbout.class);
            startActivity(intent_about);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open overlay, and only when none is shown does it leave the
        // activity.
        if (dialog_state) {
            dialogPhobie.hideDialog();
            dialog_state = false;
        } else {
            this.finish();
            super.onBackPressed();
        }
    }


    /**
     * Runs the Parse query off the UI thread, while onPreExecute and onPostExecute run on the UI
     * thread around it.
     */
    private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(ActivityRecherche.this);
            // Set progressdialog message
            mProgressDialog.setMessage(getString(R.string.recherche_encours));
            // The dialog keeps spinning until onPostExecute cancels it.
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();

            // Copied here, on the UI thread, before doInBackground starts.
            str_search = et_search.getText().toString();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create the array
            phobielist = new ArrayList<Phobie>();

            try {

                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Phobie");
                // whereContains is a substring match on words_key, and the results are sorted by
                // name in ascending order.
                query.whereContains("words_key", str_search);
                query.orderByAscending("name");
                // find() blocks until the server answers, which is why it runs inside
                // doInBackground.
                ob = query.find();
                for (ParseObject phobie : ob) {
                    Phobie item = new Phobie();
                    // Each Parse object becomes a Phobie holding only its name and definition
                    // strings.
                    item.setName((String) phobie.get("name"));
                    item.setDefinition((String) phobie.get("definition"));

                    phobielist.add(item);
                }

            } catch (ParseException e) {
                // A ParseException can only come from find() before the loop, so the list stays
                // empty and onPostExecute shows the no-result text.
                Log.e("Error", e.getMessage());
                e.printStackTrace();


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Pass the results into ListViewAdapter.java
            adapter = new ListViewAdapter(ActivityRecherche.this, phobielist);
            // When nothing matched, the empty view's text becomes the no-result message, and
            // setEmptyView makes the list display it.
            if (adapter.getCount() == 0) {
                tv_info.setText(getString(R.string.no_result));
            }
            // Binds the Adapter to the ListView, also clearing earlier results
            listview.setAdapter(adapter);

            // Close the progressdialog
            mProgressDialog.cancel();
        }
    }


}
