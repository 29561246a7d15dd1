/*
 * Starts the app against a local server for the stubs/server folder and checks the menu, the
 * loaded data and the saved copy in one pass.
 */
package priratro.com.mofa;

import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import priratro.com.mofa.model.Country;
import priratro.com.mofa.model.GridMenuItem;
import priratro.com.mofa.model.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // TestSupport.start binds a free port and points Globals' URLs at it, so each test gets
        // its own server.
        server = TestSupport.start("stubs/server");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startShowsTheMenuAndLoadsTheData() throws Exception {
        MainActivity activity = TestSupport.startApp();
        GridView menu = (GridView) activity.findViewById(R.id.grid_view);
        // Nine cells: the three sections plus six other screens.
        assertEquals(9, menu.getAdapter().getCount());
        assertEquals("Foreign Missions", ((GridMenuItem) menu.getAdapter().getItem(0)).getName());
        assertEquals("Egypt", Country.countries.get(0).getName());
        assertEquals(4, Service.services.size());
        assertEquals("+965 2242 0000", Globals.ministryPhone);
        assertEquals("+965 1800 000", Globals.emergencyContact);
        // A non-empty embassies.json shows that the fetched data was written to the files
        // directory.
        assertTrue(new File(activity.getFilesDir(), "embassies.json").length() > 0);
    }
}
