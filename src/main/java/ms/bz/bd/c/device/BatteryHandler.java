/*
 * Returns the battery percentage as a decimal string, e.g. 57 becomes "57", or "-1" when the read
 * throws; the read is synchronized on the provider.
 */
package ms.bz.bd.c.device;

final class BatteryHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        Battery provider = Battery.get(ContextHolder.get().context());

        int result = -1;
        try {
            synchronized (provider) {
                result = provider.percent();
            }
        } catch (Exception e) {
        }

        return result + "";
    }
}
