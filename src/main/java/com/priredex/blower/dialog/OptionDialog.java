/*
 * A bottom-anchored, full-width dialog with a name field, a delete icon and confirm and cancel
 * buttons, all of which use this dialog as their click listener. Confirm closes the dialog only
 * when the input passes isInputValid. The delete icon opens a separate AlertDialog whose buttons
 * route back through ConfirmClickListener and CancelClickListener. Touches on the content are
 * consumed by TouchBlocker.
 */
package com.priredex.blower.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priredex.blower.R;

/**
 * Bottom dialog for renaming or deleting a named item.
 */
public class OptionDialog extends Dialog implements View.OnClickListener {

    private EditText nameInput;
    private ImageView deleteIcon;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Used without a null check, so it must be set before confirm is pressed with non-blank text
     * and before a delete is confirmed.
     */
    private Callback callback;
    private String itemName;
    private Context context;
    private int screenHeight;

    /**
     * context is stored only after delegating. onClick passes it to showConfirmDialog as the
     * parent of the AlertDialog.
     */
    public OptionDialog(Context context) {
        this(context, R.style.quick_option_dialog);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public OptionDialog(Context context, int theme) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_option_light, null);
        bindViews(view);
        AnimationUtils.loadAnimation(getContext(), R.anim.quick_option_close)
                .setInterpolator(new LinearInterpolator());
        // requestWindowFeature must be called before setContentView, so the title bar is removed
        // here before the view is attached below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Every touch on the root view is reported as handled, so none passes through to what lies
        // beneath the content.
        view.setOnTouchListener(TouchBlocker.getInstance());
        super.setContentView(view);
    }


    private void bindViews(View view) {

        nameInput = view.findViewById(R.id.et_name);
        nameInput.setOnClickListener(this);

        deleteIcon = view.findViewById(R.id.iv_del);
        deleteIcon.setOnClickListener(this);

        confirmButton = view.findViewById(R.id.btn_comfirm);
        confirmButton.setOnClickListener(this);

        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

    }


    /**
     * Text is trimmed first, and blank input counts as valid without asking the callback. For
     * example, "  " becomes "" and returns true, while "abc " becomes "abc" and is passed to
     * callback.isValid.
     */
    private boolean isInputValid() {
        String newName = nameInput.getText().toString().trim();

        if (!TextUtils.isEmpty(newName)) {
            return callback.isValid(newName);
        }
        return true;
    }

    /**
     * Always returns true, telling the view system the touch was consumed. TouchBlocker delegates
     * to this.
     */
    static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * These are rebound from the freshly inflated confirm layout on each showConfirmDialog call.
     */
    private TextView deleteMessage;
    private Button confirmDialogButton;
    private Button cancelDialogButton;

    private void bindConfirmViews(View view) {
        deleteMessage = view.findViewById(R.id.tv_del_message);
        confirmDialogButton = view.findViewById(R.id.btn_confirm);
        cancelDialogButton = view.findViewById(R.id.btn_cancel);

    }

    /**
     * Closes the confirmation dialog before notifying the callback.
     */
    final void confirmDelete(final AlertDialog dialog, View v) {
        dialog.dismiss();
        callback.onDeleteConfirmed();
    }

    static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The views are bound and the AlertDialog is created before the listeners are attached,
     * because both listeners need that dialog instance to close it.
     */
    protected void showConfirmDialog(Context context, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        builder.setView(view);

        bindConfirmViews(view);
        final AlertDialog dialog = builder.create();

        deleteMessage.setText(message);
        confirmDialogButton.setOnClickListener(ConfirmClickListener.create(this, dialog));
        cancelDialogButton.setOnClickListener(CancelClickListener.create(dialog));
        dialog.show();

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Kept for the delete confirmation message and also shown in the input field.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
        nameInput.setText(itemName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                if (isInputValid()) {
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.iv_del:
                // The confirmation is a separate AlertDialog, so dismissing this dialog right
                // after showing it leaves the confirmation open.
                showConfirmDialog(context, "确定删除" + itemName + " ?");
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set in onCreate to pin the dialog to the bottom edge and stretch
        // it to the display's full width.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        screenHeight = display.getHeight();
        getWindow().setAttributes(lp);
    }


    /**
     * Implemented by the owner to judge trimmed, non-blank names and to react once a delete is
     * confirmed.
     */
    public interface Callback {
        void onDeleteConfirmed();

        boolean isValid(String newName);
    }

}
