/*
 * Serializable holder for the listings of a short-EPG reply; Gson fills epg_listings from the JSON
 * field of the same name.
 */
package com.ac.vip.xtream.player.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyEpg implements Serializable {
    /**
     * Starts empty, so a reply without this field yields an empty list.
     */
    List<Epg> epg_listings = new ArrayList<>();

    @Override
    public String toString() {
        return "ReplyEpg{" +
                "epg_listings=" + epg_listings +
                '}';
    }

    public List<Epg> getEpg_listings() {
        return epg_listings;
    }

    public void setEpg_listings(List<Epg> epg_listings) {
        this.epg_listings = epg_listings;
    }
}
