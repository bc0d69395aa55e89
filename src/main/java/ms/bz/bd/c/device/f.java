package ms.bz.bd.c.device;

final class f extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        o1 provider = o1.xc(pblw.xc().lx());

        int result = -1;
        try {
            synchronized (provider) {
                result = provider.xc();
            }
        } catch (Exception e) {
        }

        return result + "";
    }
}
