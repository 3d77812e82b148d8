/*
 * call answers only selector 1 and returns null for any other. For selector 1 it always returns a
 * WifiStats. When Wi-Fi is off, the manager is missing or the supplicant has not reached
 * COMPLETED, that object comes back as constructed. Otherwise it fills the connection figures
 * first, then uses the formatted IP to find the network interface.
 */
package app.task;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.model.WifiStats;
import app.monitor.TimedStatsLoader;

/**
 * Background read for TimedStatsLoader. Selector 1 reads the Wi-Fi connection: WifiManager's
 * connection and DHCP figures, and the interface holding the Wi-Fi address for its name, IPv6
 * address and MAC. No MAC vendor is looked up (that would need the network), so vendor stays null.
 */
public final class StatsCallable implements java.util.concurrent.Callable<WifiStats> {
    public final int selector;
    public final TimedStatsLoader loader;

    public StatsCallable(int selector, TimedStatsLoader loader) {
        this.selector = selector;
        this.loader = loader;
    }

    @Override
    public WifiStats call() throws Exception {
        if (selector != 1) {
            return null;
        }
        Context context = loader.context;
        // WIFI_SERVICE is taken from the application context so the manager does not hold on to an
        // activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiStats result = new WifiStats();
        WifiInfo info = wifiManager != null && wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getSupplicantState() != SupplicantState.COMPLETED) {
            return result;
        }
        result.connected = true;
        // With 101 levels the result runs from 0 to 100, usable as a percentage.
        result.signalLevel = WifiManager.calculateSignalLevel(info.getRssi(), 101);
        String ssid = info.getSSID();
        // A UTF-8 SSID comes in quotes
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            // The length check stops a lone quote, which both starts and ends with a quote, from
            // being cut. Example: "\"Home\"" becomes Home.
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        result.ssid = ssid;
        result.bssid = info.getBSSID();
        result.linkSpeed = info.getLinkSpeed();
        result.frequencyMhz = info.getFrequency();
        result.ip = address(info.getIpAddress());
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        if (dhcp != null) {
            result.dns1 = address(dhcp.dns1);
            result.dns2 = address(dhcp.dns2);
            result.dhcpServer = address(dhcp.serverAddress);
            result.dhcpLease = dhcp.leaseDuration;
        }
        result.mac = info.getMacAddress();
        // getByName on an address literal parses it without a DNS lookup; with no IP there are no
        // interface facts.
        NetworkInterface wifiInterface = result.ip != null ? NetworkInterface.getByInetAddress(InetAddress.getByName(result.ip)) : null;
        if (wifiInterface != null) {
            result.iface = wifiInterface.getName();
            // An IPv6 address is taken first whatever its scope; later ones replace it only when
            // global, so the last global address wins.
            for (InetAddress address : Collections.list(wifiInterface.getInetAddresses())) {
                // a global address is preferred to the link-local one
                if (address instanceof Inet6Address && (result.ipv6 == null || !address.isLinkLocalAddress())) {
                    String text = address.getHostAddress();
                    // The scope suffix is dropped: fe80::1%wlan0 becomes fe80::1.
                    result.ipv6 = text.contains("%") ? text.substring(0, text.indexOf('%')) : text;
                }
            }
        }
        return result;
    }

    // Dotted text of an address as WifiManager gives it, null for 0 (none)
    private static String address(int address) {
        return address != 0 ? Formatter.formatIpAddress(address) : null;
    }
}
