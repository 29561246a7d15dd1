/*
 * Robolectric tests of the nearest-missions screen. Before each test an HttpServer is started from
 * stubs/server and the app is launched. The shadow LocationManager enables GPS and reports a fix
 * at central Paris, so the listed distances are measured from that point. The locations field lets
 * a test turn GPS off again before the screen opens.
 */
package priratro.com.mofa.view.NearestListing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telerik.widget.list.RadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import priratro.com.mofa.MainActivity;
import priratro.com.mofa.R;
import priratro.com.mofa.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearestListingTest {
    private HttpServer server;
    private MainActivity main;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start("stubs/server");
        main = TestSupport.startApp();
        // The shadow of the app's LocationManager lets the test choose whether the GPS provider is
        // enabled and which fix it reports.
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        locations.simulateLocation(paris);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * findViewByPosition returns only rows the layout manager has laid out, so this helper is used
     * after idling, on the first rows.
     */
    private static String text(RadListView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void missionsComeNearestFirstAndATapAsksForAMapAtTheMission() {
        // Main's cell 3 opens this screen. The adapter already holds all seven missions before the
        // looper is idled; idling lays the rows out for reading.
        NearestListingActivity nearest = TestSupport.open(main, 3, NearestListingActivity.class);
        RadListView list = (RadListView) nearest.findViewById(R.id.nearest_listview);
        assertEquals(7, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("France", text(list, 0, R.id.country_name));
        assertEquals("Embassy", text(list, 0, R.id.mission_type));
        // Rows are sorted by distance from the Paris fix and shown with one decimal and " km": the
        // French embassy is 4.4 km away and the British mission 344.6 km.
        assertEquals("4.4 km", text(list, 0, R.id.mission_distance));
        assertEquals("United Kingdom", text(list, 1, R.id.country_name));
        assertEquals("344.6 km", text(list, 1, R.id.mission_distance));

        // Registers an activity that handles ACTION_VIEW with the geo scheme, so a geo intent
        // resolves in the shadow package manager.
        ComponentName maps = new ComponentName("maps.example", "maps.example.Map");
        shadowOf(nearest.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(nearest.getPackageManager()).addIntentFilterForActivity(maps, geo);
        // Tapping row 1, the United Kingdom mission, starts a VIEW intent with a geo URI built
        // from that mission's latitude and longitude.
        TestSupport.tap(list, 1);
        Intent intent = shadowOf(nearest).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo:51.502,-0.1605", intent.getDataString());
    }

    @Test
    public void withGpsOffOnlyAToastShows() {
        // GPS is disabled before the screen opens, so the screen shows the toast and never sets an
        // adapter on the list.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        NearestListingActivity nearest = TestSupport.open(main, 3, NearestListingActivity.class);
        assertEquals("GPS is Disabled in your device", ShadowToast.getTextOfLatestToast());
        assertNull(((RadListView) nearest.findViewById(R.id.nearest_listview)).getAdapter());
    }
}
