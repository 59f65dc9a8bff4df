/*
 * The account of the user_info reply. Gson fills it by field name; host_url is not in the reply but
 * set by the login from the host typed in the form. It travels between screens as the "user" extra.
 */
package com.ac.vip.xtream.player.model;

import java.io.Serializable;

public class User implements Serializable {

    private String username;
    private String password;
    private int auth;
    private String status;
    private String exp_date;
    private String host_url;

    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", auth=" + auth +
                ", status='" + status + '\'' +
                ", exp_date='" + exp_date + '\'' +
                ", host_url='" + host_url + '\'' +
                '}';
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getAuth() {
        return auth;
    }

    public String getExp_date() {
        return exp_date;
    }

    public String getHost_url() {
        return host_url;
    }

    public void setHost_url(String host_url) {
        this.host_url = host_url;
    }
}
