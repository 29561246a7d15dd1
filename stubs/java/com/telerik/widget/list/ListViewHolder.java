/*
 * Stand-in for Telerik's list view, which no registry serves: written from this app's calls.
 * A row's holder, handed on to RecyclerView.
 */
package com.telerik.widget.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
