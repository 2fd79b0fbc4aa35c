/*
 * Runs a scan-and-advertise exchange over Bluetooth LE. Outgoing commands are packed as hex
 * strings, converted to bytes and broadcast as manufacturer data through BleAdvertiser. Incoming
 * scan records are sliced at fixed hex offsets and passed to the DeviceIdListener when they carry
 * the expected system marker and this install's app id. startAdvertisingTimed is the central entry
 * point: it starts advertising and scanning, then schedules their stops on a main-looper Handler,
 * where message 1001 stops advertising and 1002 stops scanning.
 */
package com.priredex.blower.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.priredex.blower.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    private String appId = HexUtils.getAppId();

    private BleManager(Context context) {
        PrefsUtil.init(context);
        init();
    }

    /**
     * The holder class is loaded on the first getInstance call, after appContext has been set, so
     * the first caller's context is the one given to PrefsUtil.init.
     */
    static class BleManagerHolder {
        private static BleManager instance = new BleManager(appContext);
    }

    /**
     * Each call overwrites appContext, which ensureBluetoothEnabled uses to open the
     * enable-Bluetooth screen, but the instance itself is built only once.
     */
    public static BleManager getInstance(Context context) {
        appContext = context;
        return BleManagerHolder.instance;
    }

    private static Context appContext = null;

    private BleAdvertiser advertiser;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    private DeviceIdListener listener;

    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;


    private String sliceHex(String hexStr, int pos, int len) {
        return hexStr.substring(pos, pos + len);
    }

    private void removeMessage(int what) {
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            byte[] readBuffer = result.getScanRecord().getBytes();
            handleScanData(readBuffer);
        }
    };

    private void handleScanData(byte[] readBuffer) {
        if (readBuffer == null) {
            return;
        }

        // Reads at most 26 record bytes, which gives up to 52 uppercase hex characters, two per
        // byte.
        String hexStr = HexUtils.bytesToHex(readBuffer, 26);
        Log.i("QBH", "ScanData==" + HexUtils.bytesToLimitedDashedHex(readBuffer, 26));
        // The slices below read up to character 37, so records shorter than 19 bytes are dropped.
        // Characters 10 to 17 are record bytes 5 to 8, device id is bytes 11 to 14, and app id is
        // bytes 15 to 18.
        if (hexStr.length() < 38) {
            return;
        }
        String systemId = sliceHex(hexStr, 10, 8);
        String deviceId = sliceHex(hexStr, 22, 8);
        Log.i("QBH", "handleScanData deviceId=" + deviceId);
        String recordAppId = sliceHex(hexStr, 30, 8);
        Log.i("QBH", "handleScanData systemId=" + systemId);
        if (systemId.equals("69635F48") && appId.equals(recordAppId)) {
            Log.i("QBH", "scanService onLeScan hexString==" + hexStr);
            if (listener != null) {
                listener.onDeviceId(deviceId);
            }
        }
    }

    private void init() {
        advertiser = BleAdvertiser.getInstance();
        adapter = BluetoothAdapter.getDefaultAdapter();
        initScanSettings();
    }


    private void initScanSettings() {
        initLeScanner();
        ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        scanSettings = scanSettingsBuilder.build();
        scanFilters = new ArrayList<>();
        // A single empty filter matches every advertisement, so all selection happens in
        // handleScanData.
        scanFilters.add(new ScanFilter.Builder().build());
    }

    private void initLeScanner() {
        if (adapter != null && scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
        }
    }

    private void ensureBluetoothEnabled() {
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Starting an activity from a context that may not be an Activity requires
                // NEW_TASK.
                enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(enableBtIntent);
            }
        } else {
            Log.i("blueTooth", "该手机不支持蓝牙");
        }
    }


    public void startScan() {
        ensureBluetoothEnabled();
        initLeScanner();
        // ensureBluetoothEnabled only prompts the user and does not wait, so the scanner can still
        // be null here, and then no scan starts.
        if (scanner != null) {
            scanner.startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    public AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
        }
    };

    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            handleScanData(scanRecord);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    stopAdvertising();
                    break;
                case 1002:
                    stopScan();
                    break;
                default:
                    break;
            }
        }
    };

    private int defaultManufacturerId = ChecksumUtils.hashPair((byte) 'N', (byte) 'o');
    private int alternateManufacturerId = ChecksumUtils.hashPair((byte) 'i', (byte) 'c');

    /**
     * Dropping any pending message with this id first means a repeated call restarts the delay
     * instead of adding a second timeout.
     */
    public void scheduleMessage(int msgId, long delay) {
        if (handler.hasMessages(msgId)) {
            handler.removeMessages(msgId);
        }
        handler.sendEmptyMessageDelayed(msgId, delay);
    }

    public void setListener(DeviceIdListener listener) {
        this.listener = listener;
    }

    /**
     * Payload is a four-digit prefix chosen by cmd, the two-digit serial from nextSerial, devId,
     * then ten zero digits; cmd 2 also switches to the alternate manufacturer id. devId needs an
     * even digit count for hexToBytes. From advertiseAppId, devId is 20 digits, giving 4 + 2 + 20
     * + 10 = 36 digits, an 18-byte payload.
     */
    public void advertiseCommand(String devId, int cmd) {
        String serial = HexUtils.nextSerial();
        StringBuilder sb = new StringBuilder();
        int manufacturerId = defaultManufacturerId;
        if (cmd == 2) {
            manufacturerId = alternateManufacturerId;
            sb.append("5F48");
        } else {
            sb.append("7264");
        }
        sb.append(serial).append(devId).append("0000000000");
        String msg = sb.toString();
        Log.i("QBH", "sendAdvertise cmd=" + msg);
        byte[] bytes = HexUtils.hexToBytes(msg);
        isAdvertising = true;
        advertiser.startAdvertising(manufacturerId, bytes, advertiseCallback);
        Log.i("QBH", "发送数据：" + HexUtils.bytesToDashedHex(bytes));

    }

    private boolean isAdvertising = false;

    public void startAdvertisingTimed(String devId, int advertisingSeconds, int cmd, int scanSeconds) {

        // The LE advertiser is null while Bluetooth is off, so this only prompts the user and
        // returns; nothing starts until the caller tries again.
        if (adapter == null || adapter.getBluetoothLeAdvertiser() == null) {
            ensureBluetoothEnabled();
            return;
        }
        // Stopping first clears any pending 1001 and frees advertiseCallback, since the platform
        // rejects a start with a callback that is already advertising.
        stopAdvertising();
        if (advertisingSeconds < 1) {
            removeMessage(1001);
            stopAdvertising();
        } else if (advertisingSeconds > 0 && advertisingSeconds < 1000) {
            // Values from 1 to 999 use a delay of the value times 120 ms, so 30 gives 3600 ms.
            advertiseCommand(devId, cmd);
            scheduleMessage(1001, advertisingSeconds * 120);
        } else if (advertisingSeconds > 1000) {
            // Above 1000 the pending stop is cleared, so advertising runs until stopAdvertising is
            // called.
            removeMessage(1001);
            advertiseCommand(devId, cmd);
        }
        if (scanSeconds < 1) {
            removeMessage(1002);
            stopScan();
        } else if (scanSeconds > 0 && scanSeconds < 1000) {
            // Scan time is multiplied by 1000, so 5 scans for 5000 ms before 1002 stops it; above
            // 1000 no stop is scheduled.
            startScan();
            scheduleMessage(1002, scanSeconds * 1000);
        } else if (scanSeconds > 1000) {
            startScan();
            removeMessage(1002);
        }
    }

    /**
     * Sends "00" + deviceId + code + 4 zero bytes through advertiseCommand, which adds its own
     * prefix and serial. The scan argument of 0 also stops any running scan.
     */
    public void advertiseWithIds(String deviceId, String code) {
        String serial = "00";
        String fill = "00000000";
        String msg = deviceId + code + fill;
        String devId = serial + msg;
        startAdvertisingTimed(devId, 30, 1, 0);
    }

    public void stopScan() {
        ensureBluetoothEnabled();
        initLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void stopAdvertising() {
        // Clearing 1001 makes a manual stop also cancel any pending timed stop.
        removeMessage(1001);
        advertiser.stopAdvertising(advertiseCallback);
    }

    public void advertiseAppId() {
        //广播8位appId
        String serial = "00";
        String fill = "0000000000";
        String msg = appId + fill;
        String devId = serial + msg;
        // Passing 1001 for both times advertises the app id under cmd 2 and scans with no
        // scheduled stop, so both run until stopped explicitly.
        startAdvertisingTimed(devId, 1001, 2, 1001);
    }
}
