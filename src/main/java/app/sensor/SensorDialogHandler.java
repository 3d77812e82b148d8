/*
 * Turns sensor data delivered as Android Messages into the text, icons and row visibility of a
 * sensor detail dialog. handleMessage sends a bundle flagged "init" to showSensorInfo and every
 * other bundle to updateValues, and both switch on the bundle's "sensor_type". showSensorInfo sets
 * the title, hides the rows a type does not use, writes labels and zero placeholders, and fills in
 * resolution and maximum range. updateValues then overwrites only value views, and for some types
 * the icon or its tint, so it relies on an earlier init pass for labels and visibility. All view
 * references are looked up once in the constructor and shared by both paths; numbers go through
 * AppSettings, TextFormatter and the static formatFixed and formatValue helpers.
 */
package app.sensor;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Formats;
import app.util.AppSettings;

import com.lanvarel.redboxsystemanalyzer.R;

import ui.TextFormatter;

/**
 * Fills the sensor detail dialog, either with the static sensor info ("init" messages)
 * or with the latest readings.
 */
public final class SensorDialogHandler extends Handler {
    /**
     * The four generic field rows each pair a label view with a value view. Sensor types without
     * x/y/z axes, or with extra bias or quaternion components, reuse them with labels set in
     * showSensorInfo. The hide methods hide a row by taking the label view's parent, so each label
     * must sit directly inside a LinearLayout row.
     */
    public final TextView field1Text;
    public final TextView field1Value;
    public final TextView field2Text;
    public final TextView field2Value;
    public final TextView field3Text;
    public final TextView field3Value;
    public final TextView field4Text;
    public final TextView field4Value;

    /**
     * The sensor icon. Some types hide it, some set a drawable, and the detector and light types
     * also tint it with a color filter that updateValues changes later.
     */
    public final ImageView image;
    public final TextView maxValue;
    public final TextView normValue;
    public final TextView resolutionValue;
    /**
     * Root of the inflated dialog layout. It is the source of every view below and of the Context
     * that showSensorInfo and updateValues use for resources and settings.
     */
    public final View view;
    public final TextView xAxisValue;
    public final TextView yAxisValue;
    public final TextView zAxisValue;
    public final TextView title;

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread and throws if
     * that thread has none. Because handleMessage writes to views, construction has to happen on
     * the thread that owns root. Each view is looked up once here; an id missing from root leaves
     * its field null, and the first write to it throws NullPointerException.
     */
    public SensorDialogHandler(View root) {
        super();
        view = root;
        image = (ImageView) view.findViewById(R.id.sensor_dialog_image);
        title = (TextView) view.findViewById(R.id.sensor_dialog_title);
        normValue = (TextView) view.findViewById(R.id.sensor_dialog_norm_value);
        xAxisValue = (TextView) view.findViewById(R.id.sensor_dialog_x_axis_value);
        yAxisValue = (TextView) view.findViewById(R.id.sensor_dialog_y_axis_value);
        zAxisValue = (TextView) view.findViewById(R.id.sensor_dialog_z_axis_value);
        field1Text = (TextView) view.findViewById(R.id.sensor_dialog_field1_text);
        field1Value = (TextView) view.findViewById(R.id.sensor_dialog_field1_value);
        field2Text = (TextView) view.findViewById(R.id.sensor_dialog_field2_text);
        field2Value = (TextView) view.findViewById(R.id.sensor_dialog_field2_value);
        field3Text = (TextView) view.findViewById(R.id.sensor_dialog_field3_text);
        field3Value = (TextView) view.findViewById(R.id.sensor_dialog_field3_value);
        field4Text = (TextView) view.findViewById(R.id.sensor_dialog_field4_text);
        field4Value = (TextView) view.findViewById(R.id.sensor_dialog_field4_value);
        resolutionValue =
                (TextView) view.findViewById(R.id.sensor_dialog_resolution_value);
        maxValue = (TextView) view.findViewById(R.id.sensor_dialog_max_value);
    }

    /**
     * Rounds with a fixed scale through Formats.round and prints the result with toPlainString.
     * The gyroscope paths use it with scale 7 for readings and scale 8 for some resolution and
     * range values, so the scale does not adapt to magnitude the way formatValue's does.
     */
    public static String formatFixed(int scale, float value) {
        return Formats.round(scale, value).toPlainString();
    }

