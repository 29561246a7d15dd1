/*
 * Robolectric tests of the warnings list, which groups warnings under a header for each country
 * that has any. Each test starts the app itself, after the HttpServer from stubs/server is up.
 * rows creates and binds a holder for every adapter position and joins the rows into one string,
 * so rows that are not laid out are included. A tap on a warning opens WarningDetailsActivity with
 * that warning's HTML; a tap on a header opens nothing.
 */
package priratro.com.mofa.view.WarningsListing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telerik.widget.list.ListViewHolder;
import com.telerik.widget.list.RadListView;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningsListingTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start("stubs/server");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The rows as shown: a header's country name, or a warning's reason.
     */
    private static String rows(RadListView list) {
        // Each holder is created for its position's view type and bound directly, without relying
        // on the RecyclerView's layout.
        RecyclerView.Adapter<ListViewHolder> adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView header = (TextView) row.findViewById(R.id.warning_country);
            TextView reason = (TextView) row.findViewById(R.id.warning_reason);
            // A row without a warning_reason view is a header, and its country name is shown in
            // brackets; each row is followed by a space, which trim drops at the end.
            rows.append(reason == null ? "[" + header.getText() + "]" : reason.getText()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void warningsAreGroupedUnderTheirCountriesAndATapShowsTheDetails() throws Exception {
        MainActivity main = TestSupport.startApp();
        WarningsListingActivity warnings = TestSupport.open(main, 4, WarningsListingActivity.class);
        RadListView list = (RadListView) warnings.findViewById(R.id.list_view);
        // Countries without warnings (United Kingdom, Japan) get no header.
        assertEquals("[Egypt] Protests [France] Strikes [United States] Winter storms Wildfires", rows(list));

        // Position 6 is "Wildfires", the second warning under the United States.
        TestSupport.tap(list, 6);
        Intent intent = shadowOf(warnings).getNextStartedActivity();
        assertEquals(WarningDetailsActivity.class.getName(), intent.getComponent().getClassName());
        WarningDetailsActivity details = Robolectric.buildActivity(WarningDetailsActivity.class, intent).setup().get();
        WebView page = (WebView) details.findViewById(R.id.webView);
        assertEquals("<p>Follow local evacuation orders in California.</p>",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void tappingAHeaderOpensNothing() throws Exception {
        MainActivity main = TestSupport.startApp();
        WarningsListingActivity warnings = TestSupport.open(main, 4, WarningsListingActivity.class);
        // Position 0 is Egypt's header row.
        TestSupport.tap((RadListView) warnings.findViewById(R.id.list_view), 0);
        assertNull(shadowOf(warnings).getNextStartedActivity());
    }
}
