package ms.bz.bd.c.device;

/**
 * Returns the app's versionCode, boxed, for the held Context.
 */
final class VersionCodeHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return AppVersion.versionCode(ContextHolder.get().context());
    }
}
