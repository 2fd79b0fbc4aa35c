/*
 * Drives the add-device screen end to end through AppHarness: each test launches the app, taps the
 * search button to open ScanDeviceFragment, and feeds it fan answers as scan results. It then
 * reads the list, the serial pool and the store. The tests check what is advertised on entry,
 * which answers become rows and under which 风扇N names, what adding a fan saves, and what leaving
 * the screen undoes.
 */
package com.priredex.blower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priredex.blower.app.BaseApp;
import com.priredex.blower.db.dao.DeviceDao;
import com.priredex.blower.fragment.MainFragment;
import com.priredex.blower.fragment.ScanDeviceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Open "add device", find fans, add one and leave. */
public class AddDeviceTest extends AppHarness {

    private void openAddDevice() {
        launch();
        click(R.id.btn_search);
    }

    @Test
    public void addDeviceAdvertisesTheAppIdAndScansWithNoTimer() throws Exception {
        openAddDevice();

        assertTrue(shown() instanceof ScanDeviceFragment);
        assertEquals("添加设备", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.img_loading).getAnimation().hasStarted());
        // The advertisement under the 'i','c' id carries this app's id between a fixed prefix and
        // zero padding, and the expected string is built from BaseApp.appId so it matches whatever
        // id the start made.
        assertEquals("5F48" + "01" + "00" + BaseApp.appId + "0000000000" + "0000000000", advertised('i', 'c'));
        // Unlike the control codes on the main screen, this advertisement has no stop timer
        // pending, and exactly one scan keeps running.
        assertFalse(advertisingTimerPending());
        assertEquals(1, scanner().getActiveScans().size());
    }

    @Test
    public void eachAnsweringFanIsListedOnceUnderAFreeSerial() {
        // A fan already in the store must not be listed again when it answers.
        saveFan("44444444", "客厅");
        openAddDevice();
        // The add button stays hidden until at least one fan is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_light).getVisibility());

        // Of five answers, the repeat of 11111111, the stored 44444444 and the one carrying
        // another app's id are dropped. That leaves two rows named from the two lowest free
        // serials, 1 and 2, which become reserved (type 2) while serial 3 stays free (0).
        fanAnswers("11111111");
        fanAnswers("22222222");
        fanAnswers("11111111");
        fanAnswers("44444444");
        fanAnswers("33333333", otherAppId());

        assertEquals(Arrays.asList("风扇1", "风扇2"), names());
        assertEquals(Collections.singletonList("风扇1"), selectedNames());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_light).getVisibility());
        assertEquals(2, serialType(1));
        assertEquals(2, serialType(2));
        assertEquals(0, serialType(3));
    }

    @Test
    public void addingSavesTheSelectedFanAndTakesItOffTheList() {
        openAddDevice();
        fanAnswers("11111111");
        fanAnswers("22222222");
        // Selecting the second row makes the add button act on 风扇2 rather than on the first row,
        // which is selected by default.
        rows().get(1).performClick();
        idle();

        click(R.id.btn_add_light);

        assertEquals("添加风扇2成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("风扇2", new DeviceDao(app).findByDeviceId("22222222").getName());
        assertEquals(1, new DeviceDao(app).loadAll().size());
        // Adding turns the reserved serial 2 into a taken one (type 1), and the one remaining row
        // takes the selection.
        assertEquals(1, serialType(2));
        assertEquals(Collections.singletonList("风扇1"), names());
        assertEquals(Collections.singletonList("风扇1"), selectedNames());
    }

    @Test
    public void leavingStopsScanningFreesReservedSerialsAndReloadsTheSavedFans() {
        openAddDevice();
        fanAnswers("11111111");
        fanAnswers("22222222");
        // With no tap, the add button saves the first row, 风扇1, so leaving can show which serials
        // are kept and which are freed.
        click(R.id.btn_add_light);

        click(R.id.btn_back);

        assertTrue(shown() instanceof MainFragment);
        assertTrue(scanner().getActiveScans().isEmpty());
        // Leaving keeps the saved fan's serial 1, frees the still-reserved serial 2, and reloads
        // the main list from the store.
        assertEquals(1, serialType(1));
        assertEquals(0, serialType(2));
        assertEquals(Collections.singletonList("风扇1"), names());

        // The system back does the same, and on the main screen it closes the app.
        click(R.id.btn_search);
        assertEquals(1, scanner().getActiveScans().size());
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        assertTrue(scanner().getActiveScans().isEmpty());
        // The first system back only pops to the main screen; the second, with MainFragment
        // current, finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
