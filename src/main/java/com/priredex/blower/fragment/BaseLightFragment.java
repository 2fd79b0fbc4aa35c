/*
 * Shared logic for screens that list Light devices in a grid of up to two columns and reach them
 * through BleManager. onResume lazily builds the BLE manager and the two DAOs, and registers this
 * fragment as the device-id listener; subclasses then fill the adapter. Taps and long presses
 * reach selectIndex and onItemLongClick through ItemClickHandler and ItemLongClickHandler. Both
 * set currentIndex and call refreshCurrent, which checks only the item at that index and caches it
 * in currentBlower. The OptionDialog callbacks isValid and onDeleteConfirmed keep DeviceDao,
 * SerialDao types and the adapter in step.
 */
package com.priredex.blower.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.priredex.blower.adapter.DeviceAdapter;
import com.priredex.blower.adapter.GridSpacingDecoration;
import com.priredex.blower.app.BaseApp;
import com.priredex.blower.ble.BleManager;
import com.priredex.blower.ble.DeviceIdListener;
import com.priredex.blower.db.dao.DeviceDao;
import com.priredex.blower.db.dao.SerialDao;
import com.priredex.blower.model.Light;
import com.priredex.blower.util.DensityUtil;
import com.priredex.blower.util.Logger;
import com.priredex.blower.dialog.OptionDialog;

