package com.syvetor.step.step.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The step sensor's readings as InnerAutoLeanStepCounter takes them: SensorCounterStatistics turns
 * each TYPE_STEP_COUNTER reading into the steps walked since the previous one (stepOffset), which
 * counts once the counter has two readings behind it (effective()).
 * The sensor service is asked for under a hidden name (""), which gives no service, so attach()
 * fails when it registers; the readings are handed to the listener as the SensorManager would.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorCounterStatisticsTest {

    private final List<Double> offsets = new ArrayList<>();
    private final List<Boolean> effective = new ArrayList<>();

    @Before
    public void forgetSavedCounter() {
        MMKV.mmkvWithID(SensorCounterStatistics.Companion.getMmkvId()).clearAll();
    }

    private SensorCounterStatistics attached() {
        SensorCounterStatistics statistics = new SensorCounterStatistics();
        assertThrows(NullPointerException.class, () -> statistics.attach(new Handler(Looper.getMainLooper()), counter -> {
            offsets.add(counter.getStepOffset());
            effective.add(counter.effective());
            return Unit.INSTANCE;
        }));
        return statistics;
    }

    private static void reading(SensorCounterStatistics statistics, int type, float total) {
        Sensor sensor = ShadowSensor.newInstance(type);
        statistics.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{total}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachReadingGivesTheStepsSinceThePreviousOne() {
        SensorCounterStatistics statistics = attached();
        reading(statistics, Sensor.TYPE_STEP_COUNTER, 1000);
        reading(statistics, Sensor.TYPE_STEP_COUNTER, 1030);
        reading(statistics, Sensor.TYPE_STEP_COUNTER, 1100);
        assertEquals(List.of(0.0, 30.0, 70.0), offsets);
        assertEquals(List.of(false, true, true), effective);
        assertEquals(1100.0, statistics.getCounter().getCounterStep(), 0.0);
    }

    @Test
    public void otherSensorsAreIgnoredAndTheCounterIsKeptForTheNextStart() {
        SensorCounterStatistics statistics = attached();
        reading(statistics, Sensor.TYPE_STEP_COUNTER, 500);
        reading(statistics, Sensor.TYPE_ACCELEROMETER, 9000);
        assertEquals(1, offsets.size());
        assertEquals(500.0, statistics.getCounter().getCounterStep(), 0.0);

        // a new start reads the saved counter: its first reading already counts
        offsets.clear();
        effective.clear();
        SensorCounterStatistics restarted = attached();
        assertEquals(500.0, restarted.getCounter().getCounterStep(), 0.0);
        reading(restarted, Sensor.TYPE_STEP_COUNTER, 540);
        assertEquals(List.of(40.0), offsets);
        assertTrue(effective.get(0));

        // after a reboot the sensor counts again from zero, below the saved counter: the counter starts afresh
        offsets.clear();
        effective.clear();
        SensorCounterStatistics rebooted = attached();
        reading(rebooted, Sensor.TYPE_STEP_COUNTER, 100);
        assertEquals(List.of(-1.0), offsets);
        assertEquals(-1.0, rebooted.getCounter().getLastCounterStep(), 0.0);
    }
}
