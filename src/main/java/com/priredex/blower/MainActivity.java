package com.priredex.blower;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.priredex.blower.app.BaseApp;
import com.priredex.blower.db.dao.SerialDao;
import com.priredex.blower.fragment.BaseFragment;
import com.priredex.blower.fragment.FragmentHelper;
import com.priredex.blower.fragment.MainFragment;
import com.priredex.blower.model.LightSerial;

import java.util.List;

public class MainActivity extends FragmentActivity {
    /**
     * The simple class name of the fragment shown now, set by BaseFragment.onResume.
     */
    public String currentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initSerials();
        if (savedInstanceState == null) {
            showFragment(MainFragment.class, null);
        }
    }

    /**
     * Fills the pool of serials that name found fans 风扇N, once, on the first start.
     */
    private void initSerials() {
        SerialDao serialDao = new SerialDao(BaseApp.appContext);
        List<LightSerial> serials = serialDao.loadAll();
        if (serials == null || serials.isEmpty()) {
            for (int i = 1; i <= 100; i++) {
                serialDao.addSerial(new LightSerial(i));
            }
        }
    }

    public void showFragment(Class<? extends BaseFragment> clz, Object para) {
        FragmentHelper.showFragment(getSupportFragmentManager(), clz, para);
    }

    /**
     * Leaves the add-device screen for the main screen; on the main screen it closes the app.
     */
    public void back() {
        if (MainFragment.class.getSimpleName().equals(currentTag)) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
