/*
 * Shows an in-memory list of Phobie objects in a ListView, one row per element, in list order.
 * Rows reuse recycled views and get the phobia's name and definition. The list reference passed to
 * the constructor is the one read for every count, item and row.
 */
package com.evnolin.phobie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<Phobie> phobielist = null;

    public ListViewAdapter(Context context, List<Phobie> phobielist) {
        this.phobielist = phobielist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return phobielist.size();
    }

    @Override
    public Phobie getItem(int position) {
        return phobielist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a place in the list rather than a
        // particular phobia.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Only a missing row is inflated; a recycled one is reused, and both text fields are
        // overwritten below so no stale text remains.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item, parent, false);
        }

        // Show the phobia's name and definition in the row
        ((TextView) view.findViewById(R.id.name)).setText(phobielist.get(position).getName());
        ((TextView) view.findViewById(R.id.definition)).setText(phobielist.get(position).getDefinition());

        return view;
    }
}
