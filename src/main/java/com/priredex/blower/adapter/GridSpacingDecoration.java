/*
 * Gives each grid cell offsets so columns get even gaps, with or without outer spacing. It derives
 * the column from the adapter position, so it assumes each item fills exactly one of spanCount
 * columns.
 */
package com.priredex.blower.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: columns get left/right offsets of 30/10, 20/20
        // and 10/30, so both outer edges and each inner gap are 30. Without includeEdge they get
        // 0/20, 10/10 and 20/0, leaving 30 between columns and none at the edges.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            //上面 只有第一行 才 设置
            if (position < spanCount) {
                outRect.top = spacing;
            }
            //下面 都 设置
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
