/*
 * Reads versionCode and versionName from the app's own PackageInfo and returns them boxed as
 * Object for the handlers. A failed lookup throws NameNotFoundException to the caller.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
final class AppVersion {

    static Object versionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    static Object versionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
