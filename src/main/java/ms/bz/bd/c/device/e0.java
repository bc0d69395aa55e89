package ms.bz.bd.c.device;

final class e0 extends pblz.pgla {
    protected final Object xc(long l, String s, Object o) {
        return pbls.xc(pblw.xc().lx());
    }
}
