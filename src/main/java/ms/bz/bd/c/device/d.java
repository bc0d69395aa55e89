package ms.bz.bd.c.device;

final class d extends pblz.pgla {
    public final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        return p1.xc(pblw.xc().lx()).kv();
    }
}
