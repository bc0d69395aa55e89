package ms.bz.bd.c.device;

/**
 * Takes one accelerometer sample, blocking for up to about a second, and returns null.
 */
final class AccelerometerSamplingHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        Accelerometer.get(ContextHolder.get().context()).takeSample();
        return null;
    }
}
