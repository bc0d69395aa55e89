/*
 * Checks for a class and for an installed package whose names come from two native calls. Finding
 * either one gives true, and an empty name counts as absent. The result is returned boxed as a
 * Boolean.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.text.TextUtils;

/**
 * 是否装有 hook 框架：框架的类名和包名由原生层给出
 */
final class HookFramework {

    static Object isPresent(Context context) {
        String className = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        String packageName = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        return hasClass(className) || hasPackage(context, packageName);
    }

    private static boolean hasClass(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            // Passing false for initialize only locates the class without running its static
            // initialisers; the lookup goes through the system class loader, not the app's.
            Class.forName(name, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean hasPackage(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which lands in the catch as false.
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
