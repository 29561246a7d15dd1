/*
 * Stand-in for Telerik's list view, which no registry serves: written from this app's calls.
 * An adapter that can group its items: with a group descriptor, each group's key gets a header
 * row, followed by the items of that key, groups in the order their keys first appear.
 */
package com.telerik.widget.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ListViewDataSourceAdapter extends ListViewAdapter {

    public interface GroupDescriptor {
        Object getKey(Object item);
    }

    private static final int ITEM = 0;
    private static final int GROUP = 1;

    private final List rows = new ArrayList();
    private final List<Boolean> groupRows = new ArrayList<Boolean>();

    public ListViewDataSourceAdapter(List data) {
        super(data);
        for (Object item : data) {
            rows.add(item);
            groupRows.add(false);
        }
    }

    public void addGroupDescriptor(GroupDescriptor descriptor) {
        Map<Object, List<Object>> groups = new LinkedHashMap<Object, List<Object>>();
        for (Object item : getItems()) {
            Object key = descriptor.getKey(item);
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<Object>());
            }
            groups.get(key).add(item);
        }
        rows.clear();
        groupRows.clear();
        for (Map.Entry<Object, List<Object>> group : groups.entrySet()) {
            rows.add(group.getKey());
            groupRows.add(true);
            for (Object item : group.getValue()) {
                rows.add(item);
                groupRows.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The row at the position: a group's key for a header, else an item.
     */
    public Object getItem(int position) {
        return rows.get(position);
    }

    public boolean isGroupHeader(int position) {
        return groupRows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupHeader(position) ? GROUP : ITEM;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        if (isGroupHeader(position)) {
            onBindGroupViewHolder(holder, getItem(position));
        } else {
            onBindItemViewHolder(holder, getItem(position));
        }
    }

    public abstract ListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(ListViewHolder holder, Object item);

    public abstract ListViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(ListViewHolder holder, Object group);
}
