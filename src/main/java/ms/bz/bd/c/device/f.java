package ms.bz.bd.c.device;

final class f extends pblz.pgla {
    public final Object xc(long __dummyFlag1, String __dummyFlag2, Object __dummyFlag3) throws Throwable {
        o1 provider = o1.xc(pblw.xc().lx());

        provider.getClass();
        int result = -1;
        try {
            synchronized (provider) {
                result = provider.xc();
            }
        } catch (Exception e) {
        } catch (Throwable t) {
            throw t;
        }

        return result + "";
    }
}
