/*
 * Runs the main screen's request and reply loop. initController builds the sub-controllers, the
 * connection and the observable that relays its state. sendRequest writes each request as one JSON
 * line. dispatchResult takes each reply on the connection's thread and either routes it there or
 * posts it through MainMessageHandler so that routeResult runs on the main thread; routeResult
 * picks a handler by service_id, then api_id. The loading dialog's state is shared between callers
 * on any thread and the main-thread steps openLoading and closeLoading. initController must run
 * first, since requests, routing and network-state calls read the fields it fills.
 */
package com.torlalor;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlalor.baijia.ArticleController;
import com.torlalor.baijia.AuthPresenter;
import com.torlalor.baijia.BaijiaTaskPresenter;
import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.baijia.CampusDynamicPresenter;
import com.torlalor.baijia.CampusFeedPresenter;
import com.torlalor.baijia.CampusTagHandler;
import com.torlalor.baijia.ChatController;
import com.torlalor.baijia.ClientUpdateManager;
import com.torlalor.baijia.DeliverHistoryPresenter;
import com.torlalor.baijia.EducationPresenter;
import com.torlalor.baijia.FriendRequestPresenter;
import com.torlalor.baijia.GoodsExchangePresenter;
import com.torlalor.baijia.GroupController;
import com.torlalor.baijia.LivePresenter;
import com.torlalor.baijia.LoginLocationHandler;
import com.torlalor.baijia.PhoneContactSyncer;
import com.torlalor.baijia.SchoolPresenter;
import com.torlalor.baijia.TaskListHandler;
import com.torlalor.baijia.UserController;
import com.torlalor.baijia.UserScorePresenter;
import com.torlalor.baijia.WorkPositionPresenter;
import com.torlalor.broad.NetworkBroadReceiver;
import com.torlalor.connection.ConnectionManager;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.prefs.PreferenceStore;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.baijia.ImageViewerFragment;
import com.torlalor.ui.baijia.NicknameFragment;
import com.torlalor.ui.baijia.ShareFragment;
import com.torlalor.ui.find.FindFragment;
import com.torlalor.ui.find.NearbyFragment;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.ui.view.LoadingDialog;
import com.torlalor.util.ActivityHelper;
import com.torlalor.util.GlideImageLoader;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.StateObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The hub of the main screen: builds the sub-controllers, sends every request to the server as one
 * JSON line and hands each reply to the handler of its service and api, and keeps the loading
 * dialog, the menu state and the location for the fragments.
 */
public class MainController extends MainHost {
    /**
     * Set by each constructor call, so the most recently built controller wins; it is null until
     * one is built, and it keeps that controller's activity reachable for as long as the field
     * holds it.
     */
    private static MainController instance;

    /**** sub-controllers *****/
    public ArticleController articleController;
    /**
     * After initController this is the same object as messageRecordController;
     * groupListController, baijiaTaskManager, taskLoader and liveManager below likewise alias one
     * instance each, so state set through either name is shared.
     */
    public ChatController chatController;
    public GroupController groupListController;
    public PhoneContactSyncer messageController;
    public WorkPositionPresenter taskController;
    public TaskListHandler circleController;
    public TaskListHandler taskLoader;
    public BaijiaTaskPresenter classController;
    public BaijiaTaskPresenter baijiaTaskManager;
    public LivePresenter contentController;
    public LivePresenter liveManager;
    public DeliverHistoryPresenter dataSyncController;
    public FriendRequestPresenter noticeController;
    public GoodsExchangePresenter notificationController;
    public UserScorePresenter profileController;
    public CampusFeedPresenter settingController;
    public EducationPresenter schoolController;
    public SchoolPresenter schoolPresenter;
    public ClientUpdateManager serviceController;
    public LoginLocationHandler sessionController;
    /**
     * Reports its events to stateObservable, which in turn notifies observers such as
     * LoginInfoSender and those added through addNetworkObserver.
     */
    public ConnectionManager networkStateMachine;
    /**
     * Null until restoreMenuState runs; saveState stores it under the key menuState.
     */
    public SelectionState menuState;
    /**
     * A single worker thread, so the tasks submitted to it run one at a time in the order they
     * were submitted.
     */
    public ExecutorService executor;
    /** Set while a full-screen web video shows; the back key ends it. */
    public Completable backHandler;
    /** Set while immersive mode is asked for. */
    public boolean hasPendingRequest;
    public ActivityHelper activityHelper = new ActivityHelper();

    private final TorlalorActivity activity;
    /** Posts to the main thread, whichever thread a reply arrives on. */
    private final MainMessageHandler handler = new MainMessageHandler(this);
    /**
     * Holds the latest connection event for getNetworkStatus; it is null before initController, so
     * getNetworkStatus and addNetworkObserver need that call first.
     */
    private StateObservable stateObservable;
    /**
     * Null when no receiver is registered; unregisterNetworkReceiver relies on this.
     */
    private NetworkBroadReceiver networkReceiver;
    private PreferenceStore preferenceStore;

