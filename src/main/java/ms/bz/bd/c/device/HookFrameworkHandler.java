package ms.bz.bd.c.device;

/**
 * Returns HookFramework.isPresent for the held Context, as a Boolean.
 */
final class HookFrameworkHandler extends pblz.pgla {
    protected final Object xc(long l, String s, Object o) {
        return HookFramework.isPresent(ContextHolder.get().context());
    }
}
