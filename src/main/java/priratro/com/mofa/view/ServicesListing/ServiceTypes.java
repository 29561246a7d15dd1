/*
 * Holds three service category names as public static string values.
 */
package priratro.com.mofa.view.ServicesListing;

public class ServiceTypes {
    public static String KUWAITIES      = "kuwaities";
    public static String FOREIGNERS     = "foreigners";
    public static String NOTARIZATION   = "notarization";
}