    /**** loading dialog *****/
    private LoadingDialog loadingDialog;
    /**
     * Belongs to the open loadingDialog and is cleared with it, so a code reaches at most the
     * listener of the dialog that is open when closeLoading runs.
     */
    private OffsetListener loadingListener;
    /** showLoading calls whose dialog is not yet open. */
    private final AtomicInteger loadingAsked = new AtomicInteger();

    /**** location *****/
    BDLocation lastLocation;

    /**** fragments that take their own replies *****/
    private NicknameFragment profileFragment;
    /**
     * Set by setActivityListFragment and read on the main thread, since the routes that use it,
     * 0/2 and 227/5, are both listed in needsUiThread.
     */
    private NearbyFragment activityListFragment;

    /**
     * Builds nothing yet; the sub-controllers, the connection and the receiver wait for
     * initController.
     */
    public MainController(TorlalorActivity activity) {
        this.activity = activity;
        instance = this;
    }

    /**
     * The controller of the live main screen, for receivers that have no activity.
     */
    public static MainController getInstance() {
        return instance;
    }

    /**
     * Builds the sub-controllers; call on the UI thread, since each binds its Handler to the
     * thread that builds it.
     */
    public void initController() {
        executor = Executors.newSingleThreadExecutor();
        articleController = new ArticleController(this);
        campusCircleController = new CampusCirclePresenter(this);
        contactController = new CampusTagHandler(this);
        messageRecordController = new ChatController(this);
        chatController = messageRecordController;
        userController = new UserController(this);
        imageController = new AuthPresenter(this);
        taskController = new WorkPositionPresenter(this);
        groupController = new GroupController(this);
        groupListController = groupController;
        classController = new BaijiaTaskPresenter(this);
        baijiaTaskManager = classController;
        circleController = new TaskListHandler(this);
        taskLoader = circleController;
        contentController = new LivePresenter(this);
        liveManager = contentController;
        dataSyncController = new DeliverHistoryPresenter(this);
        notificationController = new GoodsExchangePresenter(this);
        schoolController = new EducationPresenter(this);
        schoolPresenter = new SchoolPresenter(this);
        profileController = new UserScorePresenter(this);
        noticeController = new FriendRequestPresenter(this);
        settingController = new CampusFeedPresenter(this);
        reportController = new CampusDynamicPresenter(this);
        serviceController = new ClientUpdateManager(this);
        sessionController = new LoginLocationHandler(this);
        messageController = new PhoneContactSyncer(this);
        preferenceStore = new PreferenceStore(activity, this);

        // The observable must exist before setListener receives it, and LoginInfoSender joins it
        // before anything connects, so the very first connect event already sends the login info.
        stateObservable = new StateObservable(this);
        networkStateMachine = new ConnectionManager("connection");
        networkStateMachine.setListener(stateObservable);
        stateObservable.addObserver(new LoginInfoSender(this));
        networkReceiver = new NetworkBroadReceiver(this);
        // Each initController call registers a new receiver, and the field keeps only the latest
        // one for unregisterNetworkReceiver.
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // a new version found at start shows its change log in the update dialog
        serviceController.autoCheckUpdate();
    }

    public void unregisterNetworkReceiver() {
        // Nulling the field makes a second call a no-op; Android throws IllegalArgumentException
        // when a receiver that is not registered is unregistered.
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**** identity *****/

    @Override
    public TorlalorActivity getActivity() {
        return activity;
    }

    /**
     * The signed-in account's uid as the server's user id; null while signed out.
     */
    @Override
    public Long getCurrentUserId() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        // Being signed out and having a session without a uid both give null, which sendRequest
        // turns into a request without an open_id.
        return session == null || session.uid == null ? null : Long.valueOf(session.uid);
    }

    public boolean isAuthenticated() {
        // Read from the account manager on every call, not cached, like the checks in
        // handleLoginState and connectIfNeeded.
        return SapiAccountManager.getInstance().isLogin();
    }

    public String getVersionName() {
        try {
            // Any failure of the package lookup falls back to the version name built into
            // AppConfig.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return AppConfig.VERSION_NAME;
        }
    }

    public PreferenceStore getPreferenceHelper() {
        return preferenceStore;
    }

    /**** sign-in *****/

    /**
     * Shows the login page while no account is signed in; once one is, opens its data and
     * connects.
     */
    public void handleLoginState() {
        // The account is checked again on every call, so this can run after each sign-in or
        // sign-out.
        if (!SapiAccountManager.getInstance().isLogin()) {
            activity.showLoginFragment();
            return;
        }
        activity.hideLoginFragment();
        activity.initData();
        // at start onResume connects; a sign-in later connects here
        if (activity.resumed) {
            connectIfNeeded();
        }
        // Asked for on every signed-in call, whether or not the connection was started here.
        sessionController.requestLocation();
    }

    /**
     * The sign-in service signs in the account its setting names; once it has, the main screen
     * opens.
     */
    public void openLogin() {
        // While no account is signed in this does nothing, and the login page shown by
        // handleLoginState stays open.
        if (SapiAccountManager.getInstance().isLogin()) {
            handleLoginState();
        }
    }

    /**
     * The SMS and forget-password entries both end in openLogin's check.
     */
    public void openSmsLogin() {
        openLogin();
    }

    public void openForgetPassword() {
        openLogin();
    }

    /**** transport *****/

