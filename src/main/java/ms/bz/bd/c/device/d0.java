package ms.bz.bd.c.device;

final class d0 extends pblz.pgla {
    protected final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) {
        return pblg.xc();
    }
}
