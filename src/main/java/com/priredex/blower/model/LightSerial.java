/*
 * ORMLite entity for tb_serial pairing a serial number with an integer type. SerialDao hands out
 * rows whose type is 0 and changes the type through setType.
 */
package com.priredex.blower.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_serial")
public class LightSerial {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "serial")
    private int serial;

    /**
     * New rows start at 0, the type acquireNextSerial selects.
     */
    @DatabaseField(columnName = "type")
    private int type = 0;

    public LightSerial() {
    }

    public LightSerial(int serial) {
        this.serial = serial;
    }

    public int getSerial() {
        return serial;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LightSerial{" +
                "serial=" + serial +
                ", type=" + type +
                '}';
    }
}