    /**
     * Writes one request line: service_id, api_id, timestamp, open_id and the arguments as args.
     * The reply echoes service_id, api_id and timestamp and comes back through dispatchResult.
     */
    @Override
    public void sendRequest(Integer serviceId, Integer apiId, Long timestamp, String... args) {
        // fastjson's ordered JSONObject keeps the keys in insertion order, so the line always
        // starts with service_id, api_id and timestamp.
        JSONObject request = new JSONObject(true);
        request.put("service_id", serviceId);
        request.put("api_id", apiId);
        request.put("timestamp", timestamp);
        Long uid = getCurrentUserId();
        // fastjson leaves null values out by default, so a signed-out request carries no open_id
        // key rather than a null one.
        request.put("open_id", uid == null ? null : String.valueOf(uid));
        // args is a String array and is written as a JSON array; with no varargs it becomes an
        // empty array.
        request.put("args", args);
        networkStateMachine.send(JSON.toJSONString(request));
    }

    /**
     * An entity built after background work (an upload, a location), sent as the one argument.
     */
    public void dispatchEntity(int serviceId, int apiId, long timestamp, String json) {
        // The ints are boxed for sendRequest, and json becomes the only element of args, e.g. args
        // ["{...}"].
        sendRequest(serviceId, apiId, timestamp, json);
    }

    public ConnectionManager getNetworkStateMachine() {
        return networkStateMachine;
    }

    /**
     * One of ConnectionListener's EVENT_* codes, the latest the connection reported.
     */
    public int getNetworkStatus() {
        // Callable from any thread; before initController stateObservable is null and this throws
        // NullPointerException.
        return stateObservable.getState();
    }

    public void addNetworkObserver(Observer observer) {
        // Observers join the same observable as LoginInfoSender and are told of each connection
        // event it reports.
        stateObservable.addObserver(observer);
    }

    public void connectIfNeeded() {
        // Both checks keep a second connect from starting while the connection is up or while no
        // account is signed in.
        if (SapiAccountManager.getInstance().isLogin() && !networkStateMachine.isConnected()) {
            networkStateMachine.connect();
        }
    }

    /**
     * Routes a reply by service_id and api_id to its handler. Called on the connection's I/O
     * thread.
     */
    public void dispatchResult(RequestResult result) {
        // The error check comes first, so an error reply is never routed, even for a service that
        // needsUiThread lists.
        if ("999".equals(result.getError_no())) {
            // a connection-level error: the connection reconnects, the reply has no handler
            handler.post(new DisconnectedToast(this));
        } else if (needsUiThread(result.getService_id(), result.getApi_id())) {
            // Posted replies keep their arrival order among themselves, but they can run after a
            // later reply that was routed directly on this thread.
            handler.obtainMessage(MainMessageHandler.MSG_ROUTE_RESULT, result).sendToTarget();
        } else {
            // This runs on the I/O thread, so a handler reached this way must not touch views or
            // fragments itself.
            routeResult(result);
        }
    }

    /**
     * The handlers that show a toast, open a page or read the fragments run on the main thread;
     * the others parse on the calling thread and post to their own Handler.
     */
    private boolean needsUiThread(int serviceId, int apiId) {
        // Worked example: service 110 with api 7 returns true and is posted, while 110 with api 18
        // returns false and routeResult runs on the I/O thread. A new route that touches the UI
        // needs its pair added here.
        switch (serviceId) {
            case 0:
            // Whole services 0, 113 and 117 are posted, including the apis that read no fragment.
            case 113:
            case 117:
                return true;
            case 227:
                return apiId == 5;
            case 101:
                return apiId == 11;
            case 102:
                return apiId == 4;
            case 110:
                return apiId == 0 || apiId == 6 || apiId == 7 || apiId == 9;
            case 220:
                return apiId == 13 || apiId == 14;
            case 222:
                return apiId == 8;
            case 223:
                return apiId == 5;
            case 118:
                return apiId == 4;
            default:
                return false;
        }
    }

