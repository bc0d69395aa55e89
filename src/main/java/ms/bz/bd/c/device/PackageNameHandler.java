package ms.bz.bd.c.device;

import android.content.Context;

/**
 * Returns the app's package name, or an empty string when no context is held.
 */
final class PackageNameHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.get().context();

        return context != null ? context.getPackageName() : "";
    }
}
