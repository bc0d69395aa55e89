package ms.bz.bd.c.device;

/**
 * Returns the app's versionName for the held Context.
 */
final class VersionNameHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return AppVersion.versionName(ContextHolder.get().context());
    }
}