    /**
     * The handler for each service_id and api_id; a reply echoes those of its request.
     */
    void routeResult(RequestResult result) {
        // Only the ids are read here; each handler parses the data itself.
        int api = result.getApi_id();
        switch (result.getService_id()) {
            case 0:
                if (api == 2) {
                    // A share page that is added takes the reply first; the nearby list gets it
                    // only when there is none.
                    Fragment share = activity.getFragmentManager().findFragmentByTag("ShareCampusCycleFragment");
                    if (share instanceof ShareFragment && share.isAdded()) {
                        ((ShareFragment) share).onShareRecorded(result);
                    } else if (activityListFragment != null) {
                        activityListFragment.requestNearby(result);
                    }
                }
                break;
            case 101:
                routeUser(api, result);
                break;
            case 102:
                if (api == 4) {
                    messageRecordController.handleSendResult(result);
                    // A send whose reply has no data leaves the unread count as it is.
                    if (result.getData() != null) {
                        refreshUnreadCount();
                    }
                } else if (api == 3 && result.getData() != null) {
                    // The saved message is parsed into a MessageRecord here, before the controller
                    // sees it.
                    messageRecordController.dispatchSaved(JSON.parseObject(result.getData().toString(), MessageRecord.class));
                } else if (result.getData() != null) {
                    // Only replies with data reach routeNotice, several of whose cases call
                    // getData().toString() without a null check of their own.
                    routeNotice(api, result);
                }
                break;
            case 103:
                if (api == 2) {
                    noticeController.saveFriendList(result);
                } else if (api == 4) {
                    noticeController.onFriendResponse(result);
                } else if (api == 6) {
                    noticeController.saveSingleFriend(result);
                }
                break;
            case 105:
                if (api == 1) {
                    // The only route here that passes the controller itself along with the result.
                    schoolPresenter.onSchoolsLoaded(this, result);
                }
                break;
            case 106:
                if (api == 1) {
                    messageController.handleContactsResult(result);
                }
                break;
            case 107:
                if (api == 5) {
                    taskController.handleRefreshResult(result);
                }
                break;
            case 108:
                if (api == 1) {
                    dataSyncController.handleHistoryResult(result);
                } else if (api == 7) {
                    dataSyncController.handleApplyResult(result);
                }
                break;
            case 110:
                routeCampus(api, result);
                break;
            case 111:
                if (api == 1) {
                    campusCircleController.onDynamicPublished(result);
                } else if (api == 6 || api == 7) {
                    // Worked example: api 7 passes 0 and api 6 passes 1.
                    reportController.handleResult(result, api == 7 ? 0 : 1);
                }
                break;
            case 112:
                if (api == 0 || api == 1) {
                    schoolController.handleSaveResult(result);
                } else if (api == 3) {
                    userController.handleEducationList(result);
                }
                break;
            case 113:
                // Without a registered nickname page, every 113 reply is dropped.
                if (profileFragment != null) {
                    if (api == 0) {
                        profileFragment.handleNameResult(result);
                    } else if (api == 1) {
                        profileFragment.handleSaveResult(result);
                    }
                }
                break;
            case 116:
                if (api == 0 || api == 3) {
                    // The score list answers both api 0 and api 3.
                    profileController.onScoreListResult(result);
                } else if (api == 1) {
                    profileController.onScoreUpdated(result);
                } else if (api == 5) {
                    profileController.onSignInResult(result);
                } else if (api == 4) {
                    profileController.onQueryResult(result);
                }
                break;
            case 117:
                if (api == 0) {
                    circleController.handleTaskListResult(result);
                } else if (api == 1) {
                    circleController.handleTaskDetailResult(result);
                } else if (api == 2) {
                    // Only a FindFragment in the group slot gets api 2; any other fragment there
                    // leaves the reply unhandled.
                    Fragment tab = activity.getFragmentManager().findFragmentById(R.id.fragment_group);
                    if (tab instanceof FindFragment) {
                        ((FindFragment) tab).onTasksLoaded(result);
                    }
                }
                break;
            case 118:
                routeLive(api, result);
                break;
            case 119:
                if (api == 0) {
                    notificationController.postResult(result);
                }
                break;
            case 200:
                if (api == 0) {
                    notificationController.onGoodsLoaded(result);
                }
                break;
            case 220:
                routeArticle(api, result);
                break;
            case 221:
            case 222:
            case 223:
            case 224:
            case 225:
                // Worked example: service 222 with api 8 gives 22208, which goes to openAuditMenu.
                // The key stays unique only while api is below 100, since 221/100 would equal
                // 222/0.
                routeBaijia(result.getService_id() * 100 + api, result);
                break;
            case 226:
                routeGroup(api, result);
                break;
            case 227:
                if (api == 0) {
                    // api 5 also needs the nearby list to be registered; otherwise it is dropped.
                    noticeController.saveFriendSafely(result);
                } else if (api == 1 || api == 2) {
                    noticeController.updateRelationType(result);
                } else if (api == 3) {
                    noticeController.saveFanList(result);
                } else if (api == 4) {
                    noticeController.saveFollowList(result);
                } else if (api == 5 && activityListFragment != null) {
                    activityListFragment.onDataReceived(result);
                }
                break;
            default:
                break;
        }
    }

    private void routeUser(int api, RequestResult result) {
        switch (api) {
            case 0:
                // both senders of 101/0 (loadCurrentUser, handleApplyResult) ask for one's own user
            case 1:
                userController.handleUserUpdate(result);
                break;
            case 9:
                // another's profile (or its failure) goes to the open person card and the rows
                // that show them; one's own refreshes the cached user
                if (result.getData() == null || !String.valueOf(getCurrentUserId())
                        .equals(JSON.parseObject(result.getData().toString()).getString("uid"))) {
                    // Signed out, String.valueOf gives the text null, so a profile reply with data
                    // takes this branch.
                    userController.handleSimpleUserSaved(result);
                    userController.handleFriendUpdate(result);
                } else {
                    userController.handleUserUpdate(result);
                }
                break;
            case 2:
                userController.handleLoadDone(result);
                break;
            case 4:
                // the search by name or id (AddFriendFragment) answers the users found
                userController.handleUserList(result);
                break;
            case 5:
                // the new head image announced (HeadUploadCallback): ends uploadHeadImage's loading
                userController.handleApplyResult(result);
                break;
            case 6:
                userController.handleResume(result);
                break;
            case 7:
                userController.handleFriendUpdate(result);
                break;
            case 8:
                // apis 8 and 13 go to imageController, not to the user controller.
                imageController.onAuthLoaded(result);
                break;
            case 11:
                if ("0".equals(result.getError_no())) {
                    // run is called directly, which works because needsUiThread routes 101/11 to
                    // the main thread; a failed sync shows nothing.
                    new SyncSuccessToast(this).run();
                }
                break;
            case 13:
                imageController.onSubmitResult(result);
                break;
            case 14:
                userController.handleIntroResult(result);
                break;
            case 15:
                userController.handleLikeResult(result);
                break;
            case 16:
                userController.handleBackgroundUpdated(result);
                break;
            default:
                break;
        }
    }

