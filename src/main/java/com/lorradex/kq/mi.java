/*
 * Logs the throwable at error level under the tag "lorradex".
 */
package com.lorradex.kq;

import android.util.Log;

/**
 * SDK 的错误出口：记录异常
 */
public class mi {

    public static void xc(Throwable t) {
        Log.e("lorradex", "error", t);
    }
}
