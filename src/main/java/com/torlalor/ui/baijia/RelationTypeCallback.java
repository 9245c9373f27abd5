package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

/**
 *   Reloads the relation type of the user once the request has finished.
 */
class RelationTypeCallback implements OffsetListener {
	final CampusCycleFragment owner;
	final SimpleUserDB db;
	RelationTypeCallback(CampusCycleFragment fragment, SimpleUserDB db) {
		this.owner = fragment;
		this.db = db;
	}
	
	@Override
	public void onOffsetChanged(int offset) {
		// Offset 1 reloads the follow state from the local user table and redraws, offset 3 shows
		// a toast, and any other offset is ignored.
		switch(offset) {
			case 1: {
				SimpleUserRecord record = db.findUserByUid(owner.userId);
				owner.followState = record.getRelationType();
				// A missing relation type is stored as 0 before updateActionRows() reads it.
				if (owner.followState == null) owner.followState = 0;
				owner.updateActionRows();
				break;
			}
			case 3: {
				CommonUtil.showToast(x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
				break;
			}
		}
	}
}
