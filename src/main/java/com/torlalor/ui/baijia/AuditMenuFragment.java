/*
 * Audit menu for one grouping. It shows how many of the grouping's items fall under each score and
 * lets the user open the items of one score, or all items, in BaijiaAuditFragment. It also lets
 * the user approve or reject the whole grouping. On creation it reads the grouping from the
 * arguments, asks host.classController for the grouping results and registers itself as
 * auditMenuFragment; onDestroy clears that field. updateCounts reads the sizes from BaijiaTaskDB
 * and writes them into the views that the click handlers later parse.
 */
package com.torlalor.ui.baijia;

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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuditMenuFragment extends BaseFragment {
    private MainController host;
    @ViewInject(R.id.all_count)
    private TextView allCountView;
    @ViewInject(R.id.count_0)
    private TextView count0View;
    @ViewInject(R.id.count_1)
    private TextView count1View;
    @ViewInject(R.id.count_2)
    private TextView count2View;
    @ViewInject(R.id.count_3)
    private TextView count3View;
    private TaskBaijiaGroupingEntity grouping;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.torlalor_fragment_baijia_audit_main_menu, container, false);
        rootView.setOnTouchListener(new MenuTouchListener(this));
        x.view().inject(this, rootView);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        // Arguments are required and must hold the grouping; its id keys the results request, the
        // approve and reject actions and the detail screen.
        grouping = (TaskBaijiaGroupingEntity) getArguments().getSerializable("taskBaijiaGroupingEntity");
        host = ((TorlalorActivity) getActivity()).getController();
        host.classController.requestGroupingResults(host.getCurrentUserId() + "", "" + grouping.getId());
        host.classController.auditMenuFragment = this;
    }

    @Event(value = R.id.all)
    private void onAllClick(View view) {
        // -2 is the value updateCounts passes to get the grouping's total, used here to open all
        // items instead of a single score.
        openDetail(-2);
    }

    @Event(value = R.id.count_0_layout)
    private void onCount0Click(View view) {
        // The label has the form "(n)" written by updateCounts, and substring(1, length - 1)
        // strips the brackets. So "(0)" gives "0" and shows the toast, while "(12)" gives "12" and
        // opens the detail. The same check is repeated for scores 1 to 3.
        if (count0View.getText().toString()
                .substring(1, count0View.getText().toString().length() - 1)
                .equals("0")) {
            Toast.makeText(host.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            openDetail(0);
        }
    }

    @Event(value = R.id.count_1_layout)
    private void onCount1Click(View view) {
        if (count1View.getText().toString()
                .substring(1, count1View.getText().toString().length() - 1)
                .equals("0")) {
            Toast.makeText(host.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            openDetail(1);
        }
    }

    @Event(value = R.id.count_2_layout)
    private void onCount2Click(View view) {
        if (count2View.getText().toString()
                .substring(1, count2View.getText().toString().length() - 1)
                .equals("0")) {
            Toast.makeText(host.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            openDetail(2);
        }
    }

    @Event(value = R.id.count_3_layout)
    private void onCount3Click(View view) {
        if (count3View.getText().toString()
                .substring(1, count3View.getText().toString().length() - 1)
                .equals("0")) {
            Toast.makeText(host.getActivity(), R.string.wuwenzang, 1000).show();
        } else {
            openDetail(3);
        }
    }

    @Event(value = R.id.approve)
    private void onApproveClick(View view) {
        host.classController.approveGrouping(grouping.getId());
    }

    @Event(value = R.id.reject)
    private void onRejectClick(View view) {
        host.classController.rejectGrouping(grouping.getId());
    }

    @Event(value = R.id.img_back)
    private void onBackClick(View view) {
        host.popFragment((Fragment) null);
    }

    public void openDetail(int score) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // Only one detail fragment lives under this tag. If it is already present, the new score
        // is written into its existing arguments bundle and it is shown again, keeping the
        // grouping it was created with.
        BaijiaAuditFragment fragment = (BaijiaAuditFragment) fm.findFragmentByTag("BaijiaAuditDetailFragment");
        if (fragment == null) {
            BaijiaAuditFragment baijia = new BaijiaAuditFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("score", score);
            bundle.putSerializable("taskBaijiaGroupingEntity", grouping);
            baijia.setArguments(bundle);
            ft.add(R.id.fragment_parent, baijia, "BaijiaAuditDetailFragment");
        } else {
            fragment.getArguments().putInt("score", score);
            ft.show(fragment);
        }
        // The back key undoes the add or show and returns to this menu.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void hideKeyboard(View view) {
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each call opens a new BaijiaTaskDB and runs five size queries for the grouping id: -2 for
     * the total and 0 to 3 for each score; id must be non-null because it is unboxed.
     */
    public void updateCounts(Long id) {
        BaijiaTaskDB baijiaDb = new BaijiaTaskDB();
        allCountView.setText("本次包含文章" + baijiaDb.selectSizeByBaoIdForAudit(id.longValue(), -2) + "篇");
        // The brackets written here are what the count click handlers strip before comparing with
        // "0".
        count0View.setText("(" + baijiaDb.selectSizeByBaoIdForAudit(id.longValue(), 0) + ")");
        count1View.setText("(" + baijiaDb.selectSizeByBaoIdForAudit(id.longValue(), 1) + ")");
        count2View.setText("(" + baijiaDb.selectSizeByBaoIdForAudit(id.longValue(), 2) + ")");
        count3View.setText("(" + baijiaDb.selectSizeByBaoIdForAudit(id.longValue(), 3) + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the controller's reference to this fragment once it is destroyed.
        host.classController.auditMenuFragment = null;
    }
}
