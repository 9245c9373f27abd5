/*
 * Long-press handler for the campus circle list that does nothing but report the press as handled.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.widget.AdapterView;

class CampusItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final CampusCircleFragment fragment;

	CampusItemLongClickListener(CampusCircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
