package ms.bz.bd.c.device;

final class b0 extends pblz.pgla {
    protected final Object xc(long l, String token, Object o) throws Throwable {
        q0.kv(token);
        return null;
    }
}
