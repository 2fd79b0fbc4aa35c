/*
 * Callback through which BleManager hands over the device id taken from a matching scan record.
 */
package com.priredex.blower.ble;

public interface DeviceIdListener {

    /**
     * 返回设备号
     *
     * @param deviceId
     */
    void onDeviceId(String deviceId);
}
