/*
 * Shows stored Light records in a list. setItems replaces the contents, d(...) builds one
 * DeviceHolder per row, and each holder's b(...) forwards to bind. bind writes the light's name
 * and copies its isChecked flag into the selected state of both the row layout and the name text.
 */
package com.priredex.blower.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.a.a;
import com.jude.easyrecyclerview.a.d;
import com.priredex.blower.R;
import com.priredex.blower.model.Light;

import java.util.List;

/**
 * 设备列表
 */
public class DeviceAdapter extends d<Light> {
    public DeviceAdapter(Context context) {
        super(context);
    }

    /**
     * Calls the inherited f() first. It hands the list to a(...) only when the list is non-null
     * and non-empty, then ends with c() in every case, so a null or empty list still reaches c().
     */
    public void setItems(List<Light> items){
        f();
        if(items != null && items.size() > 0){
            a(items);
        }
        c();
    }

    @Override
    public a d(ViewGroup parent, int viewType) {
        return new DeviceHolder(parent);
    }

    private class DeviceHolder extends a {
        private TextView nameView ;
        private LinearLayout layout;

        public DeviceHolder(ViewGroup itemView) {
            super(itemView, R.layout.list_item_devicde);
            layout = (LinearLayout) c(R.id.ll_item);
            nameView = (TextView) c(R.id.tv_name);
        }

        public void bind(Light device){
            super.b(device);
            nameView.setText(device.getName());
            nameView.setSelected(device.isChecked());
            layout.setSelected(device.isChecked());
        }

        @Override
        public void b(Object data) {
            // Any argument that is not a Light fails this cast with a ClassCastException.
            bind((Light) data);
        }
    }
}
