package ms.bz.bd.c.device;

final class g extends pblz.pgla {
    public final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        p1.xc(pblw.xc().lx()).lx();
        return null;
    }
}