    /**
     * The scale passed to Formats.round drops by one for each integer digit after the first. Digits are
     * counted from the float's Java string form with the sign removed. Examples: 0f prints "0.0",
     * which is one digit, so the scale is 10; -3.5f leaves "3", scale 10; 1013.25f leaves "1013",
     * scale 7. Values of 1e7 or more, or below 1e-3, print in exponent form such as "1.0E7". Only
     * the leading digit then counts, so the scale stays 10. NaN and the infinities print without a
     * '.', so indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static String formatValue(float value) {
        // fewer decimals the more integer digits the value has
        int scale = 10 - (String.valueOf(value).substring(0, String.valueOf(
                value).indexOf(".")).replace("-", "").replace("+", "").length() - 1);
        return Formats.round(scale, value).toPlainString();
    }

    /**
     * Keeps only the field1 row and the resolution and max rows. The norm and x/y/z rows and field
     * rows 2 to 4 are set to GONE. Single-value types such as pressure, light and humidity use it.
     * Nothing in this class sets a row back to VISIBLE, so hidden rows stay hidden for the life of
     * this view.
     */
    public final void hideExtraRows() {
        hideValueRows();
        ((LinearLayout) field2Text.getParent()).setVisibility(View.GONE);
        ((LinearLayout) field3Text.getParent()).setVisibility(View.GONE);
        ((LinearLayout) field4Text.getParent()).setVisibility(View.GONE);
    }

    /**
     * Hides all four field rows. It is used by three-axis types whose readings fit in the norm and
     * x/y/z rows alone.
     */
    public final void hideFieldRows() {
        ((LinearLayout) field1Text.getParent()).setVisibility(View.GONE);
        ((LinearLayout) field2Text.getParent()).setVisibility(View.GONE);
        ((LinearLayout) field3Text.getParent()).setVisibility(View.GONE);
        ((LinearLayout) field4Text.getParent()).setVisibility(View.GONE);
    }

    /**
     * Hides the norm and x/y/z rows. Rotation-vector and orientation types call it because they
     * show their components in the field rows instead.
     */
    public final void hideValueRows() {
        ((LinearLayout) normValue.getParent()).setVisibility(View.GONE);
        ((LinearLayout) xAxisValue.getParent()).setVisibility(View.GONE);
        ((LinearLayout) yAxisValue.getParent()).setVisibility(View.GONE);
        ((LinearLayout) zAxisValue.getParent()).setVisibility(View.GONE);
    }

    /**
     * Handles "init" bundles. It reads the name, type, maximum range and resolution, then
     * configures the layout for that type with zero or "no" placeholders. Each case ends in
     * return, and a type with no case changes nothing beyond the title.
     */
    public final void showSensorInfo(Bundle bundle) {
        Context context = view.getContext();
        String sensorName = bundle.getString("sensor_name");
        // Bundle.getInt yields 0 when the key is absent. No case matches 0, so a bundle without
        // "sensor_type" only updates the title.
        int sensorType =  bundle.getInt("sensor_type");
        float maxRange =  bundle.getFloat("max_range");
        float resolution =  bundle.getFloat("resolution");
        // The title is set before the switch, so sensor types without a case still get their name
        // shown.
        title.setText(sensorName);
        switch (sensorType){
            // Accelerometer uses the norm and x/y/z rows and no field rows. Every number goes
            // through AppSettings.formatAcceleration, so its unit and format come from settings.
            // The icon is hidden rather than set.
            case Sensor.TYPE_ACCELEROMETER:{
                hideFieldRows();

                // Placeholders of zero until the first reading arrives through updateValues.
                normValue.setText(AppSettings.formatAcceleration(context, 0f));
                xAxisValue.setText(AppSettings.formatAcceleration(context,0f));
                yAxisValue.setText(AppSettings.formatAcceleration(context, 0f));
                zAxisValue.setText(AppSettings.formatAcceleration(context, 0f));

                resolutionValue.setText(AppSettings.formatAcceleration(context, resolution));
                maxValue.setText(AppSettings.formatAcceleration(context, maxRange));

                image.setVisibility(View.GONE);
                return;
            }
            // Gyroscope keeps the norm and axis rows. The values are rounded at scale 7 and
            // inserted into the unit_radiant_per_second format string.
            case Sensor.TYPE_GYROSCOPE:{
                hideFieldRows();

                // each call fills one view and hands back the resources for the next one
                Resources resources = context.getResources();
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, yAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, zAxisValue, context);
                // Resolution is rounded at scale 8, one step finer than the readings and the
                // maximum range, which both use scale 7.
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(8, resolution) }, resolutionValue, context);
                // The last view takes the formatted string directly from the resources returned by
                // the previous call instead of going through setFormatted.
                maxValue.setText(resources.getString(R.string.unit_radiant_per_second, formatFixed(7, maxRange)));

