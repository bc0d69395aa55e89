package ms.bz.bd.c.device;

final class d extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return p1.xc(pblw.xc().lx()).kv();
    }
}
