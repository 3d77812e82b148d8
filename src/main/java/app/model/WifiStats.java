/*
 * One Wi-Fi reading, loaded by TimedStatsLoader and shown by InfoViewBinder.bindWifiInfo;
 * WifiRefreshTimer also turns it into JSON on each poll.
 */
package app.model;

/**
 * Wi-Fi connection figures. signalLevel is 0-100, linkSpeed in Mbps and frequencyMhz in MHz
 * (-1 when unknown), dhcpLease in seconds; the strings stay null when unknown.
 */
public final class WifiStats {
    public boolean connected;
    public int signalLevel;
    public int linkSpeed;
    public int frequencyMhz;
    public int dhcpLease;
    public String ssid;
    public String bssid;
    public String dns1;
    public String dns2;
    public String dhcpServer;
    public String ip;
    public String ipv6;
    public String iface;
    public String mac;
    public String vendor;
}
