package ms.bz.bd.c.device;

/**
 * Returns the semicolon-joined accelerometer history, or null when it is empty, using the Context
 * from ContextHolder.
 */
final class AccelerometerReadingsHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        return Accelerometer.get(ContextHolder.get().context()).joinedSamples();
    }
}
