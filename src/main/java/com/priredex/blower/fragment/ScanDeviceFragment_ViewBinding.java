/*
 * ButterKnife binding for ScanDeviceFragment. The constructor looks up seven views by id and
 * assigns them to the fragment's fields, and wires the add and back buttons to a debouncing
 * listener that calls onClick. unbind() nulls those fields, detaches both listeners and clears
 * target; calling it twice throws IllegalStateException.
 */
package com.priredex.blower.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.priredex.blower.R;

public class ScanDeviceFragment_ViewBinding<T extends ScanDeviceFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the binding is already cleared.
     */
    protected T target;

    private View viewAddLight;

    private View viewBack;

    public ScanDeviceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, makes the constructor throw with the field
        // named in the message.
        target.mImgLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ImageView.class);
        target.mTvLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
        target.mLlScanLight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_scan_light, "field 'mLlScanLight'", LinearLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        // Both buttons keep their View so unbind() can remove the listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_add_light, "field 'mBtnAddLight' and method 'onClick'");
        target.mBtnAddLight = butterknife.internal.Utils.castView(view, R.id.btn_add_light, "field 'mBtnAddLight'", Button.class);
        viewAddLight = view;
        // Debounced, so a fast second tap on add or back is ignored until the main thread
        // re-enables clicks.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
        viewBack = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title is bound last; initView reads it only after this constructor has finished.
        target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the view references frees the old hierarchy while FragmentHelper may still
        // reuse this fragment instance.
        target.mImgLoading = null;
        target.mTvLoading = null;
        target.mLlScanLight = null;
        target.mRecyclerView = null;
        target.mBtnAddLight = null;
        target.mBtnBack = null;
        target.mTvTitle = null;

        // Removing the listeners breaks the link from the views back to target.
        viewAddLight.setOnClickListener(null);
        viewAddLight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
