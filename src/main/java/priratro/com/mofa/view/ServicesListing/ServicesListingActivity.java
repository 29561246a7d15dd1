/*
 * Lists the services of the type named by the intent's "type" extra, which MainActivity sets to a
 * ServiceTypes value, and opens ServiceDetailsActivty for the tapped one.
 */
package priratro.com.mofa.view.ServicesListing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;
import priratro.com.mofa.model.Service;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The services of the type given in the "type" extra, one of ServiceTypes.
 */
public class ServicesListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        Globals.setFonts();

        // Final so the click handler can index the same list the grid shows: position p of the
        // grid is services.get(p).
        final ArrayList<Service> services = Service.getServices(getIntent().getStringExtra("type"));
        GridView grid = (GridView) findViewById(R.id.grid_view);
        grid.setAdapter(new GridServicesAdapter(this, R.layout.service_list_item, services));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServicesListingActivity.this, ServiceDetailsActivty.class);
                // The details are passed as an HTML string in the "html" extra, not as the Service
                // object.
                intent.putExtra("html", services.get(position).ar_details);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
