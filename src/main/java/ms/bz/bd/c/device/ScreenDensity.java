/*
 * Returns densityDpi as decimal text, for example "440" on a 440 dpi screen.
 */
package ms.bz.bd.c.device;

import android.content.Context;

/**
 * 屏幕密度
 */
final class ScreenDensity {

    static Object dpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }
}
