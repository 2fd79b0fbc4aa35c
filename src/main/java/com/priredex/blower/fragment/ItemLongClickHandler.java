/*
 * Registered as the adapter's long-click listener; it forwards the position to onItemLongClick,
 * which selects the item and opens the rename dialog, and returns that method's result.
 */
package com.priredex.blower.fragment;

import com.jude.easyrecyclerview.a.d;

final class ItemLongClickHandler implements d.c {
    private final BaseLightFragment fragment;

    private ItemLongClickHandler(BaseLightFragment fragment) {
        this.fragment = fragment;
    }

    public static d.c create(BaseLightFragment fragment) {
        return new ItemLongClickHandler(fragment);
    }

    @Override
    public boolean a(int position) {
        return fragment.onItemLongClick(position);
    }
}
