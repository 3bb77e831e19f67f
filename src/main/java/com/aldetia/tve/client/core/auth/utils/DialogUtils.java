/*
 * Shows a modal alert with an unable-to-connect title, a custom network-error layout and an OK
 * button that only closes it.
 */
package com.aldetia.tve.client.core.auth.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.aldetia.tve.client.core.R;

public class DialogUtils {

	
	public static void showNetworkErrorDialog(Context context) {
		AlertDialog.Builder bldr = new AlertDialog.Builder(context);
		bldr.setTitle(R.string.video_player_unable_to_connect)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();								
							}
						});
		// The layout is inflated with a null parent, so the dialog provides its frame.
		bldr.setView(LayoutInflater.from(context).inflate(R.layout.network_error_custom_dialog, null, false));
		bldr.show();
	}
}
