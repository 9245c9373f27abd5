/*
 * Opens the detail page for a tapped work position. It records the pending position with
 * dataSyncController and asks taskController for the record's page. It then adds a
 * WorkDetailFragment whose arguments carry the record and a detail URL built from the record's id.
 * A tap whose adapter record is null does nothing.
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

class WorkPositionClickListener implements AdapterView.OnItemClickListener {
    final WorkplaceFragment2 owner;
    final WorkPositionAdapter adapter;

    WorkPositionClickListener(WorkplaceFragment2 owner, WorkPositionAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        WorkPositionRecord record = adapter.getRecord(position);

        if (record != null) {
            owner.host.dataSyncController.setPendingPosition(record.getId(), position);
            owner.host.taskController.requestPage(record.getId());
            FragmentManager fragmentManager = owner.getFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            transaction.addToBackStack(null);
            // The fragment is created and the transaction committed only when no fragment with
            // this tag exists; otherwise nothing is committed and any existing detail fragment
            // stays as it is.
            WorkDetailFragment workDetailFragment = (WorkDetailFragment) fragmentManager.findFragmentByTag("WorkDetailFragement");
            if (workDetailFragment == null) {
                workDetailFragment = new WorkDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", record);
                // The id is turned into a string and URL-encoded before it is appended as the
                // query value.
                bundle.putString("workUrl", "http://portal.example/profession-details?jid=" + UrlUtil.encode(record.getId() + ""));
                workDetailFragment.setArguments(bundle);
                transaction.add(R.id.fragment_parent, workDetailFragment, "WorkDetailFragement");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
