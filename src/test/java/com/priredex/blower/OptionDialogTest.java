/*
 * Exercises the dialog that a long press on a list row opens: renaming a fan on the main and
 * add-device lists, and deleting one through a second confirmation dialog. Each test checks the
 * rows, the selection, the store and the types of the serials behind the 风扇N names.
 */
package com.priredex.blower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.priredex.blower.db.dao.DeviceDao;
import com.priredex.blower.db.dao.SerialDao;
import com.priredex.blower.dialog.OptionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Rename a fan and delete one, through the long-press on a list. */
public class OptionDialogTest extends AppHarness {

    private void startWithTwoFans() {
        saveFan("A1B2C3D4", "风扇1");
        saveFan("0A0B0C0D", "风扇2");
        launch();
        // The serials are marked taken only after launch, because the first start is what fills
        // the pool; an update before it would find no rows.
        new SerialDao(app).updateType(1, 1);
        new SerialDao(app).updateType(2, 1);
    }

    private Dialog longPress(int row) {
        rows().get(row).performLongClick();
        idle();
        // The dialog shown last is the one the long press opened.
        return ShadowDialog.getLatestDialog();
    }

    private void confirmName(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_comfirm).performClick();
        idle();
    }

    @Test
    public void aFreeNameIsShownStoredAndKept() {
        startWithTwoFans();
        Dialog dialog = longPress(1);
        assertTrue(dialog instanceof OptionDialog);
        assertEquals("风扇2", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());

        // Renaming to a free 风扇N keeps the dialog open, frees serial 2, takes serial 5, and the
        // renamed row stays selected.
        confirmName(dialog, "风扇5");

        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("风扇1", "风扇5"), names());
        assertEquals(Collections.singletonList("风扇5"), selectedNames());
        assertEquals(0, serialType(2));
        assertEquals(1, serialType(5));
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Opening the add-device screen and going back reloads the list from the store, which
        // shows the new name was saved.
        click(R.id.btn_search);
        click(R.id.btn_back);
        assertEquals(Arrays.asList("风扇1", "风扇5"), names());
    }

    @Test
    public void aTakenNameChangesNothingAndEmptyUnchangedOrCancelCloses() {
        startWithTwoFans();
        Dialog dialog = longPress(0);
        // 风扇2 belongs to the other fan, so a toast refuses it, no serial changes and the dialog
        // stays open.
        confirmName(dialog, "风扇2");
        assertEquals("该名字已被使用,请再试其他名字", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("风扇1", "风扇2"), names());
        assertEquals(0, serialType(3));
        assertTrue(dialog.isShowing());

        // Confirming the current name, confirming a name of only spaces, or cancelling each closes
        // the dialog and changes nothing.
        confirmName(dialog, "风扇1");
        assertFalse(dialog.isShowing());
        dialog = longPress(0);
        confirmName(dialog, "  ");
        assertFalse(dialog.isShowing());
        dialog = longPress(0);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("风扇1", "风扇2"), names());
    }

    @Test
    public void aNameTakenOnlyInTheStoreIsRefusedForAFoundFan() {
        saveFan("0A0B0C0D", "客厅");
        launch();
        click(R.id.btn_search);
        fanAnswers("11111111");
        // Clears the toasts shown so far, so the assertion below sees only the rename's toast.
        ShadowToast.reset();

        // The found fan 风扇1 is offered the name of the stored fan 客厅, which is not on this list,
        // and the name is refused all the same.
        confirmName(longPress(0), "客厅");

        assertEquals("该名字已被使用,请再试其他名字", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("风扇1"), names());
    }

    @Test
    public void deleteAsksThenFreesTheSerialAndRemovesTheFan() {
        startWithTwoFans();
        Dialog options = longPress(0);
        // Delete closes the options dialog and opens an alert that names the fan.
        options.findViewById(R.id.iv_del).performClick();
        idle();
        assertFalse(options.isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除风扇1 ?", ((TextView) confirm.findViewById(R.id.tv_del_message)).getText().toString());

        // Confirming removes the fan from the list and the store, frees serial 1, and moves the
        // selection to the remaining fan.
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle();

        assertFalse(confirm.isShowing());
        assertEquals(Collections.singletonList("风扇2"), names());
        assertEquals(Collections.singletonList("风扇2"), selectedNames());
        assertEquals(1, new DeviceDao(app).loadAll().size());
        assertEquals(0, serialType(1));

        // With the last fan gone, nothing stays selected and a control sends nothing.
        longPress(0).findViewById(R.id.iv_del).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        // With the last fan deleted the list is empty, and the power tap finds no selected fan, so
        // it sends nothing.
        click(R.id.iv_power);
        assertEquals(Collections.emptyList(), names());
        assertNull(advertiser().getLastAdvertisingData());
    }

    @Test
    public void cancelOnTheConfirmationKeepsTheFan() {
        startWithTwoFans();
        longPress(0).findViewById(R.id.iv_del).performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();

        // Cancelling the alert leaves both fans stored and serial 1 still taken.
        confirm.findViewById(R.id.btn_cancel).performClick();

        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("风扇1", "风扇2"), names());
        assertEquals(2, new DeviceDao(app).loadAll().size());
        assertEquals(1, serialType(1));
    }
}
