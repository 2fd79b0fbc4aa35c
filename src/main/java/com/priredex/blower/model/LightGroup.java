/*
 * ORMLite entity for tb_group holding a generated id, groupId, name and a checked flag. It
 * declares no constructor and no accessors besides toString, so rows are filled through ORMLite's
 * default construction.
 */
package com.priredex.blower.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 分组
 * */
@DatabaseTable(tableName = "tb_group")
public class LightGroup {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "groupId")
    private int groupId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "isChecked")
    private boolean isChecked = false;

    @Override
    public String toString() {
        return "LightGroup{" +
                "groupId=" + groupId +
                ", name='" + name + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
