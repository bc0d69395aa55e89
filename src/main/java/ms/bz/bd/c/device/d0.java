package ms.bz.bd.c.device;

final class d0 extends pblz.pgla {
    protected final Object xc(long l, String s, Object o) {
        return pblg.xc();
    }
}
