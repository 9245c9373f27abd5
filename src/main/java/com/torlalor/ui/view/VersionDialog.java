/*
 * Dialog that cannot be cancelled, built from a fixed layout with a title, content, version number
 * and two text-view buttons, all exposed as public fields for callers to fill. Clicks on the
 * buttons go through OkClickListener and CancelClickListener to the VersionDialogListener given to
 * setListener. That listener must be set before either button is clicked.
 */
package com.torlalor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.torlalor.R;

public class VersionDialog extends Dialog {
	
	public TextView titleText;
	public TextView contentText;
	public TextView versionNumText;
	public TextView okButton;
	public TextView cancelButton;
	
	VersionDialogListener listener ;
	
	public VersionDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.layout_torlalor_version_dialog);
		setCancelable(false);

		versionNumText = (TextView) findViewById(R.id.version_num);
		contentText = (TextView) findViewById(R.id.content_info);

		titleText = (TextView) findViewById(R.id.dialog_title);

		okButton = (TextView) findViewById(R.id.ok_btn);
		cancelButton = (TextView) findViewById(R.id.no_btn);

		okButton.setOnClickListener(new OkClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	public void setListener(VersionDialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
