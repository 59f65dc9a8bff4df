/*
 * One category of the panel, as category_id and category_name.
 */
package com.ac.vip.xtream.player.model;

import java.io.Serializable;

/**
 * Gson fills both fields by name from the reply; a key that is missing leaves its field null.
 */
public class LiveCategory implements Serializable {

    private String category_id;
    private String category_name;

    @Override
    public String toString() {
        return "LiveCategory{" +
                "category_id='" + category_id + '\'' +
                ", category_name='" + category_name + '\'' +
                '}';
    }

    public String getCategory_id() {
        return category_id;
    }

    /**
     * CategoryLiveAdapter shows this value in each row's txtName.
     */
    public String getCategory_name() {
        return category_name;
    }
}
