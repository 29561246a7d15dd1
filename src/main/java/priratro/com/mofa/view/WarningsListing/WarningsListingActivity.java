/*
 * Lists every warning grouped by its country field, with one header row per group, and opens
 * WarningDetailsActivity with the details HTML of the tapped warning.
 */
package priratro.com.mofa.view.WarningsListing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.telerik.widget.list.ListViewDataSourceAdapter;
import com.telerik.widget.list.RadListView;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;
import priratro.com.mofa.model.Warning;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * All travel warnings, grouped under their countries.
 */
public class WarningsListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Globals.setFonts();

        // Final so the click listener can ask it about header positions.
        final WarningsListAdapter adapter = new WarningsListAdapter(Warning.getAllWarnings());
        // The key returned for each item decides its group, so warnings with equal country values
        // share one header.
        adapter.addGroupDescriptor(new ListViewDataSourceAdapter.GroupDescriptor() {
            @Override
            public Object getKey(Object item) {
                return ((Warning) item).country;
            }
        });
        RadListView listView = (RadListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.addItemClickListener(new RadListView.ItemClickListener() {
            @Override
            public void onItemClick(int i, MotionEvent motionEvent) {
                // Positions count header rows too, so a tap on a header is ignored and getItem(i)
                // is only cast to Warning for real rows.
                if (!adapter.isGroupHeader(i)) {
                    Intent intent = new Intent(WarningsListingActivity.this, WarningDetailsActivity.class);
                    // The details are passed as an HTML string in the "html" extra.
                    intent.putExtra("html", ((Warning) adapter.getItem(i)).getDetails());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int i, MotionEvent motionEvent) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
