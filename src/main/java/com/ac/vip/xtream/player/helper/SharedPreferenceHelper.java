/*
 * Keeps app data in the private "PREF" preferences file. A User is saved as Gson JSON under "user"
 * and parsed back on read, while the typed getters and setters work on any key in the same file.
 * The Context-taking methods reopen the file by name instead of using the stored handle, so they
 * read and write the same data. clearAll removes every key, the user included.
 */
package com.ac.vip.xtream.player.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ac.vip.xtream.player.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SharedPreferenceHelper {

    /**
     * Shared by both user methods so one Gson instance serialises and parses User.
     */
    Gson gson;

    //sharedPreference keys

    private final String PREF_FILE = "PREF";
    private final String PREF_KEY_USER = "user";
    private SharedPreferences settings;

    public SharedPreferenceHelper(Context context) {
        gson = new Gson();
        settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }


    public void setSharedPreferenceUser(User user) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_KEY_USER, gson.toJson(user));
        // apply writes to disk in the background; a read made right afterwards already sees the
        // new value.
        editor.apply();
    }

    /**
     * Returns null both when nothing was saved (the "" default) and when the stored text cannot be
     * parsed as a User.
     */
    public User getSharedPreferenceUser() {
        try {
            String user = settings.getString(PREF_KEY_USER, "");
            if (user != null && !user.equalsIgnoreCase(""))
                return gson.fromJson(user, User.class);
            else
                return null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }

    }

    //delete preferences
    public void clearAll() {
        // Clears every key in the file, including values written through the generic setters.
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Each setter opens its own editor and applies it at once, so several calls make several
     * separate writes.
     */
    public void setSharedPreferenceString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setSharedPreferenceInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Reading a key with a different getter than the one it was stored with, such as getInt on a
     * string, makes SharedPreferences throw ClassCastException.
     */
    public String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public int getSharedPreferenceInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public boolean getSharedPreferenceBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }



}
