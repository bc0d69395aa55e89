/*
 * Response envelope with a numeric code and sub_msg text, filled by Gson.
 */
package com.game.realname.sdk.util;

public class ResultBean {

    private int code;
    private String sub_msg;

    public int getCode() {
        return code;
    }

    public String getSub_msg() {
        return sub_msg;
    }
}
