/*
 * Plain holder of three public string fields, with no behaviour.
 */
package com.game.realname.sdk.util;

public class DeviceMsg {

    public String imeil;
    public String deviceinfo;
    public String userua;
}
