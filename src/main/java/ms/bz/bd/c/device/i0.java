package ms.bz.bd.c.device;

/**
 * Always returns Boolean.FALSE, whatever the arguments.
 */
final class i0 extends pblz.pgla {
    protected final Object xc(long l, String s, Object o) throws Throwable {
        return Boolean.FALSE;
    }
}
