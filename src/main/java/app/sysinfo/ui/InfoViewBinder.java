/*
 * Fills the views of system-information screens from snapshot objects for battery, RAM, SIM slots,
 * CPU and GPU, storage and Wi-Fi, with one static bind method per screen. Each bind method takes a
 * Context for resources and a root View, finds the children it needs by id, and writes text,
 * colors and icons into them. For a null snapshot, the battery, RAM, SIM and CPU methods replace a
 * root layout's children with one message through showNoInfo; the Wi-Fi method just returns. The
 * RAM, CPU and storage methods take a flag that separates two kinds of call. A first bind also
 * styles charts and creates per-core rows through addCoreInfoItem, while later refreshes only
 * update values in place. Views left showing a placeholder string are recolored and italicized by
 * highlightIfMatches, usually at the end of a nested chain of ViewChainUtil calls.
 */
package app.sysinfo.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.GlStrings;
import app.util.AppSettings;
import app.util.Formats;
import app.util.Texts;
import app.util.ViewTextUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.lanvarel.redboxsystemanalyzer.R;

import app.model.BatteryInfo;
import app.model.RamInfo;
import app.model.PhoneStats;
import app.model.CpuInfo;
import app.model.StorageStats;
import app.model.WifiStats;
import app.core.PermissionHelper;
import app.core.ViewChainUtil;
import battery.BatteryIntentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The class has only static methods and no fields, so it keeps nothing between calls. What links a
 * first bind to later refreshes lives in the views themselves, such as the tags on per-core rows
 * and the visibility left on hidden blocks.
 */
