/*
 * Connects the marking and audit screens to the host's request channel and to the local
 * BaijiaTaskDB. Outgoing methods turn the current user id, ids or a fastjson-serialized entity
 * into string arguments and call host.sendRequest with two integer codes and the current time.
 * Result methods read a RequestResult, branch mostly on error_no being "0" or "-1", sometimes
 * write to BaijiaTaskDB, then post a runnable or message to handler so that the screen work runs
 * on the handler's looper thread. The public fragment and adapter fields are shared state assigned
 * elsewhere: the result methods and the posted runnables read them, and a null field makes them
 * skip that screen.
 */
package com.torlalor.baijia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.BaijiaTaskDB;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.entity.TaskBaijiaUserEntity;
import com.torlalor.entity.TaskExaminationResultEntity;
import com.torlalor.entity.TaskbaijiaResultEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.BaijiaFinishRankingAdapter;
import com.torlalor.ui.adapter.BaijiaHistoryTabAdapter;
import com.torlalor.ui.adapter.BaijiaMarkHistoryAdapter;
import com.torlalor.ui.adapter.BaijiaScoreDetailAdapter;
import com.torlalor.ui.adapter.BaijiaScoreHistoryAdapter;
import com.torlalor.ui.adapter.CommunityRankingAdapter;
import com.torlalor.ui.adapter.TaskBaijiaGroupingAdapter;
import com.torlalor.ui.baijia.AuditMainFragment;
import com.torlalor.ui.baijia.AuditMenuFragment;
import com.torlalor.ui.baijia.BaijiaAuditFragment;
import com.torlalor.ui.baijia.BaijiaHeadmanMainFragment;
import com.torlalor.ui.baijia.BaijiaMarkFragment;
import com.torlalor.ui.baijia.BaijiaMarkFragment2;
import com.torlalor.ui.baijia.BaijiaMarkMainFragment;
import com.torlalor.ui.baijia.BaijiaRecheckFragment;
import com.torlalor.ui.baijia.SubmitAuditFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaijiaTaskPresenter {

    /**
     * Provides the current user id, the activity used for fragments and toasts, sendRequest and
     * popFragment; the runnables in this package also reach it directly.
     */
    MainController host;
    /**
     * When set, handleGroupList stamps results with its grouping id and the handler's message 0
     * feeds them to it; deleteGroupAndPost does nothing while it is null.
     */
    public BaijiaMarkFragment detailFragment;
    /**
     * PassTestRunnable reads its userEntity to pick the next screen, so handlePassOrFail posts
     * that runnable only when this is set.
     */
    public BaijiaMarkFragment2 userFragment;
    public AuditMainFragment auditFragment;
    /**
     * Second choice in saveListAndPost, used only when groupFragment is null.
     */
    public AuditMenuFragment auditMenuFragment;
    public BaijiaMarkMainFragment markFragment;
    public BaijiaAuditFragment groupEntity;
    public BaijiaHeadmanMainFragment headmanFragment;
    public CommunityRankingAdapter tipFragment;
    public BaijiaHistoryTabAdapter resultFragment;
    public BaijiaScoreHistoryAdapter rowFragment;
    /**
     * Third choice in saveListAndPost, and the field that postFragmentResult and
     * postFragmentResultAlt require before posting a success.
     */
    public BaijiaRecheckFragment listFragment;
    /**
     * First choice in saveListAndPost, and required by postGroupingSaved and postIfZeroAlt before
     * they post anything.
     */
    public SubmitAuditFragment groupFragment;
    public BaijiaMarkHistoryAdapter pageFragment;
    public TaskBaijiaGroupingAdapter taskEntryFragment;
    public BaijiaScoreDetailAdapter reviewFragment;
    public BaijiaFinishRankingAdapter examFragment;
    public TextView titleView;

    /**
     * Serves both as the what value the handler acts on and as the second code in several
     * sendRequest calls; the two uses are independent of each other.
     */
    private final static int FIRST_STATE = 0;
    /**
     * Sent as an empty message by handleGroupList and used as the second code of sendBaijiaEntity
     * and sendUserPage.
     */
    private final static int SECOND_STATE = 1;
    /**
     * Built with no Looper argument, so it attaches to the Looper of the thread that constructs
     * the presenter and throws if that thread has none; every post and message below runs on that
     * thread, whatever thread the result method was called from.
     */
    Handler handler = new TaskMessageHandler2(this);

    public BaijiaTaskPresenter(MainController host){
        this.host=host;
    }

    /**
     * Reads the code and data now and passes both on without checking either; the runnable decides
     * what a failure means.
     */
    public void postCommunityRanking(RequestResult requestResult) {
        final String error_no = requestResult.getError_no();
        final Object Data = requestResult.getData();
        handler.post(new CommunityResultTask(this,error_no,Data));
    }

    public void postGradeResult(RequestResult requestResult) {
        final String error_no = requestResult.getError_no();
        final Object Data = requestResult.getData();
        handler.post(new ResultTextTask(this,error_no,Data));
    }

    /**
     * The user id becomes a decimal string, e.g. 42 gives {"42"}; reloadGradingUser sends exactly
     * the same arguments.
     */
    public void sendGetUserId() {
        long param=host.getCurrentUserId();
        String[] send = {""+param};
        host. sendRequest(222, FIRST_STATE, System.currentTimeMillis(), send);
    }

    /**
     * The whole entity goes as one fastjson string in a one-element array; sendExamUpdate does the
     * same with a different second code.
     */
    public void sendExamEntity(TaskExaminationResultEntity entity) {
        String json = JSON.toJSONString(entity);
        String[] send = {json};
        host.sendRequest(225, FIRST_STATE, System.currentTimeMillis(), send);
    }

    public void sendBaijiaEntity(TaskbaijiaResultEntity entity) {
        String json = JSON.toJSONString(entity);
        String[] send = {json};
        host.sendRequest(223, SECOND_STATE, System.currentTimeMillis(), send);
    }

    /**
     * Parses the data's string form as JSON; null data throws here, before anything is posted.
     */
    public void parseUserEntity(RequestResult requestResult) {
        TaskBaijiaUserEntity userEntity = JSON.parseObject(requestResult.getData().toString(), TaskBaijiaUserEntity.class);
        handler.post(new UserRoleNavigator(this, userEntity));
    }

    /**
     * The id is joined to an empty string, so a null grouping_id is sent as the text "null";
     * rejectGrouping differs only in its second code.
     */
    public void approveGrouping(Long grouping_id) {
        long param=host.getCurrentUserId();
        String[] send = {""+param,grouping_id+""};
        host.sendRequest(222, 10, System.currentTimeMillis(), send);
    }

    public void sendStatusQuery(String uid) {
        String[] send = {uid+""};
        host.sendRequest(221, FIRST_STATE, System.currentTimeMillis(), send);
    }

    public void sendPairQuery(String uid, String gid) {
        String[] send = {uid,gid};
        host.sendRequest(222, 5, System.currentTimeMillis(), send);
    }

    /**
     * Sends one JSON object instead of an array, and all three values stay strings, e.g. gid "7",
     * start "0" and limit "20" give scoreId "7", startId "0" and limit "20".
     */
    public void sendScorePage(String gid, String start_id, String limit) {
        Map<String, String> map = new HashMap<>();
        map.put("scoreId", gid);
        map.put("startId", start_id);
        map.put("limit", limit);
        host.sendRequest(221, 2, System.currentTimeMillis(),
                JSON.toJSONString(map));
    }

    public void requestAuditedCount() {
        long param=host.getCurrentUserId();
        String[] send = {""+param};
        host.sendRequest(222, 13, System.currentTimeMillis(), send);
    }

    public void sendExamUpdate(TaskExaminationResultEntity resultEntity) {
        String json = JSON.toJSONString(resultEntity);
        String[] send = {json};
        host.sendRequest(225, 1, System.currentTimeMillis(), send);
    }

    /**
     * The local row is updated before the request goes out, so it holds the new values even if the
     * request later fails; saveAndSendLeaderScore is the same apart from its second code.
     */
    public void saveAndSendBaijia(TaskbaijiaResultEntity baijiaResultEntity) {
        String json = JSON.toJSONString(baijiaResultEntity);
        String[] send = {json};
        BaijiaTaskDB db = new BaijiaTaskDB();
        db.updateUrl(baijiaResultEntity);
        host. sendRequest(223,3, System.currentTimeMillis(), send);
    }

    public void postTaskResult(RequestResult requestResult) {
        final String error_no = requestResult.getError_no();
        final Object Data = requestResult.getData();
        handler.post(new BaijiaDetailRunnable(this,error_no,Data));
    }

    public void rejectGrouping(Long grouping_id) {
        long param=host.getCurrentUserId();
        String[] send = {""+param,grouping_id+""};
        host.sendRequest(222, 9, System.currentTimeMillis(), send);
    }

    /**
     * Uses the grouping cached for the current user if there is one and opens BaijiaMarkFragment
     * directly with it; only when none is cached is gid sent to the server, whose answer is
     * handled elsewhere.
     */
    public void openMarkDetail(String gid) {
        BaijiaTaskDB db = new BaijiaTaskDB();
        long param=host.getCurrentUserId();
        TaskBaijiaGroupingEntity entity = db.selectMyBao(param);
        if (entity != null) {
            db.insertAEntity(entity);
            FragmentManager manager = host.getActivity().getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.push_left_in,
                    R.anim.push_right_out,
                    R.anim.push_left_in,
                    R.anim.push_right_out);
            String tag = "BaijiaMarkDetailFragment";
            transaction.addToBackStack(null);
            // Looking up the tag first keeps a second copy from being added; a new fragment is
            // added and committed only when none has this tag.
            BaijiaMarkFragment fragment = (BaijiaMarkFragment) manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new BaijiaMarkFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                fragment.setArguments(bundle);
                transaction.add(R.id.fragment_parent, fragment, tag);
                // Allows the commit after the activity has saved its state instead of throwing;
                // such a change can be lost if the activity is later restored.
                transaction.commitAllowingStateLoss();
            }
        } else {
            String[] send = {gid + ""};
            host. sendRequest(222, 1, System.currentTimeMillis(), send);
        }
    }

    public void resubmitRejectedGrouping(String uid, String gid) {
        String[] send = {uid, gid};
        host.sendRequest(222, 6, System.currentTimeMillis(), send);
    }

    public void reloadGradingUser() {
        long param=host.getCurrentUserId();
        String[] send = {""+param};
        host.sendRequest(222, FIRST_STATE, System.currentTimeMillis(), send);
    }

    public void saveAndSendLeaderScore(TaskbaijiaResultEntity baijiaResultEntity) {
        String json = JSON.toJSONString(baijiaResultEntity);
        String[] send = {json};
        BaijiaTaskDB db = new BaijiaTaskDB();
        db.updateUrl(baijiaResultEntity);
        host. sendRequest(223,4, System.currentTimeMillis(), send);
    }

    /**
     * A "-1" code only shows a toast; any other code is treated as success, and its data is parsed
     * into a grouping, saved locally and opened in AuditMenuFragment.
     */
    public void openAuditMenu(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        if ("-1".equals(error_no)) {
            Toast.makeText(host.getActivity(), "数据为空！", 1000).show();
        } else {
            TaskBaijiaGroupingEntity entity = JSON.parseObject(requestResult.getData().toString(), TaskBaijiaGroupingEntity.class);
            if (entity != null) {
                BaijiaTaskDB db = new BaijiaTaskDB();
                db.insertAEntity(entity);
                FragmentManager manager = host.getActivity().getFragmentManager();
                // Skips the transaction once the activity's fragment manager is destroyed, since
                // committing to a destroyed manager throws.
                if (!manager.isDestroyed()) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.setCustomAnimations(
                            R.anim.push_left_in,
                            R.anim.push_right_out,
                            R.anim.push_left_in,
                            R.anim.push_right_out);
                    String tag = "BaijiaAuditMainMenuFragment";
                    ft.addToBackStack(null);
                    AuditMenuFragment fragment = (AuditMenuFragment) manager.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new AuditMenuFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskBaijiaGroupingEntity", entity);
                        fragment.setArguments(bundle);
                        ft.add(R.id.fragment_parent, fragment, tag);
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Same cache-or-request scheme as openMarkDetail, but an existing AuditMenuFragment is reused
     * and shown, the transaction is committed in both branches, and the cached entity is not
     * written back.
     */
    public void openAuditMenuOrSend(String gid) {
        BaijiaTaskDB db = new BaijiaTaskDB();
        long param=host.getCurrentUserId();
        TaskBaijiaGroupingEntity entity = db.selectMyBao(param);
        if (entity != null) {
            FragmentManager manager = host.getActivity().getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(
                    R.anim.push_left_in,
                    R.anim.push_right_out,
                    R.anim.push_left_in,
                    R.anim.push_right_out);
            String tag = "BaijiaAuditMainMenuFragment";
            AuditMenuFragment fragment = (AuditMenuFragment) manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new AuditMenuFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskBaijiaGroupingEntity", entity);
                fragment.setArguments(bundle);
                ft.add(R.id.fragment_parent, fragment, tag);
            } else {
                // Replaces the entity in the existing arguments bundle; the fragment sees it only
                // when it next reads its arguments.
                Bundle bundle = fragment.getArguments();
                bundle.putSerializable("taskBaijiaGroupingEntity", entity);
                ft.show(fragment);
            }
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            String[] send = {gid + ""};
            host. sendRequest(222, 8, System.currentTimeMillis(), send);
        }
    }

    public void requestGroupingResults(String uid, String gid) {
        String[] send = {uid, gid};
        host. sendRequest(222, 7, System.currentTimeMillis(), send);
    }

    /**
     * The user id goes as a single string, not wrapped in an array; requestCommunityRanking does
     * the same with code 20.
     */
    public void requestTaskCounts() {
        host. sendRequest(222, 19, System.currentTimeMillis(), host.getCurrentUserId()+"");
    }

    /**
     * On "0", a non-empty list is stamped with detailFragment's grouping id and the current user
     * id and sent as message 0, whose handler calls setResults; an empty list makes
     * host.popFragment be called with null. Any other code means the data holds a grouping id,
     * whose cached row is deleted before message 1 is sent.
     */
    public void handleGroupList(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        if ("0".equals(error_no)) {
            List<TaskbaijiaResultEntity> list = JSON.parseArray(requestResult.getData().toString(), TaskbaijiaResultEntity.class);
            if (list != null && list.size() > 0) {
                if (detailFragment != null) {
                    // If detailFragment.grouping is null, the exception is printed and no message
                    // is sent.
                    try {
                        long uid = host.getCurrentUserId();
                        for (TaskbaijiaResultEntity taskbaijiaResultEntity : list) {
                            taskbaijiaResultEntity.setGroupId(detailFragment.grouping.getId());
                            taskbaijiaResultEntity.setGradingUid(uid);
                        }
                        // A what value of 0 routes the list to detailFragment.setResults in
                        // TaskMessageHandler2.
                        Message msg = new Message();
                        msg.what = FIRST_STATE;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (detailFragment != null) {
                    host.popFragment((Fragment) null);
                }
            }
        } else {
            Toast.makeText(host.getActivity(), "哎呀呀，请重新领取吧 !", 1000).show();
            BaijiaTaskDB db = new BaijiaTaskDB();
            // The data must be a numeric id, e.g. "15" is passed to deleteBaoEntity as 15;
            // anything else throws an uncaught NumberFormatException and the message below is not
            // sent.
            db.deleteBaoEntity(Long.parseLong(requestResult.getData().toString()));
            handler.sendEmptyMessage(SECOND_STATE);
        }
    }

    public void submitMarkedGrouping(String gid) {
        String[] send = {gid + ""};
        host. sendRequest(224, FIRST_STATE, System.currentTimeMillis(), send);
    }

    public void submitCheckedGrouping(String uid, String gid) {
        String[] send = {uid, gid};
        host. sendRequest(222, 14, System.currentTimeMillis(), send);
    }

    public void requestCommunityRanking() {
        host. sendRequest(222, 20, System.currentTimeMillis(), host.getCurrentUserId()+"");
    }

    /**
     * Only the data is handed on, with no check of the result code.
     */
    public void postDataResult(RequestResult requestResult) {
        final String error_no = requestResult.getError_no();
        final Object Data = requestResult.getData();
        handler.post(new ExaminationResultTask(this,Data));
    }

    public void requestTestArticles(String uid) {
        String[] send = {uid};
        host. sendRequest(223, FIRST_STATE, System.currentTimeMillis(), send);
    }

    /**
     * Numbers go out unquoted and the page bounds as strings, e.g. user 42 with start "0" and
     * limit "20" gives uid 42, type 9, startId "0" and limit "20".
     */
    public void sendUserPage(String start_id, String limit) {
        Map<String, Object> map = new HashMap<>();
        long param=host.getCurrentUserId();
        map.put("uid", param);
        map.put("type", 9);
        map.put("startId", start_id);
        map.put("limit", limit);
        host.sendRequest(221, SECOND_STATE, System.currentTimeMillis(),
                JSON.toJSONString(map));
    }

    /**
     * Success with a parsable entity posts an update; success whose parse yields null posts
     * nothing; any other code posts a reset.
     */
    public void handleEntityResult(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        if ("0".equals(error_no)) {
            TaskbaijiaResultEntity entity = JSON.parseObject(requestResult.getData().toString(), TaskbaijiaResultEntity.class);
            if (entity != null) {
                handler.post(new BaijiaMarkUpdateTask(this, entity));
            }
        } else {
            handler.post(new StatusResetTask(this));
        }
    }

    public void sendUserStatus(String gid) {
        long param=host.getCurrentUserId();
        String[] send = {""+param, gid};
        host. sendRequest(222, 4, System.currentTimeMillis(), send);
    }

    /**
     * Same page map as sendUserPage without the type entry, sent with codes 222 and 15.
     */
    public void requestMarkHistoryPage(String start_id, String limit) {
        Map<String, Object> map = new HashMap<>();
        long param=host.getCurrentUserId();
        map.put("uid", param);
        map.put("startId", start_id);
        map.put("limit", limit);
        host.sendRequest(222, 15, System.currentTimeMillis(),
                JSON.toJSONString(map));
    }

    /**
     * Nothing is done while detailFragment is null, because its grouping id is needed. The local
     * row is deleted whatever the result code.
     */
    public void deleteGroupAndPost(RequestResult requestResult) {
        if (detailFragment == null) {
            return;
        }
        BaijiaTaskDB db = new BaijiaTaskDB();
        // The id is read before the row is deleted, and the same id goes to whichever task is
        // posted.
        Long id = detailFragment.grouping.getId();
        db.deleteBaoEntity(id);
        // A null error code throws here, after the local row has already been deleted.
        if (requestResult.getError_no().equals("0")) {
            if (detailFragment != null) {
                handler.post(new BaijiaCompleteTask(this, id));
            }
        } else {
            handler.post(new BaijiaFailTask(this, id));
        }
    }

    public void requestArticlesToMark(String gid) {
        String[] send = {gid};
        host. sendRequest(223, 5, System.currentTimeMillis(), send);
    }

    /**
     * Matches requestMarkHistoryPage except for its second code, 18.
     */
    public void requestAuditHistoryPage(String start_id, String limit) {
        Map<String, Object> map = new HashMap<>();
        long param=host.getCurrentUserId();
        map.put("uid", param);
        map.put("startId", start_id);
        map.put("limit", limit);
        host. sendRequest(222, 18, System.currentTimeMillis(),
                JSON.toJSONString(map));
    }

    public void postErrorNo(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        handler.post(new TaskStatusTask(this,error_no));
    }

    public void requestRejectedGroupings(String gid) {
        String[] send = {gid};
        host. sendRequest(222, 12, System.currentTimeMillis(), send);
    }

    /**
     * A failure toasts without needing a fragment; success is posted only when userFragment is
     * set, since PassTestRunnable reads it.
     */
    public void handlePassOrFail(RequestResult requestResult) {
        try {
            String error_no = requestResult.getError_no();
            if ("0".equals(error_no)) {
                if (userFragment != null) {
                    handler.post(new PassTestRunnable(this));
                }
            } else {
                handler.post(new FailTestRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestGroupingsToCheck(String id) {
        String[] send = {id};
        host. sendRequest(222, 11, System.currentTimeMillis(), send);
    }

    /**
     * Stops on "-1" or null data. Otherwise every parsed entity is inserted into BaijiaTaskDB and
     * exactly one screen is told, checked in the order groupFragment, auditMenuFragment,
     * listFragment; if none is set, the rows are still stored. A null parse makes size() throw,
     * and the catch below prints it.
     */
    public void saveListAndPost(RequestResult requestResult) {
        try {
            String error_no = requestResult.getError_no();
            if ("-1".equals(error_no) || requestResult.getData() == null) {
                return;
            } else {
                List<TaskbaijiaResultEntity> groupList = JSON.parseArray(requestResult.getData().toString(), TaskbaijiaResultEntity.class);
                if (requestResult != null && groupList.size() > 0) {
                    BaijiaTaskDB db = new BaijiaTaskDB();
                    for (TaskbaijiaResultEntity entity : groupList) {
                        db.insertAEntity(entity);
                    }
                    if (groupFragment != null) {
                        handler.post(new ShowGroupRunnable(this,groupList));
                    } else if (auditMenuFragment != null) {
                        handler.post(new ShowMenuRunnable(this,groupList));
                    } else if (listFragment != null) {
                        handler.post(new ShowListRunnable(this,groupList));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestMemberFinishRanking(String gid) {
        String[] send = {gid};
        host. sendRequest(222, 17, System.currentTimeMillis(), send);
    }

    /**
     * Posts any non-null parsed list, even an empty one; null data or a null parse posts nothing,
     * and the code is not checked.
     */
    public void postGroupList(RequestResult requestResult) {
        if (requestResult.getData() != null) {
            List<TaskBaijiaGroupingEntity> list = JSON.parseArray(requestResult.getData().toString(), TaskBaijiaGroupingEntity.class);
            if (list != null) {
                handler.post(new AuditNoPassShower(this, list));
            }
        }
    }

    /**
     * Any code except "-1" counts as long as the data is non-null, and the runnable gets the
     * data's string form.
     */
    public void postStringData(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        if (!"-1".equals(error_no)) {
            String Data = requestResult.getData() == null ? null : requestResult.getData().toString();
            if (Data != null) {
                handler.post(new SubmitManagerShower(this,Data));
            }
        }
    }

    /**
     * A failure code posts nothing, and a null code throws at equals.
     */
    public void postGroupingSaved(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        Object Data = requestResult.getData();
        if (error_no.equals("0")) {
            if (groupFragment != null) {
                handler.post(new SubmitDoneWithGroupId(this,Data));
            }
        }
    }

    /**
     * Same rule as postGroupingSaved: only "0" with groupFragment set posts.
     */
    public void postIfZeroAlt(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        if (error_no.equals("0")) {
            if (groupFragment != null) {
                handler.post(new SubmitDoneWithGroupIdAlt(this,Data));
            }
        }
    }

    /**
     * Success is shown only when listFragment is set, but a failure is always reported.
     */
    public void postFragmentResult(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        Object Data = requestResult.getData();
        if (requestResult.getError_no().equals("0")) {
            if (listFragment != null) {
                handler.post(new SubmitSuccessWithPreference(this,Data));
            }
        } else {
            handler.post(new SubmitFailedNotifier(this));
        }
    }

    public void postFragmentResultAlt(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        if (result.getError_no().equals("0")) {
            if (listFragment != null) {
                handler.post(new SubmitSuccessCheckGroup(this,Data));
            }
        } else {
            handler.post(new SubmitFailedNotifierAlt(this));
        }
    }

    /**
     * Unlike the variants above, neither branch depends on a fragment field.
     */
    public void postEntityResult(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        Object Data = requestResult.getData();
        if (requestResult.getError_no().equals("0")) {
            handler.post(new SubmitSuccessReset(this,Data));
        } else {
            handler.post(new SubmitFailedNotifierB(this));
        }
    }

    public void postEntityResultAlt(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        if (result.getError_no().equals("0")) {
            handler.post(new SubmitSuccessRunnable(this,Data));
        } else {
            handler.post(new SubmitFailedRunnable(this));
        }
    }

    /**
     * Forwards the data whatever the code is.
     */
    public void postDataOnly(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        Object Data = requestResult.getData();
        handler.post(new TaskProgressRunnable(this, Data));
    }

    public void postDataOnlyAlt(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        handler.post(new TaskProgressUpdateRunnable(this,Data));
    }

    /**
     * Forwards the code only; the runnable does not get the data.
     */
    public void postErrorOnly(RequestResult requestResult) {
        String error_no = requestResult.getError_no();
        Object Data = requestResult.getData();
        handler.post(new ModifyResultRunnable(this, error_no));
    }

    /**
     * Code and data go on unchecked, and the remaining post methods below follow the same pattern.
     */
    public void postErrorAndData(RequestResult requestResult) {
        final String error_no = requestResult.getError_no();
        final Object Data = requestResult.getData();
        handler.post(new UserScoreListRunnable(this,error_no,Data));
    }

    public void postErrorAndDataAlt(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        handler.post(new BaijiaGroupingListRunnable(this,error_no,Data));
    }

    public void postMemberFinishRanking(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        handler.post(new CommunityStatsRunnable(this,error_no,Data));
    }

    public void postMarkHistoryPage(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        handler.post(new BaijiaGroupingRefreshTask(this,error_no,Data));
    }

    public void postAuditHistoryPage(RequestResult result) {
        final String error_no = result.getError_no();
        final Object Data = result.getData();
        handler.post(new BaijiaGroupingLoadTask(this,error_no,Data));
    }


}