                image.setImageResource(R.drawable.icon_gyroscope);
                return;
            }
            // Linear acceleration is configured the same way as the accelerometer: norm and axis
            // rows, acceleration formatting, icon hidden.
            case Sensor.TYPE_LINEAR_ACCELERATION:{
                hideFieldRows();

                normValue.setText(AppSettings.formatAcceleration(context, 0f));
                xAxisValue.setText(AppSettings.formatAcceleration(context,0f));
                yAxisValue.setText(AppSettings.formatAcceleration(context, 0f));
                zAxisValue.setText(AppSettings.formatAcceleration(context, 0f));

                resolutionValue.setText(AppSettings.formatAcceleration(context, resolution));
                maxValue.setText(AppSettings.formatAcceleration(context, maxRange));

                image.setVisibility(View.GONE);
                return;
            }
            // Pressure shows its single reading in the field1 row, labelled from resources. The
            // icon is hidden.
            case Sensor.TYPE_PRESSURE:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_pressure));
                // formatValue(0) prints 0f as "0.0". That is one integer digit, so the scale is
                // 10, and the result is placed into the unit_hPa format string.
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_hPa, new Object[] { formatValue(0) }, field1Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_hPa, new Object[] { formatValue(resolution) }, resolutionValue, context);
                maxValue.setText(resources.getString(R.string.unit_hPa, formatValue(maxRange)));

                image.setVisibility(View.GONE);

                return;
            }
            // Rotation vector uses all four field rows, labelled with the
            // unit_x/y/z_per_sin_half_theta and unit_cos_half_theta strings, and shows the numbers
            // without a unit. Resolution and maximum range also go through formatValue without a
            // unit.
            case Sensor.TYPE_ROTATION_VECTOR:{
                hideValueRows();

                field1Text.setText(context.getResources().getString(R.string.unit_x_per_sin_half_theta));
                field1Value.setText(formatValue(0));

                field2Text.setText(context.getResources().getString(R.string.unit_y_per_sin_half_theta));
                field2Value.setText(formatValue(0));

                field3Text.setText(context.getResources().getString(R.string.unit_z_per_sin_half_theta));
                field3Value.setText(formatValue(0));

                field4Text.setText(context.getResources().getString(R.string.unit_cos_half_theta));
                field4Value.setText(formatValue(0));

                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_rotation);

                return;
            }
            // Uncalibrated magnetic field hides only the field4 row. The norm and axis rows carry
            // the readings, and field rows 1 to 3 carry the x, y and z bias values, which
            // updateValues fills from values[3] to values[5].
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:{
                ((LinearLayout)field4Text.getParent()).setVisibility(View.GONE);

                Resources resources = context.getResources();
                // Formats.round's result is passed as the format argument itself, not turned into
                // a string first, so the unit_micro_tesla format string decides how it is printed.
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, yAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, zAxisValue, context);
                // The bias labels are read from the Resources handed back by the previous
                // setFormatted call.
                field1Text.setText(resources.getString(R.string.sensors_info_bias_x_axis));

                // Here the chain restarts from context.getResources() instead of reusing the
                // returned resources. The label on the next line then reads from the object this
                // call returns.
                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, field1Value, context);
                field2Text.setText(resources.getString(R.string.sensors_info_bias_y_axis));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, field2Value, context);
                field3Text.setText(resources.getString(R.string.sensors_info_bias_z_axis));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, field3Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { formatValue(resolution) }, resolutionValue, context);
                maxValue.setText(resources.getString(R.string.unit_micro_tesla, formatValue(maxRange)));

                image.setImageResource(R.drawable.icon_magnet);
                return;
            }
            // Relative humidity keeps the field1 row. The percent sign is appended in code rather
            // than taken from a resource.
            case Sensor.TYPE_RELATIVE_HUMIDITY:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_humidity));
                field1Value.setText("0%");
                // String concatenation prints the float in Java's default form, so a resolution of
                // 0.1f shows as "0.1%" and 100f as "100.0%". No rounding or formatValue is
                // applied.
                resolutionValue.setText(resolution + "%");
                maxValue.setText(maxRange + "%");

                image.setImageResource(R.drawable.blue_rain_drop);

                return;
            }
            // Ambient temperature shows one value through AppSettings.formatTemperature. The
            // starting icon is temperature_0, the same icon updateValues picks for readings of 5
            // or below.
            case Sensor.TYPE_AMBIENT_TEMPERATURE:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_temperature));
                field1Value.setText(AppSettings.formatTemperature(context, 0f));
                resolutionValue.setText(AppSettings.formatTemperature(context, resolution));
                maxValue.setText(AppSettings.formatTemperature(context, maxRange));

                image.setImageResource(R.drawable.temperature_0);
                return;
            }
            // Stationary detection shows a yes/no flag in field1, starting at "no". Resolution and
            // maximum range are printed without a unit.
            case Sensor.TYPE_STATIONARY_DETECT:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_stationary));
                field1Value.setText(context.getResources().getString(R.string.no));
                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_stationary);
                // A black tint matches the "no" state. updateValues switches it to appColor when a
                // non-zero reading arrives.
                image.setColorFilter(context.getResources().getColor(R.color.black));

                return;
            }
            // Motion detection follows the same pattern as stationary detection, with a different
            // label and the vibration icon.
            case Sensor.TYPE_MOTION_DETECT:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_motion_detected));
                field1Value.setText(context.getResources().getString(R.string.no));
                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_vibration);
                image.setColorFilter(context.getResources().getColor(R.color.black));
                return;
            }
            // Uncalibrated accelerometer mirrors uncalibrated magnetic field: field4 hidden,
            // readings in the norm and axis rows, bias labels on field rows 1 to 3. Every value
            // goes through formatAcceleration, and the icon is hidden.
            case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:{
                ((LinearLayout)field4Text.getParent()).setVisibility(View.GONE);

                normValue.setText(AppSettings.formatAcceleration(context, 0f));
                xAxisValue.setText(AppSettings.formatAcceleration(context,0f));
                yAxisValue.setText(AppSettings.formatAcceleration(context, 0f));
                zAxisValue.setText(AppSettings.formatAcceleration(context, 0f));


                field1Text.setText(context.getResources().getString(R.string.sensors_info_bias_x_axis));
                field1Value.setText(AppSettings.formatAcceleration(context,0f));
                field2Text.setText(context.getResources().getString(R.string.sensors_info_bias_y_axis));
                field2Value.setText(AppSettings.formatAcceleration(context,0f));
                field3Text.setText(context.getResources().getString(R.string.sensors_info_bias_z_axis));
                field3Value.setText(AppSettings.formatAcceleration(context,0f));

                resolutionValue.setText(AppSettings.formatAcceleration(context, resolution));
                maxValue.setText(AppSettings.formatAcceleration(context, maxRange));

                image.setVisibility(View.GONE);

                return;
            }
            // Light shows illuminance in field1 through AppSettings.formatIlluminance, with a gray
            // icon.
            case Sensor.TYPE_LIGHT:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_light));
                field1Value.setText(AppSettings.formatIlluminance(context, 0f));
                resolutionValue.setText(AppSettings.formatIlluminance(context, resolution));
                maxValue.setText(AppSettings.formatIlluminance(context, maxRange));

                image.setImageResource(R.drawable.icon_light_gray);
                // The starting tint is light_sensor_light0, the same tint updateValues applies to
                // readings of 30 or below.
                image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light0));

                return;
            }
            // Magnetic field keeps only the norm and axis rows. Readings are rounded at scale 5
            // and passed into unit_micro_tesla, while resolution and maximum range use
            // formatValue.
            case Sensor.TYPE_MAGNETIC_FIELD:{
                hideFieldRows();

                Resources resources = context.getResources();
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, yAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, 0f) }, zAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { formatValue(resolution) }, resolutionValue, context);
                maxValue.setText(resources.getString(R.string.unit_micro_tesla, formatValue(maxRange)));

                image.setImageResource(R.drawable.icon_magnet);

                return;
            }
            // Geomagnetic rotation vector has the same four-row quaternion layout as rotation
            // vector, with the earth icon.
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:{
                hideValueRows();

                field1Text.setText(context.getResources().getString(R.string.unit_x_per_sin_half_theta));
                field1Value.setText(formatValue(0));

                field2Text.setText(context.getResources().getString(R.string.unit_y_per_sin_half_theta));
                field2Value.setText(formatValue(0));

                field3Text.setText(context.getResources().getString(R.string.unit_z_per_sin_half_theta));
                field3Value.setText(formatValue(0));

                field4Text.setText(context.getResources().getString(R.string.unit_cos_half_theta));
                field4Value.setText(formatValue(0));

                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_earth);
                return;
            }
            // Game rotation vector has the same layout again, but the icon is hidden.
            case Sensor.TYPE_GAME_ROTATION_VECTOR:{
                hideValueRows();

                field1Text.setText(context.getResources().getString(R.string.unit_x_per_sin_half_theta));
                field1Value.setText(formatValue(0));

                field2Text.setText(context.getResources().getString(R.string.unit_y_per_sin_half_theta));
                field2Value.setText(formatValue(0));

                field3Text.setText(context.getResources().getString(R.string.unit_z_per_sin_half_theta));
                field3Value.setText(formatValue(0));

                field4Text.setText(context.getResources().getString(R.string.unit_cos_half_theta));
                field4Value.setText(formatValue(0));

                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setVisibility(View.GONE);
                return;
            }
            // Uncalibrated gyroscope uses the gyroscope formatting plus bias rows on field rows 1
            // to 3; the field4 row is hidden.
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:{
                ((LinearLayout)field4Text.getParent()).setVisibility(View.GONE);

                Resources resources = context.getResources();
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, yAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, zAxisValue, context);
                field1Text.setText(resources.getString(R.string.sensors_info_bias_x_axis));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, field1Value, context);
                field2Text.setText(resources.getString(R.string.sensors_info_bias_y_axis));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, field2Value, context);
                field3Text.setText(resources.getString(R.string.sensors_info_bias_z_axis));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, 0f) }, field3Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(8, resolution) }, resolutionValue, context);
                // Unlike the calibrated gyroscope case, the maximum range here is rounded at scale
                // 8, the same as the resolution.
                maxValue.setText(resources.getString(R.string.unit_radiant_per_second, formatFixed(8, maxRange)));

                image.setImageResource(R.drawable.icon_gyroscope);
                return;
            }
            // Proximity shows a distance in centimeters in field1, starting from proximity_0, the
            // icon updateValues uses for readings at or beyond the maximum range.
            case Sensor.TYPE_PROXIMITY:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_distance));
                // The initial distance is the maximum range, not zero, so the dialog starts in the
                // "nothing near" state that proximity_0 shows.
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_centimeters, new Object[] { formatValue(maxRange) }, field1Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_centimeters, new Object[] { formatValue(resolution) }, resolutionValue, context);
                maxValue.setText(resources.getString(R.string.unit_centimeters, formatValue(maxRange)));

                image.setImageResource(R.drawable.proximity_0);
                return;
            }
            // Gravity uses the same rows and acceleration formatting as the accelerometer, but it
            // shows the gravity icon instead of hiding the image.
            case Sensor.TYPE_GRAVITY:{
                hideFieldRows();

                normValue.setText(AppSettings.formatAcceleration(context, 0f));
                xAxisValue.setText(AppSettings.formatAcceleration(context,0f));
                yAxisValue.setText(AppSettings.formatAcceleration(context, 0f));
                zAxisValue.setText(AppSettings.formatAcceleration(context, 0f));

                resolutionValue.setText(AppSettings.formatAcceleration(context, resolution));
                maxValue.setText(AppSettings.formatAcceleration(context, maxRange));

                image.setImageResource(R.drawable.icon_gravity);
                return;
            }
            // Significant motion is another yes/no flag starting at "no" with a black-tinted
            // vibration icon.
            case Sensor.TYPE_SIGNIFICANT_MOTION:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_significant_motion_detected));
                field1Value.setText(context.getResources().getString(R.string.no));
                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_vibration);
                image.setColorFilter(context.getResources().getColor(R.color.black));
                return;

            }
            // Step detector is a yes/no flag with the feet icon tinted black.
            case Sensor.TYPE_STEP_DETECTOR:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_steps_detected));
                field1Value.setText(context.getResources().getString(R.string.no));
                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_feet);
                image.setColorFilter(context.getResources().getColor(R.color.black));
                return;

            }
            // Step counter shows a count in field1. The icon is untinted, and updateValues never
            // tints it.
            case Sensor.TYPE_STEP_COUNTER:{
                hideExtraRows();

                field1Text.setText(context.getResources().getString(R.string.sensors_info_steps));
                field1Value.setText(formatValue(0));
                resolutionValue.setText(formatValue(resolution));
                maxValue.setText(formatValue(maxRange));

                image.setImageResource(R.drawable.icon_feet);
                return;
            }
            // Orientation needs three field rows, for azimuth, pitch and roll. It hides the value
            // rows and the field4 row, and it uses the unit_grads format string.
            case Sensor.TYPE_ORIENTATION:{
                hideValueRows();
                ((LinearLayout)field4Text.getParent()).setVisibility(View.GONE);

                field1Text.setText(context.getResources().getString(R.string.sensors_info_azimuth));
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_grads, new Object[] { formatValue(0) }, field1Value, context);
                field2Text.setText(resources.getString(R.string.sensors_info_pitch));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_grads, new Object[] { formatValue(0) }, field2Value, context);
                field3Text.setText(resources.getString(R.string.sensors_info_roll));

                resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_grads, new Object[] { formatValue(0) }, field3Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_grads, new Object[] { formatValue(resolution) }, resolutionValue, context);
                maxValue.setText(resources.getString(R.string.unit_grads, formatValue(maxRange)));

                image.setImageResource(R.drawable.icon_compass);
                return;
            }
        }
    }

    /**
     * Handles non-init bundles. It reads the type, the reading array and the maximum range, checks
     * that the array is long enough for that type, and overwrites only the value views. Labels,
     * row visibility and most icons are left as showSensorInfo set them.
     */
    public final void updateValues(Bundle bundle) {
        Context context = this.view.getContext();
        int sensorType = bundle.getInt("sensor_type");
        // getFloatArray returns null when "value" is absent. Every case checks for null before
        // indexing, so such a bundle is ignored.
        float[] values = bundle.getFloatArray("value");
        // Only the proximity case reads this. It defaults to 0 when the update bundle lacks
        // "max_range".
        float maxRange = bundle.getFloat("max_range");

        switch(sensorType){
            case Sensor.TYPE_ACCELEROMETER:{
                // At least three components are needed for the norm and three axes. Extra
                // components are ignored.
                if(values==null || values.length < 3){
                    return;
                }

                // The norm is whatever Formats.magnitude returns for the three components, cast to
                // float and formatted like the axes.
                normValue.setText(AppSettings.formatAcceleration(context,(float)Formats.magnitude(values[0], values[1], values[2])));
                xAxisValue.setText(AppSettings.formatAcceleration(context,values[0]));
                yAxisValue.setText(AppSettings.formatAcceleration(context, values[1]));
                zAxisValue.setText(AppSettings.formatAcceleration(context, values[2]));

                return;
            }
            case Sensor.TYPE_GYROSCOPE:{
                if(values==null || values.length < 3) {
                    return;
                }

                // The norm is computed first and rounded at scale 7, like each axis.
                float v1 = (float)Formats.magnitude(values[0], values[1], values[2]);
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, v1) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[0]) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[1]) }, yAxisValue, context);
                // The last axis takes its string straight from the chained resources, as in
                // showSensorInfo.
                zAxisValue.setText(resources.getString(R.string.unit_radiant_per_second, formatFixed(7, values[2])));

                return;
            }
            case Sensor.TYPE_LINEAR_ACCELERATION:{
                if(values==null || values.length < 3){
                    return;
                }

                normValue.setText(AppSettings.formatAcceleration(context,(float)Formats.magnitude(values[0], values[1], values[2])));
                xAxisValue.setText(AppSettings.formatAcceleration(context,values[0]));
                yAxisValue.setText(AppSettings.formatAcceleration(context, values[1]));
                zAxisValue.setText(AppSettings.formatAcceleration(context, values[2]));

                return;
            }
            case Sensor.TYPE_PRESSURE:{
                // An empty array is ignored. Otherwise only values[0] is used.
                if(values==null || values.length <= 0){
                    return;
                }

                // The reading is inserted with String.valueOf, not formatValue, so no rounding
                // happens: 1013.25f shows as "1013.25" inside the unit_hPa string.
                field1Value.setText(context.getResources().getString(R.string.unit_hPa, String.valueOf(values[0])));

                return;
            }
            case Sensor.TYPE_ROTATION_VECTOR:{
                // Three components are the minimum. A fourth, when present, fills field4. With
                // exactly three, field4 keeps its previous text, which is the init placeholder
                // until a four-element array arrives.
                if(values==null || values.length < 3){
                    return;
                }
                else if(values.length >= 4){
                    field1Value.setText(formatValue(values[0]));
                    field2Value.setText(formatValue(values[1]));
                    field3Value.setText(formatValue(values[2]));
                    field4Value.setText(formatValue(values[3]));
                }
                else{
                    field1Value.setText(formatValue(values[0]));
                    field2Value.setText(formatValue(values[1]));
                    field3Value.setText(formatValue(values[2]));
                }

                return;
            }
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:{
                // Uncalibrated magnetic field needs six components: three readings followed by
                // three bias values.
                if(values == null || values.length < 6){
                    return;
                }

                float v1 = (float)Formats.magnitude(values[0], values[1], values[2]);
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, v1) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[0]) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[1]) }, yAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[2]) }, zAxisValue, context);

                // values[3] to values[5] fill the bias rows labelled x, y and z in showSensorInfo.
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[3]) }, field1Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[4]) }, field2Value, context);
                field3Value.setText(resources.getString(R.string.unit_micro_tesla, Formats.round(5, values[5])));

                return;
            }
            case Sensor.TYPE_RELATIVE_HUMIDITY:{
                if(values == null || values.length <= 0){
                    return;
                }

                // The (int) cast truncates toward zero, so 45.8 shows as "45%".
                field1Value.setText((int)values[0] + "%");
                // The icon is set again on every reading even though it never changes.
                image.setImageResource(R.drawable.blue_rain_drop);

                return;
            }
            case Sensor.TYPE_AMBIENT_TEMPERATURE:{
                if(values==null || values.length <= 0){
                    return;
                }

                field1Value.setText(AppSettings.formatTemperature(context, values[0]));
                // The icon steps by the raw reading, with every bound strict. For example, 25 is
                // above 18 but not above 32, giving temperature_2, while exactly 18 gives
                // temperature_1. The comparison ignores how formatTemperature prints the value.
                if(values[0] > 45){
                    image.setImageResource(R.drawable.temperature_5);
                }
                else if(values[0] > 38){
                    image.setImageResource(R.drawable.temperature_4);
                }
                else if(values[0] > 32){
                    image.setImageResource(R.drawable.temperature_3);
                }
                else if(values[0] > 18){
                    image.setImageResource(R.drawable.temperature_2);
                }
                else if(values[0] > 5){
                    image.setImageResource(R.drawable.temperature_1);
                }
                else{
                    image.setImageResource(R.drawable.temperature_0);
                }

                return;
            }
            case Sensor.TYPE_STATIONARY_DETECT:{
                if(values==null || values.length <= 0){
                    return;
                }

                // The reading is compared exactly with 0. Any other value, including fractions or
                // NaN, counts as "yes" and switches the tint to appColor.
                if(values[0] == 0){
                    field1Value.setText(context.getResources().getString(R.string.no));
                    image.setColorFilter(context.getResources().getColor(R.color.black));
                }
                else{
                    field1Value.setText(context.getResources().getString(R.string.yes));
                    image.setColorFilter(context.getResources().getColor(R.color.appColor));
                }

                return;
            }
            case Sensor.TYPE_MOTION_DETECT:{
                if(values==null || values.length <= 0){
                    return;
                }

                // Same yes/no rule as stationary detection: zero means "no" with a black tint,
                // anything else means "yes" with appColor.
                if(values[0] == 0){
                    field1Value.setText(context.getResources().getString(R.string.no));
                    image.setColorFilter(context.getResources().getColor(R.color.black));
                }
                else{
                    field1Value.setText(context.getResources().getString(R.string.yes));
                    image.setColorFilter(context.getResources().getColor(R.color.appColor));
                }
                return;
            }
            case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:{
                // Six components are needed: values[0] to values[2] for the readings and values[3]
                // to values[5] for the bias rows.
                if(values==null || values.length < 6){
                    return;
                }

                normValue.setText(AppSettings.formatAcceleration(context,(float)Formats.magnitude(values[0], values[1], values[2])));
                xAxisValue.setText(AppSettings.formatAcceleration(context,values[0]));
                yAxisValue.setText(AppSettings.formatAcceleration(context, values[1]));
                zAxisValue.setText(AppSettings.formatAcceleration(context, values[2]));

                field1Value.setText(AppSettings.formatAcceleration(context, values[3]));
                field2Value.setText(AppSettings.formatAcceleration(context, values[4]));
                field3Value.setText(AppSettings.formatAcceleration(context, values[5]));

                return;
            }
            case Sensor.TYPE_LIGHT:{
                if(values==null || values.length <= 0){
                    return;
                }

                field1Value.setText(AppSettings.formatIlluminance(context, values[0]));
                // Resetting the drawable before tinting keeps the icon consistent on every
                // reading.
                image.setImageResource(R.drawable.icon_light_gray);
                // The tint is chosen by the first threshold the reading exceeds, checked from the
                // top. For example, 750 is not above 1000 but is above 500, giving
                // light_sensor_light4, and exactly 30 falls through to light_sensor_light0.
                if(values[0] > 10000){
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light6));
                }
                else if(values[0] > 1000){
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light5));
                }
                else if(values[0] > 500){
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light4));
                }
                else if(values[0] > 300){
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light3));
                }
                else if(values[0] > 100){
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light2));
                }
                else if(values[0] > 30){
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light1));
                }
                else{
                    image.setColorFilter(context.getResources().getColor(R.color.light_sensor_light0));
                }

                return;
            }
            case Sensor.TYPE_MAGNETIC_FIELD:{
                // Three components are needed. The norm and axes are rounded at scale 5, and the
                // final axis is read straight from the chained resources.
                if(values==null || values.length < 3){
                    return;
                }

                float v1 = (float)Formats.magnitude(values[0], values[1], values[2]);
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, v1) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[0]) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_micro_tesla, new Object[] { Formats.round(5, values[1]) }, yAxisValue, context);
                zAxisValue.setText(resources.getString(R.string.unit_micro_tesla, Formats.round(5, values[2])));

                return;
            }
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:{
                // Three components are required and a fourth is optional. Unlike rotation vector,
                // the first three are written before checking the length.
                if(values==null || values.length < 3){
                    return;
                }

                field1Value.setText(formatValue(values[0]));
                field2Value.setText(formatValue(values[1]));
                field3Value.setText(formatValue(values[2]));
                if(values.length >= 4){
                    field4Value.setText(formatValue(values[3]));
                }

                return;
            }
            case Sensor.TYPE_GAME_ROTATION_VECTOR:{
                // Game rotation vector ignores any array with fewer than four components, so
                // field4 is always filled together with the other three.
                if(values==null || values.length < 4){
                    return;
                }

                field1Value.setText(formatValue(values[0]));
                field2Value.setText(formatValue(values[1]));
                field3Value.setText(formatValue(values[2]));
                field4Value.setText(formatValue(values[3]));

                return;
            }
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:{
                // Six components are needed. All are rounded at scale 7, and values[3] to
                // values[5] go to the bias rows.
                if(values==null || values.length < 6){
                    return;
                }

                float v1 = (float)Formats.magnitude(values[0], values[1], values[2]);
                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, v1) }, normValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[0]) }, xAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[1]) }, yAxisValue, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[2]) }, zAxisValue, context);

                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[3]) }, field1Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_radiant_per_second, new Object[] { formatFixed(7, values[4]) }, field2Value, context);
                field3Value.setText(resources.getString(R.string.unit_radiant_per_second, formatFixed(7, values[5])));

                return;
            }
            case Sensor.TYPE_PROXIMITY:{
                if(values==null || values.length <= 0){
                    return;
                }

                // The distance goes through formatValue, so its scale depends on its digit count:
                // for example, 5.0 has one integer digit and gets scale 10.
                field1Value.setText(context.getResources().getString(R.string.unit_centimeters, formatValue(values[0])));

                int proxImage = 0;
                // The icon is picked from the reading's share of maxRange. With maxRange 5, a
                // reading of 3 is not above 4 and not above 3, since the bounds are strict, but is
                // above 2, giving proximity_3. A reading of 5 or more gives proximity_0, and 0
                // gives proximity_5. With maxRange 0, any non-negative reading gives proximity_0.
                if (values[0] >= maxRange) {
                    proxImage = R.drawable.proximity_0;
                } else if (values[0] > maxRange * 0.8f) {
                    proxImage = R.drawable.proximity_1;
                } else if (values[0] > maxRange * 0.6f) {
                    proxImage = R.drawable.proximity_2;
                } else if (values[0] > maxRange * 0.4f) {
                    proxImage = R.drawable.proximity_3;
                } else if (values[0] > maxRange * 0.2f) {
                    proxImage = R.drawable.proximity_4;
                } else {
                    proxImage = R.drawable.proximity_5;
                }

                image.setImageResource(proxImage);

                return;
            }
            case Sensor.TYPE_GRAVITY:{
                if(values==null || values.length < 3){
                    return;
                }

                // Gravity is formatted exactly like the accelerometer: norm first, then each axis
                // through formatAcceleration.
                normValue.setText(AppSettings.formatAcceleration(context, (float)Formats.magnitude(values[0], values[1], values[2])));
                xAxisValue.setText(AppSettings.formatAcceleration(context,values[0]));
                yAxisValue.setText(AppSettings.formatAcceleration(context, values[1]));
                zAxisValue.setText(AppSettings.formatAcceleration(context, values[2]));

                return;
            }
            case Sensor.TYPE_SIGNIFICANT_MOTION:{
                if(values==null || values.length <= 0){
                    return;
                }

                // Zero shows "no" with a black tint; any other value shows "yes" with appColor.
                if(values[0] == 0){
                    field1Value.setText(context.getResources().getString(R.string.no));
                    image.setColorFilter(context.getResources().getColor(R.color.black));
                }
                else{
                    field1Value.setText(context.getResources().getString(R.string.yes));
                    image.setColorFilter(context.getResources().getColor(R.color.appColor));
                }
                return;

            }
            case Sensor.TYPE_STEP_DETECTOR:{
                if(values==null || values.length <= 0){
                    return;
                }

                // The step detector uses the same zero versus non-zero rule for its yes/no flag
                // and tint.
                if(values[0] == 0){
                    field1Value.setText(context.getResources().getString(R.string.no));
                    image.setColorFilter(context.getResources().getColor(R.color.black));
                }
                else{
                    field1Value.setText(context.getResources().getString(R.string.yes));
                    image.setColorFilter(context.getResources().getColor(R.color.appColor));
                }
                return;

            }
            case Sensor.TYPE_STEP_COUNTER:{
                if(values==null || values.length <= 0){
                    return;
                }

                // The count is truncated to an int and printed without grouping or units, so
                // 1234.0 shows as "1234".
                field1Value.setText(String.valueOf((int)values[0]));
                return;
            }
            case Sensor.TYPE_ORIENTATION:{
                // Orientation accepts only exactly three components. Arrays of any other length,
                // longer or shorter, are ignored.
                if(values==null || values.length != 3){
                    return;
                }

                Resources resources = TextFormatter.setFormatted(context.getResources(),
                        R.string.unit_grads, new Object[] { formatValue(values[0]) }, field1Value, context);
                resources = TextFormatter.setFormatted(resources,
                        R.string.unit_grads, new Object[] { formatValue(values[1]) }, field2Value, context);
                field3Value.setText(resources.getString(R.string.unit_grads, formatValue(values[2])));

                return;
            }
        }
    }

    /**
     * Each message's data bundle picks one of the two paths. Views are written directly here, so
     * messages must be handled on the thread that owns the dialog's views.
     */
    @Override
    public final void handleMessage(Message message) {
        // This locks on the handler itself. Messages on one Looper already run one at a time, so
        // the lock only orders them against other code that synchronizes on this object.
        synchronized (this) {
            Bundle data = message.getData();
            // Bundle.getBoolean yields false when "init" is absent, so any bundle without the flag
            // is treated as a reading update.
            if (data.getBoolean("init")) {
                showSensorInfo(data);
            } else {
                updateValues(data);
            }
        }
    }
}
