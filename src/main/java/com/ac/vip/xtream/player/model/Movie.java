/*
 * One movie of a VOD category; container_extension is the file type that ends its address.
 */
package com.ac.vip.xtream.player.model;

import java.io.Serializable;

/**
 * Being Serializable lets a tapped Movie travel in the "movie" extra to the player.
 */
public class Movie implements Serializable {

    /**
     * Gson fills every field by name; a key absent from the reply leaves its field null.
     */
    private String stream_id;
    private String name;
    private String stream_icon;
    private String container_extension;

    /**
     * toString leaves out stream_icon; the Log line in ListMoviesActivity prints the reply list
     * through it.
     */
    @Override
    public String toString() {
        return "Movie{" +
                "stream_id='" + stream_id + '\'' +
                ", name='" + name + '\'' +
                ", container_extension='" + container_extension + '\'' +
                '}';
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getName() {
        return name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getContainer_extension() {
        return container_extension;
    }
}
