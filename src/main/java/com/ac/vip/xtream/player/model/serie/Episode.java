/*
 * One episode of a series-info reply; info holds its picture.
 */
package com.ac.vip.xtream.player.model.serie;

import java.io.Serializable;

/**
 * Being Serializable, together with its EpisodeInfo, lets an Episode travel in an Intent extra.
 */
public class Episode implements Serializable {

    private String id;
    private String title;
    private String container_extension;
    /**
     * info is a nested object of the reply; it stays null when the reply has no info key, so a
     * reader of the picture has to check it.
     */
    private EpisodeInfo info;

    @Override
    public String toString() {
        // toString leaves out info, so the logs do not show the picture.
        return "Episode{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", container_extension='" + container_extension + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public EpisodeInfo getInfo() {
        return info;
    }
}
