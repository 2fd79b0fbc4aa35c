/*
 * Wraps the ORMLite Dao for Light rows. The constructor fetches the shared Dao from
 * DatabaseHelper, reads go through query builders, and update and delete act on the row's
 * generated id. Through addDevice, a deviceId is stored at most once. Every SQLException is
 * printed and swallowed, so callers get null, an empty list or no effect instead of an error.
 */
package com.priredex.blower.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.priredex.blower.db.helper.DatabaseHelper;
import com.priredex.blower.model.Light;
import com.priredex.blower.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DeviceDao {
    private Context context;
    private DatabaseHelper dbHelper;
    private Dao<Light, Integer> dao;

    public DeviceDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            dao = dbHelper.getDao(Light.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否存在该地址 加入重复校验，防止重复添加灯
     */
    private boolean isDuplicate(Light device) {
        String deviceId = device.getDeviceId();
        List<Light> devices = this.loadAll();
        for (Light saved : devices) {
            if (deviceId.equals(saved.getDeviceId())) {
                Logger.info("已经有该灯了，不用添加了");
                return true;
            }
        }
        return false;
    }

    /**
     * search by deviceId
     */
    public Light findByDeviceId(String deviceId) {
        // Returns the first matching row, or null when nothing matches or the query fails.
        try {
            List<Light> queryResult = dao.queryBuilder().where().eq("deviceId", deviceId).query();
            if (queryResult.size() > 0) {
                return queryResult.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取所有的灯
     */
    public List<Light> loadAll() {
        // Starts as an empty list, so a failed query returns an empty list rather than null.
        List<Light> devices = new ArrayList<>();
        try {
            devices = dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return devices;
    }

    /**
     * 增加新设备
     */
    public void addDevice(Light device) {
        try {
            if (!isDuplicate(device))
                dao.create(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新设备
     */
    public void updateDevice(Light device) {
        try {
            dao.update(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除设备
     */
    public void removeDevice(Light device) {
        try {
            dao.delete(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
