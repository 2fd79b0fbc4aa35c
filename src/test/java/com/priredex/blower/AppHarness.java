/*
 * Gives every test class a fresh app under Robolectric, along with the helpers the tests share.
 * freshProcess resets the Bluetooth and database singletons before each test, and launch builds
 * MainActivity and runs its queued work. The remaining helpers read the screen, the tb_serial
 * table, the last advertisement and the running scans. Taps and fake scan results go through click
 * and scanFinds, which both drain the main looper so the app's posted updates land before a test
 * asserts. Helpers that touch activity need launch to have run first.
 */
package com.priredex.blower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priredex.blower.app.BaseApp;
import com.priredex.blower.ble.BleAdvertiser;
import com.priredex.blower.ble.BleManager;
import com.priredex.blower.ble.ChecksumUtils;
import com.priredex.blower.ble.HexUtils;
import com.priredex.blower.db.dao.DeviceDao;
import com.priredex.blower.db.helper.DatabaseHelper;
import com.priredex.blower.model.Light;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, on Robolectric's Bluetooth, and reads what it shows and sends.
 * The app's singletons outlive a test in Robolectric's sandbox, so each test gets new ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Application app;
    protected BluetoothAdapter bluetooth;
    protected MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BleManager.getInstance(app);
        // The holder classes are nested and private, so they are reached by binary name, and their
        // instance field is overwritten with objects built through the private constructors; the
        // next getInstance returns these.
        setStatic(Class.forName(BleAdvertiser.class.getName() + "$BleAdvertiserHolder"), "instance",
                newInstance(BleAdvertiser.class.getDeclaredConstructor()));
        setStatic(Class.forName(BleManager.class.getName() + "$BleManagerHolder"), "instance",
                newInstance(BleManager.class.getDeclaredConstructor(Context.class), app));
        // Clearing this field makes the next DatabaseHelper.getInstance build a new helper for the
        // test.
        setStatic(DatabaseHelper.class, "instance", null);
    }

    private static Object newInstance(Constructor<?> constructor, Object... args) throws Exception {
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones,
        // so owner must be of the class that declares name.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected void launch() {
        // setup runs create, start and resume, and idle then runs what those steps posted to the
        // main looper, such as the first list load.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void saveFan(String deviceId, String name) {
        new DeviceDao(app).addDevice(new Light(deviceId, name));
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The rows of the list on screen, laid out as the window would. */
    protected List<View> rows() {
        View window = activity.getWindow().getDecorView();
        // Robolectric does not lay views out by itself, so the window is measured and laid out at
        // 480 by 800 pixels. Only then does the RecyclerView attach rows, and only the rows that
        // fit in that height are returned.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    protected List<String> selectedNames() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            // A row counts as selected only when both the row and its name view are marked
            // selected.
            if (row.isSelected() && row.findViewById(R.id.tv_name).isSelected()) {
                names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    protected int serialType(int serial) {
        // Reads the type column of the pool row for that serial. In these tests 0 marks a free
        // serial, 2 one reserved while the add-device screen is open, and 1 one held by a saved
        // fan.
        Cursor cursor = DatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select type from tb_serial where serial = ?", new String[]{String.valueOf(serial)});
        cursor.moveToFirst();
        int type = cursor.getInt(0);
        cursor.close();
        return type;
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected ShadowBluetoothLeAdvertiser advertiser() {
        return Shadow.extract(bluetooth.getBluetoothLeAdvertiser());
    }

    protected ShadowBluetoothLeScanner scanner() {
        return Shadow.extract(bluetooth.getBluetoothLeScanner());
    }

    /** The manufacturer data last advertised under the id made of two letters, as hex. */
    protected String advertised(char first, char second) {
        byte[] data = advertiser().getLastAdvertisingData().getManufacturerSpecificData()
                .get(ChecksumUtils.hashPair((byte) first, (byte) second));
        return data == null ? null : HexUtils.bytesToHex(data, data.length);
    }

    protected boolean advertisingTimerPending() throws Exception {
        // Message 1001 on BleManager's private handler is the pending advertising stop the tests
        // look for.
        return ((Handler) field(BleManager.getInstance(app), "handler")).hasMessages(1001);
    }

    /** A fan answering this app's advertisement: the marker, its device id and the app id. */
    protected void fanAnswers(String deviceId, String appId) {
        // The record joins, as hex, a fixed prefix, the eight-digit device id, the eight-digit app
        // id and zero padding.
        scanFinds("1AFF4E6F0069635F480000" + deviceId + appId + "0000000000000000");
    }

    protected void fanAnswers(String deviceId) {
        fanAnswers(deviceId, BaseApp.appId);
    }

    /** An app id that is not this app's. */
    protected static String otherAppId() {
        // Whatever BaseApp.appId is, the result differs from it.
        return "00000000".equals(BaseApp.appId) ? "11111111" : "00000000";
    }

    /** Hands a scan record, as hex, to every running scan. */
    protected void scanFinds(String record) {
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        ScanRecord scanRecord = ScanRecord.parseFromBytes(HexUtils.hexToBytes(record));
        // The callbacks are copied first, so a callback that starts or stops a scan does not
        // change the list being walked. Every result uses the same device address, RSSI -50 and
        // timestamp 0.
        for (ScanCallback callback : new ArrayList<>(scanner().getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, scanRecord, -50, 0));
        }
        idle();
    }
}
