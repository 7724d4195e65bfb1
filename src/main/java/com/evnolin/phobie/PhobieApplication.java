/*
 * Sets up the Parse client when the process starts, with the application id and server URL from
 * string resources, so later queries reach that server.
 */
package com.evnolin.phobie;

import android.app.Application;

import com.parse.Parse;

public class PhobieApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Connect to the Parse backend once, before any ParseQuery
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
