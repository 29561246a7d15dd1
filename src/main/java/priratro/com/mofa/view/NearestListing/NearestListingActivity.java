/*
 * Lists every foreign mission, nearest to the device first, and opens a map app when one is
 * tapped. onCreate loads the missions and checks that GPS is on. It then takes the best cached fix
 * from getLastKnownLocation, stores each mission's distance from that fix, sorts the missions
 * ascending and binds them to the list. The click listener reads from the same sorted list, so
 * list positions and missions line up. When GPS is off, only a toast is shown and the list is left
 * without an adapter.
 */
package priratro.com.mofa.view.NearestListing;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.telerik.widget.list.RadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;
import priratro.com.mofa.model.Country;
import priratro.com.mofa.model.Mission;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NearestListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the fade pair to the transition into this screen; onPause applies the same pair
        // when leaving it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_nearest_listing);

        Globals.setFonts();
        final ArrayList<Mission> missions = Country.getAllForeignMissions();

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider's state is checked here, although getLastKnownLocation may take
        // its fix from any enabled provider.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            Toast.makeText(this, "GPS is Disabled in your device", Toast.LENGTH_SHORT).show();

        } else {
            Location myLocation = getLastKnownLocation();
            for ( Mission mission : missions ) {
                // Every distance has to be stored before the sort, because the comparator reads
                // distanceFromCurrent.
                mission.getLocation().setDistanceFromCurrent(myLocation);
            }
            Collections.sort(missions, new Comparator<Mission>() {
                @Override
                public int compare(Mission lhs, Mission rhs) {
                    // Equal distances keep their original order, as the sort is stable.
                    return Float.compare(lhs.getLocation().distanceFromCurrent, rhs.getLocation().distanceFromCurrent);
                }
            });

            NearestMissionsAdapter adapter = new NearestMissionsAdapter(missions);
            RadListView listView = (RadListView) findViewById(R.id.nearest_listview);

            listView.setAdapter(adapter);
            listView.addItemClickListener(new RadListView.ItemClickListener() {
                @Override
                public void onItemClick(int i, MotionEvent motionEvent) {
                    // Position i indexes the sorted missions list, which is the list the adapter
                    // was built from.
                    Mission.GeoLocation location = missions.get(i).getLocation();
                    // Builds a geo URI from the coordinates; for example, latitude 12.5 and
                    // longitude 45.25 give geo:12.5,45.25.
                    showMap(Uri.parse("geo:" + location.latitude + "," + location.longitude));
                }

                @Override
                public void onItemLongClick(int i, MotionEvent motionEvent) {

                }
            });
        }
    }

    /**
     * Starts the ACTION_VIEW intent only when some app can handle the URI, since startActivity
     * would otherwise throw ActivityNotFoundException; if none can, a toast is shown instead.
     */
    public void showMap(Uri geoLocation) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(geoLocation);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "No maps app!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that Calligraphy can apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


        /**
         * Logs diagnostics: the GPS state, the best cached fix, that fix's distance in metres to
         * latitude 0, longitude 0, and the name of every provider.
         */
        private void testLocation(){
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            Toast.makeText(this, "GPS is Enabled in your device", Toast.LENGTH_SHORT).show();

            Log.d("loci", getLastKnownLocation().toString());

            Location myLocation = getLastKnownLocation();

            Location targetLocation = new Location("");
            targetLocation.setLatitude(0);
            targetLocation.setLongitude(0);
            Log.d("loci", Float.toString(targetLocation.distanceTo(myLocation)));
        } else {
            Toast.makeText(this, "GPS is Disabled in your device", Toast.LENGTH_SHORT).show();
        }

        for ( String m : manager.getAllProviders() ) {
            Log.d("mofa", m);
        }
    }

    /**
     * Returns the most accurate cached fix among the enabled providers, or null when none of them
     * has one. For example, a 12 m GPS fix beats a 40 m network fix, because getAccuracy is a
     * radius and smaller is better.
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }
}
