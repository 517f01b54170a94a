/*
 * Shared constants: broadcast action names for network change, device found, scan finished and
 * config stopped, plus a main scan time and a fixed-length padding string.
 */
package com.valletor.tismartconfig.utils;

public interface SmartConfigConstants {

    public static final String NETWORK_CHANGE_BROADCAST_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String DEVICE_FOUND_BROADCAST_ACTION = "com.pandaos.smartconfig.utils.DEVICE_FOUND";
    public static final String SCAN_FINISHED_BROADCAST_ACTION = "com.pandaos.smartconfig.utils.SCAN_FINISHED";
    public static final String CONFIG_STOPED = "com.valletor.tismartconfig.stoped";

    public static final int MAIN_SCAN_TIME = 30000;

    public static final String ZERO_PADDING_16 = "0000000000000000";

}
