/*
 * The "episodes" object of a series-info reply, keyed by season number, each key holding that
 * season's episodes, for example {"1":[...],"2":[...]}. Gson fills it as a map.
 */
package com.ac.vip.xtream.player.model.serie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListEpisode extends HashMap<String, List<Episode>> {

    /**
     * The episodes of that season, or an empty list when it has none.
     */
    public List<Episode> getEpisodesBySaison(String seasonNumber) {
        List<Episode> episodes = get(seasonNumber);
        return episodes != null ? episodes : new ArrayList<>();
    }

    /**
     * The seasons of the given list that have episodes here, in the list's order.
     */
    public List<Season> getListSerieDisp(List<Season> seasons) {
        List<Season> available = new ArrayList<>();
        for (Season season : seasons) {
            if (!getEpisodesBySaison(season.getSeason_number()).isEmpty()) {
                available.add(season);
            }
        }
        return available;
    }
}
