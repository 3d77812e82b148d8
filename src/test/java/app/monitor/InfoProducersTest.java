/*
 * Robolectric tests of two producers. PhoneInfoCollector is fed through shadowed telephony and
 * subscription services, and TimedStatsLoader through a shadowed WifiManager and DHCP info. Each
 * test sets up the shadows, reads once and checks the mapped fields. It then changes one setting,
 * the phone-state permission or Wi-Fi being on, and reads again to check the fallback values.
 */
package app.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import app.model.PhoneStats;
import app.model.WifiStats;

@RunWith(RobolectricTestRunner.class)
public class InfoProducersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void simSlotsGiveTheTabsCodesAndTheActiveSlotsValues() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ShadowTelephonyManager phone = shadowOf(tm);
        // Two slots with different states show that the collector returns one code per slot, in
        // slot order.
        phone.setPhoneCount(2);
        phone.setSimState(0, TelephonyManager.SIM_STATE_PIN_REQUIRED);
        phone.setSimState(1, TelephonyManager.SIM_STATE_READY);
        phone.setImei(0, "111");
        phone.setImei(1, "222");
        phone.setSimCountryIso("it");
        phone.setLine1Number("+39000");
        phone.setNetworkOperatorName("Op");
        phone.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Subscription 7 sits in slot 1 and is made the default data subscription, which is where
        // the expected activeSlot of 1 comes from.
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        // Routes per-subscription queries for id 7 back to the same shadowed manager, so the
        // operator and network values set above apply to it.
        phone.setTelephonyManagerForSubscriptionId(7, tm);

        PhoneStats stats = new PhoneInfoCollector(app).readPhoneInfo();
        assertEquals(2, stats.simCount);
        // The collector maps the platform SIM states to its own codes, here 5 and 9, rather than
        // passing them through.
        assertArrayEquals(new int[]{5, 9}, stats.simStates);
        assertArrayEquals(new String[]{"111", "222"}, stats.imeis);
        assertEquals(1, stats.activeSlot);
        // The lowercase "it" set above comes back upper-cased.
        assertEquals("IT", stats.country);
        assertEquals("+39000", stats.phoneNumber);
        assertEquals("Op", stats.operator);
        // No SIM operator was set on the shadow, so this field stays null.
        assertNull(stats.simOperator);
        assertEquals("LTE", stats.networkType);
        // LTE is reported by its name, and 4G is derived from it as the technology.
        assertEquals("4G", stats.technology);

        // Refused identifiers stay null (shown as needing the permission); the states remain
        phone.setReadPhoneStatePermission(false);
        // A fresh collector reads again after the permission is withdrawn.
        stats = new PhoneInfoCollector(app).readPhoneInfo();
        assertArrayEquals(new String[2], stats.imeis);
        assertNull(stats.phoneNumber);
        assertNull(stats.networkType);
        assertArrayEquals(new int[]{5, 9}, stats.simStates);
    }

    @Test
    public void wifiConnectionIsReadThroughTheTimedLoader() {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager wifi = shadowOf(wm);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
        shadowInfo.setSSID("Home"); // WifiInfo quotes it
        shadowInfo.setBSSID("aa:bb:cc:dd:ee:ff");
        shadowInfo.setLinkSpeed(144);
        shadowInfo.setFrequency(2437);
        wifi.setConnectionInfo(info);
        // A level of 0.6 comes back as the percentage 60.
        ShadowWifiManager.setSignalLevelInPercent(0.6f);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 0x0101A8C0; // 192.168.1.1, as WifiManager packs it
        dhcp.serverAddress = 0x0101A8C0;
        dhcp.leaseDuration = 3600;
        wifi.setDhcpInfo(dhcp);
        wm.setWifiEnabled(true);

        // The read goes through the timed loader rather than a direct collector, so it also covers
        // the loader's hand-off of the result.
        WifiStats result = new TimedStatsLoader(app).loadWithTimeout();
        assertTrue(result.connected);
        assertEquals("Home", result.ssid);
        assertEquals("aa:bb:cc:dd:ee:ff", result.bssid);
        assertEquals(60, result.signalLevel);
        assertEquals(144, result.linkSpeed);
        assertEquals(2437, result.frequencyMhz);
        assertEquals("192.168.1.1", result.dns1);
        // dns2 was left at 0 in the DhcpInfo, and the loader reports that as null rather than as
        // an address.
        assertNull(result.dns2);
        assertEquals("192.168.1.1", result.dhcpServer);
        assertEquals(3600, result.dhcpLease);
        // No vendor is set up in any shadow, so the loader gives null.
        assertNull(result.vendor);

        wm.setWifiEnabled(false);
        // With Wi-Fi disabled the loader reports not connected, even though the shadow still holds
        // the connection info.
        assertFalse(new TimedStatsLoader(app).loadWithTimeout().connected);
    }
}
