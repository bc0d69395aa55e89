package ms.bz.bd.c.device;

final class j0 extends pblz.pgla {
    public final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        return pblm.xc(pblw.xc().lx());
    }
}
