/*
 * Runs on the manager's handler after a completed check. When the stored update info has status 1,
 * it shows a VersionDialog with the changelog and the version name (rendered as HTML), and
 * UpdateDialogListener handles the buttons. A missing or other status shows nothing, and a
 * non-numeric status makes parseInt throw.
 */
package com.torlalor.baijia;

import android.text.Html;
import android.text.TextUtils;

import com.torlalor.ui.view.VersionDialog;

class ShowUpdateDialogTask implements Runnable{

	final UpdateCallback owner;

	ShowUpdateDialogTask(UpdateCallback owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.host.updateInfo != null) {
			if (!TextUtils.isEmpty(owner.host.updateInfo.mStatus)) {
				int status = Integer.parseInt(owner.host.updateInfo.mStatus);
				if (status == 1) {
					final VersionDialog dialog = new VersionDialog(owner.host.activity.getActivity());
					dialog.contentText.setText(owner.host.updateInfo.mChangelog);
					dialog.versionNumText.setText(Html.fromHtml(owner.host.updateInfo.mVername + ""));
					dialog.setListener(new UpdateDialogListener(ShowUpdateDialogTask.this, dialog));
					dialog.show();
					String msg = owner.host.updateInfo.mChangelog;
				} else if (status == 0) {
				}
			}
		}
	}
}
