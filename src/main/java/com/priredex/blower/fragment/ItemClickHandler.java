/*
 * Registered as the adapter's item-click listener in BaseLightFragment.bindAdapterListeners; it
 * forwards the clicked position to selectIndex, which moves the selection and refreshes the grid.
 */
package com.priredex.blower.fragment;

import com.jude.easyrecyclerview.a.d;

final class ItemClickHandler implements d.b {
    private final BaseLightFragment fragment;

    private ItemClickHandler(BaseLightFragment fragment) {
        this.fragment = fragment;
    }

    public static d.b create(BaseLightFragment fragment) {
        return new ItemClickHandler(fragment);
    }

    @Override
    public void a(int position) {
        fragment.selectIndex(position);
    }
}
