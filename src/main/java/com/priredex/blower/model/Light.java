/*
 * ORMLite entity for the tb_light table: a generated id plus deviceId, name, group id gid and a
 * checked flag, each stored under a column of the same name. DeviceDao matches rows by deviceId,
 * and DeviceAdapter shows name and isChecked.
 */
package com.priredex.blower.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_light")
public class Light {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "deviceId")
    private String deviceId;
    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Defaults to -1 for a light built in code, since neither constructor sets gid.
     */
    @DatabaseField(columnName = "gid")
    private int gid = -1;
    @DatabaseField(columnName = "isChecked")
    private boolean isChecked = false;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows read out of the table.
     */
    public Light() {
    }

    public Light(String deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public String toString() {
        return "Blower{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", gid=" + gid +
                ", isChecked=" + isChecked +
                '}';
    }
}
