/*
 * Opens the detail page of the job that an application record points at. It pushes a new detail
 * fragment over the current screen, with the stored job and its portal address as arguments.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.torlalor.R;
import com.torlalor.db.WorkPositionRecordDB;
import com.torlalor.db.record.DeliverHistoryRecord;
import com.torlalor.ui.baijia.WorkDetailFragment;
import com.torlalor.util.UrlUtil;

/**
 * 点击投递记录，打开所投岗位的详情
 */
class DeliverHistoryClickListener implements View.OnClickListener {
    final DeliverHistoryAdapter adapter;
    final DeliverHistoryRecord record;

    DeliverHistoryClickListener(DeliverHistoryAdapter adapter, DeliverHistoryRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        Long id = record.getWorkPositionId();
        // The new fragment is kept in the adapter's footer field and replaces any earlier one
        // there.
        adapter.footer = new WorkDetailFragment();
        Bundle bundle = new Bundle();
        // The locally stored job, when there is one, shows whether it was applied for.
        bundle.putSerializable("entity", new WorkPositionRecordDB().queryById(id));
        // If the record holds no id, string concatenation turns it into the text "null" before it
        // is encoded.
        bundle.putString("workUrl", "http://portal.example/profession-details?jid=" + UrlUtil.encode(id + ""));
        adapter.footer.setArguments(bundle);
        FragmentTransaction transaction = adapter.activity.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // Calling add rather than replace keeps the page underneath. addToBackStack lets Back
        // remove the detail page, and commitAllowingStateLoss commits even after the activity has
        // saved its state.
        transaction.add(R.id.fragment_parent, adapter.footer, "WorkDetailFragement");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
