package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.SampleInfo;
import app.util.AppSettings;
import app.util.Formats;
import app.util.ResourceColors;

import com.lanvarel.redboxsystemanalyzer.R;

/**
 * Fills the summary tiles for battery, CPU, RAM and storage. Views are looked up on every message,
 * so the layout must contain all twelve ids or the setText calls throw.
 */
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
                // From the result, width is battery percent, ratio is CPU temperature, height is
                // RAM percent, and durationMs feeds the storage text.
                SampleInfo si = Formats.fromJson(SampleInfo.class, msg.getData().getString("data"));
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

                mainPhoneBatteryPercentageText.setText(si.width + "%");
                mainPhoneCpuTemperatureText.setText(AppSettings.formatTemperature(layout.getContext(), si.ratio));
                mainPhoneMemPercentageText.setText(si.height + "%");
                mainPhoneStoragePercentageText.setText(Formats.formatBytes(si.durationMs));

                // Battery above 40 gets app colours, 21–40 yellow, 0–20 red. A negative value
                // leaves the previous colours in place.
                if (si.width > 40)
                {
                    mainPhoneBatteryLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneBatteryText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneBatteryPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }
                else if (si.width > 20)
                {
                    mainPhoneBatteryLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneBatteryText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneBatteryPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.width >= 0)
                {
                    mainPhoneBatteryLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneBatteryText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneBatteryPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }

                // CPU temperature above 38 is red, above 32 up to 38 is yellow, and anything else
                // above -274 gets app colours. Values at or below -274 keep the previous colours.
                if (si.ratio > 38.0f)
                {
                    mainPhoneCpuLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneCpuText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneCpuTemperatureText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }
                else if (si.ratio > 32.0f)
                {
                    mainPhoneCpuLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneCpuText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneCpuTemperatureText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.ratio > -274.0f)
                {
                    mainPhoneCpuLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneCpuText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneCpuTemperatureText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }

                // RAM above 80 is red, 66–80 yellow, 0–65 app colours. A negative value keeps the
                // previous colours.
                if (si.height > 80)
                {
                    mainPhoneMemLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneMemText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneMemPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }
                else if (si.height > 65)
                {
                    mainPhoneMemLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneMemText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneMemPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.height > -1)
                {
                    mainPhoneMemLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneMemText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneMemPercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }

                // Storage colour follows si.frameRate, not the durationMs value shown. The scale
                // is reversed here: above 40 gets app colours, 16–40 yellow, 0–15 red. Negative
                // values keep the previous colours.
                if (si.frameRate > 40)
                {
                    mainPhoneStorageLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.appColorDark));
                    mainPhoneStorageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColorDark));
                    mainPhoneStoragePercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.appColor));
                }
                else if (si.frameRate > 15)
                {
                    mainPhoneStorageLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_yellow));
                    mainPhoneStorageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_yellow));
                    mainPhoneStoragePercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_yellow));
                }
                else if (si.frameRate > -1)
                {
                    mainPhoneStorageLogo.setColorFilter(layout.getContext().getResources().getColor(R.color.colorPrimaryDark_red));
                    mainPhoneStorageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimaryDark_red));
                    mainPhoneStoragePercentageText.setTextColor(ResourceColors.getColor(layout.getContext().getResources(), R.color.colorPrimary_red));
                }
            }

        }
    }
}
