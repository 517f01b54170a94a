package com.brivoza.app.MaiLiKe.autolink;

import java.nio.charset.Charset;

/**
 * Frames of the USR-C232 Wi-Fi module's AP-mode set-up ("USR-Link"), spoken over UDP with
 * SearchSSID. Every frame is:
 * <pre>
 * [0]       0xFF                 head
 * [1] [2]   length, high byte first: the number of bytes from [3] up to, not counting, the
 *           checksum
 * [3]       identifier
 * [4] ...   data
 * [last]    checksum: the sum of every byte after the head and before the checksum ([1] up to
 *           [last-1]), low 8 bits
 * </pre>
 * 0x02, app to module, "join this network":
 * <pre>
 * FF, len hi, len lo, 0x02, reserved (the int given to generate_02_data, one byte; the app sends
 * 0x00), SSID bytes (UTF-8), 0x0D 0x0A, password bytes (UTF-8), checksum
 * e.g. SSID "Home", password "12345678":
 * FF 00 10 02 00 48 6F 6D 65 0D 0A 31 32 33 34 35 36 37 38 56
 * </pre>
 * 0x82, module to app, its answer:
 * <pre>
 * FF 00 03 82 A B checksum
 * A: 0x01 the module found the SSID, 0x00 it did not
 * B: 0x01 the password's length is right for the network, 0x00 it is not
 * e.g. both fine: FF 00 03 82 01 01 87; SSID not found: FF 00 03 82 00 01 86
 * </pre>
 */
public class Tool {

    /**
     * Lower-case hex, two digits per byte, no separators.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Builds the 0x02 frame laid out in the class comment.
     */
    public static byte[] generate_02_data(String ssid, String pwd, int reserved) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] ssidBytes = ssid.getBytes(utf8);
        byte[] pwdBytes = pwd.getBytes(utf8);
        // identifier, reserved byte, SSID, 0x0D 0x0A, password
        int length = 2 + ssidBytes.length + 2 + pwdBytes.length;
        byte[] data = new byte[3 + length + 1];
        data[0] = (byte) 0xFF;
        data[1] = (byte) (length >> 8);
        data[2] = (byte) length;
        data[3] = 0x02;
        data[4] = (byte) reserved;
        int index = 5;
        System.arraycopy(ssidBytes, 0, data, index, ssidBytes.length);
        index += ssidBytes.length;
        data[index++] = 0x0D;
        data[index++] = 0x0A;
        System.arraycopy(pwdBytes, 0, data, index, pwdBytes.length);
        index += pwdBytes.length;
        data[index] = checksum(data, index);
        return data;
    }

    /**
     * Reads a 0x82 frame: {SSID found (1) or not (0), password length right (1) or not (0)}.
     */
    public static int[] decode_82_data(byte[] data) {
        return new int[]{data[4] & 0xFF, data[5] & 0xFF};
    }

    /**
     * Sum of data[1] .. data[end - 1], low 8 bits.
     */
    private static byte checksum(byte[] data, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
