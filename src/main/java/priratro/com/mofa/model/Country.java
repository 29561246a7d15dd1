/*
 * Builds Country objects from a JSON document, each holding foreign missions, local missions,
 * warnings and visas, and keeps them in a static list that the other model classes read.
 * loadCountries runs on a background thread. It parses the cached file first if there is one, then
 * fetches the remote document, saves it and parses it again, so parseData and the callback can run
 * twice. parseData sets the global phone numbers and loads services before it builds the country
 * list, then sorts the list by display name and swaps it in with one assignment.
 */
package priratro.com.mofa.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import priratro.com.mofa.Globals;
import priratro.com.mofa.MainActivity;

public class Country {

    //region Initialization

    private String ar_name;
    private String en_name;
    private String code;
    /**
     * The constructor fills these lists in JSON key order: foreignMissions from
     * "foreign_missions", localMissions from "missions_in_kuwait". Each Mission and Warning keeps
     * a back reference to this country.
     */
    public List<Mission> foreignMissions = new ArrayList<Mission>();
    public List<Mission> localMissions = new ArrayList<Mission>();
    public List<Warning> warnings = new ArrayList<Warning>();
    public List<Visa> visas = new ArrayList<Visa>();

    /**
     * The node must contain ar_name, en_name, warnings, missions_in_kuwait and foreign_missions,
     * because get() returns null for a missing key and the next call on it throws
     * NullPointerException. Only "visas" is optional.
     */
    public Country(String code, JsonNode node) {
        ar_name = node.get("ar_name").asText();
        en_name = node.get("en_name").asText();
        this.code = code;

        loadForeignMissions(node);
        loadLocalMissions(node);
        loadWarnings(node);

        // On a missing "visas" key, path() yields a node with no fields, so no visas are added.
        // Each requirement is read once, for the language Globals.getLang() gives at parse time,
        // and a missing language key gives "". Unlike getName, a later language switch does not
        // change it.
        Iterator<Map.Entry<String, JsonNode>> iter = node.path("visas").fields();

        while (iter.hasNext()) {
            Map.Entry<String, JsonNode> entry = iter.next();
            visas.add(new Visa(entry.getKey(), entry.getValue().path(Globals.getLang()).asText()));
        }
    }

    private void loadWarnings(JsonNode node) {
        Iterator<String> iter = node.get("warnings").fieldNames();

        while (iter.hasNext()) {
            String index = iter.next();
            Warning warning = new Warning(this, node.path("warnings").get(index));
            warnings.add(warning);
        }
    }

    private void loadLocalMissions(JsonNode node) {
        Iterator<String> iter = node.get("missions_in_kuwait").fieldNames();

        while (iter.hasNext()) {
            String index = iter.next();
            Log.d("mofa", "missions_in_kuwait: " + index);
            Mission mission = new Mission(node.path("missions_in_kuwait").get(index), this);
            localMissions.add(mission);
        }
    }

    private void loadForeignMissions(JsonNode node) {
        Iterator<String> iter = node.get("foreign_missions").fieldNames();

        while (iter.hasNext()) {
            String index = iter.next();
            Log.d("mofa", "foreign_missions: " + index);
            Mission mission = new Mission(node.path("foreign_missions").get(index), this);
            foreignMissions.add(mission);
        }
    }

    //endregion

    //region Getters and setters/fields getter/setter
    public String getName() {
        // Chosen on every call, so a language change shows at once; parseData also sorts by this
        // value.
        return (Globals.isArabic()) ? ar_name : en_name;
    }

    public String getCode() {
        return code;
    }

    public Drawable getFlag() {
        Resources resources = Globals.getContext().getResources();
        // getIdentifier returns 0 when there is no drawable named after the code, and
        // getDrawable(0) then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier(getCode(), "drawable", Globals.getContext().getPackageName());
        return resources.getDrawable(resourceId);
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", getName(), code);
    }
    //endregion

    //region Static data loading
    public static volatile ArrayList<Country> countries = new ArrayList<>();

