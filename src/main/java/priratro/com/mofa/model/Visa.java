/*
 * Holds a visa type and requirement, both passed through Globals.toUpperCase when built.
 */
package priratro.com.mofa.model;

import priratro.com.mofa.Globals;

public class Visa {
    public String type;
    public String requirement;

    public Visa(String type, String requirement) {
        this.type = Globals.toUpperCase(type);
        this.requirement = Globals.toUpperCase(requirement);
    }
}
