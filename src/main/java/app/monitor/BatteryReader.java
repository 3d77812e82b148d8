/*
 * Converts a battery broadcast into a BatteryInfo in the app's own codes. read() maps each intent
 * extra to its field and fills any missing extra with the sentinels in the class comment. It then
 * adds the full-charge capacity that capacity() works out from BatteryManager properties. Because
 * the intent is a public field, a caller can swap in a newer broadcast and call read() again.
 */
package app.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.model.BatteryInfo;

/**
 * The app's battery reader: turns an ACTION_BATTERY_CHANGED intent into the codes
 * InfoViewBinder.bindBatteryInfo shows: plug 0 none, 1 AC, 2 USB, 3 wireless; health 10..15;
 * status 20..24; temperature -274 when none; capacity and voltage -1 when unknown.
 */
public class BatteryReader {
    private final Context context;
    public Intent intent;

    public BatteryReader(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    // null without an intent
    public BatteryInfo read() {
        Intent intent = this.intent;
        if (intent == null) {
            return null;
        }
        BatteryInfo config = new BatteryInfo();
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is scaled to a percentage: level 45 on scale 50 gives 90. Without a positive
        // scale the raw level is kept, and a missing level gives -1.
        config.levelPercent = level < 0 ? -1 : scale > 0 ? level * 100 / scale : level;
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // AC (1) and USB (2) pass through unchanged, wireless (4) becomes 3, and any other value
        // is kept as it is.
        config.plugType = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? 3 : plugged;
        switch (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
            case BatteryManager.BATTERY_HEALTH_GOOD: config.healthCode = 10; break;
            case BatteryManager.BATTERY_HEALTH_COLD: config.healthCode = 11; break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: config.healthCode = 12; break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: config.healthCode = 13; break;
            case BatteryManager.BATTERY_HEALTH_DEAD: config.healthCode = 14; break;
            // Unknown health and any constant not listed all land in 15.
            default: config.healthCode = 15; break;
        }
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING: config.statusCode = 20; break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING: config.statusCode = 21; break;
            case BatteryManager.BATTERY_STATUS_FULL: config.statusCode = 22; break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: config.statusCode = 23; break;
            // Unknown status and any constant not listed all become 24.
            default: config.statusCode = 24; break;
        }
        // Tenths of a degree: 412 is 41.2 °C
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
        // Integer.MIN_VALUE marks a missing extra, since no real reading takes that value.
        config.temperatureC = temperature == Integer.MIN_VALUE ? -274.0F : temperature / 10.0F;
        config.voltageMv = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        config.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        config.capacityMah = capacity();
        return config;
    }

    // Full-charge capacity in mAh from the charge counter (µAh) and the charge %, or -1
    private int capacity() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return -1;
        }
        int counter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // A non-positive counter or a percentage outside 1..100 gives -1, which also rules out
        // dividing by zero below.
        if (counter <= 0 || percent <= 0 || percent > 100) {
            return -1;
        }
        // The counter goes from µAh to mAh and is then scaled up to 100%: 2500000 µAh at 50% gives
        // 2500 * 100 / 50 = 5000 mAh.
        return (int) (counter / 1000L * 100 / percent);
    }
}
