/*
 * Stand-in for com.jude.easyrecyclerview, which no registry here serves: written from this app's
 * calls only. A RecyclerView whose a(ItemDecoration) adds the decoration.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }
}
