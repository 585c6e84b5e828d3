/*
 * Builds alert dialogs whose dismiss listener is passed to the constructor, and skips setting a
 * listener when it is null.
 */
package com.quameto.android.solitaires;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An AlertDialog.Builder that also takes the dismiss listener (may be null).
 */
public class MyAlertDialogBuilder extends AlertDialog.Builder {

	public MyAlertDialogBuilder(Context context, DialogInterface.OnDismissListener onDismissListener) {
		super(context);
		if (onDismissListener != null)
			setOnDismissListener(onDismissListener);
	}
}