    /**
     * The notices the server pushes on its own, 102/5 to 102/11; no request asks for them.
     */
    private void routeNotice(int api, RequestResult result) {
        switch (api) {
            case 5:
                messageRecordController.handleNotifyList(result);
                break;
            case 6:
                // The data must parse into a NotifyRecord; malformed data throws out of the route.
                messageRecordController.handleNotify(JSON.parseObject(result.getData().toString(), NotifyRecord.class));
                // Single new notices (6) and friend requests (9) raise the unread count; lists and
                // updates do not.
                refreshUnreadCount();
                break;
            case 7:
                messageRecordController.handleNotifyBatch(result);
                break;
            case 8:
                messageRecordController.handleFriendUpdate(result);
                break;
            case 9:
                messageRecordController.handleFriendRequest(result.getData().toString());
                refreshUnreadCount();
                break;
            case 10:
                messageRecordController.handleNewFriend(result.getData().toString());
                break;
            case 11:
                // api 11 is the only notice here that goes to campusCircleController instead of
                // the chat controller.
                campusCircleController.onNoticesLoaded(result);
                break;
            default:
                break;
        }
    }

    private void routeCampus(int api, RequestResult result) {
        switch (api) {
            case 0:
            case 6:
                // Both 0 and 6 go to onErrorResult, and both run on the main thread because
                // needsUiThread lists them.
                campusCircleController.onErrorResult(result);
                break;
            case 7:
                campusCircleController.onDynamicDetailLoaded(result);
                break;
            case 9:
                campusCircleController.onTopicDynamicsLoaded(result);
                break;
            case 11:
                campusCircleController.onTagsLoaded(result);
                break;
            case 12:
            case 13:
                // Worked example: api 13 passes 0 and api 12 passes 1.
                settingController.handleListResult(result, api == 13 ? 0 : 1);
                break;
            case 14:
                contactController.handleTagListResult(result);
                break;
            case 15:
                contactController.handleDynamicsListResult(result);
                break;
            case 17:
                campusCircleController.onCheckResult(result);
                break;
            case 18:
                // pageNo is read from the presenter when the reply arrives, not taken from the
                // reply.
                campusCircleController.onDynamicsLoaded(result, campusCircleController.pageNo);
                break;
            default:
                break;
        }
    }

    private void routeLive(int api, RequestResult result) {
        switch (api) {
            case 21:
                contentController.handleRoomUpdate(result);
                break;
            case 4:
                // The room list is bound once the live page has its view; other pages' reloads of
                // it find no list.
                Fragment live = activity.getFragmentManager().findFragmentByTag("LiveFragment");
                if (live != null && live.getView() != null) {
                    contentController.handleRoomList(result);
                }
                break;
            case 5:
                contentController.handleGiftMap(result);
                break;
            case 6:
                contentController.handleGiftList(result);
                break;
            case 7:
                contentController.handleUploadResult(result);
                break;
            case 8:
                contentController.handleReportResult(result);
                break;
            case 9:
                contentController.handleRefresh(result);
                break;
            case 16:
                contentController.handleAuthResult(result);
                break;
            case 22:
                contentController.handleGiftRecords(result);
                break;
            default:
                // Unlike the other routes, every api not listed here still reaches the live
                // presenter, through onEmptyResult.
                contentController.onEmptyResult(result);
                break;
        }
    }

    private void routeArticle(int api, RequestResult result) {
        switch (api) {
            case 1:
                articleController.handleArticleDetail(result);
                break;
            case 2:
            case 3:
                articleController.handleArticleList(result);
                break;
            case 4:
                // Success passes 0 and any other error_no passes -1, with no data.
                articleController.postStatusTask("0".equals(result.getError_no()) ? 0 : -1, null);
                break;
            case 6:
                articleController.handleCommentResult(result);
                break;
            case 7:
            case 12:
                // the article's like and its cancel: LikeToastTask's 1 and 0, else its failure
                articleController.postUiTask("0".equals(result.getError_no()) ? (api == 7 ? 1 : 0) : -1);
                break;
            case 15:
                articleController.handleCommentLikeResult(result);
                break;
            case 16:
                articleController.handleCancelLikeResult(result);
                break;
            case 17:
                articleController.handleDeleteResult(result);
                break;
            case 9:
                articleController.handleNotifyList(result);
                break;
            case 10:
                articleController.handleArticleSearchResult(result);
                break;
            case 11:
                articleController.handleSubscribeList(result);
                break;
            case 5:
            case 13:
            case 14:
                // Three apis share handleZhuanlanList; 13 and 14 run on the main thread, while 5
                // runs on the I/O thread.
                articleController.handleZhuanlanList(result);
                break;
            default:
                break;
        }
    }

