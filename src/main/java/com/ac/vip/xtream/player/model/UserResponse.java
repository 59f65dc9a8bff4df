/*
 * Wraps the user_info object of the authentication reply; Gson fills it by field name, and it
 * stays null if the reply has none.
 */
package com.ac.vip.xtream.player.model;

public class UserResponse {

    private User user_info;

    @Override
    public String toString() {
        return "UserResponse{" +
                "user_info=" + user_info +
                '}';
    }


    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }
}
