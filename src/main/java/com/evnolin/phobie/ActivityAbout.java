/*
 * Shows an about screen with a toolbar whose up arrow is enabled, applies a font loaded from the
 * app's assets to two text views, and wires two floating buttons that each hand a web address to
 * whatever app handles ACTION_VIEW. All setup happens once in onCreate, and the activity keeps no
 * other state.
 */
package com.evnolin.phobie;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class ActivityAbout extends AppCompatActivity {

    TextView tv_appname, tv_evnolin;
    FloatingActionButton fab_link, fab_app;
    Toolbar toolbar;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_evnolin = (TextView) findViewById(R.id.tv_evnolin);
        fab_link = (FloatingActionButton) findViewById(R.id.fab_link);
        fab_app = (FloatingActionButton) findViewById(R.id.fab_app);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar must be installed as the support action bar before getSupportActionBar() is
        // used below, otherwise that call has no action bar to return.
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.about));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        // Typeface.createFromAsset reads "font.ttf" from the assets folder, and the one Typeface
        // object is shared by both text views.
        font = Typeface.createFromAsset(getAssets(), "font.ttf");
        tv_evnolin.setTypeface(font);
        tv_appname.setTypeface(font);

        fab_link.setOnClickListener(new FloatingActionButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://apps-blog.example/p/about.html";
                // ACTION_VIEW with an http(s) data URI lets the system choose a browser or other
                // viewer, since no explicit component is named.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        fab_app.setOnClickListener(new FloatingActionButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the first button, but the address points at a store developer
                // listing.
                String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }


}
