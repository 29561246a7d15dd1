package priratro.com.mofa.model;

import android.graphics.drawable.Drawable;

/**
 * A main menu cell: its name and icon.
 */
public class GridMenuItem {
    private String name;
    private Drawable icon;

    public GridMenuItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
