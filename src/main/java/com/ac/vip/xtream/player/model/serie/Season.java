/*
 * One season of a series-info reply; season_number is the key of its episodes in ListEpisode.
 */
package com.ac.vip.xtream.player.model.serie;

import java.io.Serializable;

public class Season implements Serializable {

    private String season_number;
    private String name;
    private String cover;

    @Override
    public String toString() {
        return "Season{" +
                "season_number='" + season_number + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getSeason_number() {
        return season_number;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
