/*
 * Static helpers over one private preferences file named "rnsdk", plus device queries, the MD5 of
 * the signing certificate, time formatting and toasts posted to the main thread. getNetTime
 * derives a running server clock from two stored timestamps, "netTime" and "netTimeAt". Both use
 * the yyyy-MM-dd HH:mm:ss format that getTimeString and getTimeMillis share.
 */
package com.game.realname.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    private static final String PREFS = "rnsdk";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Util() {
    }

    private static SharedPreferences prefs(Context context) {
        // Android caches SharedPreferences by name, so every helper here works on the same
        // in-memory instance.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the next get in this process already sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getDeviceId(Context context) {
        // Returns the Settings.Secure ANDROID_ID string for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserUa(Context context) {
        // Returns the WebView's default user-agent string for this device.
        return WebSettings.getDefaultUserAgent(context);
    }

    /** 第一个签名证书的 MD5，没有签名时为空串 */
    public static String getAppSignMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed, over its raw encoded bytes, with the same
            // lowercase formatting as Md5Util.md5.
            return Md5Util.hex(Md5Util.digest(info.signatures[0].toByteArray()), "%02x");
        } catch (Exception e) {
            return "";
        }
    }

    /** 当前服务器时间：初始化时保存的 netTime 加上保存之后经过的时间，没有保存时为空串 */
    public static String getNetTime(Context context) {
        String netTime = getString(context, "netTime", "");
        String savedAt = getString(context, "netTimeAt", "");
        if (TextUtils.isEmpty(netTime) || TextUtils.isEmpty(savedAt)) {
            // Returns the stored netTime unadjusted when "netTimeAt" is missing, and "" when
            // netTime itself is missing.
            return netTime;
        }
        // Result = saved server time + (now - local time at save): if 90 seconds of local time
        // have passed since saving, the result is the stored time plus 90 seconds. Unparseable
        // stored text makes getTimeMillis throw IllegalArgumentException out of this method.
        return getTimeString(getTimeMillis(netTime) + System.currentTimeMillis() - getTimeMillis(savedAt));
    }

    /** now 是否在 start 之后且在 end 之前 */
    public static boolean belongCalendar(Date now, Date start, Date end) {
        // Both bounds are strict, so a time equal to start or to end gives false.
        return now.after(start) && now.before(end);
    }

    public static void toastText(final Context context, final String text) {
        // Posting to the main looper lets callers on any thread show a toast, since Toast must be
        // shown from a thread with a looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getTimeString(long millis) {
        // SimpleDateFormat is not thread-safe, so each call builds its own. Both methods use the
        // default time zone, so format and parse stay consistent with each other.
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    /** 解析失败时抛出 IllegalArgumentException */
    public static long getTimeMillis(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time: " + time, e);
        }
    }

    /** 只有无需校验的运行环境才返回 true；这里没有这样的环境 */
    public static boolean checkOperatingEnvironment(Context context) {
        return false;
    }
}
