/*
 * Shows the user's community, name and position from the "taskBaijiaUserEntity" argument, along
 * with a top-task list and the task totals written through setStats. While its view exists, the
 * fragment is registered as host.classController.markFragment, and onDestroy clears that link.
 * Buttons either ask classController to open the mark detail for the current user, or stack score,
 * history, ranking and rule screens over R.id.fragment_parent with slide animations and a
 * back-stack entry. Each of those screens is added only when its tag is not already present. The
 * host activity must be a TorlalorActivity.
 */
package com.torlalor.ui.baijia;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaUserEntity;
import com.torlalor.ui.adapter.BaijiaTaskTopListAdapter;
import com.torlalor.ui.view.SimulateListView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BaijiaMarkMainFragment extends SafeStateFragment {

    @ViewInject(R.id.my_comunity) private TextView communityView;
    @ViewInject(R.id.my_name) private TextView nameView;
    @ViewInject(R.id.my_position) private TextView positionView;

    @ViewInject(R.id.all_num) private TextView allNumView;
    @ViewInject(R.id.over_num) private TextView overNumView;

    @ViewInject(R.id.start_task) private Button startTaskButton;
    /**
     * Gets a BaijiaTaskTopListAdapter in bindUserInfo.
     */
    @ViewInject(R.id.top_task_result) private SimulateListView topTaskList;

    /**
     * Set in bindUserInfo and used by onDestroy and every click handler, so those depend on
     * onCreateView having run first.
     */
    private MainController host;
    private TaskBaijiaUserEntity userEntity;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the link stops the controller from reaching this fragment's destroyed views
        // through setStats.
        host.classController.markFragment = null;
    }

    public BaijiaMarkMainFragment() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.torlalor_fragment_baijia_mark_main, container, false);

        // Returns true for every touch so taps stop here instead of reaching the screen stacked
        // underneath.
        view.setOnTouchListener(new MarkMainTouchListener(BaijiaMarkMainFragment.this));

        // Must come before bindUserInfo, which writes to the injected views.
        org.xutils.x.view().inject(this, view);

        bindUserInfo(view);

        return view;
    }

    private void bindUserInfo(View view) {
        // getArguments() must return a bundle or this line throws; the entity inside it may be
        // absent.
        userEntity = (TaskBaijiaUserEntity) getArguments().getSerializable("taskBaijiaUserEntity");
        host = ((TorlalorActivity) getActivity()).getController();

        // The adapter starts with an empty raw list, and nothing in this class adds rows to it.
        ArrayList datas = new ArrayList<>();

        BaijiaTaskTopListAdapter adapter = new BaijiaTaskTopListAdapter(host, datas);
        topTaskList.setAdapter(adapter);

        // With the entity or its community missing, only the community field shows the empty
        // notice; name and position keep their layout text.
        if (userEntity != null && userEntity.getCommunityEntity() != null) {
            if (userEntity != null && userEntity.getCommunityEntity() != null) {
                communityView.setText("" + userEntity.getCommunityEntity().getName());
                nameView.setText("" + userEntity.getRealName());
                // Position codes are 0 for member, 1 for group leader and 2 for deputy leader; any
                // other value leaves the default text.
                if (userEntity.getCommutityPositon() == 0) {
                    positionView.setText("组员");
                } else if (userEntity.getCommutityPositon() == 1) {
                    positionView.setText("组长");
                } else if (userEntity.getCommutityPositon() == 2) {
                    positionView.setText("副组长");
                }
            } else {
                communityView.setText("数据为空！");
                nameView.setText("数据为空！");
                positionView.setText("数据为空！");
            }

        } else {
            communityView.setText("数据为空！");
        }

        // Registration comes before requestTaskCounts, so the controller can already reach this
        // fragment when the request runs.
        host.classController.markFragment = BaijiaMarkMainFragment.this;

        // This runs on every view creation, so returning to this screen repeats the request.
        host.classController.requestTaskCounts();

    }

    @Event(value = R.id.get_score_history, type = View.OnClickListener.class)
    private void onScoreHistoryClick(View view) {
        // 跳转
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);

        // BaijiaHeadmanMainFragment uses the same tag, so both screens share one score-history
        // instance.
        BaijiaScoreHistoryFragment fragment = (BaijiaScoreHistoryFragment) fm.findFragmentByTag("BaijiaGetScoreHistoryFragment");
        if (fragment == null) {
            fragment = new BaijiaScoreHistoryFragment();
            transaction.add(R.id.fragment_parent, fragment, "BaijiaGetScoreHistoryFragment");
            transaction.commitAllowingStateLoss();
        }
    }


    @Event(value = R.id.mark_history, type = View.OnClickListener.class)
    private void onMarkHistoryClick(View view) {
        //查详细
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);

        // When the history screen already exists, nothing is committed, so repeated taps leave the
        // back stack unchanged.
        BaijiaMarkHistoryFragment fragment = (BaijiaMarkHistoryFragment) fm.findFragmentByTag("BaijiaMarkHistoryFragment");
        if (fragment == null) {
            fragment = new BaijiaMarkHistoryFragment();
            transaction.add(R.id.fragment_parent, fragment, "BaijiaMarkHistoryFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Event(value = R.id.result_top, type = View.OnClickListener.class)
    private void onFinishRankingClick(View view) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);

        BaijiaFinishRankingFragment fragment = (BaijiaFinishRankingFragment) fm.findFragmentByTag("BaijiaFinishRankingFragment");
        if (fragment == null) {
            fragment = new BaijiaFinishRankingFragment();
            Bundle bundle = new Bundle();
            // The ranking screen receives the same, possibly null, user entity under the same key.
            bundle.putSerializable("taskBaijiaUserEntity", userEntity);
            fragment.setArguments(bundle);
            transaction.add(R.id.fragment_parent, fragment, "BaijiaFinishRankingFragment");
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved, at the risk of losing this change on restore.
            transaction.commitAllowingStateLoss();
        }
    }


    @Event(value = R.id.community_top_bg, type = View.OnClickListener.class)
    private void onCommunityRankingClick(View view) {
        // 跳转
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);

        BaijiaCommunityRankingFragment fragment = (BaijiaCommunityRankingFragment) fm.findFragmentByTag("BaijiaCommunityRankingFragment");
        if (fragment == null) {
            fragment = new BaijiaCommunityRankingFragment();
            transaction.add(R.id.fragment_parent, fragment, "BaijiaCommunityRankingFragment");
            transaction.commitAllowingStateLoss();
        }
    }


    @Event(value = R.id.start_task, type = View.OnClickListener.class)
    private void onGoMarkClick(View view) {
        // Opens the mark detail for the current user, passing the id as a string.
        host.classController.openMarkDetail(host.getCurrentUserId() + "");
    }


    @Event(value = R.id.open_rule, type = View.OnClickListener.class)
    private void onRuleClick(View view) {

        // 跳转
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);

        RuleFragment frag = (RuleFragment) fm.findFragmentByTag("BaijiaRuleFragment");
        if (null == frag) {
            transaction.add(R.id.fragment_parent, new RuleFragment(), "BaijiaRuleFragment");
            transaction.commitAllowingStateLoss();
        }
    }


    @Event(value = R.id.campuscircle_info_back, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        // The back button here has the id campuscircle_info_back, and closing goes through
        // popFragment with null.
        host.popFragment((Fragment) null);
    }

    /**
     * 设置作业总数和已完成数
     *
     */
    public void setStats(int allNum, int overNum) {
        // The String conversion keeps setText(int) from treating the number as a string resource
        // id.
        allNumView.setText(allNum + "");
        overNumView.setText(overNum + "");
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        // Needs an attached activity to obtain the input-method service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

}
