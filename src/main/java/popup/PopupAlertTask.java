/*
 * Builds a one-line toast text from a stored Warning on whichever thread runs it, which is the
 * main thread when MonitorWorker posts it. The title comes from a fixed table of string resources
 * and the value from the warning's detected number.
 */
package popup;

import android.content.Context;
import android.widget.Toast;

import app.util.AppSettings;

import com.lanvarel.redboxsystemanalyzer.R;

import enums.AlertKind;
import persistence.AlertTypes;
import persistence.Warning;

/**
 * Shows a warning as a toast, for the "popup" notification type: the component's alert title and
 * the detected value (a temperature in the chosen unit, else a percentage). Posted to the main
 * thread by MonitorWorker; duration is a Toast length.
 */
public class PopupAlertTask implements Runnable {
    /**
     * Indexed by AlertKind.ordinal of the alert's component. The table has four entries, so an
     * ordinal outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.notification_ram_usage, R.string.notification_storage_usage,
            R.string.notification_cpu_temperature, R.string.notification_battery_temperature};

    private final Context context;
    private final int duration;
    private final Warning warning;

    public PopupAlertTask(Context context, int duration, Warning warning) {
        this.context = context;
        this.duration = duration;
        this.warning = warning;
    }

    @Override
    public void run() {
        // Temperature alerts go through the user's unit setting. Every other alert type shows as a
        // percentage, so a detected 85 becomes "85 %".
        String value = warning.alert.alertType == AlertTypes.TEMPERATURE ? AppSettings.formatTemperature(context, warning.detectedValue)
                : warning.detectedValue + " %";
        String title = context.getString(TITLES[AlertKind.ordinal(warning.alert.hardwareComponent)]);
        Toast.makeText(context, title + ": " + value, duration).show();
    }
}
