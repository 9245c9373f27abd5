/*
 * Receives check changes from the tag radio buttons bound by TagAdapter3; the callback body is
 * empty, so a change triggers no action.
 */
package com.torlalor.ui.adapter;

import android.widget.CompoundButton;

class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {

	TagCheckedListener(TagAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked) {
	}

	final TagAdapter3 adapter;
}
