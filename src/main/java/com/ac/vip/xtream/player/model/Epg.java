/*
 * One listing of the short EPG. title and description arrive Base64-encoded and EpgAdapter decodes
 * them; start and end arrive as "yyyy-MM-dd HH:mm:ss".
 */
package com.ac.vip.xtream.player.model;

import java.io.Serializable;

public class Epg implements Serializable {

    private String title;
    private String description;
    private String start;
    private String end;

    @Override
    public String toString() {
        return "Epg{" +
                "title='" + title + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
