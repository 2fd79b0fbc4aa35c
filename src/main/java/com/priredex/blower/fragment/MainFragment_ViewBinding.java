/*
 * ButterKnife binding for MainFragment. The constructor finds each view in the inflated root,
 * stores it in the fragment's fields and attaches a debouncing click listener that forwards to
 * MainFragment.onClick. The clickable views are also kept here so unbind() can detach their
 * listeners. unbind() nulls the fragment fields, the kept views and its own target, and a second
 * call throws. This is the Unbinder that BaseFragment keeps and releases in onDestroyView.
 */
package com.priredex.blower.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.priredex.blower.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses it to detect a repeated call.
     */
    protected T target;

    /**
     * Each view field here holds a clickable view only so that unbind() can remove its listener.
     */
    private View viewPower;

    private View viewLouvers;

    private View viewTimer;

    private View viewSpeed;

    private View viewOsc;

    private View viewSearch;

    private View viewK1;

    private View viewK2;

    /**
     * findRequiredView throws if a listed id is missing from the layout, and castView throws if
     * the view has another class; the description strings name the field or method in those
     * errors.
     */
    public MainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each control with both a field and onClick keeps its View so unbind() can remove the
        // listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_power, "field 'mIvPower' and method 'onClick'");
        target.mIvPower = butterknife.internal.Utils.castView(view, R.id.iv_power, "field 'mIvPower'", ImageView.class);
        viewPower = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on
        // the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_louvers, "field 'mIvLouvers' and method 'onClick'");
        target.mIvLouvers = butterknife.internal.Utils.castView(view, R.id.iv_louvers, "field 'mIvLouvers'", ImageView.class);
        viewLouvers = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_timer, "field 'mIvTimer' and method 'onClick'");
        target.mIvTimer = butterknife.internal.Utils.castView(view, R.id.iv_timer, "field 'mIvTimer'", ImageView.class);
        viewTimer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_speed, "field 'mIvSpeed' and method 'onClick'");
        target.mIvSpeed = butterknife.internal.Utils.castView(view, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
        viewSpeed = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_osc, "field 'mIvOsc' and method 'onClick'");
        target.mIvOsc = butterknife.internal.Utils.castView(view, R.id.iv_osc, "field 'mIvOsc'", ImageView.class);
        viewOsc = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
        target.mBtnSearch = butterknife.internal.Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
        viewSearch = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The recycler view has no click binding, so no view is kept for it.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        // btn_k1 to btn_k3 bind only the click method, so no fragment field is set for them.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_k1, "method 'onClick'");
        viewK1 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_k2, "method 'onClick'");
        viewK2 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_k3, "method 'onClick'");
        viewK3 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Declared after the constructor but used like the other kept view fields.
     */
    private View viewK3;

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise call methods on views that are
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fragment's fields lets the destroyed view hierarchy be collected while the
        // fragment instance itself stays on the back stack.
        target.mIvPower = null;
        target.mIvLouvers = null;
        target.mIvTimer = null;
        target.mIvSpeed = null;
        target.mIvOsc = null;
        target.mBtnSearch = null;
        target.mRecyclerView = null;

        // Listeners are removed so the views no longer reach target through the anonymous click
        // classes.
        viewPower.setOnClickListener(null);
        viewPower = null;
        viewLouvers.setOnClickListener(null);
        viewLouvers = null;
        viewTimer.setOnClickListener(null);
        viewTimer = null;
        viewSpeed.setOnClickListener(null);
        viewSpeed = null;
        viewOsc.setOnClickListener(null);
        viewOsc = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewK1.setOnClickListener(null);
        viewK1 = null;
        viewK2.setOnClickListener(null);
        viewK2 = null;
        viewK3.setOnClickListener(null);
        viewK3 = null;

        // Nulling target marks the binding as cleared for the guard above.
        this.target = null;
    }
}