import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseLightFragment extends BaseFragment implements OptionDialog.Callback, DeviceIdListener {

    public DeviceAdapter adapter;
    public EasyRecyclerView recyclerView;
    /**
     * The item at currentIndex after the last refreshCurrent; null before the first refresh and
     * whenever the adapter is empty.
     */
    protected Light currentBlower;
    protected BleManager bleManager;
    protected DeviceDao blowerStore;
    protected SerialDao serialStore;
    protected GridLayoutManager layoutManager;
    /**
     * Index into the adapter's items; refreshCurrent wraps it to 0 when it runs past the end.
     */
    protected int currentIndex = 0;

    /**
     * Each field is created only once, so repeated onResume() calls keep the same stores and listener.
     */
    private void initBleAndStores() {
        Context context = BaseApp.appContext;
        if (bleManager == null) {
            // Each fragment instance registers itself as listener only on its first onResume, when
            // its own bleManager field is still null.
            bleManager = BleManager.getInstance(context);
            bleManager.setListener(this);
        }
        if (blowerStore == null) {
            blowerStore = new DeviceDao(context);
        }
        if (serialStore == null) {
            serialStore = new SerialDao(context);
        }
    }

    private void bindAdapterListeners() {
        adapter.setOnItemClickListener(ItemClickHandler.create(this));
        adapter.setOnItemLongClickListener(ItemLongClickHandler.create(this));
    }

    private void showRenameDialog() {
        OptionDialog dialog = new OptionDialog(getActivity());
        dialog.setItemName(currentBlower.getName());
        dialog.setCallback(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Selects the long-pressed item before opening the rename dialog, so the dialog's callbacks
     * act on that item; the false result is passed back through ItemLongClickHandler.
     */
    boolean onItemLongClick(int position) {
        currentIndex = position;
        refreshCurrent();
        showRenameDialog();
        return false;
    }

    void selectIndex(int position) {
        currentIndex = position;
        refreshCurrent();
    }

    public void advertiseAppId() {
        bleManager.advertiseAppId();
    }

    public void stopAdvertising() {
        bleManager.stopAdvertising();
    }

    public void stopScan() {
        bleManager.stopScan();
    }

    /**
     * Serial types are keyed by the number parsed from the name. A name that does not parse (-1)
     * or parses to 0 is ignored; a name whose suffix is 12 updates serial 12.
     */
    public void setSerialType(String name, int type) {
        int code = parseLightId(name);
        if (code > 0) {
            serialStore.updateType(code, type);
        }
    }

    public void advertiseCommand(final String deviceId, final String code) {
        bleManager.advertiseWithIds(deviceId, code);
    }

    @Override
    public void onDeviceId(String deviceId) {

    }

    /**
     * Clears every item's checked flag and sets it only on the item at currentIndex, then resizes
     * the grid. Example: with 3 items and currentIndex 3, 3 + 1 > 3, so the index wraps to 0 and
     * the first item becomes currentBlower.
     */
    public void refreshCurrent() {
        if (adapter.getCount() < 1) {
            currentIndex = 0;
            currentBlower = null;
        } else {
            if (currentIndex + 1 > adapter.getCount()) {
                currentIndex = 0;
            }
            for (int i = 0; i < adapter.getItems().size(); i++) {
                Light item = adapter.getItem(i);
                item.setChecked(false);
                if (i == currentIndex) {
                    currentBlower = item;
                    currentBlower.setChecked(true);
                }
            }
            updateGrid();
            adapter.notifyDataSetChanged();
            Logger.info("mCurrBlower==" + currentBlower.toString());
        }
    }

    public void initRecyclerView() {
        adapter = new DeviceAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Starts at two columns; updateGrid narrows it to one when fewer than two items exist.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is built for 2 columns with 8dp converted through DensityUtil, so
        // DensityUtil.init must already have run.
        recyclerView.a(new GridSpacingDecoration(2, DensityUtil.dp2px(8), true));
        bindAdapterListeners();
    }

    @Override
    public void onDeleteConfirmed() {
        // The serial is freed with type 0 before the device leaves the store and the adapter,
        // while currentBlower still holds the deleted item.
        setSerialType(currentBlower.getName(), 0);
        blowerStore.removeDevice(currentBlower);
        adapter.removeItem(currentBlower);
        // After a delete the selection moves to the first remaining item; with none left it is cleared.
        currentIndex = 0;
        refreshCurrent();
        adapter.notifyDataSetChanged();
    }

    public void updateGrid() {
        // Span count is the item count clamped to 1..2: 0 or 1 items give one column, and 2 or
        // more give two.
        int count = adapter.getCount() < 1 ? 1 : adapter.getCount();
        int spanCount = count > 2 ? 2 : count;
        layoutManager.setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the name against both the on-screen list and every stored device, so a scan candidate
     * and a saved device cannot share a name; a conflict shows a toast.
     */
    public boolean isNameAvailable(String name) {
        List<Light> localList = adapter.getItems();
        for (Light item : localList) {
            if (item.getName().equals(name)) {
                showToast("该名字已被使用,请再试其他名字");
                return false;
            }
        }
        localList = blowerStore.loadAll();
        for (Light item : localList) {
            if (item.getName().equals(name)) {
                showToast("该名字已被使用,请再试其他名字");
                return false;
            }
        }
        return true;
    }

    /**
     * OptionDialog calls this with the entered text. It returns true only when the text equals the
     * current name; a changed name is applied here when it is free, yet false is still returned.
     * On a rename the old name's serial goes back to 0 and the new one gets type 1 on MainFragment
     * or 2 elsewhere, then the device is saved.
     */
    @Override
    public boolean isValid(String contents) {
        String name = currentBlower.getName();
        if (!name.equals(contents)) {
            if (isNameAvailable(contents)) {
                if (this instanceof MainFragment) {
                    setSerialType(name, 0);
                    setSerialType(contents, 1);
                } else {
                    setSerialType(name, 0);
                    setSerialType(contents, 2);
                }
                currentBlower.setName(contents);
                blowerStore.updateDevice(currentBlower);
                adapter.notifyDataSetChanged();
            }
            return false;
        }
        return true;
    }

    /**
     * Searches the adapter only, not the store; returns null when no item has this deviceId.
     */
    public Light findBlower(String deviceId) {
        for (Light item : adapter.getItems()) {
            if (item.getDeviceId().equals(deviceId)) {
                return item;
            }
        }
        return null;
    }

    // 名字形如“风扇N”时返回 N，否则返回 -1
    public int parseLightId(String name) {
        // Leading zeros are accepted, so the prefix followed by 007 yields 7; a sign or a
        // non-ASCII digit in the suffix leaves -1.
        int code = -1;
        if (name.startsWith("风扇") && name.length() >= 3) {
            String newName = name.substring(2);
            if (isDigits(newName)) {
                try {
                    code = Integer.parseInt(newName);
                } catch (NumberFormatException e) {
                    // Too many digits for an int: not a serial name.
                }
            }
        }
        return code;
    }

    public boolean isDigits(String str) {
        // Matches ASCII digits only.
        String regex = "[0-9]*";
        // The * quantifier lets an empty string match too, though parseLightId only passes
        // non-empty suffixes.
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after BaseFragment.onResume, so currentTag is set first; subclasses call super
        // before touching the stores.
        initBleAndStores();
    }
}
