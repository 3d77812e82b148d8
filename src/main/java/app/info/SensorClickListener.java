/*
 * Opens a SensorDetailsDialog for one sensor when its view is clicked, using the context held by
 * the owning SensorAdapter. The adapter and sensor are fixed when the listener is constructed.
 */
package app.info;

import android.content.Context;
import android.hardware.Sensor;
import android.view.View;

import app.info.SensorsFragment.SensorAdapter;
import app.sysinfo.ui.SensorDetailsDialog;

public final class SensorClickListener implements View.OnClickListener {
    public final SensorAdapter owner;
    public final Sensor sensor;

    public SensorClickListener(SensorAdapter owner, Sensor sensor) {
        this.owner = owner;
        this.sensor = sensor;
    }

    @Override
    public final void onClick(View view) {
        SensorAdapter owner = this.owner;
        Context context = owner.context;
        Sensor sensor = this.sensor;
        //initialize the dialog
        SensorDetailsDialog dialog = new SensorDetailsDialog(context, sensor);
        //display it
        dialog.show();
    }
}
