/*
 * Handles the version dialog buttons: both dismiss the dialog, and OK also starts downloading the
 * manager's stored updateInfo through the application-wide ClientUpdater instance.
 */
package com.torlalor.baijia;

import android.widget.TextView;

import com.baidu.clientupdate.ClientUpdater;
import com.torlalor.ui.view.VersionDialog;
import com.torlalor.ui.view.VersionDialogListener;

import org.xutils.x;

class UpdateDialogListener implements VersionDialogListener{

	final ShowUpdateDialogTask owner;
	final VersionDialog dialog;

	UpdateDialogListener(ShowUpdateDialogTask owner, VersionDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onCancelClick(TextView cancel) {

		dialog.dismiss();
	}

	@Override
	public void onOkClick(TextView confirm) {

		dialog.dismiss();
		ClientUpdater.getInstance(x.app().getApplicationContext()).startDownload(owner.owner.host.updateInfo, null);
	}
}
