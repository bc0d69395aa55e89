package ms.bz.bd.c.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Returns the raw bytes of the first signing certificate as listed by PackageManager with
 * GET_SIGNATURES, or null when none are listed. A null context or a failed package lookup is not
 * caught and propagates to the caller.
 */
final class SignatureHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.get().context();

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (packageInfo.signatures != null) {
            if (packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0].toByteArray();
            }
        }

        return null;
    }
}
