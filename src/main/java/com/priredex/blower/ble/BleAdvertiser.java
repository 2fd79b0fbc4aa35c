/*
 * Wraps the platform LE advertiser as one lazily created shared instance that broadcasts a single
 * manufacturer-specific data block. The settings are built once in the constructor and reused for
 * every start. The advertiser handle is fetched on the first successful start and then cached. A
 * stop must pass the same callback object that was given to the start.
 */
package com.priredex.blower.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import com.priredex.blower.util.ToastUtil;

public class BleAdvertiser {

    private BleAdvertiser() {
        initSettings();
    }

    static class BleAdvertiserHolder {
        private static BleAdvertiser instance = new BleAdvertiser();
    }

    public static BleAdvertiser getInstance() {
        return BleAdvertiserHolder.instance;
    }

    private BluetoothLeAdvertiser advertiser;
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private AdvertiseSettings settings;

    /**
     * Only the manufacturer data goes into the packet; leaving the device name out keeps the
     * advertisement space for that payload.
     */
    private AdvertiseData buildAdvertiseData(final int manufacturerId,
                                             byte[] manufacturerData) {
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.setIncludeDeviceName(false);
        builder.addManufacturerData(manufacturerId, manufacturerData);
        return builder.build();
    }

    private void initSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        // A timeout of 0 makes the platform keep advertising until stopAdvertising is called.
        settingsBuilder.setTimeout(0);
        settings = settingsBuilder.build();
    }

    public void startAdvertising(final int manufacturerId, byte[] data, AdvertiseCallback advertiseCallback) {
        AdvertiseData advertiseData = buildAdvertiseData(manufacturerId, data);
        // The handle is null while Bluetooth is off or LE advertising is unsupported, and it is
        // cached only once it is non-null, so each start tries again.
        if (advertiser == null) {
            advertiser = adapter.getBluetoothLeAdvertiser();
        }
        if (advertiser != null) {
            advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
        }else {
            ToastUtil.show2("advertiser.startAdvertising 手机不支持蓝牙发送数据");
        }
    }

    public void stopAdvertising(AdvertiseCallback advertiseCallback) {
        // Does nothing if no start ever obtained a handle.
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }
}
