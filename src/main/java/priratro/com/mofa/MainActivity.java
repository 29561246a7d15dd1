/*
 * Builds the main menu and starts the country load. The load's callback is passed on to whichever
 * CountriesListingActivity is on screen, so a list opened before the data arrives still refreshes.
 * Each cell's label and icon go into menuItems and its Intent into menuIntents at the same index,
 * so a tap at position p starts menuIntents[p]. The first three cells share one Intent; the tap
 * sets selectedSection from the position, and the listing screen reads it. At the end of onCreate
 * the location permission is requested if it is not yet granted.
 */
package priratro.com.mofa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import priratro.com.mofa.model.CountriesLoaded;
import priratro.com.mofa.model.Country;
import priratro.com.mofa.model.GridMenuItem;
import priratro.com.mofa.view.CountriesListing.CountriesListingActivity;
import priratro.com.mofa.view.GridMenuAdapter;
import priratro.com.mofa.view.NearestListing.NearestListingActivity;
import priratro.com.mofa.view.News.NewsListingActivity;
import priratro.com.mofa.view.ServicesListing.ServiceTypes;
import priratro.com.mofa.view.ServicesListing.ServicesListingActivity;
import priratro.com.mofa.view.WarningsListing.WarningsListingActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The start: loads the data and shows the main menu. The first cells are the sections, in the
 * order of Section.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Order matters: constant i is the section of menu cell i, because the click handler indexes
     * values() by position.
     */
    public enum Section {
        missions, local, visas
    }

    /**
     * Static and shared with CountriesListingActivity, which reads it on create and on each load.
     * It keeps its last value when a non-section cell is tapped.
     */
    public static Section selectedSection = Section.missions;

    private ArrayList<GridMenuItem> menuItems = new ArrayList<GridMenuItem>();
    private ArrayList<Intent> menuIntents = new ArrayList<Intent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any loading, because helpers such as FileSave resolve the files directory
        // through Globals.getContext(). The application context is stored, not the activity.
        Globals.setContext(getApplicationContext());
        setContentView(R.layout.activity_grid);
        Globals.setFonts();

        Country.loadCountries(new CountriesLoaded() {
            @Override
            public void countriesDidLoad() {
                Log.d("mofa", "countries loaded: " + Country.countries.size());
                // Read once into a local so the null check and the call see the same value, even
                // if onPause clears the field between them.
                CountriesLoaded shown = CountriesListingActivity.shown;
                if (shown != null) {
                    shown.countriesDidLoad();
                }
            }
        });

        Intent countries = new Intent(this, CountriesListingActivity.class);
        addMenuItem(R.string.MISSION, R.drawable.menu_missions, countries);
        addMenuItem(R.string.LOCAL, R.drawable.menu_local, countries);
        addMenuItem(R.string.VISAS, R.drawable.menu_visas, countries);
        addMenuItem(R.string.NEAREST, R.drawable.menu_nearest, new Intent(this, NearestListingActivity.class));
        addMenuItem(R.string.WARNINGS, R.drawable.menu_warnings, new Intent(this, WarningsListingActivity.class));
        addMenuItem(R.string.NEWS, R.drawable.menu_news, new Intent(this, NewsListingActivity.class));
        addMenuItem(R.string.KUWAITIES, R.drawable.menu_services,
                new Intent(this, ServicesListingActivity.class).putExtra("type", ServiceTypes.KUWAITIES));
        addMenuItem(R.string.FOREIGNERS, R.drawable.menu_services,
                new Intent(this, ServicesListingActivity.class).putExtra("type", ServiceTypes.FOREIGNERS));
        addMenuItem(R.string.NOTARIZATION, R.drawable.menu_services,
                new Intent(this, ServicesListingActivity.class).putExtra("type", ServiceTypes.NOTARIZATION));

        GridView menuGrid = (GridView) findViewById(R.id.grid_view);
        menuGrid.setAdapter(new GridMenuAdapter(this, R.layout.grid_menu_item, menuItems));
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three sections, positions 0, 1 and 2 map to missions, local and visas;
                // position 3 (nearest) and later cells skip this.
                if (position < Section.values().length) {
                    selectedSection = Section.values()[position];
                }
                startActivity(menuIntents.get(position));
            }
        });

        // The nearest mission needs the location, which newer devices grant at run time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    /**
     * Appends to both lists together, which keeps the index pairing the click handler relies on.
     */
    private void addMenuItem(int name, int icon, Intent intent) {
        menuItems.add(new GridMenuItem(getString(name), ContextCompat.getDrawable(this, icon)));
        menuIntents.add(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
