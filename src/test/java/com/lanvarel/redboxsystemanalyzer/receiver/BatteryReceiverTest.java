/*
 * Robolectric test showing that BatteryReceiver keeps the battery-changed intent it received, the
 * same object rather than a copy. It reads it back through the static BatteryIntentHolder, and a
 * later power-connected intent does not replace it.
 */
package com.lanvarel.redboxsystemanalyzer.receiver;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import battery.BatteryIntentHolder;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    @Test
    public void keepsTheNewestBatteryIntentAndIgnoresOtherActions() {
        BatteryReceiver receiver = new BatteryReceiver();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45);
        receiver.onReceive(RuntimeEnvironment.getApplication(), battery);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_POWER_CONNECTED));
        assertSame(battery, BatteryIntentHolder.getBatteryIntent());
    }
}
