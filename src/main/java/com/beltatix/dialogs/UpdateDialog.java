/*
 * Shows a two-button alert with the given message: "Update" opens marketUrl through an ACTION_VIEW
 * intent, and "Close" has no listener, so it only dismisses the dialog.
 */
package com.beltatix.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells of a newer version and leads to where it can be had.
 */
public class UpdateDialog {

	public static void show(final Context context, String message, final String marketUrl) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The URI is parsed only when the button is clicked, not when the dialog
						// is built. Whatever app handles that scheme is started from the given
						// context.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
					}
				})
				.setNegativeButton("Close", null)
				.show();
	}
}
