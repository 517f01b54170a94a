/*
 * Holds a device's IP, MAC and an image string; equality and hashing look only at ip and mac.
 */
package com.brivoza.app.model;

public class DeviceWifi {
    public String ip;
    public String mac;

    public DeviceWifi(){}

    public String img;

    /**
     * Two entries that differ only in img count as equal, which keeps equals consistent with
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceWifi that = (DeviceWifi) o;

        // Null-safe comparison, where two null ips count as equal.
        if (ip != null ? !ip.equals(that.ip) : that.ip != null) return false;
        return mac != null ? mac.equals(that.mac) : that.mac == null;

    }

    @Override
    public int hashCode() {
        int result = ip != null ? ip.hashCode() : 0;
        result = 31 * result + (mac != null ? mac.hashCode() : 0);
        return result;
    }
}
