/*
 * Drives the user score screens. It sends score, score-detail, score-log, sign-day and score-list
 * requests through the host controller, and its callbacks parse the replies, update the stored
 * user and the local score table, then post work to UserScoreHandler so the adapter and views
 * change on the handler's thread. Score lists come from StUserScoreDB when it has rows and from
 * the server otherwise, and loadFromServer tells ScoreListRunnable whether to append or prepend.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.StUserScoreDB;
import com.torlalor.db.record.StUserScoreRecord;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.ScoreAdapter;
import com.torlalor.ui.baijia.ScoreFragment;
import com.torlalor.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserScorePresenter {
    public LinearLayout container;
    View view;
    private ScoreAdapter adapter = null;
    /**
     * The handler is built with the presenter, so posted runnables and messages run on the looper
     * of the thread that constructed the presenter.
     */
    private Handler handler = new UserScoreHandler(this);
    /**
     * Set when a local cache miss triggers a server request; this class never resets it to false,
     * so every later server page is appended.
     */
    public boolean loadFromServer = false;
    MainController host = null;
    private View titleView = null;

    public UserScorePresenter(MainController host) {
        this.host = host;
    }

    /**
     * Creates the adapter with an empty list on first use, so every runnable works on the same
     * instance.
     */
    public ScoreAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ScoreAdapter(host.getActivity(), new ArrayList(), R.layout.item_score_list);
        }
        return adapter;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void onQueryResult(RequestResult rs) {
    }

    public void requestScoreDetail(Integer type, Integer minId, int size) {
        // Code 116 with sub-code 3, sending the user id, type and minId as strings.
        host.sendRequest(116, 3, System.currentTimeMillis(), "" + host.getCurrentUserId(), type + "", minId + "");
    }

    public void requestScoreInfo() {
        host.sendRequest(116, 1, System.currentTimeMillis(), "" + host.getCurrentUserId());
    }

    public void setTitleView(View view) {
        this.titleView = view;
    }

    public void onScoreUpdated(RequestResult rs) {
        final String error_no = rs.getError_no();
        // Only error code "0" changes anything: the data is stored as the user's score string, and
        // if a view is attached, message 1 refreshes the displayed total.
        if ("0".equals(error_no)) {
            final String data = String.valueOf(rs.getData());
            UserPreferences instance = UserPreferences.getInstance(this.host);
            UserEntity user = instance.queryUser();
            // With no stored user, the new score is dropped.
            if (user != null) {
                user.setScore(data);
                instance.saveUser(user);
                if (this.view != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    public void loadScoreList(final Integer lastId, final Integer type, final int otherid) {
        final StUserScoreDB scoreDb = new StUserScoreDB();
        final List<StUserScoreRecord> list = scoreDb.findList(lastId, type);
        // On a cache miss, a null lastId becomes minId 0; for example, loadScoreList(null, 2, 10)
        // sends the user id, "2" and "0".
        if (list == null || list.size() == 0) {
            // nothing cached locally, fetch from the server
            loadFromServer = true;
            requestScoreDetail(type, lastId == null ? 0 : lastId, otherid);
            return;
        }
        // On a cache hit, the records are appended and loading is hidden on the handler's thread.
        handler.post(new ScoreUpdateRunnable(this, list));
    }

    public void requestScoreLog() {
        host.sendRequest(116, 4, System.currentTimeMillis(), "" + host.getCurrentUserId());
    }

    public void onSignInResult(RequestResult rs) {
        final String error_no = rs.getError_no();
        // On success, the score total and a score detail page are requested again through the
        // host's profileController, not through this instance.
        if ("0".equals(rs.getError_no())) {
            this.host.profileController.requestScoreInfo();
            this.host.profileController.requestScoreDetail(0, 5, 0);
        } else if ("1".equals(rs.getError_no())) {
        }
        // The sign day is saved whatever the outcome, as the start of the current day from
        // TimeUtils.
        UserPreferences.getInstance(host).saveParam("signDay", "" + TimeUtils.getDayStart(new Date()));
        // Toast and loading are handled on the handler's thread, using the error code captured
        // above.
        handler.post(new SignInResultRunnable(this, error_no));
    }

    public void requestUserScoreList() {
        host.sendRequest(116, 0, System.currentTimeMillis(), "" + host.getCurrentUserId());
    }

    public void onScoreListResult(RequestResult rs) {
        final String error_no = rs.getError_no();
        if ("0".equals(error_no)) {
            // Each array element is parsed as a StUserScoreRecord. Every record goes to the
            // adapter, but only ids not yet in the database are saved, so a repeated page adds no
            // duplicate rows.
            final List<Object> objs = JSON.parseObject(rs.getData().toString(), ArrayList.class);
            final List<StUserScoreRecord> scores = new ArrayList();
            final StUserScoreDB scoreDB = new StUserScoreDB();
            StUserScoreRecord score;
            for (int i = 0; i < objs.size(); i++) {
                score = JSON.parseObject(objs.get(i).toString(), StUserScoreRecord.class);
                scores.add(score);
                if (scoreDB.queryById(score.getId()) == null)
                    scoreDB.saveWorkPosition(score);
            }
            handler.post(new ScoreListRunnable(this, scores));
        }

    }

    public void requestSignDays() {
        // Sub-code 5 carries no arguments, not even the user id.
        host.sendRequest(116, 5, System.currentTimeMillis(), new String[0]);
    }

    public void showScoreFragment() {
        final FragmentManager fragmentMgr = host.getActivity().getFragmentManager();
        final FragmentTransaction ft = fragmentMgr.beginTransaction();

        // The four-argument setCustomAnimations needs API level 13, hence the version check.
        if (Build.VERSION.SDK_INT >= 13) {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
        }
        // The tag lookup keeps a second ScoreFragment from being added; if one exists, the
        // transaction is never committed.
        ScoreFragment mfragment = (ScoreFragment) fragmentMgr.findFragmentByTag("UserScoreFragment");
        if (mfragment == null) {
            mfragment = new ScoreFragment();
            ft.add(R.id.fragment_parent, mfragment, "UserScoreFragment");
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
        }

    }
}
