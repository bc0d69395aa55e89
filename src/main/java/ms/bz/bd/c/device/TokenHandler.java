package ms.bz.bd.c.device;

/**
 * Hands the string argument to q0.setToken and always returns null.
 */
final class TokenHandler extends pblz.pgla {
    protected final Object xc(long l, String token, Object o) throws Throwable {
        q0.setToken(token);
        return null;
    }
}
