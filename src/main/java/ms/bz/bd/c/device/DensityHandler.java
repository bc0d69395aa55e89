package ms.bz.bd.c.device;

/**
 * Returns the screen's densityDpi as text for the held Context.
 */
final class DensityHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return ScreenDensity.dpi(ContextHolder.get().context());
    }
}
