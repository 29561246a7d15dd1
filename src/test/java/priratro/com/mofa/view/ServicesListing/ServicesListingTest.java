/*
 * Robolectric tests of the service listing and the service detail page. An HttpServer from
 * stubs/server and the app are started before each test. Main's cells 6, 7 and 8 each open the
 * listing for one service type, which shows only that type's services. The detail screen renders
 * the chosen service as HTML in a WebView.
 */
package priratro.com.mofa.view.ServicesListing;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import priratro.com.mofa.MainActivity;
import priratro.com.mofa.R;
import priratro.com.mofa.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesListingTest {
    private HttpServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start("stubs/server");
        main = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static GridView services(ServicesListingActivity screen) {
        return (GridView) screen.findViewById(R.id.grid_view);
    }

    @Test
    public void aTypeListsItsServicesAndATappedOneShowsItsDetails() {
        // Main's cell 6 opens a type with two services; the second cell shows its Arabic name as
        // served.
        ServicesListingActivity kuwaities = TestSupport.open(main, 6, ServicesListingActivity.class);
        assertEquals(2, services(kuwaities).getAdapter().getCount());
        assertEquals("تسجيل المواليد",
                ((TextView) services(kuwaities).getChildAt(1).findViewById(R.id.nameView)).getText().toString());

        // The detail screen loads the service's HTML with loadDataWithBaseURL: a heading with the
        // name, then a paragraph.
        ServiceDetailsActivty details = TestSupport.open(kuwaities, 1, ServiceDetailsActivty.class);
        WebView page = (WebView) details.findViewById(R.id.webView);
        assertEquals("<h3>تسجيل المواليد</h3><p>تقدم شهادة الميلاد مصدقة خلال ستين يوما.</p>",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void eachTypeShowsOnlyItsOwnServices() {
        // Main's cells 7 and 8 each open a type with a single service.
        assertEquals(1, services(TestSupport.open(main, 7, ServicesListingActivity.class)).getAdapter().getCount());
        assertEquals(1, services(TestSupport.open(main, 8, ServicesListingActivity.class)).getAdapter().getCount());
        // A type that no service has yields an empty grid.
        Intent unknown = new Intent().putExtra("type", "consular");
        ServicesListingActivity empty = Robolectric.buildActivity(ServicesListingActivity.class, unknown).setup().get();
        assertEquals(0, services(empty).getAdapter().getCount());
    }
}
