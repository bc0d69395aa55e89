package ms.bz.bd.c.device;

final class g extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        p1.xc(pblw.xc().lx()).lx();
        return null;
    }
}
