/*
 * Holds one mission read from a JSON node: bilingual address, type and weekend text, plus phone,
 * fax, hours, email, an emergency contact and coordinates. The getters pick the language through
 * Globals.isArabic on each call. The inner GeoLocation stores the coordinates and a distance in
 * metres, which stays 0 until the caller runs setDistanceFromCurrent.
 */
package priratro.com.mofa.model;

import android.location.Location;

import com.fasterxml.jackson.databind.JsonNode;

import priratro.com.mofa.Globals;

public class Mission {
    private String en_address;
    private String ar_address;

    private String en_type;
    private String ar_type;

    private String phone;
    private String hours;

    private String en_weekends;
    private String ar_weekends;

    private String fax;

    private String email;
    private String emergency;
    private GeoLocation location = new GeoLocation();

    private Country country;

    /**
     * Every field is read through path(), so a missing key gives "" for text and 0.0 for
     * coordinates and never throws. Phone and fax take only the first array element: ["123","456"]
     * gives "123", and a plain string rather than an array gives "".
     */
    public Mission(JsonNode node, Country country) {
        this.country = country;
        en_address = node.path("en_address").asText();
        ar_address = node.path("ar_address").asText();
        en_type = node.path("en_type").asText();
        ar_type = node.path("ar_type").asText();

        phone = node.path("phone").path(0).asText();

        hours = node.path("hours").asText();

        en_weekends = node.path("en_weekends").asText();
        ar_weekends = node.path("ar_weekends").asText();

        fax = node.path("fax").path(0).asText();

        email = node.path("email").asText();
        emergency = node.path("emergency").asText();
        location.longitude = node.path("location").path("lon").asDouble();
        location.latitude = node.path("location").path("lat").asDouble();
    }

    /**
     * It is an inner class, so each GeoLocation belongs to the Mission that created it.
     */
    public class GeoLocation {
        public double longitude = 0;
        public double latitude = 0;
        /**
         * Metres, as returned by Location.distanceTo.
         */
        public float distanceFromCurrent = 0;

        public Location getLocationObject() {
            Location targetLocation = new Location("");//provider name is unnecessary
            targetLocation.setLatitude(latitude);
            targetLocation.setLongitude(longitude);
            return targetLocation;
        }

        // Distance in kilometres
        public float getDistanceFromCurrent() {
            // 2500 metres gives 2.5.
            return distanceFromCurrent / 1000;
        }

        public void setDistanceFromCurrent(Location myLocation) {
            this.distanceFromCurrent = this.distanceFrom(myLocation);
        }

        public float distanceFrom(Location myLocation) {
            // With no current fix the distance is 0, the same as being at the mission.
            if (myLocation == null) {
                return 0;
            }

            return this.getLocationObject().distanceTo(myLocation);
        }
    }

    //region getters/setters

    public Country getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergency() {
        return emergency;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public String getHours() {
        return hours;
    }

    public String getAddress() {
        return (Globals.isArabic()) ? ar_address : en_address;
    }

    public String getType() {
        return (Globals.isArabic()) ? ar_type : en_type;
    }

    public String getWeekends() {
        return (Globals.isArabic()) ? ar_weekends : en_weekends;
    }

    public String getFax() {
        return fax;
    }
    //endregion
}
