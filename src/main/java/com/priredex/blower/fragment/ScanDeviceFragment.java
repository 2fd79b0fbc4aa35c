/*
 * Discovery screen. On resume it starts the loading animation and calls advertiseAppId. Each
 * device id reported through onDeviceId becomes a candidate Light with a newly drawn serial name,
 * unless DeviceDao or the list already holds it. Tapping add saves the selected candidate, marks
 * its serial type 1 and removes it from the list. Every pause stops scanning and advertising and
 * calls resetType(2) on SerialDao.
 */
package com.priredex.blower.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.priredex.blower.R;
import com.priredex.blower.ble.DeviceIdListener;
import com.priredex.blower.model.Light;

public class ScanDeviceFragment extends BaseLightFragment implements DeviceIdListener {

    @BindView(R.id.img_loading)
    ImageView mImgLoading;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.ll_scan_light)
    LinearLayout mLlScanLight;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.btn_add_light)
    Button mBtnAddLight;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_device;
    }

    @Override
    public void initView(View view) {
        // Runs after binding, so the title field is already set.
        mTvTitle.setText(getString(R.string.add_device));
        recyclerView = mRecyclerView;
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLoadingAnimation();
        advertiseAppId();
    }

    @Override
    public void onDeviceId(String deviceId) {
        // The base onDeviceId is empty; the work happens in addDevice.
        super.onDeviceId(deviceId);
        addDevice(deviceId);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScan();
        stopAdvertising();
        // Type 2 is the value isValid assigns to candidates renamed on this screen, so those marks
        // are cleared on every pause.
        serialStore.resetType(2);
    }

    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mImgLoading.startAnimation(animation);
    }

    public void addDevice(final String deviceId) {
        // Both checks are needed: the store covers devices saved earlier, and findBlower covers
        // candidates already listed, so repeated reports of one id add it only once.
        if (blowerStore.findByDeviceId(deviceId) == null && findBlower(deviceId) == null) {
            Light light = new Light(deviceId, generateName());
            adapter.addItem(light);
            refreshAll();
        }
    }

    @OnClick({R.id.btn_add_light, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_light:
                addCurrentDevice();
                break;
            case R.id.btn_back:
                goBack();
                break;
        }
    }

    /**
     * The serial is marked type 1 before the device is stored; the candidate then leaves the list
     * and the selection returns to the first remaining item.
     */
    private void addCurrentDevice() {
        if (currentBlower != null) {
            String newName = currentBlower.getName();
            setSerialType(newName, 1);
            showToast("添加" + newName + "成功！");
            blowerStore.addDevice(currentBlower);
            adapter.removeItem(currentBlower);
            currentIndex = 0;
            refreshAll();
        }
    }

    /**
     * The order is refreshCurrent, then updateGrid, then the add button's visibility, which is
     * hidden once no candidates remain.
     */
    private void refreshAll() {
        refreshCurrent();
        updateGrid();
        updateAddButton();
    }

    public void updateAddButton() {
        mBtnAddLight.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private String generateName() {
        // Every new candidate draws a new serial from serialStore, even if it is never added.
        return "风扇" + serialStore.acquireNextSerial();
    }

}
