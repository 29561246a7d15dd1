/*
 * Stand-in for Telerik's list view, which no registry serves: written from this app's calls.
 * A vertical RecyclerView that reports taps on its rows to its item click listeners; no job here
 * uses long presses, so none are reported.
 */
package com.telerik.widget.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadListView extends RecyclerView {

    public interface ItemClickListener {
        void onItemClick(int position, MotionEvent motionEvent);

        void onItemLongClick(int position, MotionEvent motionEvent);
    }

    private final List<ItemClickListener> itemClickListeners = new ArrayList<ItemClickListener>();

    public RadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));

        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = findChildViewUnder(e.getX(), e.getY());
                if (row == null) {
                    return false;
                }
                for (ItemClickListener listener : itemClickListeners) {
                    listener.onItemClick(getChildAdapterPosition(row), e);
                }
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void addItemClickListener(ItemClickListener listener) {
        itemClickListeners.add(listener);
    }
}
