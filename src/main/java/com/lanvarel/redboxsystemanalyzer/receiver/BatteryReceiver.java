/*
 * Keeps the latest battery-changed broadcast in the static BatteryIntentHolder field so later code
 * can read battery state from it. Broadcasts with another action or no action are ignored.
 */
package com.lanvarel.redboxsystemanalyzer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import battery.BatteryIntentHolder;

public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            synchronized (BatteryIntentHolder.class) {
                BatteryIntentHolder.batteryIntent = intent;
            }
        }
    }

}