    /**
     * Service 221 to 225 of the grading tasks, keyed service * 100 + api.
     */
    private void routeBaijia(int key, RequestResult result) {
        // All five services go to the one BaijiaTaskPresenter; a key that is not listed, such as
        // 22216 or 22302, is ignored.
        BaijiaTaskPresenter tasks = classController;
        switch (key) {
            case 22100:
                tasks.postDataOnly(result);
                break;
            case 22101:
                tasks.postErrorAndData(result);
                break;
            case 22102:
                tasks.postErrorAndDataAlt(result);
                break;
            case 22200:
                tasks.parseUserEntity(result);
                break;
            case 22201:
                tasks.postTaskResult(result);
                break;
            case 22204:
                tasks.postGroupingSaved(result);
                break;
            case 22205:
                tasks.postFragmentResult(result);
                break;
            case 22206:
                tasks.postFragmentResultAlt(result);
                break;
            case 22207:
                tasks.saveListAndPost(result);
                break;
            case 22208:
                // 22208 is in needsUiThread, so it runs on the main thread; 22305 does too, while
                // every other key here runs on the I/O thread.
                tasks.openAuditMenu(result);
                break;
            case 22209:
                tasks.postEntityResultAlt(result);
                break;
            case 22210:
                tasks.postEntityResult(result);
                break;
            case 22211:
                tasks.postStringData(result);
                break;
            case 22212:
                tasks.postGroupList(result);
                break;
            case 22213:
                tasks.postGradeResult(result);
                break;
            case 22214:
                tasks.postIfZeroAlt(result);
                break;
            case 22215:
                tasks.postMarkHistoryPage(result);
                break;
            case 22217:
                tasks.postMemberFinishRanking(result);
                break;
            case 22218:
                tasks.postAuditHistoryPage(result);
                break;
            case 22219:
                tasks.postDataOnlyAlt(result);
                break;
            case 22220:
                tasks.postCommunityRanking(result);
                break;
            case 22300:
                tasks.postDataResult(result);
                break;
            case 22301:
            case 22304:
                // 22301 and 22304 share the error-only handler.
                tasks.postErrorOnly(result);
                break;
            case 22303:
                tasks.handleEntityResult(result);
                break;
            case 22305:
                tasks.handleGroupList(result);
                break;
            case 22400:
                tasks.deleteGroupAndPost(result);
                break;
            case 22500:
                tasks.handlePassOrFail(result);
                break;
            case 22501:
                tasks.postErrorNo(result);
                break;
            default:
                break;
        }
    }

