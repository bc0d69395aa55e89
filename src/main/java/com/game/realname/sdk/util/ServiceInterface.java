package com.game.realname.sdk.util;

/**
 * 实名认证服务的接口地址；服务的根地址取自设置 rnsdk.server（系统属性）
 */
public class ServiceInterface {

    /**
     * Built once when the class loads, so setting the property later has no effect.
     */
    public static String getGameRealName = System.getProperty("rnsdk.server", "") + "/sdk/realname/query";
}
