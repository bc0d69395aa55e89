/*
 * Keeps a process-wide map from integer codes to handler objects and routes calls to them by code.
 * register adds a handler once per code. xc looks the handler up under the map's lock, then calls
 * it outside the lock and wraps anything it throws. Handlers extend pgla, whose five-argument xc
 * drops code and flags and forwards to a three-argument xc that returns null unless a subclass
 * overrides it.
 */
package ms.bz.bd.c.device;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息处理器的注册表：原生层按编号分发查询
 */
public final class pblz {

    /**
     * HashMap is not thread-safe, so each read and write synchronizes on this map. Nothing here
     * ever removes an entry.
     */
    private static final Map<Integer, pgla> handlers = new HashMap<>();

    /**
     * A second registration for the same code throws IllegalStateException and leaves the first
     * handler in place. Package-private, so only classes in this package can add handlers.
     */
    static void register(int code, pgla handler) {
        synchronized (handlers) {
            if (handlers.containsKey(code)) {
                throw new IllegalStateException("code already registered: " + code);
            }
            handlers.put(code, handler);
        }
    }

    public static Object xc(int code, int flags, long l, String s, Object o) {
        pgla handler;
        synchronized (handlers) {
            handler = handlers.get(code);
        }
        // An unknown code throws instead of returning null, so a null result always comes from a
        // handler.
        if (handler == null) {
            throw new RuntimeException("no handler for code " + code);
        }
        // Checked exceptions and errors from a handler are rethrown as RuntimeException with the
        // original as cause. A handler's own RuntimeException gets wrapped too.
        try {
            return handler.xc(code, flags, l, s, o);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public abstract static class pgla {

        public Object xc(int code, int flags, long l, String s, Object o) throws Throwable {
            return xc(l, s, o);
        }

        /**
         * Default answer for subclasses that override neither overload.
         */
        protected Object xc(long l, String s, Object o) throws Throwable {
            return null;
        }
    }
}
