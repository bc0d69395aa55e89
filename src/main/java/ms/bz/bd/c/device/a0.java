package ms.bz.bd.c.device;

import android.content.Context;

final class a0 extends pblz.pgla {
    protected final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        Boolean bool_state = Boolean.FALSE;

        try {
            Context context = pblw.xc().lx();
            if (context != null) {
                // 2 is ApplicationInfo.FLAG_DEBUGGABLE
                bool_state = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
            }
        } catch (Throwable e) {
            bool_state = Boolean.FALSE;
        }

        return bool_state;
    }
}
