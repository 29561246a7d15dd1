/*
 * Reads entries from a two-level JSON object, type to id to fields, into a static list that
 * loadServices replaces whole and getServices filters by type. Country.parseData calls
 * loadServices with the document's "services" node. Only the Arabic title and details are read,
 * and a missing key gives "".
 */
package priratro.com.mofa.model;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;

public class Service {
    public String id;
    public String type;
    public String ar_details;
    public String ar_title;

    public Service(String type, JsonNode node) {
        this.type = type;

        Log.d("mofa", node.toString());

        ar_details = node.path("ar_details").asText();
        ar_title = node.path("ar_title").asText();
    }

    public static volatile ArrayList<Service> services = new ArrayList<Service>();

    public static ArrayList<Service> getServices(String type) {
        ArrayList<Service> temp = new ArrayList<Service>();
        // A new list on each call, empty before loading or when no type matches exactly.
        for (Service service : services) {
            if(service.type.equals(type)) {
                temp.add(service);
            }
        }
        return temp;
    }

    public static void loadServices(JsonNode dict) {
        // Filled anew and then put in place whole, so it holds only the latest data and readers
        // never see it part filled. A null dict throws and keeps the old list.
        ArrayList<Service> loaded = new ArrayList<Service>();

        Iterator<String> iter = dict.fieldNames();

        while (iter.hasNext()) {
            String type = iter.next();

            // The type comes from fieldNames, so this node exists. A value that is not an object
            // has no fields and adds nothing: {"a": {"1": {...}, "2": {...}}, "b": "x"} yields two
            // services of type "a".
            final JsonNode dictType = dict.path(type);
            Iterator<String> innerIter = dictType.fieldNames();
            while (innerIter.hasNext()) {
                String id = innerIter.next();
                final JsonNode node = dictType.get(id);


                if (node != null) {
                    Service service = new Service(type, node);
                    loaded.add(service);
                }
            }
        }
        services = loaded;

    }
}
