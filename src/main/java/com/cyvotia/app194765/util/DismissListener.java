/*
 * Dialog button handler that only dismisses its dialog; AlertUtils uses it for the OK button.
 */
package com.cyvotia.app194765.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
