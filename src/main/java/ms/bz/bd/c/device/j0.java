package ms.bz.bd.c.device;

final class j0 extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return pblm.xc(pblw.xc().lx());
    }
}
