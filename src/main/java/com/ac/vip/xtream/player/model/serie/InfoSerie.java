/*
 * Serializable result of a series-info request. Gson fills its seasons and episodes from JSON
 * fields with the same names.
 */
package com.ac.vip.xtream.player.model.serie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoSerie implements Serializable {

    /**
     * Both fields start as empty objects, so a reply that lacks either one still returns a value
     * that is not null.
     */
    List<Season> seasons = new ArrayList<>();
     ListEpisode episodes = new ListEpisode();

    @Override
    public String toString() {
        return "InfoSerie{" +
                "seasons=" + seasons +
                "episodes="+episodes+
                '}';
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    public void setEpisodes(ListEpisode episodes) {
        this.episodes = episodes;
    }

    public ListEpisode getEpisodes() {
        return episodes;
    }
}