    private void routeGroup(int api, RequestResult result) {
        switch (api) {
            case 0:
                groupController.onCreateGroupResult(result);
                break;
            case 1:
                groupController.onGroupSaveResult(result);
                break;
            case 2:
                groupController.onActionResult(result);
                break;
            case 3:
            case 8:
                // a join (8) opens the group's chat, which reads the group stored here
                groupController.onGroupRefreshResult(result);
                break;
            case 4:
                groupController.onGroupFetchResult(result);
                break;
            case 5:
                groupController.onMemberListResult(result);
                break;
            case 6:
                groupController.onGroupInfoResult(result);
                break;
            case 7:
                groupController.onGroupListResult(result);
                break;
            case 11:
                groupController.onPendingGroupResult(result);
                break;
            case 9:
                groupController.onSimpleResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Replies of service 113 reach this page only while it is set; passing null stops them.
     */
    public void setProfileFragment(NicknameFragment fragment) {
        profileFragment = fragment;
    }

    /**
     * Routes 0/2 (when there is no share page) and 227/5 reach the nearby list only while it is
     * set.
     */
    public void setActivityListFragment(NearbyFragment fragment) {
        activityListFragment = fragment;
    }

    /**** loading dialog *****/

    /**
     * Shows the loading dialog with text. The listener gets the code hideLoading is given, or 4
     * (network failure) when timeout milliseconds pass first. Shown and closed in the order of the
     * calls, whichever thread makes them.
     */
    @Override
    public void showLoading(int timeout, String text, OffsetListener listener) {
        // timeout rides in arg1, the listener in obj and the text in the message's data bundle, so
        // one message carries all three to the main thread.
        Message msg = handler.obtainMessage(MainMessageHandler.MSG_SHOW_LOADING, timeout, 0, listener);
        msg.getData().putString("text", text);
        // Counted before the message is sent, so a thread that calls isLoading right afterwards
        // sees the request before the main thread takes the message; openLoading lowers the count
        // again.
        loadingAsked.incrementAndGet();
        msg.sendToTarget();
    }

    /**
     * Closes the loading dialog and hands code to its listener: 1 success, 2 nothing (more), 3
     * error, 4 network failure.
     */
    @Override
    public void hideLoading(int code) {
        // Queued behind any pending show on the same handler, so a hide sent right after a show
        // closes that same dialog.
        handler.obtainMessage(MainMessageHandler.MSG_HIDE_LOADING, code, 0).sendToTarget();
    }

    /**
     * Callable from any thread, but it does not wait for queued messages, so a dialog still reads
     * as loading until a hide already sent has run.
     */
    @Override
    public boolean isLoading() {
        // a dialog asked for and not yet shown counts: an upload started beside it goes on
        return loadingAsked.get() > 0 || handler.hasMessages(MainMessageHandler.MSG_SHOW_LOADING)
                || loadingDialog != null && loadingDialog.isShowing();
    }

    void openLoading(int timeout, String text, OffsetListener listener) {
        // An open dialog is closed without calling its listener, so a newer showLoading silently
        // replaces an older one.
        dismissLoading();
        loadingListener = listener;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(text);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Lowered once the dialog is shown, balancing the increment in showLoading.
        loadingAsked.decrementAndGet();
        // Worked example: a timeout of 15000 posts the timeout message 15 seconds later; a
        // hideLoading before then removes it in dismissLoading.
        handler.sendEmptyMessageDelayed(MainMessageHandler.MSG_LOADING_TIMEOUT, timeout);
    }

    void closeLoading(int code) {
        // Taken before dismissLoading clears the field and called after the dialog is gone; with
        // no dialog open, the code is dropped.
        OffsetListener listener = loadingListener;
        dismissLoading();
        if (listener != null) {
            listener.onOffsetChanged(code);
        }
    }

    private void dismissLoading() {
        // A pending timeout of the dialog being closed must not later close a newer one.
        handler.removeMessages(MainMessageHandler.MSG_LOADING_TIMEOUT);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        loadingListener = null;
    }

    /**** fragments and pages *****/

    /**
     * Null pops the top of the back stack; a fragment that is added pops the top of the back stack
     * and is removed if it is still there.
     */
    @Override
    public void popFragment(Fragment fragment) {
        // On the main thread the removal happens at once; from any other thread it is queued and
        // happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeFragment(fragment);
        } else {
            handler.obtainMessage(MainMessageHandler.MSG_POP_FRAGMENT, fragment).sendToTarget();
        }
    }

    void removeFragment(Fragment fragment) {
        FragmentManager manager = activity.getFragmentManager();
        if (fragment == null) {
            // With an empty back stack this pop does nothing.
            manager.popBackStackImmediate();
        } else if (fragment.isAdded()) {
            // Popping first undoes the top back-stack entry. If the fragment is still added after
            // that, for instance because it was added without the back stack, it is removed
            // directly.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate();
            }
            if (fragment.isAdded()) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the image viewer over the screen at position.
     */
    @Override
    public void showBigImages(int position, List<ImageItem> images) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.to_big, R.anim.to_small, R.anim.to_big, R.anim.to_small);
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        // Copied into an ArrayList because putSerializable needs a Serializable value and List is
        // only an interface.
        args.putSerializable("imgData", new ArrayList<ImageItem>(images));
        args.putBoolean("edit", false);
        fragment.setArguments(args);
        // Laid over the whole content view and put on the back stack, so the back key in onKeyDown
        // pops it.
        transaction.add(android.R.id.content, fragment, "bigImageFragment");
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // but the transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets up the shared image picker for up to selectLimit images; the caller then starts
     * ImageGridActivity.
     */
    @Override
    public ImagePicker buildImagePicker(int selectLimit) {
        // ImagePicker is a process-wide singleton, so these settings replace those of the previous
        // caller.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new GlideImageLoader());
        // Worked example: a limit of 1 turns multi mode off, while 9 turns it on with up to 9
        // picks.
        picker.setMultiMode(selectLimit > 1);
        picker.setSelectLimit(selectLimit);
        // Cropping is always off for pickers built here.
        picker.setCrop(false);
        return picker;
    }

    /**
     * Shows the unread message count on the messages tab.
     */
    @Override
    public void refreshUnreadCount() {
        // Only a message is posted, so any thread may call this.
        handler.sendEmptyMessage(MainMessageHandler.MSG_REFRESH_UNREAD);
    }

    /**
     * Reloads the live room list, as when the live page closes.
     */
    public void refreshPage(Integer page) {
        // page is not read; each call reloads the whole room list.
        contentController.requestLiveRooms();
    }

    /**
     * The live page keeps the screen on with its own wake lock; the controller has nothing to add.
     */
    public void onLivePageCreated() {
    }

    public void onLivePageDestroyed() {
    }

    /**
     * Full screen without the status and navigation bars; hasPendingRequest stays set meanwhile,
     * so that a touch can hide the bars again after they were swiped in.
     */
    public void enableImmersiveMode() {
        // Set before the flags, and cleared by disableImmersiveMode, which shows the bars again.
        hasPendingRequest = true;
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void disableImmersiveMode() {
        hasPendingRequest = false;
        // SYSTEM_UI_FLAG_VISIBLE clears every flag that enableImmersiveMode set, all at once.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void dismissBottomPopup() {
        // Does nothing when there is no popup or when it is already hidden.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view must be attached to a window; its window token names the window whose keyboard is
        // hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**** location *****/

    /**
     * Starts the location client and gives listener the first location it reports.
     */
    public void requestLocation(LocationListener listener) {
        // Each call adds its own LocationRequest, which answers only once; a successful fix also
        // updates lastLocation.
        activity.addLocationListener(new LocationRequest(this, listener));
    }

    public BDLocation getLastLocation() {
        // Null until a request has received a fix without a criteria, network or server error; the
        // value is kept after pauseTasks.
        return lastLocation;
    }

    /**** activity hooks: true when the controller consumed the event *****/

    public boolean onKeyPreIme(KeyEvent event) {
        // These hooks all return false, so the activity handles these events itself.
        return false;
    }

    public boolean onKeyMultiple(KeyEvent event) {
        return false;
    }

    public boolean onTouchHandled(MotionEvent event) {
        return false;
    }

    public boolean onGenericMotion(MotionEvent event) {
        return false;
    }

    /**
     * Back closes, in this order, a full-screen web video, the bottom popup, then the top page;
     * on the tabs it is left to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Checked before the popup and the back stack, so a video shown over a page closes before
        // the page does.
        if (backHandler != null) {
            backHandler.onFinished();
            return true;
        }
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return true;
        }
        FragmentManager manager = activity.getFragmentManager();
        // Only back-stack entries count; a page added without the back stack stays open and the
        // key goes on to the activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
            return true;
        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Results of the pickers, the camera and the scanner that the fragments start from the
     * activity; the view ids they need were put on the activity's intent.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The view ids of the upload targets come from the activity's intent, not from data.
        Intent extras = activity.getIntent();
        // images is null when data is null or carries no picker items; the cast is unchecked.
        ArrayList<ImageItem> images = data == null ? null
                : (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        switch (requestCode) {
            case 2:
                // Picker items are sent one by one, in their order; without them, a single Uri
                // from data is sent instead.
                if (images != null) {
                    for (ImageItem item : images) {
                        messageRecordController.sendImage(this, item.path);
                    }
                } else if (data != null && data.getData() != null) {
                    messageRecordController.sendImage(this, data.getData());
                }
                break;
            case 3:
                // The camera result matters only on RESULT_OK; a cancel leaves the pending image
                // unsent.
                if (resultCode == Activity.RESULT_OK) {
                    messageRecordController.sendPendingImage();
                }
                break;
            case 4:
                if (data != null && data.getData() != null) {
                    // The Uri is resolved to a file path before the upload starts.
                    userController.uploadHeadImage(this, ImageUtil.getPathFromUri(data.getData(), activity));
                }
                break;
            case 9:
                if (images != null && images.size() > 0) {
                    // Only the first picked image goes to imageController.
                    imageController.onImageSelected(images.get(0));
                }
                break;
            case 10:
                if (images != null && images.size() > 0) {
                    // requestCode 10 is passed on as is; the target view id defaults to 0 when the
                    // intent lacks it.
                    userController.uploadImageAsync(this, images.get(0).path,
                            extras.getIntExtra("backend_img_view_id", 0), requestCode);
                }
                break;
            case 11:
            case 12:
                if (images != null && images.size() > 0) {
                    // Worked example: request 11 passes 0 and request 12 passes 1, with the
                    // idcardimage extra (default 0) as the last argument.
                    contentController.uploadImage(this, images.get(0).path, requestCode - 11,
                            extras.getIntExtra("idcardimage", 0));
                }
                break;
            case 100:
                if (images != null) {
                    // The whole list goes on, even when it is empty.
                    campusCircleController.onImagesPicked(images);
                }
                break;
            case 102:
                if (images != null && images.size() > 0) {
                    // Unlike cases 9 to 12, the whole list goes on.
                    groupController.onAvatarPicked(images);
                }
                break;
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    campusCircleController.openCreateFragment();
                }
                break;
            case 1021199:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // SCAN_RESULT may be missing, and openScanned treats that as nothing to open.
                    openScanned(data.getStringExtra("SCAN_RESULT"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A scanned user card (its link carries uid=) opens that user's card; another link opens as a
     * page.
     */
    private void openScanned(String text) {
        if (text == null) {
            return;
        }
        // Everything after uid= is taken, trailing parameters included: a link ending ?uid=42
        // opens 42, while ?uid=42&a=1 passes 42&a=1 as the id.
        int at = text.indexOf("uid=");
        if (at >= 0) {
            userController.showPersonCard(Uri.decode(text.substring(at + 4)));
        } else if (text.startsWith("http")) {
            activity.showPushUrl(text);
        }
    }

    public void saveState(Bundle outState) {
        // A null menuState is saved as null, and restoreMenuState then starts a fresh one.
        outState.putParcelable("menuState", menuState);
    }

    /**
     * Takes the menu state from a saved bundle, or starts a fresh one.
     */
    public void restoreMenuState(Bundle savedState) {
        SelectionState saved = savedState == null ? null : (SelectionState) savedState.getParcelable("menuState");
        // A missing bundle and a missing key both give a new SelectionState, so menuState is
        // non-null afterwards.
        menuState = saved != null ? saved : new SelectionState();
    }

    /**
     * Stops the location updates while the screen is away.
     */
    public void pauseTasks() {
        // Only location is stopped; the connection and the loading dialog are left as they are.
        activity.stopLocation();
    }

    public void clearMemory() {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(activity).clearMemory();
    }
}
