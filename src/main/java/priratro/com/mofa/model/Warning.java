/*
 * Holds one warning for a country, read from JSON with bilingual reason, type and details and a
 * date kept as raw text. The getters pick the language through Globals.isArabic on each call.
 * getAllWarnings gathers warnings across Country.countries, by country then in each country's
 * order.
 */
package priratro.com.mofa.model;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import priratro.com.mofa.Globals;

public class Warning {
    String date;
    String ar_reason;
    String en_reason;
    String ar_type;
    String en_type;
    String ar_details;
    String en_details;

    public Country country;

    /**
     * Every field is read through path(), so a missing key gives "" and never throws.
     */
    public Warning(Country country, JsonNode node) {
        this.country = country;

        date = node.path("date").asText();
        en_reason = node.path("en_reason").asText();
        ar_reason = node.path("ar_reason").asText();
        en_type = node.path("en_type").asText();
        ar_type = node.path("ar_type").asText();
        ar_details = node.path("ar_details").asText();
        en_details = node.path("en_details").asText();
    }

    public String getDetails() {
        return (Globals.isArabic()) ? ar_details : en_details;
    }

    public String getReason() {
        return (Globals.isArabic()) ? ar_reason : en_reason;
    }

    public String getType() {
        return (Globals.isArabic()) ? ar_type : en_type;
    }

    public String getDate() {
        return date;
    }

    public static List<Warning> getAllWarnings() {
        // Reads the country list as it is when called; before any load it returns an empty list.
        List<Warning> warnings = new ArrayList<Warning>();

        for (Country country : Country.countries) {
            for (Warning warning : country.warnings) {
                warnings.add(warning);
            }
        }

        return warnings;
    }
}
