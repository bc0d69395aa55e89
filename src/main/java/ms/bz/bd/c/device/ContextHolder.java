/*
 * Eager singleton that holds the Context every handler in this package reads. It is null until
 * setContext is called.
 */
package ms.bz.bd.c.device;

import android.content.Context;

/**
 * 持有应用 Context
 */
final class ContextHolder {

    private static final ContextHolder instance = new ContextHolder();
    private volatile Context context;

    static ContextHolder get() {
        return instance;
    }

    Context context() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }
}
