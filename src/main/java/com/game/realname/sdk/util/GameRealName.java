/*
 * Read-only model that Gson fills by reflection, using the field names as the JSON keys; it has no
 * setters.
 */
package com.game.realname.sdk.util;

public class GameRealName {

    private String token;
    private String web;
    /**
     * These two flags are ints here, while RealNameWebActivity reads "is_skip" and
     * "is_anti_addiction" from preferences as strings.
     */
    private int is_skip;
    private int is_anti_addiction;
    private String play_text;
    private String not_play_text;
    /**
     * Any field whose key is missing from the response stays null, or 0 for the ints.
     */
    private String now;
    private String play_time_start;
    private String play_time_end;

    public String getToken() {
        return token;
    }

    public String getWeb() {
        return web;
    }

    public int getIs_skip() {
        return is_skip;
    }

    public int getIs_anti_addiction() {
        return is_anti_addiction;
    }

    public String getPlay_text() {
        return play_text;
    }

    public String getNot_play_text() {
        return not_play_text;
    }

    public String getNow() {
        return now;
    }

    public String getPlay_time_start() {
        return play_time_start;
    }

    public String getPlay_time_end() {
        return play_time_end;
    }
}
