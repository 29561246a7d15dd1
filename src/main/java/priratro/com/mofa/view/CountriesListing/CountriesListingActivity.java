/*
 * Lists the countries of the section chosen on the main menu and narrows them by the search text
 * through the adapter's filter. The static shown field points at this screen only between onResume
 * and onPause, so MainActivity's load callback reaches it only while it is in front. A finished
 * load puts the fresh list in on the UI thread and applies the current search text again. A tap
 * opens CountryActivity with the country code and the tapped flag's on-screen position and size.
 */
package priratro.com.mofa.view.CountriesListing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import priratro.com.mofa.Globals;
import priratro.com.mofa.MainActivity;
import priratro.com.mofa.R;
import priratro.com.mofa.model.CountriesLoaded;
import priratro.com.mofa.model.Country;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The countries of MainActivity.selectedSection, with a search field. While it is shown it takes
 * each finished load.
 */
public class CountriesListingActivity extends AppCompatActivity implements CountriesLoaded {

    /**
     * Written and cleared on the UI thread, and read by MainActivity's load callback on the
     * loading thread.
     */
    public static CountriesListingActivity shown = null;

    private CountriesGridAdapter adapter;
    private EditText searchField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries_listing);
        Globals.setFonts();

        adapter = new CountriesGridAdapter(this, R.layout.country_list_item, Country.getCountries(MainActivity.selectedSection));
        GridView grid = (GridView) findViewById(R.id.grid_view);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View flag = view.findViewById(R.id.flag_view);
                int[] screenLocation = new int[2];
                flag.getLocationOnScreen(screenLocation);
                Intent intent = new Intent(CountriesListingActivity.this, CountryActivity.class);
                intent.putExtra("code", adapter.getItem(position).getCode())
                        .putExtra("left", screenLocation[0])
                        .putExtra("top", screenLocation[1])
                        .putExtra("width", flag.getWidth())
                        .putExtra("height", flag.getHeight());
                startActivity(intent);
            }
        });

        searchField = (EditText) findViewById(R.id.search_field);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        shown = null;
    }

    /**
     * Called on the loading job's thread.
     */
    @Override
    public void countriesDidLoad() {
        // The adapter and views may only be touched on the UI thread, so the update is posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebuilt from selectedSection so the fresh data replaces the old list for the
                // same section.
                adapter.setGridData(Country.getCountries(MainActivity.selectedSection));
                // Filtering again with the field's text keeps the view matching the search;
                // without it, the full new list would show despite a typed query.
                adapter.getFilter().filter(searchField.getText());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
