package ms.bz.bd.c.device;

import android.content.Context;

final class e extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        Context context = pblw.xc().lx();

        return context != null ? context.getPackageName() : "";
    }
}
