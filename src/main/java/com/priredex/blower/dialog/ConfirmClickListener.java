/*
 * Click handler for the confirm button of the delete confirmation dialog. It pairs the
 * OptionDialog with that AlertDialog, so a click reaches confirmDelete, which closes the dialog
 * and fires the delete callback.
 */
package com.priredex.blower.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	private final OptionDialog owner;
	private final AlertDialog dialog;

	private ConfirmClickListener(OptionDialog owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(OptionDialog owner, AlertDialog dialog) {
		return new ConfirmClickListener(owner, dialog);
	}

	@Override
	public void onClick(View v) {
		owner.confirmDelete(dialog, v);
	}

}
