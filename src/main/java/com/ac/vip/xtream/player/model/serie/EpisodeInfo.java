/*
 * The info object of an episode, of which only the picture is read.
 */
package com.ac.vip.xtream.player.model.serie;

import java.io.Serializable;

public class EpisodeInfo implements Serializable {

    private String movie_image;

    public String getMovie_image() {
        return movie_image;
    }
}
