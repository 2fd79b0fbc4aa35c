/*
 * Base for the screens that MainActivity hosts. onCreateView inflates the subclass's getLayoutId()
 * layout, binds its annotated views with ButterKnife, then passes the root to initView, so
 * subclasses can already use their bound fields there. Navigation calls MainActivity's back() and
 * showFragment(). One Toast instance is created lazily and reused, and later calls only change its
 * text.
 */
package com.priredex.blower.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priredex.blower.MainActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * Payload set through setData by FragmentHelper. That helper calls setData only for a non-null
     * parameter, so a reused fragment keeps its previous value when switchTo passes null.
     */
    protected Object data;
    private Unbinder unbinder;
    private String tag = "";
    private Toast toast;

    public MainActivity getMainActivity() {
        // Works only while the value from getActivity() is a MainActivity; any other host fails the cast.
        return (MainActivity) getActivity();
    }

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(getLayoutId(), null);
        // The unbinder kept here is released in onDestroyView().
        unbinder = ButterKnife.bind(this, view);
        // initView runs after binding, so the subclass's bound fields are set when it is called.
        initView(view);
        return view;
    }

    public void goBack() {
        getMainActivity().back();
    }

    public void switchTo(Class<? extends BaseFragment> clz, Object para) {
        getMainActivity().showFragment(clz, para);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public abstract void initView(View view);

    public void showToast(String text) {
        if (toast == null) {
            // Created with the fragment's context on first use; later calls only swap the text.
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time onResume() runs, this fragment's class name becomes MainActivity's currentTag.
        tag = getClass().getSimpleName();
        getMainActivity().currentTag = tag;
    }
}
