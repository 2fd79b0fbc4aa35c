/*
 * Opens the app's SQLite database BleFS.db at schema version 4 through ORMLite and shares one
 * helper across the process. getDao caches one Dao per entity class, keyed by simple class name,
 * so each DAO constructed later reuses it. onCreate builds the tables for Light, LightGroup and
 * LightSerial, and onUpgrade drops and rebuilds all three, so any version change discards stored
 * rows.
 */
package com.priredex.blower.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.priredex.blower.model.Light;
import com.priredex.blower.model.LightGroup;
import com.priredex.blower.model.LightSerial;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static DatabaseHelper instance;

    private Map<String, Dao> daoCache = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, "BleFS.db", null, 4);
    }

    /**
     * 单例获取该Helper
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The first caller's Context is the one given to the helper. Later calls return the same
        // instance, whatever context they pass.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        Iterator<String> keys = daoCache.keySet().iterator();
        String key;
        Dao d;
        while (keys.hasNext()) {
            key = keys.next();
            d = daoCache.get(key);
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // A miss, or a cached null, falls through to the ORMLite lookup, and its result is stored
        // for the next call.
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Tables are created in order. If one throws, the ones after it are skipped, because
            // the exception leaves the try block.
            TableUtils.createTable(connectionSource, Light.class);
            TableUtils.createTable(connectionSource,LightGroup.class);
            TableUtils.createTable(connectionSource, LightSerial.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Drop tables
        try {
            TableUtils.dropTable(connectionSource, Light.class, true);
            TableUtils.dropTable(connectionSource,LightGroup.class,true);
            TableUtils.dropTable(connectionSource, LightSerial.class, true);

            // Then re-create them
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
