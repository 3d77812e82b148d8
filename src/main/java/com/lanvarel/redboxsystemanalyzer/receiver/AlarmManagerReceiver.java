/*
 * Reacts to every broadcast it receives, whatever its action, by building a MonitorScheduler and
 * asking it to schedule the monitor.
 */
package com.lanvarel.redboxsystemanalyzer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.monitor.MonitorScheduler;

public class AlarmManagerReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new MonitorScheduler(context).scheduleMonitor();
    }

}
