/*
 * Marks the open job-detail screen as delivered: its apply button gets the delivered text and is
 * disabled. When a pending list row was recorded, the matching task-list record is flagged and the
 * list is redrawn.
 */
package com.torlalor.baijia;

import android.view.View;
import android.widget.TextView;

import com.torlalor.R;

class DeliverStateUpdater implements java.lang.Runnable {
	final DeliverHistoryPresenter presenter;
	DeliverStateUpdater(DeliverHistoryPresenter presenter){
		this.presenter = presenter;
	}
	public void run() {
		View view = this.presenter.host.getActivity().findViewById(R.id.work_detail_view);
		if (view != null) {
			TextView btn = (TextView) view.findViewById(R.id.apply_postion_btn);
			btn.setText(R.string.yitoudi);
			btn.setEnabled(false);
			if(this.presenter.positionId!=-1){
				this.presenter.host.taskController.adapter.getRecord(this.presenter.positionId).setIsDelivery(1);
				this.presenter.host.taskController.adapter.notifyDataSetChanged();
			}
		}
	}
}
