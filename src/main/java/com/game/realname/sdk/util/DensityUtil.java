/*
 * Converts dp to pixels using the display density, adding 0.5 before truncating so positive values
 * round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.game.realname.sdk.util;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
