/*
 * Tests the DAOs and the name parser directly, without launching the app. It checks that SerialDao
 * hands out and reserves the lowest free serial, that DeviceDao keeps one row per device id, and
 * that MainFragment.parseLightId reads the number from a 风扇N name.
 */
package com.priredex.blower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.priredex.blower.db.dao.DeviceDao;
import com.priredex.blower.db.dao.SerialDao;
import com.priredex.blower.fragment.MainFragment;
import com.priredex.blower.model.Light;
import com.priredex.blower.model.LightSerial;

import org.junit.Test;

/** The rules of the fan store, the serial pool and the 风扇N names. */
public class StoreRulesTest extends AppHarness {

    @Test
    public void theLowestFreeSerialIsHandedOutAndReserved() {
        SerialDao serials = new SerialDao(app);
        // Serials are added out of order, so getting 1 first shows the pick goes by value, not by
        // insertion order.
        for (int serial : new int[]{3, 1, 2}) {
            serials.addSerial(new LightSerial(serial));
        }

        assertEquals(1, serials.acquireNextSerial());
        assertEquals(2, serialType(1));
        serials.updateType(1, 1);
        assertEquals(2, serials.acquireNextSerial());
        // resetType(2) turns the reserved serial 2 back to free (0) but leaves serial 1, marked 1,
        // untouched, so 2 is handed out again.
        serials.resetType(2);
        assertEquals(1, serialType(1));
        assertEquals(0, serialType(2));
        assertEquals(2, serials.acquireNextSerial());
    }

    @Test
    public void aDeviceIdIsStoredOnceFoundAndRemoved() {
        DeviceDao devices = new DeviceDao(app);
        devices.addDevice(new Light("A1B2C3D4", "风扇1"));
        // A second add with the same device id is ignored: one row remains, and it keeps the first
        // name.
        devices.addDevice(new Light("A1B2C3D4", "风扇2"));

        assertEquals(1, devices.loadAll().size());
        Light saved = devices.findByDeviceId("A1B2C3D4");
        assertEquals("风扇1", saved.getName());
        devices.removeDevice(saved);
        assertNull(devices.findByDeviceId("A1B2C3D4"));
    }

    @Test
    public void onlyFanFollowedByDigitsNamesASerial() {
        MainFragment fragment = new MainFragment();
        assertEquals(12, fragment.parseLightId("风扇12"));
        // A name with no digits, or with a letter after 风扇, gives -1.
        assertEquals(-1, fragment.parseLightId("风扇"));
        assertEquals(-1, fragment.parseLightId("风扇A"));
    }
}
