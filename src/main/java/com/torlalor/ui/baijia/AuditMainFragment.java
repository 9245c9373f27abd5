/*
 * Audit home screen: it shows two counts and links to the rules, the audit history and the next
 * grouping to audit. On creation it reads the user from the arguments and asks
 * host.classController for the status counts. It then registers itself as auditFragment, which
 * gives the controller a way to reach setCounts. The root view swallows touches so fragments
 * underneath do not react.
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

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaUserEntity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuditMainFragment extends BaseFragment {
    private MainController host;
    @ViewInject(R.id.over_num)
    private TextView overNumView;
    @ViewInject(R.id.all_num)
    private TextView allNumView;
    /**
     * Read from the "taskBaijiaUserEntity" argument; not used anywhere else in this class.
     */
    TaskBaijiaUserEntity user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.torlalor_fragment_baijia_audit_main, container, false);
        rootView.setOnTouchListener(new AuditTouchListener(this));
        x.view().inject(this, rootView);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        // Arguments are required: without them getArguments() returns null and creating the view
        // fails.
        user = (TaskBaijiaUserEntity) getArguments().getSerializable("taskBaijiaUserEntity");
        host = ((TorlalorActivity) getActivity()).getController();
        // The audit counts are requested before this fragment is registered as auditFragment.
        host.classController.sendStatusQuery("" + host.getCurrentUserId());
        host.classController.auditFragment = this;

    }


    @Event(value = R.id.empty)
    private void onEmptyClick(View view) {

    }

    @Event(value = R.id.rule)
    private void onRuleClick(View view) {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // An existing RuleFragment is shown again instead of being recreated; a new one replaces
        // whatever occupies fragment_parent, including this screen.
        RuleFragment fragment = (RuleFragment) fm.findFragmentByTag("BaijiaRuleFragment");
        if (fragment == null) {
            ft.replace(R.id.fragment_parent, new RuleFragment(), "BaijiaRuleFragment");
        } else {
            ft.show(fragment);
        }
        // Adding to the back stack lets the back key undo the transaction and return here.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Event(value = R.id.history)
    private void onHistoryClick(View view) {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // Unlike the rules screen, history is added on top, so this screen stays in the container
        // underneath; an existing instance is only shown again.
        AuditHistoryFragment fragment = (AuditHistoryFragment) fm.findFragmentByTag("BaijiaAuditHistoryFragment");
        if (fragment == null) {
            ft.add(R.id.fragment_parent, new AuditHistoryFragment(), "BaijiaAuditHistoryFragment");
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            ft.show(fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Event(value = R.id.submit)
    private void onSubmitClick(View view) {
        // Opens the grouping to audit, or asks for one, passing the current user's id as a string.
        host.classController.openAuditMenuOrSend("" + host.getCurrentUserId());
    }

    @Event(value = R.id.img_back)
    private void onBackClick(View view) {
        host.popFragment((Fragment) null);
    }

    /**
     * Public so the controller holding auditFragment can push the totals; both values are shown as
     * plain decimal text.
     */
    public void setCounts(int allCount, int overCount) {
        allNumView.setText("" + allCount);
        overNumView.setText("" + overCount);
    }

    public void hideKeyboard(View view) {
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
