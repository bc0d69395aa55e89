// Stand-in for the security module's native library (a device-side host that can't be had here).
// 16777217 asks it for one of its hidden strings: this stand-in holds none and answers "";
// 16777219 starts it with the application context, which it keeps; anything else answers null.
package com.volcengine.mobsecBiz.matrix;

import android.content.Context;
import android.util.Log;

public class pgla {

    private static volatile Context context;

    public static Object a(int code, int flags, long l, String s, Object o) {
        switch (code) {
            case 16777217:
                return "";
            case 16777219:
                context = (Context) o;
                Log.i("pgla", "native side started for " + context.getPackageName());
                return null;
            default:
                return null;
        }
    }
}
