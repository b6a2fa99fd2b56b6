/*
 * Reports shakes from accelerometer readings to a single listener on the main thread. start calls
 * stop first, so a second start replaces the listener and the registration, and stop clears both.
 * Each accepted reading is compared with the previous one, and a large enough scaled change posts
 * a callback.
 */
package com.syvetor.step.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

public class ShakeDetector implements SensorEventListener {
    private static final int SHAKE_THRESHOLD = 2000;
    private static final int MIN_INTERVAL_MS = 100;
    private Handler handler = new Handler(Looper.getMainLooper());

    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private SensorManager sensorManager;
    private OnShakeListener listener;

    public ShakeDetector() {
        sensorManager = (SensorManager) AppContext.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    private void notifyShake() {
        if (listener != null) {
            listener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }

    public void start(OnShakeListener shakeEventListener) {
        stop();
        listener = shakeEventListener;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        listener = null;
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastTime;
        // Readings that arrive under 100 ms after the last accepted one are dropped without
        // updating any state, which also keeps duration nonzero for the division below.
        if (duration < MIN_INTERVAL_MS) {
            return;
        }
        lastTime = currentTime;

        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];

        float deltaX = currentX - lastX;
        float deltaY = currentY - lastY;
        float deltaZ = currentZ - lastZ;

        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        // change of acceleration per elapsed time, scaled
        double acceleration = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / duration * 10000;
        // Example: a delta magnitude of 20 over 100 ms gives 20 / 100 * 10000 = 2000, which fires.
        // The first reading is measured against fields that are still zero.
        if (acceleration >= SHAKE_THRESHOLD) {
            // notifyShake checks listener when it runs, so a stop that happens before then drops
            // the callback.
            handler.post(() -> notifyShake());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
