/*
 * Singleton that reports battery charge as a whole percentage read from the sticky battery
 * broadcast, or -1 when no usable reading exists.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电量百分比
 */
final class Battery {

    /**
     * The first caller's Context is kept; later arguments to get are ignored.
     */
    private static volatile Battery instance;
    private final Context context;

    private Battery(Context context) {
        this.context = context;
    }

    static Battery get(Context context) {
        if (instance == null) {
            synchronized (Battery.class) {
                if (instance == null) {
                    instance = new Battery(context);
                }
            }
        }
        return instance;
    }

    int percent() {
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division truncates: level 2 on scale 3 gives 66; a missing level or a missing or
        // zero scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
