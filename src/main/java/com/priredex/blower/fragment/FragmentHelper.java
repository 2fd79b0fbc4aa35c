/*
 * Shows a BaseFragment subclass in the main container. It reuses the instance already registered
 * under the class's simple name, or creates one through the no-arg constructor. The parameter is
 * handed over with setData only when it is non-null, and each switch is pushed on the back stack
 * under that same tag.
 */
package com.priredex.blower.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.priredex.blower.R;

public class FragmentHelper {

    public static void showFragment(FragmentManager fragmentManager, Class<? extends BaseFragment> clz,
                                    Object para) {
        String tag = clz.getSimpleName();
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (para != null) {
            fragment.setData(para);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.replace(R.id.main_container, fragment, tag).commit();
    }

}
