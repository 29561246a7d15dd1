/*
 * Robolectric tests of the country listing and the per-country tab screen. Before each test an
 * HttpServer is started from stubs/server and the app is launched; after each test the server is
 * stopped. One helper types a query and polls until the grid shows the expected count. Another
 * selects a pager tab and returns its page view. A third builds a CountryActivity directly for a
 * section and country code. The tests read and set static state shared with the app:
 * MainActivity.selectedSection, Country.countries and CountriesListingActivity.shown.
 */
package priratro.com.mofa.view.CountriesListing;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import priratro.com.mofa.Globals;
import priratro.com.mofa.MainActivity;
import priratro.com.mofa.R;
import priratro.com.mofa.TestSupport;
import priratro.com.mofa.model.Country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountriesListingTest {
    private HttpServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before TestSupport.startApp, so the app comes up with the server
        // already listening.
        server = TestSupport.start("stubs/server");
        main = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        // A delay of zero makes HttpServer stop at once, without waiting for open exchanges to
        // finish.
        server.stop(0);
    }

    /**
     * Sets the query, then hands TestSupport.waitFor a condition that idles the main looper on
     * each check, so work posted there can run, and holds once the grid adapter's count equals
     * expected.
     */
    private static void search(CountriesListingActivity screen, String text, final int expected) throws Exception {
        ((EditText) screen.findViewById(R.id.search_field)).setText(text);
        final GridView grid = (GridView) screen.findViewById(R.id.grid_view);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return grid.getAdapter().getCount() == expected;
            }
        });
    }

    /**
     * The looper is idled after switching pages so the pager can create the page's fragment; its
     * view is then read through FragmentPagerItemAdapter.getPage.
     */
    private static View tab(CountryActivity screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * selectedSection is static and must be set before the activity is built, because the tabs
     * depend on it: two for missions and local, one for visas in the tests below.
     */
    private static CountryActivity openCountry(MainActivity.Section section, String code) {
        MainActivity.selectedSection = section;
        Intent intent = new Intent().putExtra("code", code);
        return Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
    }

    @Test
    public void aSectionCellListsItsCountriesAndATappedCountryShowsItsTabs() throws Exception {
        CountriesListingActivity list = TestSupport.open(main, 0, CountriesListingActivity.class);
        // Main's cell 0 selects the missions section, which this assertion checks.
        assertEquals(MainActivity.Section.missions, MainActivity.selectedSection);
        // "fra" matches only France, so the grid narrows to one cell.
        search(list, "fra", 1);

        // Tapping the single remaining cell opens France; the intent carries its code and a width
        // of 64.
        CountryActivity country = TestSupport.open(list, 0, CountryActivity.class);
        assertEquals("fr", country.getIntent().getStringExtra("code"));
        assertEquals(64, country.getIntent().getIntExtra("width", 0));
        assertEquals("France", text(country.getWindow().getDecorView(), R.id.nameView));
        ViewPager pager = (ViewPager) country.findViewById(R.id.viewpager);
        // The missions section shows two tabs: the foreign missions tab and, as tab 1, a warnings
        // tab.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Foreign Missions", pager.getAdapter().getPageTitle(0));
        View missions = tab(country, 0);
        assertEquals("embassy", text(missions, R.id.mission_type_text));
        assertEquals("2 Rue de Lubeck, Paris", text(missions, R.id.address_textview));
        assertEquals("+33 1 0000 3001", text(missions, R.id.fax_textview));
        assertEquals("Strikes", text(tab(country, 1), R.id.warning_reason));

        // Back does not finish the screen at once; it is finishing only after the main looper has
        // run for one second.
        country.onBackPressed();
        assertFalse(country.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(country.isFinishing());
    }

    @Test
    public void searchMatchesNamesAndCodesAndAnEmptyQueryShowsAll() throws Exception {
        CountriesListingActivity list = TestSupport.open(main, 0, CountriesListingActivity.class);
        // The match ignores case: "UNITED" finds both United Kingdom and United States.
        search(list, "UNITED", 2);
        // "jp" matches no name but matches Japan's code.
        search(list, "jp", 1);
        // An empty query restores all five countries.
        search(list, "", 5);
    }

    @Test
    public void eachSectionShowsItsTabs() {
        // In the local section, tab 0 lists the missions in Kuwait for Egypt.
        CountryActivity local = openCountry(MainActivity.Section.local, "eg");
        ViewPager pager = (ViewPager) local.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Missions in Kuwait", pager.getAdapter().getPageTitle(0));
        assertEquals("Block 1, Daiya, Kuwait City", text(tab(local, 0), R.id.address_textview));

        // The visas section has a single tab, which shows the visa type and requirement for the
        // United States.
        CountryActivity visas = openCountry(MainActivity.Section.visas, "us");
        pager = (ViewPager) visas.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("TOURIST", text(tab(visas, 0), R.id.visa_type));
        assertEquals("VISA REQUIRED", text(tab(visas, 0), R.id.visa_requirement));
    }

    @Test
    public void anUnknownCountryClosesOnBack() {
        // Unlike a known country, whose back press waits a second, an unknown code finishes on
        // back right away.
        CountryActivity unknown = openCountry(MainActivity.Section.missions, "xx");
        unknown.onBackPressed();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void aLoadWhileShownTakesTheNewListAndKeepsTheSearch() throws Exception {
        CountriesListingActivity list = TestSupport.open(main, 1, CountriesListingActivity.class);
        // "united" leaves two cells. After "us" is removed from the static list, countriesDidLoad
        // on the shown listing must rebuild the grid while still applying the query, which leaves
        // only "gb".
        search(list, "united", 2);
        Country.countries.remove(Country.getCountry("us"));
        CountriesListingActivity.shown.countriesDidLoad();
        final GridView grid = (GridView) list.findViewById(R.id.grid_view);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return grid.getAdapter().getCount() == 1;
            }
        });
        assertEquals("gb", ((Country) grid.getAdapter().getItem(0)).getCode());
    }

    @Test
    public void aCountryWithoutAFlagIsListedWithoutOne() throws Exception {
        // Parses data whose only country, zz, has no flag field. The second argument is null.
        Country.parseData(Globals.defaultMapper().readTree(
                "{\"services\": {}, \"countries\": {\"zz\": {\"ar_name\": \"z\", \"en_name\": \"Zed\","
                        + " \"foreign_missions\": {\"1\": {}}, \"missions_in_kuwait\": {}, \"warnings\": {}}}}"), null);
        CountriesListingActivity list = TestSupport.open(main, 0, CountriesListingActivity.class);
        GridView grid = (GridView) list.findViewById(R.id.grid_view);
        // The grid's first child is read without idling; setup has already laid it out, and its
        // flag ImageView holds no drawable.
        assertEquals("Zed", text(grid.getChildAt(0), R.id.nameView));
        assertNull(((ImageView) grid.getChildAt(0).findViewById(R.id.flag_view)).getDrawable());
    }
}
