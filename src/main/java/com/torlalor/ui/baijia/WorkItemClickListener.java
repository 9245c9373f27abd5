/*
 * Opens the detail page when a work position row is clicked. It records the row as pending in the
 * data sync controller and asks the task controller for that position's page. It then adds a
 * WorkDetailFragment carrying the record and a detail address built from the record's id. Nothing
 * happens when the adapter has no record at the clicked position.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.record.WorkPositionRecord;
import com.torlalor.ui.adapter.WorkPositionAdapter;
import com.torlalor.util.UrlUtil;

/**
 * 点击具体岗位数据
 */
class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final WorkplaceFragment workplaceFragment;
    final WorkPositionAdapter adapter;

    WorkItemClickListener(WorkplaceFragment workplaceFragment, WorkPositionAdapter adapter) {
        this.workplaceFragment = workplaceFragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkPositionRecord entity = adapter.getRecord(position);
        if (entity != null) {
            // Both the record id and the clicked row index are recorded before the detail page
            // opens.
            workplaceFragment.controller.dataSyncController.setPendingPosition(entity.getId(), position);
            workplaceFragment.controller.taskController.requestPage(entity.getId());
            FragmentManager fragmentManager = workplaceFragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
            transaction.addToBackStack(null);
            // A new detail fragment is added and the transaction committed only when no fragment
            // with this tag exists; otherwise the transaction is never committed and nothing new
            // is shown.
            WorkDetailFragment detail = (WorkDetailFragment) fragmentManager.findFragmentByTag("WorkDetailFragement");
            if (detail == null) {
                detail = new WorkDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                // The id is turned into text and URL-encoded before it is appended as the jid
                // query value.
                bundle.putString("workUrl", "http://portal.example/profession-details?jid=" + UrlUtil.encode(entity.getId() + ""));
                detail.setArguments(bundle);
                transaction.add(R.id.fragment_parent, detail, "WorkDetailFragement");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
