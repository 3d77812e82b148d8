/*
 * Refreshes a dashboard of four rows (battery, CPU, RAM and storage) from the DashboardSample JSON
 * in each update message. Each row first gets its value text, then a colour band: a logo tint, a
 * label colour and a value colour, chosen by thresholds on one field of the sample. The views are
 * looked up under the held layout on every message. Each band's last branch has a lower limit, so
 * a reading below it keeps that row's colours from the previous message.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppSettings;
import app.util.Formats;

import app.model.DashboardSample;
import app.util.ResourceColors;

import com.lanvarel.redboxsystemanalyzer.R;

public final class SystemStatsHandler extends Handler {
    public final LinearLayout layout;

    public SystemStatsHandler(LinearLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            if (msg.getData().getBoolean("update"))
            {
                // The storage text shows the free bytes.
                DashboardSample si = Formats.fromJson(DashboardSample.class, msg.getData().getString("data"));
                // findViewById runs for all twelve views on each message; the layout must contain
                // every id, or the setText and colour calls below fail with a
                // NullPointerException.
                ImageView mainPhoneBatteryLogo = (ImageView)layout.findViewById(R.id.main_battery_logo);
                TextView mainPhoneBatteryText = (TextView)layout.findViewById(R.id.main_battery_text);
                TextView mainPhoneBatteryPercentageText = (TextView)layout.findViewById(R.id.main_battery_level);
                ImageView mainPhoneCpuLogo = (ImageView)layout.findViewById(R.id.main_cpu_logo);
                TextView mainPhoneCpuText = (TextView)layout.findViewById(R.id.main_cpu_text);
                TextView mainPhoneCpuTemperatureText = (TextView)layout.findViewById(R.id.main_cpu_temp);
                ImageView mainPhoneMemLogo = (ImageView)layout.findViewById(R.id.main_ram_logo);
                TextView mainPhoneMemText = (TextView)layout.findViewById(R.id.main_ram_text);
                TextView mainPhoneMemPercentageText = (TextView)layout.findViewById(R.id.main_ram_usage);
                ImageView mainPhoneStorageLogo = (ImageView)layout.findViewById(R.id.main_storage_logo);
                TextView mainPhoneStorageText = (TextView)layout.findViewById(R.id.main_storage_text);
                TextView mainPhoneStoragePercentageText = (TextView)layout.findViewById(R.id.main_storage_usage);

                // Percentages are written as the field's string form with "%" appended; nothing is
                // clamped, so out-of-range values show as they are.
                mainPhoneBatteryPercentageText.setText(si.batteryPercent + "%");
                // The temperature text is formatted by AppSettings with the layout's context,
                // while the CPU band below compares the raw cpuTemperatureC value.
                mainPhoneCpuTemperatureText.setText(AppSettings.formatTemperature(layout.getContext(), si.cpuTemperatureC));
                mainPhoneMemPercentageText.setText(si.ramUsedPercent + "%");
                mainPhoneStoragePercentageText.setText(Formats.formatBytes(si.storageFreeBytes));

                // Battery bands: above 40 gets app colours, above 20 up to 40 yellow, 0 up to 20
                // red. For example, 40 falls to yellow and 20 to red. A negative value matches no
                // branch and keeps the previous colours.
                if (si.batteryPercent > 40)
                {
                    // In every branch the logo tint and label take the Dark colour resource and
                    // the value text takes its non-Dark counterpart. Logo tints call
                    // Resources.getColor directly, while text colours go through
                    // ResourceColors.getColor.
                    mainPhoneBatteryLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneBatteryText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneBatteryPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }
                else if (si.batteryPercent > 20)
                {
                    mainPhoneBatteryLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneBatteryText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneBatteryPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.batteryPercent >= 0)
                {
                    mainPhoneBatteryLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneBatteryText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneBatteryPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }

                // The CPU comparisons are strict: 38.5 turns red, exactly 38.0 and anything above
                // 32.0 turns yellow, and anything above -274.0 up to 32.0 gets app colours. Higher
                // values are worse here, the reverse of the battery row.
                if (si.cpuTemperatureC > 38.0f)
                {
                    mainPhoneCpuLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneCpuText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneCpuTemperatureText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }
                else if (si.cpuTemperatureC > 32.0f)
                {
                    mainPhoneCpuLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneCpuText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneCpuTemperatureText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.cpuTemperatureC > -274.0f)
                {
                    mainPhoneCpuLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneCpuText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneCpuTemperatureText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }

                // RAM bands: above 80 red, above 65 up to 80 yellow, above -1 up to 65 app
                // colours. For example, 80 is yellow, 81 red and 65 app colours.
                if (si.ramUsedPercent > 80)
                {
                    mainPhoneMemLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneMemText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneMemPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }
                else if (si.ramUsedPercent > 65)
                {
                    mainPhoneMemLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneMemText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneMemPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.ramUsedPercent > -1)
                {
                    mainPhoneMemLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneMemText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneMemPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }

                // Storage colour follows si.storageFreePercent, not the free bytes shown. The scale
                // is reversed here: above 40 gets app colours, 16–40 yellow, 0–15 red. Negative
                // values keep the previous colours.
                if (si.storageFreePercent > 40)
                {
                    mainPhoneStorageLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneStorageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneStoragePercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }
                else if (si.storageFreePercent > 15)
                {
                    mainPhoneStorageLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneStorageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneStoragePercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.storageFreePercent > -1)
                {
                    mainPhoneStorageLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneStorageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneStoragePercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }
            }

        }
    }
}
