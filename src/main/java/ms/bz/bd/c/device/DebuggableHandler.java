package ms.bz.bd.c.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Reports whether the app carries ApplicationInfo.FLAG_DEBUGGABLE, answering false when the
 * context or application info is null or anything throws.
 */
final class DebuggableHandler extends pblz.pgla {
    protected final Object xc(long l, String s, Object o) throws Throwable {
        Boolean debuggable = Boolean.FALSE;

        try {
            Context context = ContextHolder.get().context();
            if (context != null) {
                // A bitwise test on the flags word, e.g. flags with only that bit set give true.
                debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Throwable e) {
            debuggable = Boolean.FALSE;
        }

        return debuggable;
    }
}
