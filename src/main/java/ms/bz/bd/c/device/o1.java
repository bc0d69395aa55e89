package ms.bz.bd.c.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电量百分比
 */
final class o1 {

    private static volatile o1 instance;
    private final Context context;

    private o1(Context context) {
        this.context = context;
    }

    static o1 xc(Context context) {
        if (instance == null) {
            synchronized (o1.class) {
                if (instance == null) {
                    instance = new o1(context);
                }
            }
        }
        return instance;
    }

    int xc() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
