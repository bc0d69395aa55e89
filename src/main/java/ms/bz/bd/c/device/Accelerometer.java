/*
 * Process-wide singleton that takes accelerometer readings on demand and keeps a bounded history.
 * takeSample registers a listener on a dedicated HandlerThread and blocks the caller until the
 * first event arrives or one second passes; it always unregisters afterwards. Readings are stored
 * as "x,y,z" text with two decimals. AccelerometerSamplingHandler drives takeSample, and
 * AccelerometerReadingsHandler reads the joined history.
 */
package ms.bz.bd.c.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 加速度传感器采样：每次取一个读数，保留最近 50 个
 */
final class Accelerometer {

    private static final int MAX_SAMPLES = 50;
    /**
     * Volatile plus double-checked locking in get publishes one fully built instance; the first
     * caller's Context is kept and later arguments are ignored.
     */
    private static volatile Accelerometer instance;
    private final Context context;
    private final ArrayDeque<String> samples = new ArrayDeque<>();

    private Accelerometer(Context context) {
        this.context = context;
    }

    static Accelerometer get(Context context) {
        if (instance == null) {
            synchronized (Accelerometer.class) {
                if (instance == null) {
                    instance = new Accelerometer(context);
                }
            }
        }
        return instance;
    }

    /** 监听加速度传感器，至多等一秒取一个读数 */
    void takeSample() throws InterruptedException {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            // With no sensor service or no accelerometer, the call returns without recording
            // anything.
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Events can keep arriving until the listener is unregistered, so the latch count
                // restricts each call to its first reading.
                if (latch.getCount() > 0) {
                    // Locale.US forces a decimal point: values 0.1234, 9.8066 and -0.5 become
                    // "0.12,9.81,-0.50".
                    add(String.format(Locale.US, "%.2f,%.2f,%.2f", event.values[0], event.values[1], event.values[2]));
                    latch.countDown();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        HandlerThread thread = new HandlerThread("accelerometer");
        thread.start();
        try {
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, new Handler(thread.getLooper()));
            // The await result is ignored: on timeout nothing is added, and an interrupt
            // propagates as InterruptedException after the cleanup below.
            latch.await(1, TimeUnit.SECONDS);
        } finally {
            // Unregistering before quitting the thread means no events are delivered to a looper
            // that has stopped.
            manager.unregisterListener(listener);
            thread.quit();
        }
    }

    private synchronized void add(String sample) {
        // At 50 entries the oldest is dropped first, so the 51st sample evicts the first.
        if (samples.size() == MAX_SAMPLES) {
            samples.removeFirst();
        }
        samples.addLast(sample);
    }

    /** 所有读数，以分号隔开；没有读数时为 null */
    synchronized String joinedSamples() {
        return samples.isEmpty() ? null : String.join(";", samples);
    }
}
