/*
 * Lists every sensor the SensorManager reports, one row per sensor. onViewCreated runs after
 * onCreateView has inflated the layout. It asks for all sensors and stores them as keys of a
 * TreeMap ordered by SensorNameComparator, each with an empty ArrayList as its value. It keeps
 * that map in sensorData and hands the keys to a SensorAdapter. The adapter's getView fills each
 * row with a title chosen by sensor type, the sensor's name, vendor, version, power and delay
 * limits, and attaches a SensorClickListener to the row's details button.
 */
package app.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import app.core.ViewChainUtil;
import app.model.SensorList;
import app.monitor.SensorNameComparator;
import app.sysinfo.ui.InfoViewBinder;
import app.util.Texts;

import com.lanvarel.redboxsystemanalyzer.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SensorsFragment extends Fragment
{
    /**
     * Set in onViewCreated from the inflated layout; the adapter is attached to it at the end of
     * that method.
     */
    public ListView sensorsListView;
    /**
     * Holds the map built in onViewCreated; its byName stays unset when no SensorManager is
     * available.
     */
    public SensorList sensorData;

    static {
        // Runs once when the class is loaded, before any fragment instance exists, so vector
        // drawables referenced from resources are enabled before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sensorsListView = (ListView) view.findViewById(R.id.sensors_list_view);
        // requireContext() would already have thrown if the fragment were detached, so the
        // getContext() result on the next line is non-null here.
        SensorAdapter adapter = new SensorAdapter(requireContext());
        Context context = getContext();
        SensorList data = new SensorList();
        // "sensor" is the value of Context.SENSOR_SERVICE. When no manager is returned, data.byName is
        // never set and the list stays empty.
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        if (sensorManager != null) {
            // Sensors are ordered by SensorNameComparator, not by type. Two sensors the comparator
            // ranks equal share one entry, because TreeMap.put keeps the first key, so such a pair
            // shows as one row.
            TreeMap sensors = new TreeMap<>(new SensorNameComparator());
            // -1 is Sensor.TYPE_ALL, so the request covers sensors of every type.
            for (Sensor sensor : sensorManager.getSensorList(-1)) {
                // Each value starts as an empty list; only the keys are used by this fragment.
                sensors.put(sensor, new ArrayList<>());
            }
            data.byName = sensors;
        }
        sensorData = data;
        Map sensorMap = data.byName;
        // Guards the case where no SensorManager was found, which leaves data.byName unset.
        if (sensorMap != null && sensorMap.size() > 0) {
            // keySet() iterates in comparator order, so the adapter rows follow
            // SensorNameComparator.
            adapter.addAll(sensorData.byName.keySet());
        }
        sensorsListView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_sensors_information, container, false);
    }

    /**
     * Turns each Sensor into a layout_sensor_item row; the context field is the one given to the
     * constructor and supplies every resource lookup in getView.
     */
    public static final class SensorAdapter extends ArrayAdapter<Sensor>
    {
        public final Context context;

        public SensorAdapter(Context context) {
            super(context, R.layout.layout_sensor_item);
            this.context = context;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE; a fresh row is inflated for
            // every position.
            View itemView = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.layout_sensor_item, parent, false);
            Sensor sensor = this.getItem(position);
            TextView titleView = (TextView) itemView.findViewById(R.id.sensor_item_title);
            TextView fullNameView = (TextView) itemView.findViewById(R.id.sensor_item_full_name_value);
            TextView vendorView = (TextView) itemView.findViewById(R.id.sensor_item_vendor_value);
            TextView versionView = (TextView) itemView.findViewById(R.id.sensor_item_version_value);
            TextView powerView = (TextView) itemView.findViewById(R.id.sensor_item_power_value);
            TextView minDelayView = (TextView) itemView.findViewById(R.id.sensor_item_min_delay_value);
            TextView maxDelayView = (TextView) itemView.findViewById(R.id.sensor_item_max_delay_value);
            View detailsButton = itemView.findViewById(R.id.sensor_item_details_button);
            int type = sensor.getType();
            Context ctx = context;

            // Only the listed type codes get a localized title; codes 7, 21 to 28, 31 to 34,
            // anything above 35 and anything below 1 fall to default.
            switch (type)
            {
                case 1:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_accelerometer));
                    break;
                case 2:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_magnetic_field));
                    break;
                case 3:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_orientation_title));
                    break;
                case 4:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_gyroscope));
                    break;
                case 5:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_light_title));
                    break;
                case 6:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_pressure_title));
                    break;
                case 8:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_proximity));
                    break;
                case 9:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_gravity));
                    break;
                case 10:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_linear_acceleration));
                    break;
                case 11:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_rotation_vector));
                    break;
                case 12:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_relative_humidity));
                    break;
                case 13:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_ambient_temperature));
                    break;
                case 14:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_magnetic_field_uncalibrated));
                    break;
                case 15:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_game_rotation_vector));
                    break;
                case 16:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_gyroscope_uncalibrated));
                    break;
                case 17:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_significant_motion));
                    break;
                case 19:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_step_counter));
                    break;
                case 18:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_step_detector));
                    break;
                case 20:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_geomagnetic_rotation_vector));
                    break;
                case 30:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_motion_detect));
                    break;
                case 29:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_stationary_detect));
                    break;
                case 35:
                    titleView.setText(ctx.getResources().getString(R.string.sensors_info_accelerometer_uncalibrated));
                    break;
                default:
                    // An unlisted type shows the raw sensor name as its title and hides the
                    // details button (8 is View.GONE), although a listener is still attached to it
                    // below.
                    titleView.setText(sensor.getName());
                    detailsButton.setVisibility(8);
            }

            fullNameView.setText(sensor.getName());
            vendorView.setText(sensor.getVendor());
            // getVersion() returns an int, converted with String.valueOf before display.
            versionView.setText(String.valueOf(sensor.getVersion()));
            // getPower() is in milliamperes; the float is inserted as String.valueOf prints it, so
            // 0.25 appears as 0.25 in the unit_milli_ampere format.
            powerView.setText(ctx.getResources().getString(R.string.unit_milli_ampere, String.valueOf(sensor.getPower())));
            // A min delay of 0 or less yields null, and Texts.orDefault receives the none string
            // as its second argument. A value of 5000 shows 5000 in the unit_micro_seconds format.
            minDelayView.setText(Texts.orDefault(sensor.getMinDelay() > 0
                    ? ctx.getResources().getString(R.string.unit_micro_seconds, String.valueOf(sensor.getMinDelay()))
                    : null,
                    ctx.getResources().getString(R.string.none)));
            InfoViewBinder.highlightIfMatches(minDelayView, ctx.getResources().getColor(R.color.null_field), ctx.getResources().getString(R.string.none), false);
            // Sensor.getMaxDelay() exists only from API 21, so each call to it sits behind sdkInt
            // >= 21, and the && skips the call on older releases.
            int sdkInt = Build.VERSION.SDK_INT;
            String maxDelayText = sdkInt >= 21 && sensor.getMaxDelay() > 0
                    ? ctx.getResources().getString(R.string.unit_micro_seconds, String.valueOf(sensor.getMaxDelay()))
                    : null;
            // There are three outcomes: below API 21 the unavailable string, from API 21 a
            // positive max delay in microseconds, and otherwise the none alternative, for example
            // for a max delay of 0 on API 26.
            maxDelayView.setText(sdkInt >= 21
                    ? Texts.orDefault(maxDelayText, ctx.getResources().getString(R.string.none))
                    : ctx.getResources().getString(R.string.unavailable));
            // Java evaluates arguments first, so ViewChainUtil.highlightAndGetColor runs with the
            // unavailable string and null_field colour before highlightIfMatches receives its
            // result and the none text.
            InfoViewBinder.highlightIfMatches(maxDelayView,
                    ViewChainUtil.highlightAndGetColor(ctx, R.string.unavailable, maxDelayView,
                            ctx.getResources().getColor(R.color.null_field), false, R.color.null_field),
                    ctx.getResources().getString(R.string.none), false);
            // The listener gets this adapter and the row's own sensor, and is attached on every
            // row, including rows whose button is gone.
            detailsButton.setOnClickListener(new SensorClickListener(this, sensor));
            return itemView;
        }
    }
}
