package ms.bz.bd.c.device;

final class b extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return pble.xc(pblw.xc().lx());
    }
}
