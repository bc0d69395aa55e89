/*
 * Runs a one-time startup. It stores the application context, registers fifteen handlers with pblz
 * under fixed codes, then passes code 16777219 and the caller's context to pgla.a. It also holds a
 * token: setToken replaces it and lx reads it.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.text.TextUtils;

/**
 * 安全模块的启动：注册各处理器，再启动原生层
 */
public final class q0 {

    /**
     * Read and written only inside the synchronized xc. It is set before any registration, so a
     * repeat call returns at once instead of reaching pblz.register, which throws on duplicate
     * codes.
     */
    private static boolean started = false;
    /**
     * volatile lets lx see the latest value from any thread without locking. It stays null until
     * the first non-empty report.
     */
    private static volatile String token;

    public static synchronized void xc(Context context) {
        if (started) {
            return;
        }
        started = true;
        // Stores the application context rather than the given one, so a long-lived holder does
        // not keep an Activity alive.
        ContextHolder.get().setContext(context.getApplicationContext());
        pblz.register(16777218, new SignatureHandler());
        pblz.register(16777221, new DensityHandler());
        pblz.register(16777232, new VersionCodeHandler());
        pblz.register(16777233, new VersionNameHandler());
        pblz.register(16777235, new AccelerometerReadingsHandler());
        pblz.register(16777238, new PackageNameHandler());
        pblz.register(16777239, new BatteryHandler());
        pblz.register(16777241, new AccelerometerSamplingHandler());
        pblz.register(16777243, new NetworkInterfaceHandler());
        pblz.register(16777259, new DisplayEventsHandler());
        pblz.register(16777266, new BuildInfoHandler());
        pblz.register(16777317, new DebuggableHandler());
        pblz.register(16777318, new TokenHandler());
        pblz.register(16777319, new HookFrameworkHandler());
        pblz.register(33554435, new i0());
        com.volcengine.mobsecBiz.matrix.pgla.a(16777219, 0, 0L, null, context);
    }

    /** 原生层上报的 token，空的不算 */
    static void setToken(String newToken) {
        // Null or "" is ignored, so a blank report keeps the previous token.
        if (!TextUtils.isEmpty(newToken)) {
            token = newToken;
        }
    }

    public static String lx() {
        return token;
    }
}
