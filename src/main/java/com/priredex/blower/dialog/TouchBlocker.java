/*
 * A single stateless touch listener that OptionDialog attaches to its content view. Each touch is
 * passed to OptionDialog.consumeTouch, which reports it as handled.
 */
package com.priredex.blower.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the dialog content.
 */
final class TouchBlocker implements View.OnTouchListener {

	private final static TouchBlocker instance = new TouchBlocker();

	private TouchBlocker() {
	}

	public static View.OnTouchListener getInstance() {
		return instance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return OptionDialog.consumeTouch(v, event);
	}
}
