/*
 * Manages a pool of LightSerial numbers through ORMLite. acquireNextSerial hands out the lowest
 * serial whose type is 0 and marks it type 2. resetType and updateType rewrite the type of rows
 * matched by type or by serial number. Errors are printed and swallowed, so each method falls back
 * to -1, null or no change.
 */
package com.priredex.blower.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.priredex.blower.db.helper.DatabaseHelper;
import com.priredex.blower.model.LightSerial;
import com.priredex.blower.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class SerialDao {
    private Context context;
    private DatabaseHelper dbHelper;
    private Dao<LightSerial, Integer> dao;

    public SerialDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            dao = dbHelper.getDao(LightSerial.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加新编号，没考虑重复
     */
    public int addSerial(LightSerial serial) {
        // Returns what Dao.create reports, the number of rows inserted, or -1 if it throws.
        try {
            return dao.create(serial);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public List<LightSerial> loadAll() {
        // Unlike DeviceDao.loadAll, a failed query returns null here, so callers must check for
        // it.
        List<LightSerial> serials = null;
        try {
            serials = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return serials;
    }

    public void resetType(int type) {
        try {
            // Sets every row that currently has the given type back to 0, saving each row
            // separately. If no row matches, nothing changes.
            List<LightSerial> serials = dao.queryForEq("type", type);
            if (serials != null && serials.size() >= 1) {
                for (LightSerial item : serials) {
                    item.setType(0);
                    dao.update(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新serial号的类型
     */
    public void updateType(int serial, int type) {
        Logger.info("update number=" + serial + "   type=" + type);
        try {
            // Every row carrying this serial number gets the new type, including duplicates, since
            // addSerial does not check for them.
            List<LightSerial> serials = dao.queryForEq("serial", serial);
            if (serials != null && serials.size() >= 1) {
                for (LightSerial item : serials) {
                    item.setType(type);
                    dao.update(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得下一个编号
     */
    public int acquireNextSerial() {
        try {
            // Sorting ascending and taking the first type-0 row picks the smallest such serial.
            // With rows 5/0, 3/0 and 1/2 it returns 3 and saves row 3 as type 2, so the next call
            // returns 5. It returns -1 when no type-0 row exists.
            List<LightSerial> serials = dao.queryBuilder()
                    .orderBy("serial", true)
                    .where()
                    .eq("type", 0)
                    .query();
            if (serials.size() > 0) {
                LightSerial lightSerial = serials.get(0);
                int serial = lightSerial.getSerial();
                lightSerial.setType(2);
                this.updateSerial(lightSerial);

                return serial;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 更新编号
     */
    public void updateSerial(LightSerial serial) {
        try {
            dao.update(serial);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
