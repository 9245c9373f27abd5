/*
 * Shows one grading group opened for audit: its grading name, its deadline, and counts of articles
 * per score bucket. On creation it registers itself on classController as groupFragment and asks
 * for grouping results. It fills the name and end time from the entity passed in its arguments,
 * and refreshCounts later fills the counts from the local BaijiaTaskDB. Tapping a nonzero bucket
 * opens BaijiaRecheckFragment for that bucket's score code, while save and submit send the group
 * id to the controller. onDestroy clears the registration.
 */
package com.torlalor.ui.baijia;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.BaijiaTaskDB;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.util.TimeUtils;

import java.util.Date;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SubmitAuditFragment extends BaseFragment {

    /**
     * Set from the "taskBaijiaGroupingEntity" argument in initView; every request and the recheck
     * screen use its id.
     */
    public TaskBaijiaGroupingEntity groupingEntity;
    @ViewInject(R.id.mark_name)
    private TextView markName;
    @ViewInject(R.id.count_all)
    private TextView countAll;
    @ViewInject(R.id.count_0)
    private TextView count0;
    @ViewInject(R.id.count_1)
    private TextView count1;

    @ViewInject(R.id.count_2)
    private TextView count2;
    @ViewInject(R.id.count_3)
    private TextView count3;
    @ViewInject(R.id.count_no)
    private TextView countNo;
    @ViewInject(R.id.end_time)
    private TextView endTime;
    private MainController navigator;

    @SuppressLint("ClickableViewAccessibility") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.torlalor_fragment_baijia_submit_audit, container, false);
        view.setOnTouchListener(new SubmitAuditTouchListener(this));
        x.view().inject(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        navigator = ((TorlalorActivity) getActivity()).getController();
        // Registered before the results request is sent, so classController already holds this
        // fragment as groupFragment by the time the request goes out.
        navigator.classController.groupFragment = this;
        groupingEntity = (TaskBaijiaGroupingEntity) getArguments().getSerializable("taskBaijiaGroupingEntity");
        navigator.classController.requestGroupingResults(navigator.getCurrentUserId() + "", groupingEntity.getId() + "");
        markName.setText(groupingEntity.getGradingName() + "");
        // requiresTime is scaled by 60 * 1000, so it is treated as minutes: a receive time of t ms
        // and requiresTime 90 give an end of t + 5,400,000 ms.
        Date endDate = new Date(groupingEntity.getReceiveTaskTime().getTime() + groupingEntity.getRequiresTime() * 60 * 1000);
        endTime.setText(TimeUtils.formatRelativeDate(endDate, true));
    }

    @Event(type = View.OnClickListener.class, value = R.id.all_container)
    private void onAllClick(View v) {
        // -2 is the bucket code refreshCounts queries for the total; this tap opens the recheck
        // screen without checking any count first.
        showCheckDetail(-2);
    }

    // The count labels read "(n)"; the parentheses are stripped before comparing.
    @Event(type = View.OnClickListener.class, value = R.id.count_0_container)
    private void onCount0Click(View v) {
        // Example: "(12)" has length 4, so substring(1, 3) gives "12" and the detail opens; "(0)"
        // gives "0" and only a toast is shown. A label shorter than two characters makes substring
        // throw.
        if (count0.getText().toString().substring(1, count0.getText().toString().length() - 1).equals("0")) {
            Toast.makeText(navigator.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            showCheckDetail(0);

        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.count_1_container)
    private void onCount1Click(View v) {
        if (count1.getText().toString().substring(1, count1.getText().toString().length() - 1).equals("0")) {
            Toast.makeText(navigator.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            showCheckDetail(1);

        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.count_2_container)
    private void onCount2Click(View v) {
        if (count2.getText().toString().substring(1, count2.getText().toString().length() - 1).equals("0")) {
            Toast.makeText(navigator.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            showCheckDetail(2);

        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.count_3_container)
    private void onCount3Click(View v) {
        if (count3.getText().toString().substring(1, count3.getText().toString().length() - 1).equals("0")) {
            Toast.makeText(navigator.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            showCheckDetail(3);

        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.count_no_container)
    private void onCountNoClick(View v) {
        if (countNo.getText().toString().substring(1, countNo.getText().toString().length() - 1).equals("0")) {
            Toast.makeText(navigator.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            // -1 matches the code refreshCounts uses to fill countNo.
            showCheckDetail(-1);

        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.save)
    private void onSaveClick(View v) {
        // Save sends only the group id; submit below also sends the current user id.
        navigator.classController.sendUserStatus(groupingEntity.getId() + "");
    }

    @Event(type = View.OnClickListener.class, value = R.id.submit)
    private void onSubmitClick(View v) {
        navigator.classController.submitCheckedGrouping(navigator.getCurrentUserId() + "", groupingEntity.getId() + "");
    }

    @Event(type = View.OnClickListener.class, value = R.id.title_back)
    private void onBackClick(View v) {
        navigator.popFragment((Fragment) null);
    }

    /**
     * Adds a BaijiaRecheckFragment over fragment_parent with the group, isFix and isLeadernoPass
     * both false, and the given score code. It does nothing when a fragment tagged
     * BaijiaHeadmanCheckDetailFragment already exists, because the transaction is then never
     * committed.
     */
    public void showCheckDetail(int score) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,R.anim.push_left_in, R.anim.push_right_out);
        BaijiaRecheckFragment headmanCheckDetailFragment = (BaijiaRecheckFragment) fragmentManager.findFragmentByTag("BaijiaHeadmanCheckDetailFragment");
        if (headmanCheckDetailFragment == null) {
            headmanCheckDetailFragment = new BaijiaRecheckFragment();
            fragmentTransaction.addToBackStack(null);
            Bundle bundle = new Bundle();
            bundle.putSerializable("taskBaijiaGroupingEntity", groupingEntity);
            bundle.putBoolean("isFix", false);
            bundle.putBoolean("isLeadernoPass", false);
            bundle.putInt("score", score);

            headmanCheckDetailFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_parent, headmanCheckDetailFragment, "BaijiaHeadmanCheckDetailFragment");
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, at the cost of losing it on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Runs six count queries on a new BaijiaTaskDB, one per bucket code: -2 for the total, then 0
     * to 3, then -1. Each bucket label is written as "(n)", the format the click handlers strip
     * and compare with "0".
     */
    public void refreshCounts(Long groupingId) {
        BaijiaTaskDB baijiaTaskDB = new BaijiaTaskDB();
        countAll.setText( "本次包含文章" + baijiaTaskDB.selectSizeByBaoId(groupingId, -2) + "篇");
        count0.setText( "(" + baijiaTaskDB.selectSizeByBaoId(groupingId, 0) + ")");
        count1.setText( "(" + baijiaTaskDB.selectSizeByBaoId(groupingId, 1) + ")");
        count2.setText( "(" + baijiaTaskDB.selectSizeByBaoId(groupingId, 2) + ")");
        count3.setText( "(" + baijiaTaskDB.selectSizeByBaoId(groupingId, 3) + ")");
        countNo.setText("(" + baijiaTaskDB.selectSizeByBaoId(groupingId, -1) + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the registration made in initView so classController no longer points at a
        // destroyed fragment.
        navigator.classController.groupFragment = null;
    }
}
