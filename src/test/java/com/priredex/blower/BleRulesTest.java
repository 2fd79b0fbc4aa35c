/*
 * Checks the rules under the Bluetooth code without the UI: hex conversion, the wrapping serial
 * counter, the byte order of hashPair, how BleManager.startAdvertisingTimed decides whether to
 * send, scan and stop, and which scan records make the listener report a device id.
 */
package com.priredex.blower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.priredex.blower.app.BaseApp;
import com.priredex.blower.ble.BleManager;
import com.priredex.blower.ble.ChecksumUtils;
import com.priredex.blower.ble.HexUtils;
import com.priredex.blower.util.PrefsUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules that sending and finding fans rest on. */
public class BleRulesTest extends AppHarness {

    @Test
    public void hexConversions() {
        assertArrayEquals(new byte[]{0x0A, 0x1F, (byte) 0xFF}, HexUtils.hexToBytes("0A1FFF"));
        assertEquals("05", HexUtils.intToHex(5));
        assertEquals("FF", HexUtils.intToHex(255));
        // intToHex pads to an even number of digits, so 300 gives 012C rather than 12C.
        assertEquals("012C", HexUtils.intToHex(300));
        // A length past the array's end still converts just the two bytes, while a length of 1
        // keeps only the first.
        assertEquals("0AFF", HexUtils.bytesToHex(new byte[]{0x0A, (byte) 0xFF}, 26));
        assertEquals("0A", HexUtils.bytesToHex(new byte[]{0x0A, (byte) 0xFF}, 1));
    }

    @Test
    public void serialRunsUpTo255ThenBackTo1() {
        // With no stored serial the first one is 01; with 255 stored, the counter gives FF and
        // then wraps to 01.
        assertEquals("01", HexUtils.nextSerial());
        PrefsUtil.put("SERIAL", 255);
        assertEquals("FF", HexUtils.nextSerial());
        assertEquals("01", HexUtils.nextSerial());
    }

    @Test
    public void hashPairIsLittleEndian() {
        assertEquals(0x3412, ChecksumUtils.hashPair((byte) 0x12, (byte) 0x34));
        assertEquals(0x6F4E, ChecksumUtils.hashPair((byte) 'N', (byte) 'o'));
    }

    @Test
    public void advertisingAndScanTimers() throws Exception {
        BleManager manager = BleManager.getInstance(app);
        Handler handler = (Handler) field(manager, "handler");

        // Calls with 0, or with 1000, as the second and fourth arguments advertise nothing and
        // start no scan.
        manager.startAdvertisingTimed("00", 0, 1, 0);
        assertNull(advertiser().getLastAdvertisingData());
        assertTrue(scanner().getActiveScans().isEmpty());

        manager.startAdvertisingTimed("00", 1000, 1, 1000);
        assertNull(advertiser().getLastAdvertisingData());
        assertTrue(scanner().getActiveScans().isEmpty());

        manager.startAdvertisingTimed("00", 5, 1, 2);
        assertEquals("7264" + "01" + "00" + "0000000000", advertised('N', 'o'));
        assertEquals(1, scanner().getActiveScans().size());
        // With 5 and 2, the advertising stop (1001) has fired after 5 × 120 = 600 ms, leaving the
        // scan stop (1002) pending; that stop ends the scan after a further 2 × 1000 = 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * 120));
        assertFalse(handler.hasMessages(1001));
        assertTrue(handler.hasMessages(1002));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * 1000));
        assertTrue(scanner().getActiveScans().isEmpty());

        // With 1001 for both and 2 as the third argument, the code goes under the 'i','c' id and
        // neither stop is queued, so advertising and the single scan keep running.
        manager.startAdvertisingTimed("00", 1001, 2, 1001);
        assertEquals("5F48" + "02" + "00" + "0000000000", advertised('i', 'c'));
        assertFalse(handler.hasMessages(1001));
        assertFalse(handler.hasMessages(1002));
        assertEquals(1, scanner().getActiveScans().size());
    }

    @Test
    public void onlyRecordsWithTheMarkerAndThisAppsIdReportADevice() {
        BleManager manager = BleManager.getInstance(app);
        final List<String> found = new ArrayList<>();
        manager.setListener(found::add);
        manager.startScan();

        // Of four records only the first is reported. The second carries another app's id, the
        // third has other bytes where the marker stands, and the fourth stops short after the
        // device id.
        fanAnswers("A1B2C3D4");
        fanAnswers("0A0B0C0D", otherAppId());
        scanFinds("1AFF4E6F0012345678" + "0000" + "0A0B0C0D" + BaseApp.appId + "0000000000000000");
        scanFinds("11FF4E6F0069635F480000A1B2C3D4AABBCC");

        assertEquals(Collections.singletonList("A1B2C3D4"), found);
    }
}
