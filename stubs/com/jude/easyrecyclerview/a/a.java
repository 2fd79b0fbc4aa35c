/*
 * Stand-in for com.jude.easyrecyclerview, which no registry here serves: written from this app's
 * calls only. A view holder inflated from (parent, layout id); c(id) finds a view in it and b(data)
 * binds an item, which subclasses do.
 */
package com.jude.easyrecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class a extends RecyclerView.ViewHolder {

    public a(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    protected View c(int id) {
        return itemView.findViewById(id);
    }

    public void b(Object data) {
    }
}
