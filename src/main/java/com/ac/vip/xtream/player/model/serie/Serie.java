/*
 * One series of a category; its cover is the fallback picture of its seasons and episodes.
 */
package com.ac.vip.xtream.player.model.serie;

import java.io.Serializable;

public class Serie implements Serializable {

    private String series_id;
    private String name;
    private String cover;

    @Override
    public String toString() {
        return "Serie{" +
                "series_id='" + series_id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
