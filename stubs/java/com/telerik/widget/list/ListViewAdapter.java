/*
 * Stand-in for Telerik's list view, which no registry serves: written from this app's calls.
 * A RecyclerView adapter over a list of items; subclasses create and bind the rows.
 */
package com.telerik.widget.list;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class ListViewAdapter extends RecyclerView.Adapter<ListViewHolder> {
    private List items;

    public ListViewAdapter(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
