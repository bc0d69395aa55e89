package ms.bz.bd.c.device;

import android.content.Context;

final class e extends pblz.pgla {
    public final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        Context context = pblw.xc().lx();

        return context != null ? context.getPackageName() : "";
    }
}
