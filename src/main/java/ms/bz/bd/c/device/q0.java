package ms.bz.bd.c.device;

import android.content.Context;
import android.text.TextUtils;

/**
 * 安全模块的启动：注册各处理器，再启动原生层
 */
public final class q0 {

    private static boolean started = false;
    private static volatile String token;

    public static synchronized void xc(Context context) {
        if (started) {
            return;
        }
        started = true;
        pblw.xc().xc(context.getApplicationContext());
        pblz.xc(16777218, new k());
        pblz.xc(16777221, new j0());
        pblz.xc(16777232, new b());
        pblz.xc(16777233, new c());
        pblz.xc(16777235, new d());
        pblz.xc(16777238, new e());
        pblz.xc(16777239, new f());
        pblz.xc(16777241, new g());
        pblz.xc(16777243, new i());
        pblz.xc(16777259, new f0());
        pblz.xc(16777266, new d0());
        pblz.xc(16777317, new a0());
        pblz.xc(16777318, new b0());
        pblz.xc(16777319, new e0());
        pblz.xc(33554435, new i0());
        com.volcengine.mobsecBiz.matrix.pgla.a(16777219, 0, 0L, null, context);
    }

    /** 原生层上报的 token，空的不算 */
    static void kv(String newToken) {
        if (!TextUtils.isEmpty(newToken)) {
            token = newToken;
        }
    }

    public static String lx() {
        return token;
    }
}
