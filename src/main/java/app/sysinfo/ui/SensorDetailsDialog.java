/*
 * Shows one sensor's fixed properties and live readings. Everything is sent as Message bundles to
 * a SensorDialogHandler bound to the window's decor view. The constructor sends a single init
 * message, then registers this dialog with that handler, so sensor callbacks arrive on the
 * handler's thread. Each reading is sent as a further message, and dismiss unregisters the dialog
 * before closing.
 */
package app.sysinfo.ui;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import app.sensor.SensorDialogHandler;

import com.lanvarel.redboxsystemanalyzer.R;

/**
 * A {@link android.app.Dialog} for displaying details of a {@link
 * android.hardware.Sensor} instance.
 */
public final class SensorDetailsDialog extends Dialog
implements SensorEventListener
{
    public final SensorManager sensorManager;

    /**
     * Replaced on each reading by the event's sensor, which is the one registered.
     */
    public Sensor sensor;

    public SensorDialogHandler updateHandler;

    /**
     * Create a new {@link SensorDetailsDialog} based on the specified {@code
     * context} and {@code sensor}.
     *
     * @param context the {@link Context} to use.
     * @param sensor  the {@link Sensor} to use for this dialog.
     */
    public SensorDetailsDialog(@NonNull final Context context,
                               @NonNull final Sensor sensor)
    {
        super(context, R.style.Theme_AlertDialog_RedBox);

        this.sensor = sensor;

        // Set title and cancelable state
        this.setTitle("Sensor details");
        this.setCancelable(true);

        // Set dialog background
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.popup_radius_shape));
        }

        // Set view contents
        this.setContentView(R.layout.layout_sensor_dialog);

        // Connect to SensorManager
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Without a SensorManager, no handler is made, nothing is registered and updateHandler
        // stays null.
        if (this.sensorManager != null) {
            this.updateHandler = new SensorDialogHandler(this.getWindow().getDecorView());

            Message msg = new Message();
            Bundle data = new Bundle();
            // The init flag sets this first message apart from the reading messages, which carry a
            // value array instead.
            data.putBoolean("init", true);
            data.putString("sensor_name", this.sensor.getName());
            data.putInt("sensor_type", this.sensor.getType());
            data.putFloat("max_range", this.sensor.getMaximumRange());
            data.putFloat("resolution", this.sensor.getResolution());
            msg.setData(data);
            this.updateHandler.sendMessage(msg);

            // Passing the handler delivers callbacks on its looper; SENSOR_DELAY_NORMAL sets the
            // sampling rate.
            this.sensorManager.registerListener(this, this.sensor,
                    SensorManager.SENSOR_DELAY_NORMAL, this.updateHandler);
        }
    }

    @Override
    public void dismiss()
    {
        if (this.sensorManager != null) {
            // Unregistering stops readings once the dialog is closed; the same null check as the
            // constructor applies.
            this.sensorManager.unregisterListener(this);
        }
        super.dismiss();
    }

    @Override
    public void onSensorChanged(final SensorEvent event)
    {
        this.sensor = event.sensor;
        // The event's value array goes into the bundle as is, together with the type and maximum
        // range.
        float[] value = event.values;

        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("sensor_type", this.sensor.getType());
        data.putFloatArray("value", value);
        data.putFloat("max_range", this.sensor.getMaximumRange());
        msg.setData(data);

        // Skips sending when no handler was created because the SensorManager was missing.
        if (this.updateHandler != null) {
            this.updateHandler.sendMessage(msg);
        }
    }

    /**
     * Accuracy changes are ignored and send nothing to the handler.
     */
    @Override
    public void onAccuracyChanged(final Sensor sensor,
                                  final int accuracy)
    {
        // do nothing
    }
}