public final class InfoViewBinder {
    /**
     * Shows a battery snapshot: level text and color, a level icon with a charging variant,
     * health, power source, charge status, temperature, capacity and voltage. The level picks both
     * the icon and the color through nested thresholds. The charging variant is chosen by plugType
     * being nonzero, not by statusCode. A null info replaces the children of
     * battery_info_root_layout with the no-info message. The views are looked up before that
     * check, so the ids must exist either way.
     */
    public static void bindBatteryInfo(Context context, View rootView, BatteryInfo info) {
        int pluggedCable;
        // statusColorRes holds a color value already resolved by getColor, not a resource id. It
        // is reused later for the health text color, after the level text and message have taken
        // their color from it.
        int statusColorRes;
        int pluggedStatus;
        int imageResId;
        TextView tvLevel = (TextView) rootView.findViewById(R.id.battery_info_battery_percentage);
        TextView tvStatus = (TextView) rootView.findViewById(R.id.battery_info_battery_message);
        ImageView ivBattery = (ImageView) rootView.findViewById(R.id.battery_info_battery_image);
        TextView tvTechnology = (TextView) rootView.findViewById(R.id.battery_info_technology_value);
        TextView tvHealth = (TextView) rootView.findViewById(R.id.battery_info_health_value);
        TextView tvPluggedCable = (TextView) rootView.findViewById(R.id.battery_info_source_value);
        TextView tvPluggedStatus = (TextView) rootView.findViewById(R.id.battery_info_status_value);
        TextView tvTemp = (TextView) rootView.findViewById(R.id.battery_info_temperature_value);
        TextView tvCapacity = (TextView) rootView.findViewById(R.id.battery_info_capacity_value);
        TextView tvVoltage = (TextView) rootView.findViewById(R.id.battery_info_voltage_value);
        if (info != null) {
            // pluggedCable acts as a boolean: 1 for any nonzero plugType, including values the
            // source switch below does not name, else 0. It selects the charging icons and the
            // visible message line.
            pluggedCable = info.plugType != 0 ? 1 : 0;
            int level = info.levelPercent;
            // A negative level prints "???" while 0 prints "0%". The color for this text is
            // decided by the same threshold chain that follows.
            tvLevel.setText(level > -1 ? level + "%" : "???");
            // Each nested test passes a level at or above the next step further inward, so the
            // first else reached picks the band. For level 45, the tests for 10, 20, 30 and 40
            // pass and the test for 50 fails, giving battery40 and level_40pc. Because every test
            // also passes when the level is -1 or lower, negative levels fall through to the
            // innermost branch together with levels above 100.
            if (level <= -1 || level >= 10) {
                if (level <= -1 || level >= 20) {
                    if (level <= -1 || level >= 30) {
                        if (level <= -1 || level >= 40) {
                            if (level <= -1 || level >= 50) {
                                if (level <= -1 || level >= 60) {
                                    if (level <= -1 || level >= 70) {
                                        if (level <= -1 || level >= 80) {
                                            if (level <= -1 || level >= 90) {
                                                if (level <= -1 || level >= 95) {
                                                    // Reached for 95 to 100 and for out-of-range values.
                                                    // Only level <= -1 or level > 100 gets
                                                    // battery_unknown and level_no_battery; for example
                                                    // 101 and -1 both land here, while 97 takes the else
                                                    // branch.
                                                    if (level <= -1 || level > 100) {
                                                        imageResId = R.drawable.battery_unknown;
                                                        statusColorRes = context.getResources().getColor(R.color.level_no_battery);
                                                    } else {
                                                        // Levels 95 to 100 share the level_90pc color with
                                                        // the 90 to 94 band, so only the icon tells the two
                                                        // apart.
                                                        imageResId = pluggedCable != 0 ? R.drawable.battery100_charge : R.drawable.battery100;
                                                        statusColorRes = context.getResources().getColor(R.color.level_90pc);
                                                    }
                                                } else {
                                                    imageResId = pluggedCable != 0 ? R.drawable.battery90_charge : R.drawable.battery90;
                                                    statusColorRes = context.getResources().getColor(R.color.level_90pc);
                                                }
                                            } else {
                                                imageResId = pluggedCable != 0 ? R.drawable.battery80_charge : R.drawable.battery80;
                                                statusColorRes = context.getResources().getColor(R.color.level_80pc);
                                            }
                                        } else {
                                            imageResId = pluggedCable != 0 ? R.drawable.battery70_charge : R.drawable.battery70;
                                            statusColorRes = context.getResources().getColor(R.color.level_70pc);
                                        }
                                    } else {
                                        imageResId = pluggedCable != 0 ? R.drawable.battery60_charge : R.drawable.battery60;
                                        statusColorRes = context.getResources().getColor(R.color.level_60pc);
                                    }
                                } else {
                                    imageResId = pluggedCable != 0 ? R.drawable.battery50_charge : R.drawable.battery50;
                                    statusColorRes = context.getResources().getColor(R.color.level_50pc);
                                }
                            } else {
                                imageResId = pluggedCable != 0 ? R.drawable.battery40_charge : R.drawable.battery40;
                                statusColorRes = context.getResources().getColor(R.color.level_40pc);
                            }
                        } else {
                            imageResId = pluggedCable != 0 ? R.drawable.battery30_charge : R.drawable.battery30;
                            statusColorRes = context.getResources().getColor(R.color.level_30pc);
                        }
                    } else {
                        imageResId = pluggedCable != 0 ? R.drawable.battery20_charge : R.drawable.battery20;
                        statusColorRes = context.getResources().getColor(R.color.level_20pc);
                    }
                } else {
                    imageResId = pluggedCable != 0 ? R.drawable.battery10_charge : R.drawable.battery10;
                    statusColorRes = context.getResources().getColor(R.color.level_10pc);
                }
            } else {
                // Levels 0 to 9 take the battery1 icon but share the level_10pc color with the 10
                // to 19 band.
                imageResId = pluggedCable != 0 ? R.drawable.battery1_charge : R.drawable.battery1;
                statusColorRes = context.getResources().getColor(R.color.level_10pc);
            }
            tvLevel.setTextColor(statusColorRes);
            ivBattery.setImageResource(imageResId);
            // While charging the message line is shown, so the level text moves to the bottom
            if (pluggedCable != 0) {
                tvStatus.setVisibility(0);
                tvStatus.setTextColor(statusColorRes);
                pluggedStatus = 8388691;
            } else {
                tvStatus.setVisibility(8);
                pluggedStatus = 8388627;
            }
            tvLevel.setGravity(pluggedStatus);
            // Only the codes 10 to 15 are mapped. Any other value falls to default and leaves
            // tvHealth's text and color as an earlier bind or the layout left them.
            switch (info.healthCode) {
                case 10:
                    tvHealth.setText(context.getResources().getString(R.string.battery_info_health_good));
                    // Overwriting statusColorRes here does not change the level text or the
                    // message line, because both already got their color above.
                    statusColorRes = context.getResources().getColor(R.color.green);
                    tvHealth.setTextColor(statusColorRes);
                    break;
                case 11:
                    tvHealth.setText(context.getResources().getString(R.string.battery_info_health_cold));
                    statusColorRes = context.getResources().getColor(R.color.orange);
                    tvHealth.setTextColor(statusColorRes);
                    break;
                case 12:
                    tvHealth.setText(context.getResources().getString(R.string.battery_info_health_overheat));
                    statusColorRes = context.getResources().getColor(R.color.red);
                    tvHealth.setTextColor(statusColorRes);
                    break;
                case 13:
                    tvHealth.setText(context.getResources().getString(R.string.battery_info_health_over_voltage));
                    statusColorRes = context.getResources().getColor(R.color.red);
                    tvHealth.setTextColor(statusColorRes);
                    break;
                case 14:
                    tvHealth.setText(context.getResources().getString(R.string.battery_info_health_dead));
                    statusColorRes = context.getResources().getColor(R.color.ram_alerts_secondary);
                    tvHealth.setTextColor(statusColorRes);
                    break;
                case 15:
                    tvHealth.setText(context.getResources().getString(R.string.unknown));
                    statusColorRes = context.getResources().getColor(R.color.level_no_battery);
                    tvHealth.setTextColor(statusColorRes);
                    break;
                default:
                    break;
            }
            // Plug types 0 to 3 map to the none, AC, USB and wireless texts. Any other nonzero
            // value still counts as charging for the icon above but leaves tvPluggedCable's text
            // unchanged.
            int plugged = info.plugType;
            if (plugged == 0) {
                String strNo = context.getResources().getString(R.string.battery_info_source_no);
                tvPluggedCable.setText(strNo);
            } else if (plugged != 1) {
                if (plugged != 2) {
                    if (plugged == 3) {
                        String strWireless = context.getResources().getString(R.string.battery_info_source_wireless);
                        tvPluggedCable.setText(strWireless);
                    }
                } else {
                    String strUsb = context.getResources().getString(R.string.battery_info_source_usb);
                    tvPluggedCable.setText(strUsb);
                }
            } else {
                String strAc = context.getResources().getString(R.string.battery_info_source_ac);
                tvPluggedCable.setText(strAc);
            }
            // Status codes 20 to 24 set text only; tvPluggedStatus never gets a color here. Code
            // 23 reuses the "no source" string from the plug section. Unlisted codes keep the
            // previous text.
            switch (info.statusCode) {
                case 20:
                    String strCharging = context.getResources().getString(R.string.battery_info_status_charging);
                    tvPluggedStatus.setText(strCharging);
                    break;
                case 21:
                    String strDischarging = context.getResources().getString(R.string.battery_info_status_discharging);
                    tvPluggedStatus.setText(strDischarging);
                    break;
                case 22:
                    String strFull = context.getResources().getString(R.string.battery_info_status_full);
                    tvPluggedStatus.setText(strFull);
                    break;
                case 23:
                    String strNo = context.getResources().getString(R.string.battery_info_source_no);
                    tvPluggedStatus.setText(strNo);
                    break;
                case 24:
                    String strUnknown = context.getResources().getString(R.string.unknown);
                    tvPluggedStatus.setText(strUnknown);
                    break;
                default:
                    break;
            }
            // Temperatures are colored in bands. Red covers above -274 and below 5, and also 38
            // and up. Green covers 5 up to but not including 30, and orange covers 30 to under 38.
            // For 36.6, the second test matches and the text turns orange. Values at or below
            // -274, and NaN, match no band, so the color stays as it was.
            float temp = info.temperatureC;
            if (temp >= 5.0f && temp < 30.0f) {
                int colorGreen = context.getResources().getColor(R.color.green);
                tvTemp.setTextColor(colorGreen);
            } else if (temp >= 30.0f && temp < 38.0f) {
                int colorOrange = context.getResources().getColor(R.color.orange);
                tvTemp.setTextColor(colorOrange);
            } else if ((temp > -274.0f && temp < 5.0f) || temp >= 38.0f) {
                int colorRed = context.getResources().getColor(R.color.red);
                tvTemp.setTextColor(colorRed);
            }
            // The same -274 bound marks a missing temperature, which becomes null here; so do a
            // capacity or voltage of -1 or below. Each value then goes to Texts.orDefault together
            // with the unknown string, and a capacity of 0 is still shown as "0 mAh".
            String temperature = temp > -274.0f ? AppSettings.formatTemperature(context, temp) : null;
            String capacity = info.capacityMah > -1 ? info.capacityMah + " mAh" : null;
            String voltage = info.voltageMv > -1 ? info.voltageMv + " mV" : null;
            tvTechnology.setText(Texts.orDefault(info.technology, context.getResources().getString(R.string.unknown)));
            tvTemp.setText(Texts.orDefault(temperature, context.getResources().getString(R.string.unknown)));
            tvCapacity.setText(Texts.orDefault(capacity, context.getResources().getString(R.string.unknown)));
            tvVoltage.setText(Texts.orDefault(voltage, context.getResources().getString(R.string.unknown)));
            // The nested calls run innermost first: tvTechnology, then tvTemp, then tvCapacity.
            // Each passes its int result as the color argument of the next, and the last result
            // reaches highlightIfMatches for tvVoltage with reset true. Every step compares
            // against the unknown string, the same string passed to Texts.orDefault above, and
            // starts from the null_field color. The flag argument is false for tvTechnology and
            // tvTemp and true for tvCapacity.
            highlightIfMatches(tvVoltage, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvCapacity, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvTemp, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvTechnology, context.getResources().getColor(R.color.null_field), false, R.color.null_field), false, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unknown), true);
            // Returning here keeps the no-info replacement below for the null case only.
            return;
        }
        // Removes every child of battery_info_root_layout. A later bindBatteryInfo on the same
        // root then gets null from its findViewById calls.
        LinearLayout layoutRoot = (LinearLayout) rootView.findViewById(R.id.battery_info_root_layout);
        showNoInfo(context, layoutRoot);
    }

    /**
     * Shows RAM totals, usage, the low-memory threshold and flag, heap figures, and a used/free
     * pie chart. With refresh false, the chart also gets its height, description and legend
     * fields, center text style and hole sizes. With refresh true, only the data, the center text
     * and the text rows change. A null info is checked before any chart lookup and shows the
     * no-info message instead.
     */
    public static void bindRamInfo(Context context, View rootView, RamInfo info, boolean refresh) {
        int colorResId;
        // The chart height stays in pixels, while the form size and text sizes pass through
        // Formats.pxToDp before they reach the chart.
        int pieChartHeightPx = context.getResources().getDimensionPixelSize(R.dimen.chart_ram_height);
        int formSizePx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_form_size));
        int textSizeValuePx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_value_text_size));
        int textSizeCenterValuePx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_value_center_text_size));
        if (info == null) {
            LinearLayout layoutRoot = (LinearLayout) rootView.findViewById(R.id.ram_info_root_layout);
            showNoInfo(context, layoutRoot);
            return;
        }
        PieChart chart = (PieChart) rootView.findViewById(R.id.ram_info_chart);
        TextView tvTotal = (TextView) rootView.findViewById(R.id.ram_info_total_value);
        TextView tvUsed = (TextView) rootView.findViewById(R.id.ram_info_used_value);
        TextView tvFree = (TextView) rootView.findViewById(R.id.ram_info_free_value);
        TextView tvThreshold = (TextView) rootView.findViewById(R.id.ram_info_threshold_value);
        TextView tvLowMemory = (TextView) rootView.findViewById(R.id.ram_info_low_memory_value);
        TextView tvMaxHeap = (TextView) rootView.findViewById(R.id.ram_info_max_heap_value);
        TextView tvAvailHeap = (TextView) rootView.findViewById(R.id.ram_info_avail_heap_value);
        if (!refresh) {
            // In these LinearLayout parameters, width -1 is MATCH_PARENT, the height is
            // chart_ram_height in pixels, and the last argument is the layout weight.
            chart.setLayoutParams(new LinearLayout.LayoutParams(-1, pieChartHeightPx, 1));
            chart.getDescription().a = false;
            chart.getLegend().a = false;
        }
        // The chart gets new data only when both used and total are known. Otherwise it keeps
        // whatever it showed before, and tvFree keeps its previous color.
        if (info.usedBytes != null && info.totalBytes != null) {
            // This is used over total as a truncated percentage. For
            // example, 3000 of 4000 gives 75, which is not above 75 and so takes ram_over_50pc. A
            // zero total gives Infinity or NaN, and the int cast turns these into
            // Integer.MAX_VALUE or 0.
            int percentage = (int) ((((double) info.usedBytes.longValue()) / ((double) info.totalBytes.longValue())) * 100.0d);
            // The bands use strict comparisons: 91 and up gives ram_over_90pc, 76 to 90 gives
            // ram_over_70pc, 51 to 75 gives ram_over_50pc, and 50 and below gives ram_over_0pc.
            // For 2900 of 3200 bytes the share is 90.6, which is cast to 90 and takes
            // ram_over_70pc.
            if (percentage > 90) {
                colorResId = R.color.ram_over_90pc;
            } else if (percentage > 75) {
                colorResId = R.color.ram_over_70pc;
            } else if (percentage > 50) {
                colorResId = R.color.ram_over_50pc;
            } else {
                colorResId = R.color.ram_over_0pc;
            }
            // tvFree is colored by the used share, so nearly full RAM shows its free amount in the
            // warning color.
            tvFree.setTextColor(context.getResources().getColor(colorResId));
            chart.setCenterText(percentage + "%");
            // The center text color is set only on the first bind. On refresh it keeps the band
            // chosen then, even if the percentage moves to another band, while tvFree is recolored
            // on every call.
            if (!refresh) {
                chart.setCenterTextSize((float) textSizeCenterValuePx);
                chart.setCenterTextColor(context.getResources().getColor(colorResId));
                chart.setEntryLabelTextSize((float) textSizeValuePx);
                chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
                chart.setHoleRadius(45.0f);
                chart.setTransparentCircleRadius(50.0f);
            }
            ArrayList<k3.m_2> entries = new ArrayList<>();
            // Only used and total are checked above. availableBytes must also be non-null
            // here, because unboxing a null Long throws NullPointerException.
            entries.add(new k3.m_2(info.usedBytes.longValue(), "Used"));
            entries.add(new k3.m_2(info.availableBytes.longValue(), "Free"));
            k3.l_2 dataSet = new k3.l_2("RAM Usage", entries);
            dataSet.m = r3.g_2.c((float) textSizeValuePx);
            dataSet.h = (float) formSizePx;
            // The first color follows the usage band, and the second is level_no_battery for the
            // free slice. Both are passed as resource ids along with the context.
            dataSet.y0(context, new int[]{colorResId, R.color.level_no_battery});
            // Slice values arrive in the formatter as floats. It casts each one to long, dropping
            // any fraction, before Formats.formatBytes turns it into text.
            dataSet.R(new l3.c_2() {
                @Override
                public final String a(float value) {
                    return Formats.formatBytes((long) value);
                }
            });
            k3.k_2 data = new k3.k_2(dataSet);
            chart.setData(data);
        }
        // Each text row is derived on its own, separate from the chart. A null field becomes null
        // here and goes to Texts.orDefault with the unavailable string, so a partial snapshot
        // still fills its known rows.
        String total = info.totalBytes != null ? Formats.formatBytes(info.totalBytes.longValue()) : null;
        String used = info.usedBytes != null ? Formats.formatBytes(info.usedBytes.longValue()) : null;
        String free = info.availableBytes != null ? Formats.formatBytes(info.availableBytes.longValue()) : null;
        String threshold = info.lowMemoryThresholdBytes != null ? Formats.formatBytes(info.lowMemoryThresholdBytes.longValue()) : null;
        String max_heap = info.maxHeapBytes != null ? Formats.formatBytes(info.maxHeapBytes.longValue()) : null;
        String avail_heap = info.availableHeapBytes != null ? Formats.formatBytes(info.availableHeapBytes.longValue()) : null;
        tvTotal.setText(Texts.orDefault(total, context.getResources().getString(R.string.unavailable)));
        tvUsed.setText(Texts.orDefault(used, context.getResources().getString(R.string.unavailable)));
        tvFree.setText(Texts.orDefault(free, context.getResources().getString(R.string.unavailable)));
        tvThreshold.setText(Texts.orDefault(threshold, context.getResources().getString(R.string.unavailable)));
        // lowMemory is a boxed Boolean. When it is null, the row shows the unavailable string and
        // keeps its previous color. True shows "Yes" in red and false shows "No" in green.
        if (info.lowMemory != null) {
            tvLowMemory.setText(info.lowMemory.booleanValue() ? "Yes" : "No");
            int lowMemoryColorResId = info.lowMemory ? R.color.red : R.color.green;
            tvLowMemory.setTextColor(context.getResources().getColor(lowMemoryColorResId));
        } else {
            tvLowMemory.setText(context.getResources().getString(R.string.unavailable));
        }
        tvMaxHeap.setText(Texts.orDefault(max_heap, context.getResources().getString(R.string.unavailable)));
        tvAvailHeap.setText(Texts.orDefault(avail_heap, context.getResources().getString(R.string.unavailable)));
        // Innermost first: tvTotal, tvUsed, tvFree, tvThreshold, tvLowMemory, tvMaxHeap, each
        // feeding its int into the next call, with tvAvailHeap last through highlightIfMatches.
        // Every step compares against the unavailable string. The flag is false for tvFree and
        // tvLowMemory, the two views colored earlier in this method, and true for the rest.
        highlightIfMatches(tvAvailHeap, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvMaxHeap, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvLowMemory, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvThreshold, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvFree, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvUsed, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvTotal, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), false, R.color.null_field), true, R.color.null_field), false, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
    }

    /**
     * Shows up to three SIM slots. A shared block holds phone-wide values. Each slot has a state
     * icon and text, IMEI and MEID, and detail rows that appear only for the active slot. Whether
     * READ_PHONE_STATE is granted decides whether missing identifiers read as unknown or
     * unavailable, or as the need_permission prompt in light red. A null info replaces the
     * children of sim_info_block1_layout's parent with the no-info message.
     */
    public static void bindSimInfo(Context context, View rootView, PhoneStats info) {
        // The permission is checked once, and the flag is reused for every slot. A result of 0
        // from PermissionHelper.checkPermission is treated as granted.
        boolean phoneStatePermissionGranted = PermissionHelper.checkPermission(context, "android.permission.READ_PHONE_STATE") == 0;
        LinearLayout layoutSim1 = (LinearLayout) rootView.findViewById(R.id.sim_info_sim1_layout);
        LinearLayout layoutSim2 = (LinearLayout) rootView.findViewById(R.id.sim_info_sim2_layout);
        LinearLayout layoutSim3 = (LinearLayout) rootView.findViewById(R.id.sim_info_sim3_layout);
        ImageView ivSim1 = (ImageView) rootView.findViewById(R.id.sim_info_sim1_image);
        ImageView ivSim2 = (ImageView) rootView.findViewById(R.id.sim_info_sim2_image);
        ImageView ivSim3 = (ImageView) rootView.findViewById(R.id.sim_info_sim3_image);
        TextView tvSimState1 = (TextView) rootView.findViewById(R.id.sim_info_sim1_text);
        TextView tvSimState2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_text);
        TextView tvSimState3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_text);
        LinearLayout layoutBlock1 = (LinearLayout) rootView.findViewById(R.id.sim_info_block1_layout);
        LinearLayout layoutBlock2 = (LinearLayout) rootView.findViewById(R.id.sim_info_block2_layout);
        LinearLayout layoutBlock3 = (LinearLayout) rootView.findViewById(R.id.sim_info_block3_layout);
        TextView simBlock1Phone = (TextView) rootView.findViewById(R.id.sim_info_type_value);
        TextView simBlock1Sim = (TextView) rootView.findViewById(R.id.sim_info_technology_value);
        TextView simBlock1Voice = (TextView) rootView.findViewById(R.id.sim_info_voice_value);
        TextView simBlock1SMS = (TextView) rootView.findViewById(R.id.sim_info_sms_value);
        TextView simBlock1Roaming = (TextView) rootView.findViewById(R.id.sim_info_roaming_value);
        // The message goes into the parent of layoutBlock1, cast to LinearLayout, rather than into
        // a root found by its own id.
        if (info == null) {
            showNoInfo(context, (LinearLayout) layoutBlock1.getParent());
            return;
        }
        // Phone type, technology, voice, SMS and roaming come from single fields of info and are
        // shown once, not per slot.
        ViewTextUtil.setTextOrDefault(context, R.string.unknown, info.phoneType, simBlock1Phone);
        ViewTextUtil.setTextOrDefault(context, R.string.unknown, info.technology, simBlock1Sim);
        String voiceEnabled = context.getResources().getString(R.string.unavailable);
        // voiceEnabled and smsEnabled are boxed, and null keeps the unavailable text. Roaming is a
        // primitive, so it always shows "Enabled" or "Disabled".
        if (info.voiceEnabled != null) {
            voiceEnabled = info.voiceEnabled.booleanValue() ? "Enabled" : "Disabled";
        }
        simBlock1Voice.setText(voiceEnabled);
        String smsEnabled = context.getResources().getString(R.string.unavailable);
        if (info.smsEnabled != null) {
            smsEnabled = info.smsEnabled.booleanValue() ? "Enabled" : "Disabled";
        }
        simBlock1SMS.setText(smsEnabled);
        if (info.roaming) {
            simBlock1Roaming.setText("Enabled");
        } else {
            simBlock1Roaming.setText("Disabled");
        }
        // Innermost first: simBlock1Phone and simBlock1Sim are checked against unknown and
        // simBlock1Voice against unavailable, then simBlock1SMS against unavailable through
        // highlightIfMatches. Roaming is not in the chain because it never holds a placeholder.
        highlightIfMatches(simBlock1SMS, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, simBlock1Voice, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, simBlock1Sim, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, simBlock1Phone, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
        // Slots beyond simCount get visibility 8 on both their header row and their block. A count
        // of 3, or any unlisted value, leaves all three as they are. Nothing here makes a slot
        // visible again, so rebinding with a larger count on the same root keeps slots that an
        // earlier call hid. The first loop below reads these visibilities, so this switch must run
        // before it.
        switch (info.simCount) {
            case 1:
                layoutSim2.setVisibility(8);
                layoutSim3.setVisibility(8);
                layoutBlock2.setVisibility(8);
                layoutBlock3.setVisibility(8);
                break;
            case 2:
                layoutSim3.setVisibility(8);
                layoutBlock3.setVisibility(8);
                break;
            case 3:
                break;
        }
        // Index s addresses the same slot in these arrays and in info.simStates, info.imeis and
        // info.meids. The view arrays hold three entries, so simStates must not be longer than
        // three, and imeis and meids must be at least as long as simStates.
        LinearLayout[] layouts = {layoutSim1, layoutSim2, layoutSim3};
        ImageView[] icons = {ivSim1, ivSim2, ivSim3};
        TextView[] texts = {tvSimState1, tvSimState2, tvSimState3};
        String[] stateStrings = new String[3];
        int[] stateColors = new int[3];
        int[] simStates = info.simStates;
        // Fills stateStrings and stateColors for each visible slot and sets that slot's icon and
        // text color. Hidden slots and states outside 0 to 9 leave their entries at null and 0,
        // and the second loop writes those into the state view. For example, state 9 gives
        // "Ready", sim_green and sim_card_green, and state 5 gives "Locked (PIN requested)" with
        // the yellow icon.
        for (int s = 0; s < simStates.length; s++) {
            if (layouts[s].getVisibility() != 8) {
                int state = info.simStates[s];
                switch (state) {
                    case 0:
                        stateStrings[s] = "Unknown";
                        int colorGray = context.getResources().getColor(R.color.sim_gray);
                        stateColors[s] = colorGray;
                        ImageView ivSim = icons[s];
                        ivSim.setImageResource(R.drawable.sim_card_gray);
                        TextView tvSim = texts[s];
                        tvSim.setTextColor(colorGray);
                        // Nothing follows the switch in the loop body, so continue simply moves on
                        // to the next slot, the same as break would.
                        continue;
                    case 1:
                        stateStrings[s] = "Absent";
                        int colorGray_absent = context.getResources().getColor(R.color.sim_gray);
                        stateColors[s] = colorGray_absent;
                        ImageView ivSim_absent = icons[s];
                        ivSim_absent.setImageResource(R.drawable.sim_card_no_sim);
                        TextView tvSim_absent = texts[s];
                        tvSim_absent.setTextColor(colorGray_absent);
                        continue;
                    case 2:
                        stateStrings[s] = "I/O Error";
                        int colorRed = context.getResources().getColor(R.color.sim_red);
                        stateColors[s] = colorRed;
                        ImageView ivSim_ioError = icons[s];
                        ivSim_ioError.setImageResource(R.drawable.sim_card_error);
                        TextView tvSim_ioError = texts[s];
                        tvSim_ioError.setTextColor(colorRed);
                        continue;
                    case 3:
                        stateStrings[s] = "Restricted";
                        int colorYellow = context.getResources().getColor(R.color.sim_yellow);
                        stateColors[s] = colorYellow;
                        ImageView ivSim_restricted = icons[s];
                        ivSim_restricted.setImageResource(R.drawable.sim_card_yellow);
                        TextView tvSim_restricted = texts[s];
                        tvSim_restricted.setTextColor(colorYellow);
                        continue;
                    case 4:
                        stateStrings[s] = "Network Locked";
                        int colorYellow_netlock = context.getResources().getColor(R.color.sim_yellow);
                        stateColors[s] = colorYellow_netlock;
                        ImageView ivSim_netlock = icons[s];
                        ivSim_netlock.setImageResource(R.drawable.sim_card_yellow);
                        TextView tvSim_netlock = texts[s];
                        tvSim_netlock.setTextColor(colorYellow_netlock);
                        continue;
                    case 5:
                        stateStrings[s] = "Locked (PIN requested)";
                        int colorYellow_lockedPin = context.getResources().getColor(R.color.sim_yellow);
                        stateColors[s] = colorYellow_lockedPin;
                        ImageView ivSim_lockedPin = icons[s];
                        ivSim_lockedPin.setImageResource(R.drawable.sim_card_yellow);
                        TextView tvSim_lockedPin = texts[s];
                        tvSim_lockedPin.setTextColor(colorYellow_lockedPin);
                        continue;
                    case 6:
                        stateStrings[s] = "Locked (PUK requested)";
                        int colorYellow_lockedPuk = context.getResources().getColor(R.color.sim_yellow);
                        stateColors[s] = colorYellow_lockedPuk;
                        ImageView ivSim_lockedPuk = icons[s];
                        ivSim_lockedPuk.setImageResource(R.drawable.sim_card_yellow);
                        TextView tvSim_lockedPuk = texts[s];
                        tvSim_lockedPuk.setTextColor(colorYellow_lockedPuk);
                        continue;
                    case 7:
                        stateStrings[s] = "Permanently Disabled";
                        int colorRed_disabledPerm = context.getResources().getColor(R.color.sim_red);
                        stateColors[s] = colorRed_disabledPerm;
                        ImageView ivSim_disabledPerm = icons[s];
                        ivSim_disabledPerm.setImageResource(R.drawable.sim_card_error);
                        TextView tvSim_disabledPerm = texts[s];
                        tvSim_disabledPerm.setTextColor(colorRed_disabledPerm);
                        continue;
                    case 8:
                        stateStrings[s] = "Not Ready";
                        int colorYellow_notReady = context.getResources().getColor(R.color.sim_yellow);
                        stateColors[s] = colorYellow_notReady;
                        ImageView ivSim_notReady = icons[s];
                        ivSim_notReady.setImageResource(R.drawable.sim_card_yellow);
                        TextView tvSim_notReady = texts[s];
                        tvSim_notReady.setTextColor(colorYellow_notReady);
                        continue;
                    case 9:
                        stateStrings[s] = "Ready";
                        int colorGreen = context.getResources().getColor(R.color.sim_green);
                        stateColors[s] = colorGreen;
                        ImageView ivSim_ready = icons[s];
                        ivSim_ready.setImageResource(R.drawable.sim_card_green);
                        TextView tvSim_ready = texts[s];
                        tvSim_ready.setTextColor(colorGreen);
                        continue;
                }
            }
        }
        // Runs over every slot in simStates, including slots hidden above. Each branch fills one
        // slot's ten views, looked up by slot-specific ids, so all three branches must be changed
        // together when a row is added.
        for (int s2 = 0; s2 < simStates.length; s2++) {
            if (s2 == 0) {
                TextView tvSimState = (TextView) rootView.findViewById(R.id.sim_info_sim1_state_value);
                TextView tvPhoneNumber = (TextView) rootView.findViewById(R.id.sim_info_sim1_phone_number_value);
                TextView tvCountry = (TextView) rootView.findViewById(R.id.sim_info_sim1_country_value);
                TextView tvSerial = (TextView) rootView.findViewById(R.id.sim_info_sim1_serial_value);
                TextView tvSubProd = (TextView) rootView.findViewById(R.id.sim_info_sim1_imsi_value);
                TextView tvIMEI = (TextView) rootView.findViewById(R.id.sim_info_sim1_imei_value);
                TextView tvMEID = (TextView) rootView.findViewById(R.id.sim_info_sim1_meid_value);
                TextView tvSimOperator = (TextView) rootView.findViewById(R.id.sim_info_sim1_sim_operator_value);
                TextView tvOperator = (TextView) rootView.findViewById(R.id.sim_info_sim1_operator_value);
                TextView tvNetworkType = (TextView) rootView.findViewById(R.id.sim_info_sim1_network_type_value);
                // stateString is null for a hidden slot or an unmapped state, which leaves the
                // state text empty; colorState is then 0.
                String stateString = stateStrings[s2];
                tvSimState.setText(stateString);
                int colorState = stateColors[s2];
                tvSimState.setTextColor(colorState);
                String strDeviceId = info.imeis[s2];
                // Without permission, both IMEI and MEID fall back to need_permission. With
                // permission, IMEI falls back to unknown and MEID to unavailable, matching the
                // strings that the highlight calls below compare against.
                String strUnknownString = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                tvIMEI.setText(Texts.orDefault(strDeviceId, strUnknownString));
                String strNotAvailable2 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unavailable : R.string.need_permission);
                tvMEID.setText(Texts.orDefault(info.meids[s2], strNotAvailable2));
                if (!phoneStatePermissionGranted) {
                    // Without permission, both views are checked against need_permission in
                    // light_red. The chained call handles tvIMEI and hands its int on as the color
                    // for tvMEID.
                    highlightIfMatches(tvMEID, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvIMEI, context.getResources().getColor(R.color.light_red), true, R.color.light_red), context.getResources().getString(R.string.need_permission), true);
                } else {
                    // With permission, tvIMEI is checked against unknown and tvMEID against
                    // unavailable, both starting from null_field.
                    highlightIfMatches(tvMEID, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvIMEI, context.getResources().getColor(R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                }
                // Detail rows appear only for the active slot, and only when that slot's state is
                // not 0. Phone number, country, serial, IMSI, operators and network type come from
                // single fields of info, so they can show under at most one slot. Each row is its
                // TextView's parent, which must be a LinearLayout.
                if (info.activeSlot == 0 && info.simStates[s2] != 0) {
                    LinearLayout layoutPhoneNumber = (LinearLayout) tvPhoneNumber.getParent();
                    layoutPhoneNumber.setVisibility(0);
                    LinearLayout layoutCountry = (LinearLayout) tvCountry.getParent();
                    layoutCountry.setVisibility(0);
                    LinearLayout layoutSerial = (LinearLayout) tvSerial.getParent();
                    layoutSerial.setVisibility(0);
                    LinearLayout layoutSubProd = (LinearLayout) tvSubProd.getParent();
                    layoutSubProd.setVisibility(0);
                    LinearLayout layoutSimOperator = (LinearLayout) tvSimOperator.getParent();
                    layoutSimOperator.setVisibility(0);
                    LinearLayout layoutOperator = (LinearLayout) tvOperator.getParent();
                    layoutOperator.setVisibility(0);
                    LinearLayout layoutNetworkType = (LinearLayout) tvNetworkType.getParent();
                    layoutNetworkType.setVisibility(0);
                    // Phone number, serial and IMSI fall back to need_permission when the
                    // permission is missing. Country, both operators and network type always fall
                    // back to unavailable.
                    String strNotAvailable3 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unavailable : R.string.need_permission);
                    tvPhoneNumber.setText(Texts.orDefault(info.phoneNumber, strNotAvailable3));
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.country, tvCountry);
                    String strUnknown = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                    tvSerial.setText(Texts.orDefault(info.serialNumber, strUnknown));
                    String strUnknown2 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                    tvSubProd.setText(Texts.orDefault(info.imsi, strUnknown2));
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.simOperator, tvSimOperator);
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.operator, tvOperator);
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.networkType, tvNetworkType);
                    if (!phoneStatePermissionGranted) {
                        String strNeedPermission = context.getResources().getString(R.string.need_permission);
                        // Without permission, the first chain checks tvPhoneNumber and then
                        // tvSerial against need_permission in light red. The second checks
                        // tvSubProd against need_permission, then tvCountry, tvSimOperator and
                        // tvOperator against unavailable, ending with tvNetworkType.
                        highlightIfMatches(tvSerial, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvPhoneNumber, context.getResources().getColor(R.color.light_red), true, R.color.light_red), strNeedPermission, true);
                        highlightIfMatches(tvNetworkType, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvOperator, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvSimOperator, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvCountry, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvSubProd, context.getResources().getColor(R.color.light_red), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                    } else {
                        String strUnknown3 = context.getResources().getString(R.string.unknown);
                        // With permission, tvPhoneNumber is checked against unavailable and
                        // tvSerial against unknown, matching their fallbacks. The next chain
                        // checks tvSubProd against unknown before the country and operator rows.
                        highlightIfMatches(tvSerial, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvPhoneNumber, context.getResources().getColor(R.color.null_field), true, R.color.null_field), strUnknown3, true);
                        highlightIfMatches(tvNetworkType, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvOperator, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvSimOperator, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvCountry, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvSubProd, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                    }
                } else {
                    // Rows are hidden whenever this slot is not the active one or its state is 0,
                    // so details from an earlier bind do not stay visible under it.
                    LinearLayout layoutPhoneNumber2 = (LinearLayout) tvPhoneNumber.getParent();
                    layoutPhoneNumber2.setVisibility(8);
                    LinearLayout layoutCountry2 = (LinearLayout) tvCountry.getParent();
                    layoutCountry2.setVisibility(8);
                    LinearLayout layoutSerial2 = (LinearLayout) tvSerial.getParent();
                    layoutSerial2.setVisibility(8);
                    LinearLayout layoutSubProd2 = (LinearLayout) tvSubProd.getParent();
                    layoutSubProd2.setVisibility(8);
                    LinearLayout layoutSimOperator2 = (LinearLayout) tvSimOperator.getParent();
                    layoutSimOperator2.setVisibility(8);
                    LinearLayout layoutOperator2 = (LinearLayout) tvOperator.getParent();
                    layoutOperator2.setVisibility(8);
                    LinearLayout layoutNetworkType2 = (LinearLayout) tvNetworkType.getParent();
                    layoutNetworkType2.setVisibility(8);
                }
            } else if (s2 == 1) {
                TextView tvSlotState2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_state_value);
                TextView tvPhoneNumber2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_phone_number_value);
                TextView tvCountry2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_country_value);
                TextView tvSerial2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_serial_value);
                TextView tvSubProd2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_imsi_value);
                TextView tvIMEI2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_imei_value);
                TextView tvMEID2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_meid_value);
                TextView tvSimOperator2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_sim_operator_value);
                TextView tvOperator2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_operator_value);
                TextView tvNetworkType2 = (TextView) rootView.findViewById(R.id.sim_info_sim2_network_type_value);
                String stateString2 = stateStrings[s2];
                tvSlotState2.setText(stateString2);
                int colorState2 = stateColors[s2];
                tvSlotState2.setTextColor(colorState2);
                String strDeviceId2 = info.imeis[s2];
                String strUnknownString2 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                tvIMEI2.setText(Texts.orDefault(strDeviceId2, strUnknownString2));
                String strNotAvailable6 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unavailable : R.string.need_permission);
                tvMEID2.setText(Texts.orDefault(info.meids[s2], strNotAvailable6));
                if (!phoneStatePermissionGranted) {
                    highlightIfMatches(tvMEID2, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvIMEI2, context.getResources().getColor(R.color.light_red), true, R.color.light_red), context.getResources().getString(R.string.need_permission), true);
                } else {
                    highlightIfMatches(tvMEID2, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvIMEI2, context.getResources().getColor(R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                }
                // Applies the same rule as slot 0, with index 1 written out. Phone number and the
                // other single-valued fields are read from info again, not per slot.
                if (info.activeSlot == 1 && info.simStates[1] != 0) {
                    LinearLayout layoutPhoneNumber3 = (LinearLayout) tvPhoneNumber2.getParent();
                    layoutPhoneNumber3.setVisibility(0);
                    LinearLayout layoutCountry3 = (LinearLayout) tvCountry2.getParent();
                    layoutCountry3.setVisibility(0);
                    LinearLayout layoutSerial3 = (LinearLayout) tvSerial2.getParent();
                    layoutSerial3.setVisibility(0);
                    LinearLayout layoutSubProd3 = (LinearLayout) tvSubProd2.getParent();
                    layoutSubProd3.setVisibility(0);
                    LinearLayout layoutSimOperator3 = (LinearLayout) tvSimOperator2.getParent();
                    layoutSimOperator3.setVisibility(0);
                    LinearLayout layoutOperator3 = (LinearLayout) tvOperator2.getParent();
                    layoutOperator3.setVisibility(0);
                    LinearLayout layoutNetworkType3 = (LinearLayout) tvNetworkType2.getParent();
                    layoutNetworkType3.setVisibility(0);
                    String strNotAvailable7 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unavailable : R.string.need_permission);
                    tvPhoneNumber2.setText(Texts.orDefault(info.phoneNumber, strNotAvailable7));
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.country, tvCountry2);
                    String strUnknown4 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                    tvSerial2.setText(Texts.orDefault(info.serialNumber, strUnknown4));
                    String strUnknown5 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                    tvSubProd2.setText(Texts.orDefault(info.imsi, strUnknown5));
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.simOperator, tvSimOperator2);
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.operator, tvOperator2);
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.networkType, tvNetworkType2);
                    if (!phoneStatePermissionGranted) {
                        // Unlike slot 0, slots 1 and 2 chain phone number, serial and IMSI
                        // together, closing with tvSubProd2. Country, both operators and network
                        // type are then checked in a separate chain.
                        highlightIfMatches(tvSubProd2, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvSerial2, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvPhoneNumber2, context.getResources().getColor(R.color.light_red), true, R.color.light_red), true, R.color.light_red), context.getResources().getString(R.string.need_permission), true);
                    } else {
                        highlightIfMatches(tvSubProd2, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvSerial2, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvPhoneNumber2, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unknown), true);
                    }
                    // This chain runs whether or not permission is granted, because these four
                    // rows never fall back to need_permission.
                    highlightIfMatches(tvNetworkType2, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvOperator2, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvSimOperator2, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvCountry2, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                } else {
                    LinearLayout layoutPhoneNumber4 = (LinearLayout) tvPhoneNumber2.getParent();
                    layoutPhoneNumber4.setVisibility(8);
                    LinearLayout layoutCountry4 = (LinearLayout) tvCountry2.getParent();
                    layoutCountry4.setVisibility(8);
                    LinearLayout layoutSerial4 = (LinearLayout) tvSerial2.getParent();
                    layoutSerial4.setVisibility(8);
                    LinearLayout layoutSubProd4 = (LinearLayout) tvSubProd2.getParent();
                    layoutSubProd4.setVisibility(8);
                    LinearLayout layoutSimOperator4 = (LinearLayout) tvSimOperator2.getParent();
                    layoutSimOperator4.setVisibility(8);
                    LinearLayout layoutOperator4 = (LinearLayout) tvOperator2.getParent();
                    layoutOperator4.setVisibility(8);
                    LinearLayout layoutNetworkType4 = (LinearLayout) tvNetworkType2.getParent();
                    layoutNetworkType4.setVisibility(8);
                }
            } else if (s2 == 2) {
                // Slot 2 repeats the slot 1 handling with the sim3 ids. It runs only when
                // simStates has three entries.
                TextView tvSlotState3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_state_value);
                TextView tvPhoneNumber3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_phone_number_value);
                TextView tvCountry3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_country_value);
                TextView tvSerial3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_serial_value);
                TextView tvSubProd3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_imsi_value);
                TextView tvIMEI3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_imei_value);
                TextView tvMEID3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_meid_value);
                TextView tvSimOperator3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_sim_operator_value);
                TextView tvOperator3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_operator_value);
                TextView tvNetworkType3 = (TextView) rootView.findViewById(R.id.sim_info_sim3_network_type_value);
                String stateString3 = stateStrings[s2];
                tvSlotState3.setText(stateString3);
                int colorState3 = stateColors[s2];
                tvSlotState3.setTextColor(colorState3);
                String strDeviceId3 = info.imeis[s2];
                String strUnknownString3 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                tvIMEI3.setText(Texts.orDefault(strDeviceId3, strUnknownString3));
                String strNotAvailable10 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unavailable : R.string.need_permission);
                tvMEID3.setText(Texts.orDefault(info.meids[s2], strNotAvailable10));
                if (!phoneStatePermissionGranted) {
                    highlightIfMatches(tvMEID3, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvIMEI3, context.getResources().getColor(R.color.light_red), true, R.color.light_red), context.getResources().getString(R.string.need_permission), true);
                } else {
                    highlightIfMatches(tvMEID3, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvIMEI3, context.getResources().getColor(R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                }
                if (info.activeSlot == 2 && info.simStates[2] != 0) {
                    LinearLayout layoutPhoneNumber5 = (LinearLayout) tvPhoneNumber3.getParent();
                    layoutPhoneNumber5.setVisibility(0);
                    LinearLayout layoutCountry5 = (LinearLayout) tvCountry3.getParent();
                    layoutCountry5.setVisibility(0);
                    LinearLayout layoutSerial5 = (LinearLayout) tvSerial3.getParent();
                    layoutSerial5.setVisibility(0);
                    LinearLayout layoutSubProd5 = (LinearLayout) tvSubProd3.getParent();
                    layoutSubProd5.setVisibility(0);
                    LinearLayout layoutSimOperator5 = (LinearLayout) tvSimOperator3.getParent();
                    layoutSimOperator5.setVisibility(0);
                    LinearLayout layoutOperator5 = (LinearLayout) tvOperator3.getParent();
                    layoutOperator5.setVisibility(0);
                    LinearLayout layoutNetworkType5 = (LinearLayout) tvNetworkType3.getParent();
                    layoutNetworkType5.setVisibility(0);
                    String strNotAvailable11 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unavailable : R.string.need_permission);
                    tvPhoneNumber3.setText(Texts.orDefault(info.phoneNumber, strNotAvailable11));
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.country, tvCountry3);
                    String strUnknown7 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                    tvSerial3.setText(Texts.orDefault(info.serialNumber, strUnknown7));
                    String strUnknown8 = context.getResources().getString(phoneStatePermissionGranted ? R.string.unknown : R.string.need_permission);
                    tvSubProd3.setText(Texts.orDefault(info.imsi, strUnknown8));
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.simOperator, tvSimOperator3);
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.operator, tvOperator3);
                    ViewTextUtil.setTextOrDefault(context, R.string.unavailable, info.networkType, tvNetworkType3);
                    if (!phoneStatePermissionGranted) {
                        highlightIfMatches(tvSubProd3, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvSerial3, ViewChainUtil.highlightAndGetColor(context, R.string.need_permission, tvPhoneNumber3, context.getResources().getColor(R.color.light_red), true, R.color.light_red), true, R.color.light_red), context.getResources().getString(R.string.need_permission), true);
                    } else {
                        highlightIfMatches(tvSubProd3, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvSerial3, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvPhoneNumber3, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unknown), true);
                    }
                    highlightIfMatches(tvNetworkType3, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvOperator3, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvSimOperator3, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvCountry3, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
                } else {
                    LinearLayout layoutPhoneNumber6 = (LinearLayout) tvPhoneNumber3.getParent();
                    layoutPhoneNumber6.setVisibility(8);
                    LinearLayout layoutCountry6 = (LinearLayout) tvCountry3.getParent();
                    layoutCountry6.setVisibility(8);
                    LinearLayout layoutSerial6 = (LinearLayout) tvSerial3.getParent();
                    layoutSerial6.setVisibility(8);
                    LinearLayout layoutSubProd6 = (LinearLayout) tvSubProd3.getParent();
                    layoutSubProd6.setVisibility(8);
                    LinearLayout layoutSimOperator6 = (LinearLayout) tvSimOperator3.getParent();
                    layoutSimOperator6.setVisibility(8);
                    LinearLayout layoutOperator6 = (LinearLayout) tvOperator3.getParent();
                    layoutOperator6.setVisibility(8);
                    LinearLayout layoutNetworkType6 = (LinearLayout) tvNetworkType3.getParent();
                    layoutNetworkType6.setVisibility(8);
                }
            }
        }
    }

    /**
     * Shows CPU name, vendor, cores, frequency groups, caches, temperature, per-core current
     * frequency and usage, and GPU strings. With refreshMode false, it writes the static fields
     * and creates one row per core through addCoreInfoItem. With refreshMode true, it updates the
     * temperature and finds the per-core rows by the tags they got on the first bind. A refresh
     * therefore has to follow a first bind on the same root, with no more cores than that bind
     * created.
     */
    public static void bindCpuInfo(Context context, View rootView, CpuInfo cpuInfo, GlStrings oGL, boolean refreshMode) {
        // A null cpuInfo replaces the children of cpu_info_root_layout with the no-info message,
        // before any other view lookup.
        if (cpuInfo == null) {
            LinearLayout layoutRoot = (LinearLayout) rootView.findViewById(R.id.cpu_info_root_layout);
            showNoInfo(context, layoutRoot);
            return;
        }
        LinearLayout layoutBlock1 = (LinearLayout) rootView.findViewById(R.id.cpu_info_frequency_block);
        LinearLayout layoutBlock2 = (LinearLayout) rootView.findViewById(R.id.cpu_info_usage_block);
        ImageView ivCPU = (ImageView) rootView.findViewById(R.id.cpu_info_cpu_image);
        TextView tvName = (TextView) rootView.findViewById(R.id.cpu_info_title_name);
        TextView tvTemperature = (TextView) rootView.findViewById(R.id.cpu_info_title_temperature);
        TextView cpuBlock1Name = (TextView) rootView.findViewById(R.id.cpu_info_processor_name_value);
        TextView cpuBlock1Vendor = (TextView) rootView.findViewById(R.id.cpu_info_processor_vendor_value);
        TextView cpuBlock1Cores = (TextView) rootView.findViewById(R.id.cpu_info_processor_cores_value);
        TextView cpuBlock1Freq = (TextView) rootView.findViewById(R.id.cpu_info_processor_freq_value);
        TextView cpuBlock1Bogo = (TextView) rootView.findViewById(R.id.cpu_info_processor_bogo_value);
        TextView cpuBlock1Arch = (TextView) rootView.findViewById(R.id.cpu_info_processor_arch_value);
        TextView cpuBlock1ABI = (TextView) rootView.findViewById(R.id.cpu_info_processor_abi_value);
        TextView cpuBlock1Features = (TextView) rootView.findViewById(R.id.cpu_info_processor_features_value);
        TextView cpuBlock1L1d = (TextView) rootView.findViewById(R.id.cpu_info_processor_l1dcache_value);
        TextView cpuBlock1L1i = (TextView) rootView.findViewById(R.id.cpu_info_processor_l1icache_value);
        TextView cpuBlock1L2 = (TextView) rootView.findViewById(R.id.cpu_info_processor_l2cache_value);
        TextView cpuBlock1L3 = (TextView) rootView.findViewById(R.id.cpu_info_processor_l3cache_value);
        // Static values are written on the first bind only. Core count and BogoMIPS go through
        // String.valueOf, so they never show a placeholder and stay out of the highlight chain.
        if (!refreshMode) {
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, cpuInfo.name, tvName);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, cpuInfo.name, cpuBlock1Name);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, cpuInfo.vendor, cpuBlock1Vendor);
            cpuBlock1Cores.setText(String.valueOf(cpuInfo.coreCount));
            cpuBlock1Bogo.setText(String.valueOf(cpuInfo.bogoMips));
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, cpuInfo.architecture, cpuBlock1Arch);
            ViewTextUtil.setTextOrDefault(context, R.string.unavailable, cpuInfo.abis, cpuBlock1ABI);
            String cpu_info_features = context.getResources().getString(R.string.unavailable);
            cpuBlock1Features.setText(Texts.orDefault(cpuInfo.features, cpu_info_features));
            // Groups cores by frequency, e.g. "4 x 1800 MHz"
            StringBuilder freq_txt = new StringBuilder();
            HashMap<Float, Integer> freqChars = new HashMap<>();
            // Cores are counted per exact float value. For example, maximum frequencies 1800, 1800, 2400 give
            // 2 for 1800 and 1 for 2400. Fractional values such as 1800.5 stay separate keys even
            // though the int cast below prints them the same.
            for (float weight : cpuInfo.maxFrequenciesMhz) {
                Integer amount = freqChars.containsKey(Float.valueOf(weight)) ? freqChars.get(Float.valueOf(weight)).intValue() + 1 : 1;
                freqChars.put(Float.valueOf(weight), amount);
            }
            // HashMap keys come back in no defined order, so the groups are not sorted by
            // frequency. With 1800 twice and 2400 once, the text may read "2 x 1800 MHz" then "1 x
            // 2400 MHz", or the other way round.
            for (Float freq : freqChars.keySet()) {
                freq_txt.append(freqChars.get(freq)).append(" x ").append((int) freq.floatValue()).append(" MHz\n");
            }
            // This drops the newline after the last group. With no frequencies the builder is empty
            // and deleteCharAt(-1) throws StringIndexOutOfBoundsException, so they must not be
            // empty.
            freq_txt.deleteCharAt(freq_txt.length() - 1);
            cpuBlock1Freq.setText(freq_txt.toString());
            // cacheSizes must hold at least four entries, used as the L1 data, L1 instruction, L2 and L3
            // texts in that order.
            ViewTextUtil.setTextOrDefault(context, R.string.unavailable, cpuInfo.cacheSizes[0], cpuBlock1L1d);
            ViewTextUtil.setTextOrDefault(context, R.string.unavailable, cpuInfo.cacheSizes[1], cpuBlock1L1i);
            ViewTextUtil.setTextOrDefault(context, R.string.unavailable, cpuInfo.cacheSizes[2], cpuBlock1L2);
            String cpu_info_L3 = context.getResources().getString(R.string.unavailable);
            cpuBlock1L3.setText(Texts.orDefault(cpuInfo.cacheSizes[3], cpu_info_L3));
            // Innermost first: name, vendor and architecture are checked against unknown, then
            // ABI, features and the L1 data, L1 instruction and L2 rows against unavailable,
            // ending with the L3 row through highlightIfMatches. Cores, BogoMIPS, frequency and
            // the title name tvName are not highlighted.
            highlightIfMatches(cpuBlock1L3, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, cpuBlock1L2, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, cpuBlock1L1i, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, cpuBlock1L1d, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, cpuBlock1Features, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, cpuBlock1ABI, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, cpuBlock1Arch, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, cpuBlock1Vendor, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, cpuBlock1Name, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
        }
        // Temperatures above -274 are shown and banded: above 50 is high, above 40 medium, above
        // 30 low, above 10 ok, and anything else, including 10 itself and values below zero,
        // too_low. For 45.2 the second test matches and the medium color is used. The color tints
        // the CPU image through setColorFilter and also colors the temperature text. Values of
        // -274 or below, and NaN, show "n.a." and leave the previous tint.
        float temperature = cpuInfo.temperatureC;
        if (temperature > -274.0f) {
            String temp = AppSettings.formatTemperature(context, temperature);
            tvTemperature.setText(temp);
            if (cpuInfo.temperatureC > 50.0f) {
                ivCPU.setColorFilter(context.getResources().getColor(R.color.cpu_temperature_high));
                tvTemperature.setTextColor(context.getResources().getColor(R.color.cpu_temperature_high));
                context.getResources().getColor(R.color.cpu_temperature_high);
                synchronized (BatteryIntentHolder.class) {
                }
            } else if (cpuInfo.temperatureC > 40.0f) {
                int colorMedium = context.getResources().getColor(R.color.cpu_temperature_medium);
                ivCPU.setColorFilter(colorMedium);
                tvTemperature.setTextColor(context.getResources().getColor(R.color.cpu_temperature_medium));
                context.getResources().getColor(R.color.cpu_temperature_medium);
                BatteryIntentHolder.refresh();
            } else if (cpuInfo.temperatureC > 30.0f) {
                int colorLow = context.getResources().getColor(R.color.cpu_temperature_low);
                ivCPU.setColorFilter(colorLow);
                tvTemperature.setTextColor(context.getResources().getColor(R.color.cpu_temperature_low));
                context.getResources().getColor(R.color.cpu_temperature_low);
                BatteryIntentHolder.refresh();
            } else if (cpuInfo.temperatureC > 10.0f) {
                int colorOk = context.getResources().getColor(R.color.cpu_temperature_ok);
                ivCPU.setColorFilter(colorOk);
                tvTemperature.setTextColor(context.getResources().getColor(R.color.cpu_temperature_ok));
                context.getResources().getColor(R.color.cpu_temperature_ok);
                BatteryIntentHolder.refresh();
            } else {
                int colorTooLow = context.getResources().getColor(R.color.cpu_temperature_too_low);
                ivCPU.setColorFilter(colorTooLow);
                tvTemperature.setTextColor(context.getResources().getColor(R.color.cpu_temperature_too_low));
                context.getResources().getColor(R.color.cpu_temperature_too_low);
                BatteryIntentHolder.refresh();
            }
        } else {
            tvTemperature.setText("n.a.");
        }
        // Current frequencies are truncated to whole MHz, so 1804.8 becomes "1804 MHz". On
        // refresh, each core's view is found by tag "cpu_info_frequency_core_" plus its 1-based
        // index. A core without such a tag makes findViewWithTag return null, and the exception
        // from setText is not caught in this method.
        if (cpuInfo.currentFrequenciesMhz != null) {
            for (int idx = 0; idx < cpuInfo.currentFrequenciesMhz.length; idx++) {
                if (refreshMode) {
                    TextView tvCoreFreq = (TextView) rootView.findViewWithTag("cpu_info_frequency_core_" + (idx + 1));
                    tvCoreFreq.setText((int) cpuInfo.currentFrequenciesMhz[idx] + " MHz");
                } else {
                    // Rows are appended to layoutBlock1, so calling twice with refreshMode false
                    // on the same root adds a second set of rows.
                    addCoreInfoItem(layoutBlock1, idx + 1, ((int) cpuInfo.currentFrequenciesMhz[idx]) + " MHz", "cpu_info_frequency_core_");
                }
            }
        } else {
            // With no current frequencies, the frequency block is hidden. Nothing in this method
            // shows it again on a later call.
            layoutBlock1.setVisibility(8);
        }
        // Only a NullPointerException is caught, for example from a null value in the map or, on
        // refresh, from a usage row with no matching tag. Rows updated before the exception keep
        // their new values, and the remaining rows keep their old ones.
        if (cpuInfo.coreUsage != null) {
            try {
                // coreUsages is sized by the number of map entries, so the core numbers parsed
                // from the keys must be exactly 0 to size - 1. A key ending in "cpu4" in a map of
                // four entries would index past the array, and that exception is not caught here.
                int maxCoreId = cpuInfo.coreUsage.size();
                float[] coreUsages = new float[maxCoreId];
                // Keys end with the core number after "cpu"
                Iterator<String> fileList = cpuInfo.coreUsage.keySet().iterator();
                while (fileList.hasNext()) {
                    String filename = fileList.next();
                    int coreId = Integer.parseInt(filename.substring(filename.lastIndexOf("cpu") + 3));
                    // The "%" is removed before parsing, so "37.5%" becomes 37.5 and is shown
                    // below as "37%". A value that still does not parse throws
                    // NumberFormatException, which is not caught here.
                    coreUsages[coreId] = Float.parseFloat(cpuInfo.coreUsage.get(filename).replace("%", ""));
                }
                // Row numbers are 1-based: coreUsages[0] goes to the row tagged
                // "cpu_info_usage_core_1".
                for (int loopCore = 0; loopCore < maxCoreId; loopCore++) {
                    if (refreshMode) {
                        TextView tvCoreUsage = (TextView) rootView.findViewWithTag("cpu_info_usage_core_" + (loopCore + 1));
                        tvCoreUsage.setText((int) coreUsages[loopCore] + "%");
                    } else {
                        addCoreInfoItem(layoutBlock2, loopCore + 1, (((int) coreUsages[loopCore]) + "%"), "cpu_info_usage_core_");
                    }
                }
            } catch (NullPointerException ignored) {
            }
        } else {
            layoutBlock2.setVisibility(8);
        }
        if (!refreshMode) {
            TextView gpu_info_renderer = (TextView) rootView.findViewById(R.id.cpu_info_gpu_renderer_value);
            TextView gpu_info_vendor = (TextView) rootView.findViewById(R.id.cpu_info_gpu_vendor_value);
            TextView gpu_info_version = (TextView) rootView.findViewById(R.id.cpu_info_gpu_version_value);
            // When GlStrings is missing, a default-constructed instance takes its place, so the
            // three GPU rows still get text and highlighting.
            if (oGL == null) {
                oGL = new GlStrings();
            }
            // The renderer, vendor and version fields are cast to String, so they must hold
            // strings or null. These rows are written on the first bind only.
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, (String) oGL.renderer, gpu_info_renderer);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, (String) oGL.vendor, gpu_info_vendor);
            String version = context.getResources().getString(R.string.unknown);
            gpu_info_version.setText(Texts.orDefault((String) oGL.version, version));
            // Renderer, then vendor, then version are checked against the unknown string, starting
            // from null_field.
            highlightIfMatches(gpu_info_version, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, gpu_info_vendor, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, gpu_info_renderer, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unknown), true);
        }
    }

    /**
     * Shows internal storage as one chart that combines the system and data partitions, with rows
     * for each, and an optional external storage chart with its own rows. info is dereferenced
     * without a null check, so callers must pass a snapshot. With refresh false, both charts are
     * sized and styled. With refresh true, only data, center text and colors change, and each
     * chart is invalidated to redraw.
     */
    public static void bindStorageInfo(Context context, View rootView, StorageStats info, boolean refresh) {
        PieChart chartSystem = (PieChart) rootView.findViewById(R.id.storage_info_internal_chart);
        PieChart chartExternal = (PieChart) rootView.findViewById(R.id.storage_info_external_chart);
        int pieChartHeightPx = context.getResources().getDimensionPixelSize(R.dimen.chart_storage_height);
        int formSizePx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_form_size));
        int textSizeCenterValuePx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_value_center_text_size));
        int textSizeValuePx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_value_text_size));
        // On the first bind the chart gets its height and weight, entry labels on the slices are
        // turned off with setDrawEntryLabels, and several description and legend fields are set to
        // fixed values.
        if (!refresh) {
            chartSystem.setLayoutParams(new LinearLayout.LayoutParams(-1, pieChartHeightPx, 1));
            chartSystem.getDescription().a = false;
            chartSystem.getLegend().a = true;
            chartSystem.setDrawEntryLabels(false);
            chartSystem.getLegend().i = 2;
            chartSystem.getLegend().g = 3;
            chartSystem.getLegend().h = 2;
        }
        // The center percentage covers both partitions together. With system at 4 GB total and 0.5
        // GB free, and data at 60 GB total and 20 GB free, the total is 64 GB, free is 20.5 GB and
        // used is 43.5 GB. That gives 67.97, cast to 67. A zero total gives NaN, which the int
        // cast turns into 0.
        long totalSize = info.systemTotal + info.internalTotal;
        long totalFree = info.systemFree + info.internalFree;
        long otherUsed = totalSize - (totalFree);
        int percentage = (int) ((((double) otherUsed) / ((double) totalSize)) * 100.0d);
        String centerText = percentage + "%";
        chartSystem.setCenterText(centerText);
        // Only a share above 90 turns the center text red. Unlike the RAM chart, this color is set
        // again on every call, so a refresh can change it in either direction.
        if (percentage > 90) {
            chartSystem.setCenterTextColor(context.getResources().getColor(R.color.red));
        } else {
            chartSystem.setCenterTextColor(context.getResources().getColor(R.color.black));
        }
        if (!refresh) {
            chartSystem.setCenterTextSize((float) textSizeCenterValuePx);
            chartSystem.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
            chartSystem.setEntryLabelTextSize((float) textSizeValuePx);
            chartSystem.setHoleRadius(45.0f);
            chartSystem.setTransparentCircleRadius(50.0f);
        }
        // The three slices, system used, data used and the combined free space, pair by position
        // with the three colors in colorsSystem. Adding or reordering one means changing both
        // lists.
        ArrayList<k3.m_2> entriesSystem = new ArrayList<>();
        entriesSystem.add(new k3.m_2(info.systemUsed, "System"));
        entriesSystem.add(new k3.m_2(info.internalUsed, "Data"));
        entriesSystem.add(new k3.m_2(totalFree, "Free"));
        k3.l_2 dataSetSystem = new k3.l_2(null, entriesSystem);
        dataSetSystem.m = r3.g_2.c((float) textSizeValuePx);
        dataSetSystem.h = (float) formSizePx;
        int white = context.getResources().getColor(R.color.white);
        dataSetSystem.b.clear();
        dataSetSystem.b.add(Integer.valueOf(white));
        int[] colorsSystem = {R.color.storage_system, R.color.storage_internal, R.color.storage_free};
        dataSetSystem.y0(context, colorsSystem);
        dataSetSystem.R(new ByteCountAxisFormatter());
        k3.k_2 dataSet = new k3.k_2(dataSetSystem);
        chartSystem.setData(dataSet);
        // On refresh the chart is invalidated so it redraws with the new data set.
        if (refresh) {
            chartSystem.invalidate();
        }
        TextView titleInternal = (TextView) rootView.findViewById(R.id.storage_info_internal_title);
        // The title uses the same system-plus-data total as the chart, formatted by
        // Formats.formatBytes into the storage_total_space string.
        long internalSpace = info.systemTotal + info.internalTotal;
        String titleInternalText = context.getResources().getString(R.string.storage_total_space, Formats.formatBytes(internalSpace));
        titleInternal.setText(titleInternalText);
        TextView systemUsage = (TextView) rootView.findViewById(R.id.storage_info_system_usage_value);
        TextView systemPath = (TextView) rootView.findViewById(R.id.storage_info_system_path_value);
        TextView systemTotal = (TextView) rootView.findViewById(R.id.storage_info_system_total_value);
        TextView systemFree = (TextView) rootView.findViewById(R.id.storage_info_system_free_value);
        TextView systemUsed = (TextView) rootView.findViewById(R.id.storage_info_system_used_value);
        TextView systemSize = (TextView) rootView.findViewById(R.id.storage_info_system_size_value);
        TextView systemCount = (TextView) rootView.findViewById(R.id.storage_info_system_count_value);
        TextView internalUsage = (TextView) rootView.findViewById(R.id.storage_info_internal_usage_value);
        TextView internalPath = (TextView) rootView.findViewById(R.id.storage_info_internal_path_value);
        TextView internalTotal = (TextView) rootView.findViewById(R.id.storage_info_internal_total_value);
        TextView internalFree = (TextView) rootView.findViewById(R.id.storage_info_internal_free_value);
        TextView internalUsed = (TextView) rootView.findViewById(R.id.storage_info_internal_used_value);
        TextView internalSize = (TextView) rootView.findViewById(R.id.storage_info_internal_size_value);
        TextView internalCount = (TextView) rootView.findViewById(R.id.storage_info_internal_count_value);
        // Usage labels are fixed English texts colored like their chart slices. Block sizes are
        // formatted as byte amounts, block counts as plain numbers, and paths are set as given.
        systemUsage.setText("Reserved");
        systemUsage.setTextColor(context.getResources().getColor(R.color.storage_system));
        systemPath.setText(info.systemPath);
        systemTotal.setText(Formats.formatBytes(info.systemTotal));
        systemFree.setText(Formats.formatBytes(info.systemFree));
        systemUsed.setText(Formats.formatBytes(info.systemUsed));
        systemSize.setText(Formats.formatBytes(info.systemBlockSize));
        systemCount.setText(String.valueOf(info.systemBlockCount));
        internalUsage.setText("User Data");
        internalUsage.setTextColor(context.getResources().getColor(R.color.storage_internal));
        internalPath.setText(info.internalPath);
        internalTotal.setText(Formats.formatBytes(info.internalTotal));
        internalFree.setText(Formats.formatBytes(info.internalFree));
        internalUsed.setText(Formats.formatBytes(info.internalUsed));
        internalSize.setText(Formats.formatBytes(info.internalBlockSize));
        internalCount.setText(String.valueOf(info.internalBlockCount));
        TextView titleExternal = (TextView) rootView.findViewById(R.id.storage_info_external_title);
        TextView externalPath = (TextView) rootView.findViewById(R.id.storage_info_external_path_value);
        TextView externalTotal = (TextView) rootView.findViewById(R.id.storage_info_external_total_value);
        TextView externalFree = (TextView) rootView.findViewById(R.id.storage_info_external_free_value);
        TextView externalUsed = (TextView) rootView.findViewById(R.id.storage_info_external_used_value);
        TextView externalSize = (TextView) rootView.findViewById(R.id.storage_info_external_size_value);
        TextView externalCount = (TextView) rootView.findViewById(R.id.storage_info_external_count_value);
        // The external chart's parent and the external path's grandparent are shown together when
        // external storage is present and hidden together when it is not. Both casts require
        // LinearLayout ancestors.
        if (info.externalPresent) {
            LinearLayout layoutChartParent = (LinearLayout) chartExternal.getParent();
            layoutChartParent.setVisibility(0);
            LinearLayout containerExternalPath = (LinearLayout) externalPath.getParent().getParent();
            containerExternalPath.setVisibility(0);
            // These dimensions are read again with the same ids as for the system chart, so both
            // charts get identical sizes.
            int pieChartHeightExtPx = context.getResources().getDimensionPixelSize(R.dimen.chart_storage_height);
            int FormSizeExtPx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_form_size));
            int textSizeCenterValueExtPx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_value_center_text_size));
            int textSizeValueExtPx = Formats.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen.chart_value_text_size));
            if (!refresh) {
                chartExternal.setLayoutParams(new LinearLayout.LayoutParams(-1, pieChartHeightExtPx, 1));
                chartExternal.getDescription().a = false;
                chartExternal.getLegend().a = true;
                chartExternal.setDrawEntryLabels(false);
                chartExternal.getLegend().i = 2;
                chartExternal.getLegend().g = 3;
                chartExternal.getLegend().h = 2;
            }
            double internalExt1 = info.externalUsed;
            double internalExt2 = info.externalTotal;
            // The percentage uses only the external used and total. For example, 12 GB of 32 GB
            // gives 37.5, cast to 37. A zero total with zero used gives NaN and then 0. A zero
            // total with nonzero used gives Infinity, which the cast turns into Integer.MAX_VALUE,
            // so the text turns red.
            int externalPercentage = (int) ((internalExt1 / internalExt2) * 100.0d);
            String externalCenterText = externalPercentage + "%";
            chartExternal.setCenterText(externalCenterText);
            if (externalPercentage > 90) {
                chartExternal.setCenterTextColor(context.getResources().getColor(R.color.red));
            } else {
                chartExternal.setCenterTextColor(context.getResources().getColor(R.color.black));
            }
            if (!refresh) {
                chartExternal.setCenterTextSize((float) textSizeCenterValueExtPx);
                chartExternal.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
                chartExternal.setEntryLabelTextSize((float) textSizeValueExtPx);
                chartExternal.setHoleRadius(45.0f);
                chartExternal.setTransparentCircleRadius(50.0f);
            }
            ArrayList<k3.m_2> entriesExternal = new ArrayList<>();
            // The two slices, used then free, pair by position with storage_external and
            // storage_free in colorsExt.
            entriesExternal.add(new k3.m_2(info.externalUsed, "Used"));
            entriesExternal.add(new k3.m_2(info.externalFree, "Free"));
            k3.l_2 dataSetExternal = new k3.l_2(null, entriesExternal);
            dataSetExternal.m = r3.g_2.c((float) textSizeValueExtPx);
            dataSetExternal.h = (float) FormSizeExtPx;
            int whiteExt = context.getResources().getColor(R.color.white);
            dataSetExternal.b.clear();
            dataSetExternal.b.add(Integer.valueOf(whiteExt));
            int[] colorsExt = {R.color.storage_external, R.color.storage_free};
            dataSetExternal.y0(context, colorsExt);
            dataSetExternal.R(new ByteCountLabelFormatter());
            k3.k_2 dataExternal = new k3.k_2(dataSetExternal);
            chartExternal.setData(dataExternal);
            if (refresh) {
                chartExternal.invalidate();
            }
            String titleExternalText = context.getResources().getString(R.string.storage_total_space, Formats.formatBytes(info.externalTotal));
            titleExternal.setText(titleExternalText);
            externalPath.setText(info.externalPath);
            externalTotal.setText(Formats.formatBytes(info.externalTotal));
            externalFree.setText(Formats.formatBytes(info.externalFree));
            externalUsed.setText(Formats.formatBytes(info.externalUsed));
            externalSize.setText(Formats.formatBytes(info.externalBlockSize));
            externalCount.setText(String.valueOf(info.externalBlockCount));
        } else {
            // Hiding leaves the chart and rows holding their last data; they show it again only
            // after a later bind that finds external storage present.
            LinearLayout layoutChartParent2 = (LinearLayout) chartExternal.getParent();
            layoutChartParent2.setVisibility(8);
            LinearLayout containerExternalPath2 = (LinearLayout) externalPath.getParent().getParent();
            containerExternalPath2.setVisibility(8);
        }
    }

    /**
     * Shows Wi-Fi link details when connected, or a no-Wi-Fi title and icon with both detail
     * sections hidden. A null wifiInfo returns before any view is touched, so the screen keeps its
     * previous content. The scan button gets a listener only when collapseDetails is false.
     */
    public static void bindWifiInfo(Context context, View rootView, WifiStats wifiInfo, boolean collapseDetails) {
        int colorResId;
        String linkSpeed;
        String dhcpLeaseStr;
        String signalLevelStr;
        String freqStr;
        if (wifiInfo == null) {
            return;
        }
        LinearLayout layoutBlock1 = (LinearLayout) rootView.findViewById(R.id.wifi_info_section1_layout);
        LinearLayout layoutBlock2 = (LinearLayout) rootView.findViewById(R.id.wifi_info_section2_layout);
        ImageView ivWifi = (ImageView) rootView.findViewById(R.id.wifi_info_image);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.wifi_info_title);
        TextView tvSSID = (TextView) rootView.findViewById(R.id.wifi_info_ssid_value);
        TextView tvBSSID = (TextView) rootView.findViewById(R.id.wifi_info_bssid_value);
        TextView tvFreq = (TextView) rootView.findViewById(R.id.wifi_info_frequency_value);
        TextView tvSignalLvl = (TextView) rootView.findViewById(R.id.wifi_info_signal_value);
        TextView tvLinkSpeed = (TextView) rootView.findViewById(R.id.wifi_info_link_speed_value);
        TextView tvDNS1 = (TextView) rootView.findViewById(R.id.wifi_info_dns1_value);
        TextView tvDNS2 = (TextView) rootView.findViewById(R.id.wifi_info_dns2_value);
        TextView tvDhcpServer = (TextView) rootView.findViewById(R.id.wifi_info_dhcp_server_value);
        TextView tvDhcpLease = (TextView) rootView.findViewById(R.id.wifi_info_dhcp_lease_value);
        TextView tvIPv4 = (TextView) rootView.findViewById(R.id.wifi_info_ip_value);
        TextView tvIPv6 = (TextView) rootView.findViewById(R.id.wifi_info_ipv6_value);
        TextView tvInterface = (TextView) rootView.findViewById(R.id.wifi_info_interface_value);
        TextView tvMAC = (TextView) rootView.findViewById(R.id.wifi_info_mac_value);
        TextView tvMacVendor = (TextView) rootView.findViewById(R.id.wifi_info_vendor_value);
        Button btnScan = (Button) rootView.findViewById(R.id.wifi_info_scan_button);
        if (wifiInfo.connected) {
            layoutBlock1.setVisibility(0);
            layoutBlock2.setVisibility(0);
            int signalLevel = wifiInfo.signalLevel;
            // Signal bands: above 50 gives wifi_signal3 in green, 29 to 50 wifi_signal2 in yellow,
            // 11 to 28 wifi_signal1 in red, and 10 or below wifi_signal0 in red. For 40, the
            // second test matches. colorResId holds the resolved color, not a resource id.
            if (signalLevel > 50) {
                ivWifi.setImageResource(R.drawable.wifi_signal3);
                colorResId = context.getResources().getColor(R.color.green);
            } else if (signalLevel > 28) {
                ivWifi.setImageResource(R.drawable.wifi_signal2);
                colorResId = context.getResources().getColor(R.color.yellow);
            } else if (signalLevel > 10) {
                ivWifi.setImageResource(R.drawable.wifi_signal1);
                colorResId = context.getResources().getColor(R.color.red);
            } else {
                ivWifi.setImageResource(R.drawable.wifi_signal0);
                colorResId = context.getResources().getColor(R.color.red);
            }
            tvSignalLvl.setTextColor(colorResId);
            // The title appends the raw level, so a level of 40 shows the wifi_info_signal_title
            // text followed by " 40%".
            tvTitle.setText(context.getResources().getString(R.string.wifi_info_signal_title) + " " + signalLevel + "%");
            String ssidString = Texts.orDefault(wifiInfo.ssid, context.getResources().getString(R.string.unknown));
            String bssidString = Texts.orDefault(wifiInfo.bssid, context.getResources().getString(R.string.unknown));
            // Without location access the system reports a placeholder SSID and BSSID
            if (ssidString.equals("<unknown ssid>")) {
                String strSsid = context.getResources().getString(R.string.need_gps);
                tvSSID.setText(strSsid);
                int colorSsid = context.getResources().getColor(R.color.light_red);
                // The need_gps text was set just above, so this comparison always matches and the
                // SSID shows in light red and italics.
                highlightIfMatches(tvSSID, colorSsid, context.getResources().getString(R.string.need_gps), true);
            } else {
                tvSSID.setText(ssidString);
                int colorSsid_unknown = context.getResources().getColor(R.color.null_field);
                // A real SSID is compared against the unknown string, so only a missing SSID is
                // highlighted. Any other text resets the view to black with a default typeface,
                // which clears the italic left by an earlier need_gps state.
                highlightIfMatches(tvSSID, colorSsid_unknown, context.getResources().getString(R.string.unknown), true);
            }
            if (bssidString.equals("02:00:00:00:00:00")) {
                String strBssid = context.getResources().getString(R.string.need_gps);
                tvBSSID.setText(strBssid);
                int colorBssid = context.getResources().getColor(R.color.light_red);
                highlightIfMatches(tvBSSID, colorBssid, context.getResources().getString(R.string.need_gps), true);
            } else {
                tvBSSID.setText(bssidString);
                int colorBssid_unknown = context.getResources().getColor(R.color.null_field);
                highlightIfMatches(tvBSSID, colorBssid_unknown, context.getResources().getString(R.string.unknown), true);
            }
            // A link speed or frequency of -1 or below becomes null and gets fallback text, while
            // 0 is shown as "0 Mbps" or "0 MHz".
            if (wifiInfo.linkSpeed > -1) {
                linkSpeed = wifiInfo.linkSpeed + " Mbps";
            } else {
                linkSpeed = null;
            }
            // The DHCP lease has no -1 check: 3600 becomes "3600 s", and a negative value is
            // printed as it is.
            dhcpLeaseStr = wifiInfo.dhcpLease + " s";
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, linkSpeed, tvLinkSpeed);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, wifiInfo.dns1, tvDNS1);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, wifiInfo.dns2, tvDNS2);
            tvDhcpServer.setText(Texts.orDefault(wifiInfo.dhcpServer, context.getResources().getString(R.string.unknown)));
            tvDhcpLease.setText(Texts.orDefault(dhcpLeaseStr, context.getResources().getString(R.string.unknown)));
            if (wifiInfo.frequencyMhz > -1) {
                freqStr = wifiInfo.frequencyMhz + " MHz";
            } else {
                freqStr = null;
            }
            signalLevelStr = signalLevel + "%";
            // Frequency falls back to the unavailable string while the other rows use unknown, so
            // the chain below checks tvFreq against unavailable to match.
            tvFreq.setText(Texts.orDefault(freqStr, context.getResources().getString(R.string.unavailable)));
            tvSignalLvl.setText(signalLevelStr);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, wifiInfo.ip, tvIPv4);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, wifiInfo.ipv6, tvIPv6);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, wifiInfo.iface, tvInterface);
            ViewTextUtil.setTextOrDefault(context, R.string.unknown, wifiInfo.mac, tvMAC);
            tvMacVendor.setText(Texts.orDefault(wifiInfo.vendor, context.getResources().getString(R.string.unknown)));
            // Innermost first: link speed, DNS1, DNS2, DHCP server, DHCP lease, frequency, IPv4,
            // IPv6, interface and MAC, then the MAC vendor last through highlightIfMatches.
            // tvSignalLvl is not in the chain, so the signal color set above stays; SSID and BSSID
            // were handled separately.
            highlightIfMatches(tvMacVendor, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvMAC, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvInterface, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvIPv6, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvIPv4, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, tvFreq, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvDhcpLease, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvDhcpServer, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvDNS2, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvDNS1, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, tvLinkSpeed, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unknown), true);
        } else {
            // When disconnected, only the title, icon and section visibility change. Values inside
            // the hidden sections keep whatever an earlier bind wrote.
            String strNoWifi = context.getResources().getString(R.string.wifi_info_no_wifi);
            ivWifi.setImageResource(R.drawable.wifi_no);
            layoutBlock1.setVisibility(8);
            layoutBlock2.setVisibility(8);
            tvTitle.setText(strNoWifi);
        }
        // Each call with collapseDetails false creates a new WifiScanClickListener and replaces
        // the previous one. With true, the button keeps whatever listener it already had.
        if (!collapseDetails) {
            btnScan.setOnClickListener(new WifiScanClickListener(context));
        }
    }

    /**
     * Appends one labeled row to rootBlock for a core. The label is soc_core formatted with
     * coreId, the value is freqValue, and the value view is tagged tagPrefix + coreId. Callers
     * pass 1-based ids and the same prefixes they later search for with findViewWithTag, so prefix
     * and numbering must stay in step with the refresh code.
     */
    public static void addCoreInfoItem(LinearLayout rootBlock, int coreId, String freqValue, String tagPrefix) {
        LayoutInflater li = LayoutInflater.from(rootBlock.getContext());
        // The row is inflated with a null parent, so its root layout attributes are not turned
        // into LayoutParams; addView then gives it rootBlock's default parameters.
        View item = li.inflate(R.layout.layout_info_parameter_item, null);
        TextView tvCoreName = (TextView) item.findViewById(R.id.generic_info_text);
        TextView tvCoreFreq = (TextView) item.findViewById(R.id.generic_info_value);
        tvCoreName.setText(rootBlock.getContext().getResources().getString(R.string.soc_core, coreId));
        tvCoreFreq.setText(freqValue);
        // The tag lets later refreshes find this value view
        tvCoreFreq.setTag(tagPrefix + coreId);
        rootBlock.addView(item);
    }

    /**
     * Replaces everything in rootLayout with one centered, gray, bold-italic no_info message. The
     * layout parameters and the added view both request a new layout, so removeAllViewsInLayout,
     * which does not request one itself, is enough to clear the old children. Afterwards the
     * original child ids are gone from this subtree.
     */
    public static void showNoInfo(Context context, LinearLayout rootLayout) {
        rootLayout.removeAllViewsInLayout();
        // The third argument of this constructor is a gravity, which the next line overwrites with
        // Gravity.CENTER; both dimensions are MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(params);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textViewParams);
        textView.setGravity(Gravity.CENTER);
        // Bold italic is applied on top of the new view's current typeface.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
        textView.setTextSize(2, 14);
        textView.setTextColor(context.getResources().getColor(R.color.gray));
        // Every screen shows the same no_info string; only the layout it replaces differs.
        textView.setText(context.getResources().getString(R.string.no_info));

        rootLayout.addView(textView);
    }

    /** Colors and italicizes the view when it shows the given placeholder text; otherwise resets it if asked. */
    public static void highlightIfMatches(TextView textView, int colorId, String matchText, boolean reset) {
        // The whole text must equal matchText exactly, case included, so a placeholder with extra
        // spaces or a suffix is not highlighted.
        if (textView.getText().toString().equals(matchText)) {
            // colorId is used as a color value directly, so callers pass results of getColor or of
            // the chained calls, not resource ids.
            textView.setTextColor(colorId);
            textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
        } else if (reset) {
            // Reset uses black text and setTypeface(null), which drops any italic or bold set
            // earlier. A value that becomes real on refresh therefore loses its placeholder
            // highlight, and so does any color set on the view before this call.
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.black));
            textView.setTypeface(null);
        }
    }
}
