package ms.bz.bd.c.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class k extends pblz.pgla {
    public final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        Context context = pblw.xc().lx();

        PackageManager pm = context.getPackageManager();
        // 64 is PackageManager.GET_SIGNATURES
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 64);
        if (packageInfo.signatures != null) {
            if (packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0].toByteArray();
            }
        }

        return null;
    }
}
