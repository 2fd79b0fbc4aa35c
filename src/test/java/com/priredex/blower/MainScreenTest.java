/*
 * Covers the main screen after launch. The first start creates and stores the app id and fills the
 * serial pool, and saved fans are listed in a two-column grid with the first one selected. A tap
 * moves the selection, and each control advertises a code for the selected fan. The last two tests
 * check that nothing is sent with no fan saved or with Bluetooth off.
 */
package com.priredex.blower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.priredex.blower.app.BaseApp;
import com.priredex.blower.db.dao.SerialDao;
import com.priredex.blower.fragment.MainFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** Start the app, select a fan and control it. */
public class MainScreenTest extends AppHarness {

    @Test
    public void startMakesTheAppIdOnceFillsTheSerialPoolAndListsTheSavedFans() {
        saveFan("A1B2C3D4", "客厅");
        saveFan("0A0B0C0D", "卧室");
        launch();

        String appId = app.getSharedPreferences("bluetoothlight", Context.MODE_PRIVATE).getString("APP_ID", "");
        // The id is eight upper-case hex digits, stored under APP_ID in the bluetoothlight
        // preferences and mirrored in BaseApp.appId.
        assertTrue(appId.matches("[0-9A-F]{8}"));
        assertEquals(appId, BaseApp.appId);
        assertEquals(100, new SerialDao(app).loadAll().size());
        assertTrue(shown() instanceof MainFragment);
        assertEquals(Arrays.asList("客厅", "卧室"), names());
        assertEquals(Collections.singletonList("客厅"), selectedNames());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // A later start keeps the id and the pool.
        app.onCreate();
        launch();
        assertEquals(appId, BaseApp.appId);
        assertEquals(100, new SerialDao(app).loadAll().size());
    }

    @Test
    public void aTapSelectsExactlyThatFan() {
        saveFan("A1B2C3D4", "客厅");
        saveFan("0A0B0C0D", "卧室");
        launch();

        // Tapping the second row leaves only 卧室 selected, so the default selection of the first
        // row is cleared.
        rows().get(1).performClick();
        idle();

        assertEquals(Collections.singletonList("卧室"), selectedNames());
    }

    @Test
    public void eachControlAdvertisesItsCodeForTheSelectedFanUntilTheTimerStopsIt() throws Exception {
        saveFan("A1B2C3D4", "客厅");
        saveFan("0A0B0C0D", "卧室");
        launch();
        rows().get(1).performClick();
        idle();
        int[] controls = {R.id.iv_power, R.id.iv_speed, R.id.iv_osc, R.id.iv_timer, R.id.iv_louvers,
                R.id.btn_k1, R.id.btn_k2, R.id.btn_k3};

        for (int i = 0; i < controls.length; i++) {
            click(controls[i]);
            // Control i sends i + 1 twice, around the fan id. For example, the third control (i =
            // 2) expects 726403000A0B0C0D03000000000000000000. The single "0" pad suffices because
            // there are only eight controls.
            assertEquals("7264" + "0" + (i + 1) + "00" + "0A0B0C0D" + "0" + (i + 1) + "00000000" + "0000000000",
                    advertised('N', 'o'));
        }
        // Controls start no scan, but each leaves an advertising stop pending, which has fired
        // within 30 × 120 = 3600 ms.
        assertTrue(scanner().getActiveScans().isEmpty());
        assertTrue(advertisingTimerPending());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(30 * 120));
        assertFalse(advertisingTimerPending());
    }

    @Test
    public void withNoFanSelectedNothingIsSent() {
        launch();
        click(R.id.iv_power);
        assertNull(advertiser().getLastAdvertisingData());
    }

    @Test
    public void withBluetoothOffNothingIsSentAndTheAppAsksToTurnItOn() {
        saveFan("A1B2C3D4", "客厅");
        shadowOf(bluetooth).setEnabled(false);
        shadowOf(bluetooth).setBleScanAlwaysAvailable(false);
        launch();
        click(R.id.iv_power);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
        // The adapter is turned back on before reading so that advertiser() can reach the
        // advertiser; the null data then shows that the tap sent nothing.
        shadowOf(bluetooth).setEnabled(true);
        assertNull(advertiser().getLastAdvertisingData());
    }
}
