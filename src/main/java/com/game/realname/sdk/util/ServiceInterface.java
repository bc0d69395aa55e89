package com.game.realname.sdk.util;

/**
 * 实名认证服务的接口地址；服务的根地址取自设置 rnsdk.server（系统属性）
 */
public class ServiceInterface {

    public static final String BASE_URL = System.getProperty("rnsdk.server", "");

    public static String getGameRealName = BASE_URL + "/sdk/realname/query";
}
