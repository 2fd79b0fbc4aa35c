/*
 * Converts between bytes, integers and hex text. It also keeps two values in PrefsUtil: a
 * per-install app id, created once, and a rolling serial. intToHex, bytesToHex and
 * bytesToDashedHex emit uppercase text with two digits per byte, so hexToBytes can read their
 * output back pair by pair.
 */
package com.priredex.blower.ble;

import android.text.TextUtils;

import com.priredex.blower.util.PrefsUtil;

import java.util.Random;

public class HexUtils {

    /**
     * Masking with 0xFF gives 0 to 255, so the result is one or two lowercase digits, padded to
     * two.
     */
    private static String byteToHex(byte b) {
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        return hex;
    }


    /**
     * Seeded with the current time; each of four values from 0 to 254 becomes two digits through
     * intToHex, giving eight characters.
     */
    private static String randomId() {
        Random r = new Random(System.currentTimeMillis());
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            buf.append(intToHex(r.nextInt(255)));

        }
        return buf.toString();
    }

    /**
     * A new id is generated only when none is stored, so the same id is returned on every later
     * call; BleManager compares it with eight hex digits of each scan record.
     */
    public static String getAppId() {
        String appId = PrefsUtil.getString("APP_ID", "");
        if (TextUtils.isEmpty(appId)) {
            appId = randomId();
            PrefsUtil.put("APP_ID", appId);
        }
        return appId;
    }

    /**
     * Each digit pair becomes one byte, with the high digit shifted left 4. Input must be even in
     * length and contain only hex digits; for example "0AFF" gives 0x0A and 0xFF.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i = i + 2) {
            //左移4位
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * Returns the stored value as two digits and saves the next one, with 255 wrapping to 1; for
     * example a stored 255 returns "FF" and saves 1.
     */
    public static String nextSerial() {
        int serial = PrefsUtil.getInt("SERIAL", 1);
        String hex = intToHex(serial);
        serial++;
        if (serial > 0xff) {
            serial = 1;
        }
        PrefsUtil.put("SERIAL", serial);
        return hex;
    }

    //convert a number [0..15] to a hex digit
    public static String digitToHex(int i) {
        String a;
        switch (i) {
            case 10:
                a = "A";
                break;
            case 11:
                a = "B";
                break;
            case 12:
                a = "C";
                break;
            case 13:
                a = "D";
                break;
            case 14:
                a = "E";
                break;
            case 15:
                a = "F";
                break;
            default:
                a = "" + i;

        }
        return (a);
    }

    public static String bytesToDashedHex(byte[] content) {
        int i, len = content.length;
        String dashed = "";
        for (i = 0; i < len; i++) {
            String a = byteToHex(content[i]);
            if (i < len - 1) {
                dashed += a.toUpperCase() + "-";
            } else {
                dashed += a.toUpperCase();
            }
        }
        return dashed;
    }

    /**
     * len caps how many bytes are read, and shorter buffers are read whole; for example {0x0A,
     * 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] readBuffer, int len) {
        int i = 0;
        String hex = "";
        if (readBuffer.length <= len) {
            len = readBuffer.length;
        }
        for (i = 0; i < len; i++) {
            String temp = Integer.toHexString(readBuffer[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }

            hex += temp.toUpperCase();
        }
        return hex;
    }

    /**
     * Divides by 16 repeatedly, prepending each remainder's digit, then pads to an even length:
     * 300 yields C, then 2, then 1, so "12C" becomes "012C".
     */
    public static String intToHex(int i) {
        int divisor = 16; //hexadecimal

        int j = i / divisor;
        int rem = i % divisor;
        String hex = digitToHex(rem);
        while (j > 0) {
            rem = j % divisor;
            j = j / divisor;
            hex = digitToHex(rem) + hex;
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        return hex;
    }


    /**
     * Formats the same way as bytesToHex, with dashes between bytes; BleManager uses it for log
     * output.
     */
    public static String bytesToLimitedDashedHex(byte[] readBuffer, int len) {
        if (readBuffer.length <= len) {
            len = readBuffer.length;
        }
        String dashed = "";
        for (int i = 0; i < len; i++) {
            String a = Integer.toHexString(readBuffer[i] & 0xFF);
            if (a.length() == 1) a = "0" + a;
            if (i < len - 1) {
                dashed += a.toUpperCase() + "-";
            } else {
                dashed += a.toUpperCase();
            }
        }
        return dashed;
    }
}
