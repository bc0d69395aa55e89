package ms.bz.bd.c.device;

final class c extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return pble.lx(pblw.xc().lx());
    }
}
