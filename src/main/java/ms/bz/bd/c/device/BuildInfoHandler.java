/*
 * Returns BuildInfo.json() unchanged, ignoring all arguments.
 */
package ms.bz.bd.c.device;

final class BuildInfoHandler extends pblz.pgla {
    protected final Object xc(long l, String s, Object o) {
        return BuildInfo.json();
    }
}
