/*
 * Click handler that sets the host sign fragment's image to the angry sign drawable each time its
 * view is clicked.
 */
package com.torlalor.ui.campus;

import android.view.View;

import com.torlalor.R;

class AngryClickListener implements View.OnClickListener {
	final CampusSignFragment host;

	AngryClickListener(CampusSignFragment campusSignFragment) {
		this.host = campusSignFragment;
	}

	@Override
	public void onClick(View view) {
		this.host.setSignImage(R.drawable.sign_angry);
	}
}