    /**
     * The missions section keeps countries with at least one foreign mission, the local section
     * keeps those with at least one local mission, and any other section gets a copy of all
     * countries. Each call returns a new list, so callers can change it without touching the
     * shared one.
     */
    public static ArrayList<Country> getCountries(MainActivity.Section section) {
        ArrayList<Country> sectionCountries = new ArrayList<Country>();

        switch (section) {
            case missions:
                for (Country country : countries) {
                    if (country.foreignMissions.size() != 0) {
                        sectionCountries.add(country);
                    }
                }
                break;

            case local:
                for (Country country : countries) {
                    if (country.localMissions.size() != 0) {
                        sectionCountries.add(country);
                    }
                }
                break;

            default:
                sectionCountries = new ArrayList<Country>(countries);
                break;
        }

        return sectionCountries;
    }

    /**
     * Linear search in sorted order that returns the first match, or null when nothing matches,
     * including for a null code.
     */
    public static Country getCountry(String code) {
        Country found = null;
        for (Country country : countries) {
            if (country.getCode().equals(code)) {
                found = country;
                break;
            }
        }
        return found;
    }

    /**
     * Order is countries by name, then each country's missions in JSON order.
     */
    public static ArrayList<Mission> getAllForeignMissions() {
        ArrayList<Mission> allForeignMissions = new ArrayList<Mission>();

        for (Country country : countries) {
            for (Mission mission : country.foreignMissions) {
                allForeignMissions.add(mission);
            }
        }

        return allForeignMissions;
    }

    /**
     * Replaces the whole static state. The countries are parsed into a new list that replaces the
     * shown one only when it is complete and sorted, so readers on other threads never see it part
     * filled.
     */
    public static void parseData(JsonNode root, CountriesLoaded loadedEvent) {
        ArrayList<Country> parsed = new ArrayList<Country>();

        // The globals and services are replaced before the countries are parsed, so an exception
        // later leaves the new contacts and services beside the old country list.
        Globals.emergencyContact = root.path("emergency").asText();
        Globals.ministryPhone = root.path("mofa_phone").asText();
        Globals.consulatePhone = root.path("consulate_phone").asText();


        final JsonNode dict = root.get("countries");

        Service.loadServices(root.get("services"));

        Iterator<String> iter = dict.fieldNames();

        while (iter.hasNext()) {
            String code = iter.next();
            Log.d("mofa", code);
            Log.d("mofa", dict.get(code).get("en_name").asText());
            Country c = new Country(code, dict.get(code));
            parsed.add(c);
        }


        // String.compareTo compares UTF-16 code units, not locale rules, so "Zambia" sorts before
        // "austria".
        Collections.sort(parsed, new Comparator<Country>() {
            @Override
            public int compare(Country lhs, Country rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        // The new list goes into the volatile field in one step; a reader that already holds the
        // old list keeps iterating it unchanged.
        countries = parsed;


        // The callback is optional and runs on the thread that called parseData, which is the
        // background thread when it comes from loadCountries.
        if (loadedEvent != null) {
            loadedEvent.countriesDidLoad();
        }
    }

    public static void loadCountries(final CountriesLoaded loadedEvent) {

        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                final ObjectMapper parser = Globals.defaultMapper();

                // Show the cached copy first, then refresh from the server
                InputStream raw = FileSave.getFromFile("embassies.json");

                // A null stream skips the cached parse. A parse failure is only printed, and the
                // network fetch is still tried.
                if (raw != null) {
                    try {
                        JsonNode root = parser.readTree(raw);

                        Country.parseData(root, loadedEvent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    JsonNode root = parser.readTree(new URL(Globals.embassiesURL));

                    // The file is saved before parsing, so it is updated even if parsing then
                    // throws. If the fetch fails, the cached data stays and the callback is not
                    // called again.
                    FileSave.saveDataToDocumentsDirectory(root, "embassies.json");
                    Country.parseData(root, loadedEvent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //endregion


}
