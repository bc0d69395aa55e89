/*
 * Fills one static map of request parameters from package and device information.
 * OkhttpRequestUtil sends this map as headers and also merges it into the signed query parameters.
 * Both init methods must run before requests for the map to be complete, and repeated calls
 * overwrite the same keys.
 */
package com.game.realname.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.game.realname.sdk.RealNameSDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带上并参与签名的公共参数（签名时去掉 vers-code）
 */
public class CommentParamsUtil {

    /**
     * The map is package-private and mutable and is read directly by OkhttpRequestUtil; HashMap is
     * not synchronized.
     */
    static final Map<String, String> commonParams = new HashMap<>();

    private CommentParamsUtil() {
    }

    public static void initAppParams(Context context) {
        commonParams.put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            commonParams.put("vers-code", String.valueOf(info.versionName));
            commonParams.put("version_code", String.valueOf(info.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        commonParams.put("sdk_version", RealNameSDKManager.version);
    }

    public static void initPhoneParams(Context context) {
        commonParams.put("model", Build.MODEL);
        commonParams.put("os_version", Build.VERSION.RELEASE);
        commonParams.put("device", String.valueOf(Util.getDeviceId(context)));
    }
}
