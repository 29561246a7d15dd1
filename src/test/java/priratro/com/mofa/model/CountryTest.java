/*
 * Tests Country's loading and parsing. setUp writes SMALL as a saved embassies.json, so each load
 * first finds a two-country copy. recordLoads notes the country count at each callback, which
 * shows the order in which the saved and fetched copies arrive. The other tests call parseData
 * directly and check sections, defaults for missing fields and language-dependent texts.
 */
package priratro.com.mofa.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import priratro.com.mofa.Globals;
import priratro.com.mofa.MainActivity;
import priratro.com.mofa.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {
    /**
     * Written with single quotes, which json() and setUp swap for double quotes. Country aa has a
     * foreign mission and a visa, bb has only a mission in Kuwait, and services is empty.
     */
    private static final String SMALL = "{'countries': {"
            + "'aa': {'ar_name': 'أ', 'en_name': 'Abroad', 'missions_in_kuwait': {}, 'warnings': {'1': {}},"
            + "  'foreign_missions': {'1': {'en_address': 'Here', 'ar_address': 'هنا', 'location': {'lat': 1.5}}},"
            + "  'visas': {'tourist': {'en': 'free', 'ar': 'مجانا'}}},"
            + "'bb': {'ar_name': 'ب', 'en_name': 'Back home', 'foreign_missions': {}, 'warnings': {},"
            + "  'missions_in_kuwait': {'1': {'phone': ['1', '2'], 'fax': '3'}}}}, 'services': {}}";

    private HttpServer server;
    private final List<Integer> loads = new ArrayList<Integer>();
    private final CountriesLoaded recordLoads = new CountriesLoaded() {
        @Override
        public void countriesDidLoad() {
            // Records the size at callback time, for example [2, 5] for the saved copy followed by
            // the five-country server copy.
            loads.add(Country.countries.size());
        }
    };

    private static JsonNode json(String text) throws Exception {
        return Globals.defaultMapper().readTree(text.replace('\'', '"'));
    }

    @Before
    public void setUp() throws Exception {
        Globals.setContext(RuntimeEnvironment.getApplication());
        FileWriter cache = new FileWriter(new File(Globals.getContext().getFilesDir(), "embassies.json"));
        cache.write(SMALL.replace('\'', '"'));
        cache.close();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Restores the locale that textsFollowTheDeviceLanguage changes, so later tests see
        // English texts.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void theCachedCopyIsShownFirstThenTheServerCopyReplacesIt() throws Exception {
        server = TestSupport.start("stubs/server");
        Country.loadCountries(recordLoads);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loads.size() == 2;
            }
        });
        // Two callbacks in order: first the two countries of the saved copy, then the five from
        // stubs/server.
        assertEquals("[2, 5]", loads.toString());
        JsonNode cached = Globals.defaultMapper().readTree(FileSave.getFromFile("embassies.json"));
        assertEquals(5, cached.get("countries").size());
    }

    @Test
    public void aFailedFetchKeepsTheCachedCopy() throws Exception {
        // src/test holds no embassies.json, so the server answers the fetch with 404.
        server = TestSupport.start("src/test");
        TestSupport.requests = 0;
        Country.loadCountries(recordLoads);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // waitFor only proves that the request arrived; the sleep after it gives a late
                // second callback time to appear before the check.
                return TestSupport.requests >= 1;
            }
        });
        Thread.sleep(300);
        assertEquals("[2]", loads.toString());
        assertEquals("Abroad", Country.countries.get(0).getName());
        assertEquals(2, Country.countries.size());
    }

    @Test
    public void aParseKeepsTheShownListsWholeUntilTheNewOnesAreReady() throws Exception {
        // Adds one service type with two entries, so after a parse services holds 2 and visas
        // holds both countries.
        String withServices = SMALL.replace("'services': {}", "'services': {'a': {'1': {}, '2': {}}}");
        // A first parse fills the lists, so the second one replaces full lists instead of filling
        // empty ones.
        Country.parseData(json(withServices), null);
        final TreeSet<String> seen = new TreeSet<String>();
        // The parse logs as it goes: each log line shows what a reader on another thread sees then.
        ShadowLog.stream = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Called for every byte the parse logs, so it samples both list sizes many times
                // during the parse; any value other than "2 2" would mean a reader saw a
                // half-built list.
                seen.add(Country.getCountries(MainActivity.Section.visas).size() + " " + Service.services.size());
            }
        });
        try {
            Country.parseData(json(withServices), null);
        } finally {
            ShadowLog.stream = null;
        }
        assertEquals("[2 2]", seen.toString());
    }

    @Test
    public void sectionsKeepTheCountriesWithTheirMissions() throws Exception {
        Country.parseData(json(SMALL), null);
        // missions keeps countries with foreign missions and local those with missions in Kuwait,
        // while visas lists both.
        assertEquals("[Abroad (aa)]", Country.getCountries(MainActivity.Section.missions).toString());
        assertEquals("[Back home (bb)]", Country.getCountries(MainActivity.Section.local).toString());
        assertEquals(2, Country.getCountries(MainActivity.Section.visas).size());
    }

    @Test
    public void missingFieldsBecomeEmptyAndOptionalPartsAreEmpty() throws Exception {
        Country.parseData(json(SMALL), null);
        Country abroad = Country.getCountry("aa");
        Mission mission = abroad.foreignMissions.get(0);
        // Absent phone, email and other strings read as empty strings, and the absent longitude
        // reads as 0.
        assertEquals("", mission.getPhone());
        assertEquals("", mission.getEmail());
        assertEquals(1.5, mission.getLocation().latitude, 0);
        assertEquals(0, mission.getLocation().longitude, 0);
        Warning warning = abroad.warnings.get(0);
        assertEquals("", warning.getDate() + warning.getReason() + warning.getType() + warning.getDetails());
        Country home = Country.getCountry("bb");
        assertEquals(0, home.visas.size());
        assertEquals("1", home.localMissions.get(0).getPhone());
        assertEquals("", home.localMissions.get(0).getFax());
    }

    @Test
    public void textsFollowTheDeviceLanguage() throws Exception {
        Locale.setDefault(new Locale("ar"));
        Country.parseData(json(SMALL), null);
        Country abroad = Country.getCountry("aa");
        assertEquals("أ", abroad.getName());
        assertEquals("هنا", abroad.foreignMissions.get(0).getAddress());
        assertEquals("مجانا", abroad.visas.get(0).requirement);
        Locale.setDefault(Locale.ENGLISH);
        // The name changes after the locale change without a new parse, so it is chosen when read.
        assertEquals("Abroad", abroad.getName());
        assertEquals("TOURIST", abroad.visas.get(0).type);
    }
}
