/*
 * One tile of the home menu: a drawable resource id and a name.
 */
package com.ac.vip.xtream.player.model;

public class Category {

    private int icon;
    private String name;

    public Category(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
