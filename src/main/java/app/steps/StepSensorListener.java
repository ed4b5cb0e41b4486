/*
 * Registers one shared listener on the device's step counter sensor and forwards each reading to
 * StepManager as an int. start must run before any reading arrives. It calls stop first, so
 * repeated starts never leave a second registration. stop clears the stored manager, so the next
 * start fetches it again.
 */
package app.steps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the device's step counter and hands each reading to StepManager.
 */
public class StepSensorListener implements SensorEventListener {
    private static final StepSensorListener INSTANCE = new StepSensorListener();

    private SensorManager sensorManager;

    public static StepSensorListener getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        stop();
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // A device without a step counter gives null here and nothing is registered, though the
        // manager stays stored for stop.
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step counter reports its running count as a float in values[0]; the cast drops any
        // fraction.
        StepManager.getInstance().onCounterChanged((int) event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
