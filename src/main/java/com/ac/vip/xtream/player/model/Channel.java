/*
 * One live stream of a category. getUrl builds the address the player plays, the live counterpart
 * of the movie and series addresses: <host>/live/<username>/<password>/<stream_id>.ts.
 */
package com.ac.vip.xtream.player.model;

import java.io.Serializable;

public class Channel implements Serializable {

    private String stream_id;
    private String name;
    private String stream_icon;

    @Override
    public String toString() {
        return "Channel{" +
                "stream_id='" + stream_id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getUrl(User user) {
        return user.getHost_url() + "/live/" + user.getUsername() + "/" + user.getPassword() + "/" + stream_id + ".ts";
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
}
