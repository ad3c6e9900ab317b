/*
 * Listens to the accelerometer once start() is called. When a stored flag is on and the device is
 * turned face down, it opens the home screen and calls App.instance.finishAll(). start() fills
 * sensorManager, and lastFlipTime limits how often sensor events are checked.
 */
package app.sensor.flip;

import a.u.Utils;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velmerex.picture.coffer.App;

public class FlipHomeDetector {

    public SensorManager sensorManager = null;
    /**
     * Time in milliseconds of the last check; starting at 0 lets the first event be checked at
     * once.
     */
    public long lastFlipTime = 0;

    public void start(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Nothing runs unless Utils.getBoolean returns true for the "_key_flip_" key, with false
            // as its default.
            if (Utils.getBoolean(App.instance, "_key_flip_", false)) {

                // Events less than 500 ms after the last check are dropped. lastFlipTime is reset
                // even when the device is face up, so a face-down event 300 ms after a face-up
                // check has to wait for a later event.
                if (System.currentTimeMillis() - lastFlipTime > 500) {
                    // a negative z acceleration means the device lies face down: go to the home screen
                    if (event.values[2] < 0) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        App.instance.startActivity(intent);
                        App.instance.finishAll();
                    }
                    lastFlipTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

}
