package priratro.com.mofa;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.NumberFormat;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * App-wide state: the application context, the phone numbers of the loaded data, the server
 * addresses and the language helpers.
 */
public class Globals {
    private static Context context;

    public static String emergencyContact = "";
    public static String ministryPhone = "";
    public static String consulatePhone = "";

    // Server settings, pointed at another host by a run or a test.
    public static String embassiesURL = "https://app.ministry.example/embassies.json";
    public static String siteURL = "http://www.ministry.example";

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Globals.context = context;
    }

    public static boolean isArabic() {
        return Locale.getDefault().getLanguage().equals("ar");
    }

    /**
     * The JSON key of the active language.
     */
    public static String getLang() {
        return isArabic() ? "ar" : "en";
    }

    public static String toUpperCase(String text) {
        return text.toUpperCase(Locale.getDefault());
    }

    public static void setFonts() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DejaVuSans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static ObjectMapper defaultMapper() {
        return new ObjectMapper();
    }

    public static String stringFromNumberWithGrouping(float number) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);
        return format.format(number);
    }
}
