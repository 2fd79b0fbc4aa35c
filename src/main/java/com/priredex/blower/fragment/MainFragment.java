/*
 * Home screen that lists the saved devices and sends commands to the selected one. Each resume
 * reloads the grid from DeviceDao and reselects by currentIndex. Each control button maps to a
 * fixed two-digit code, which is passed to advertiseCommand with the selected device's id; the
 * search button opens ScanDeviceFragment.
 */
package com.priredex.blower.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.priredex.blower.R;

public class MainFragment extends BaseLightFragment {
    @BindView(R.id.iv_power)
    ImageView mIvPower;
    @BindView(R.id.iv_louvers)
    ImageView mIvLouvers;
    @BindView(R.id.iv_timer)
    ImageView mIvTimer;
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    @BindView(R.id.iv_osc)
    ImageView mIvOsc;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View view) {
        // The base class works on recyclerView, so the bound view is handed over before
        // initRecyclerView builds the adapter.
        recyclerView = mRecyclerView;
        initRecyclerView();
    }

    @Override
    public void onResume() {
        // super.onResume() creates blowerStore, which loadDevices reads.
        super.onResume();
        loadDevices();
    }

    private void loadDevices() {
        // The list is filled from blowerStore each time onResume() runs.
        adapter.setItems(blowerStore.loadAll());
        // updateGrid comes before refreshCurrent so an empty list still gets its span count,
        // because refreshCurrent skips updateGrid when there are no items.
        updateGrid();
        refreshCurrent();
    }

    /**
     * Does nothing when no device is selected, for example when the list is empty.
     */
    private void sendCommand(String value) {
        if (null != currentBlower) {
            advertiseCommand(currentBlower.getDeviceId(), value);
        }
    }

    /**
     * btn_k1 to btn_k3 have no fields; they are wired only for clicks, and each sends its own
     * code.
     */
    @OnClick({R.id.btn_search, R.id.iv_power, R.id.iv_louvers, R.id.iv_timer, R.id.iv_speed,
            R.id.iv_osc, R.id.btn_k1, R.id.btn_k2, R.id.btn_k3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search://搜索
                switchTo(ScanDeviceFragment.class, null);
                break;
            case R.id.iv_power://电源
                sendCommand("01");
                break;
            case R.id.iv_louvers://百叶
                sendCommand("05");
                break;
            case R.id.iv_timer://定时
                sendCommand("04");
                break;
            case R.id.iv_speed://风速
                sendCommand("02");
                break;
            case R.id.iv_osc://摇头
                sendCommand("03");
                break;
            case R.id.btn_k1:
                sendCommand("06");
                break;
            case R.id.btn_k2:
                sendCommand("07");
                break;
            case R.id.btn_k3:
                sendCommand("08");
                break;
        }
    }

}
