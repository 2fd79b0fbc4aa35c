/*
 * Click handler for the cancel button of the delete confirmation dialog: it holds that AlertDialog
 * and closes it through OptionDialog.dismissDialog, with no callback.
 */
package com.priredex.blower.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	private CancelClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(AlertDialog dialog) {
		return new CancelClickListener(dialog);
	}

	@Override
	public void onClick(View v) {
		OptionDialog.dismissDialog(dialog, v);
	}
}
