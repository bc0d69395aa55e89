package ms.bz.bd.c.device;

import android.content.Context;

/**
 * 持有应用 Context
 */
final class pblw {

    private static final pblw instance = new pblw();
    private volatile Context context;

    static pblw xc() {
        return instance;
    }

    Context lx() {
        return context;
    }

    void xc(Context context) {
        this.context = context;
    }
}
