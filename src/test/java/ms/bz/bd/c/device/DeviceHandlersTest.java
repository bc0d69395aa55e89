/*
 * Tests the code registry in pblz: ask sends one code through pblz.xc with every other argument
 * zero or null. Each test compares the answer with what Robolectric's Android reports, such as a
 * sticky battery intent, a shadowed sensor or an added display. setUp first puts back the static
 * state, because it outlives a test, then calls q0.xc with the application, after which every test
 * expects the codes to answer.
 */
package ms.bz.bd.c.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceHandlersTest {

    private Application app;

    /** The module keeps its registry and singletons for the life of the process; each test starts a new app. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field handlers = pblz.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(null)).clear();
        // Each listed class is tried for a static started flag and a static instance; a boolean
        // goes back to false, anything else to null, and a class without the field is skipped.
        for (Class<?> type : new Class<?>[]{q0.class, Battery.class, Accelerometer.class, DisplayWatcher.class, d1.class}) {
            for (String name : new String[]{"started", "instance"}) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                } catch (NoSuchFieldException e) {
                    // not this class's singleton
                }
            }
        }
        q0.xc(app);
    }

    private static Object ask(int code) {
        return pblz.xc(code, 0, 0L, null, null);
    }

    @Test
    public void eachRegisteredCodeAnswersItsDeviceFact() throws Exception {
        // Level 21 on a scale of 50 is expected to come back from 16777239 as "42", that is 21 *
        // 100 / 50.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // The expected value is taken from the flag itself, so the test holds for a debug build
        // and for a release build alike.
        assertEquals((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, ask(16777317));
        assertEquals(1, ask(16777232));
        assertEquals("1.0", ask(16777233));
        assertEquals("fun.raldatec.game", ask(16777238));
        assertNull(ask(16777218));
        assertEquals("42", ask(16777239));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().densityDpi), ask(16777221));
        JSONObject build = new JSONObject((String) ask(16777266));
        assertEquals(Build.MODEL, build.getString("model"));
        assertEquals(Build.FINGERPRINT, build.getString("fingerprint"));
        String network = (String) ask(16777243);
        // Host network interfaces differ, so the test accepts either an empty answer or the name
        // of an interface that exists.
        assertTrue(network.isEmpty() || NetworkInterface.getByName(network) != null);
        assertEquals(Boolean.FALSE, ask(16777319));
        assertEquals(Boolean.FALSE, ask(33554435));
        // Nothing has been sampled and no display has been added in this test, so 16777235 gives
        // null and 16777259 gives an empty string.
        assertNull(ask(16777235));
        assertEquals("", ask(16777259));
    }

    @Test
    public void batteryWithoutStickyIntentIsMinusOne() {
        assertEquals("-1", ask(16777239));
    }

    @Test
    public void accelerometerSampleIsKeptAndReported() throws Exception {
        SensorManager manager = app.getSystemService(SensorManager.class);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // 16777241 waits for a sensor event, so it runs on its own thread; the loop holds the
        // event back until that thread's listener is registered or the thread has ended.
        Thread sampling = new Thread(() -> ask(16777241));
        sampling.start();
        while (sensors.getListeners().isEmpty() && sampling.isAlive()) {
            Thread.sleep(5);
        }
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{1.234f, -4.567f, 9.81f}).build();
        sensors.sendSensorEventToListeners(event);
        sampling.join();
        // One sample is enough for the listener to be removed, and the kept sample is rounded to
        // two places: 1.234, -4.567 and 9.81 give "1.23,-4.57,9.81".
        assertTrue(sensors.getListeners().isEmpty());
        assertEquals("1.23,-4.57,9.81", ask(16777235));
    }

    @Test
    public void addedDisplayIsReportedWithTheDisplayCount() throws Exception {
        assertEquals("", ask(16777259));
        ShadowDisplayManager.addDisplay("w100dp-h200dp");
        // The display-added callback is posted to the main looper, so it runs only on idle; the
        // count of 2 is the default display plus the added one.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject displays = new JSONObject((String) ask(16777259));
        assertEquals(1, displays.getJSONArray("added").length());
        assertEquals(2, displays.getInt("count"));
    }

    @Test
    public void unknownTakenAndFailingCodesThrow() {
        assertThrows(RuntimeException.class, () -> ask(1));
        // 16777238 already answers the package name, so registering it again throws.
        assertThrows(IllegalStateException.class, () -> pblz.register(16777238, new pblz.pgla() {
        }));
        // Code 7 is free; the checked exception from this handler comes back wrapped in a
        // RuntimeException, with the IOException as its cause.
        pblz.register(7, new pblz.pgla() {
            @Override
            protected Object xc(long l, String s, Object o) throws Throwable {
                throw new IOException("device gone");
            }
        });
        RuntimeException wrapped = assertThrows(RuntimeException.class, () -> ask(7));
        assertTrue(wrapped.getCause() instanceof IOException);
    }

    @Test
    public void nativeTokenReportKeepsANonEmptyToken() {
        assertNull(pblz.xc(16777318, 0, 0L, "token-1", null));
        // An empty token sent afterwards does not replace the first one.
        pblz.xc(16777318, 0, 0L, "", null);
        assertEquals("token-1", q0.lx());
    }

    @Test
    public void advertisingIdFromTheHostComesBack() {
        d1.lx = "host-id";
        assertEquals("host-id", d1.xc(app).xc());
        // setUp leaves d1.lx alone, so the test puts it back to null itself before the next test
        // runs.
        d1.lx = null;
        assertNull(d1.xc(app).xc());
    }
}
