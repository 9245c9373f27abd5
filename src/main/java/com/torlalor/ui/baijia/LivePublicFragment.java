/*
 * Hosts the anchor's live broadcast screen. It builds a LiveSession bound to the camera
 * SurfaceView and lets the user start or stop RTMP pushing to the room's push URL. The user can
 * also toggle the mic, flash and camera, edit the room name and open the gift list. SDK callbacks
 * arrive in StreamSessionListener, which posts message codes to StreamEventHandler; that handler
 * updates the shared flags sessionReady, streaming, busy and restartRequested and the UI. Network
 * errors go through handleStreamError into a restart cycle of stop, pending, then start again, and
 * a separate handler reports the user id every 15 seconds.
 */
package com.torlalor.ui.baijia;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.recorder.api.LiveSession;
import com.baidu.recorder.api.LiveSessionHW;
import com.baidu.recorder.api.LiveSessionSW;
import com.baidu.recorder.api.SessionStateListener;
import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.entity.BarrageEntity;
import com.torlalor.entity.LiveGiftRecordEntity;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.ui.adapter.BarrageAdapter;
import com.torlalor.ui.adapter.LiveGiftRecordAdapter;
import com.torlalor.ui.view.ListViewLoadMore;
import com.torlalor.util.DisplayUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements both gesture listener interfaces so gestureDetector can route confirmed single taps
 * here for tap-to-focus; the other gesture callbacks return false or do nothing.
 */
public class LivePublicFragment extends BaseFragment implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener
{
    View rootView;
    /**
     * Taken from the hosting TorlalorActivity in onCreateView; the helper classes reach
     * contentController through this field, so it must be set before any of them run.
     */
    com.torlalor.MainController liveController;

    @ViewInject(R.id.live_list_for_anchor)
    public ListView messageList;
    @ViewInject(R.id.like_num)
    public TextView likeNum;
    @ViewInject(R.id.now_num)
    public TextView onlineNum;
    @ViewInject(R.id.coin_num)
    public TextView coinNum;
    @ViewInject(R.id.progressBar)
    ProgressBar loadingProgress;
    @ViewInject(R.id.connect)
    ImageView connectButton;
    @ViewInject(R.id.iv_focus)
    ImageView focusIndicator;
    @ViewInject(R.id.camera)
    SurfaceView cameraView;
    @ViewInject(R.id.mic)
    private ImageView micButton;
    @ViewInject(R.id.flash_ctl)
    private ImageView flashButton;
    @ViewInject(R.id.camera_ctl)
    private ImageView switchCameraButton;
    @ViewInject(R.id.fangjianming)
    private EditText roomNameEdit;
    @ViewInject(R.id.xiugaifangjianming_img)
    private ImageView editRoomNameButton;
    @ViewInject(R.id.live_layout_list_for_anchor)
    private LinearLayout anchorListLayout;

    /**
     * 摄像头采集的宽度和高度.
     */
    int previewWidth = 1280;
    /**
     * Requested capture size, 1280x720 by default; onSessionPrepared overwrites both with the
     * session's adapted size, and message 9 then refits the surface from them.
     */
    int previewHeight = 720;

    /**
     * 帧率
     */
    private int frameRate = 15;

    /**
     * 带宽
     */
    private int videoBitrate = 2048000;

    /**
     * These values are shared with StreamEventHandler and StreamSessionListener, which switch on
     * the same raw numbers, so a change here must be matched there.
     */
    private static final int MSG_START_PENDING = 0;
    private static final int MSG_STARTED = 1;
    private static final int MSG_STOPPED = 2;
    private static final int MSG_READY = 3;
    private static final int MSG_HIDE_FOCUS = 4;
    private static final int MSG_RESTART = 5;
    private static final int MSG_RECONNECT = 6;
    private static final int MSG_STOP_SESSION = 7;
    private static final int MSG_TOAST = 8;
    private static final int MSG_PREVIEW_SIZE = 9;
    private static final int MSG_BANDWIDTH = 10;
    private static final int MSG_EXTRA = 11;
    private static final String TAG = "LivePublicFragment";
    /**
     * 推流session状态监听器.
     */
    private SessionStateListener sessionListener = null;
    /**
     * 对屏幕上手势触摸的监听器.
     */
    android.support.v4.view.GestureDetectorCompat gestureDetector = null;
    /**
     * 预览界面视频控件的Holder
     */
    private SurfaceHolder previewHolder = null;
    /**
     * 当前摄像头的编号，0为后置摄像头，1为前置
     */
    private int cameraId = -1;
    /**
     * 闪光灯状态
     */
    private boolean flashOn = false;

    /**
     * 录制session已初始化标志
     */
    boolean sessionReady = false;

    /**
     * 推流状态
     */
    boolean streaming = false;

    /**
     * 录制状态
     */
    boolean busy = false;

    /**
     * 需要重新启动推流标志
     */
    boolean restartRequested = false;

    /**
     * SDK录制session类实例
     */
    LiveSession liveSession = null;

    /**
     * 推流服务器地址
     */
    String pushUrl = "";

    /**
     * 推流事件处理handler
     */
    Handler messageHandler = null;

    /**
     * Serves both the heartbeat loop and the gift list's delayed loadComplete; HeartbeatHandler
     * only acts on message 2, and posted Runnables are run by the Handler without reaching
     * handleMessage.
     */
    Handler heartbeatHandler = new HeartbeatHandler(this);
    /**
     * A single reusable instance, so HeartbeatTask can remove it from heartbeatHandler by
     * identity.
     */
    Runnable heartbeatTask = new HeartbeatTask(this);


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_torlalor_live_public, container, false);
        // Touches on the root go to gestureDetector, which is only created later in
        // initLiveSession; this still works because no touch can arrive before this method returns
        // the view.
        view.setOnTouchListener(new PreviewTouchListener(this));
        liveController = ((TorlalorActivity) getActivity()).getController();
        // Injection fills the @ViewInject fields and binds the @Event methods, so it must run
        // before roomNameEdit and cameraView are used below.
        org.xutils.x.view().inject(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The caller must put a LiveRoomEntity under "room" in the arguments; its name fills
        // roomNameEdit, and its push URL is used for every startRtmpSession call.
        LiveRoomEntity room = (LiveRoomEntity) getArguments().getSerializable("room");
        roomNameEdit.setText(room.getName());
        pushUrl = room.getPushurl();
        // The fragment is registered here, before initLiveSession starts the heartbeat.
        liveController.contentController.setPublicFragment(this);
        initLiveSession();
        liveController.enableImmersiveMode();
        return view;
    }

    private void initLiveSession()
    {
        // Starts on camera 0 (CameraInfo.CAMERA_FACING_BACK) with the flash off, matching the
        // state the camera and flash click handlers expect.
        cameraId = 0;
        flashOn = false;
        // The handler and listener must exist before startSession, which hands sessionListener to
        // the SDK; the listener's callbacks then post to messageHandler.
        initMessageHandler();
        initSessionListener();
        startSession(cameraView.getHolder());
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(getActivity(), this);
        gestureDetector.setOnDoubleTapListener(this);
        ArrayList<BarrageEntity> data = new ArrayList<>();
        BarrageAdapter adapter = new BarrageAdapter(liveController, data);
        messageList.setAdapter(adapter);
        liveController.contentController.listAdapter = adapter;
        // The first heartbeat goes out immediately, and HeartbeatHandler then repeats it every 15
        // seconds.
        Message heartbeatMessage = new Message();
        heartbeatMessage.what = 2;
        heartbeatHandler.sendMessage(heartbeatMessage);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Queued restart, reconnect and toast messages are dropped first, so none of them runs
        // against the session destroyed below.
        messageHandler.removeCallbacksAndMessages(null);
        // Captured before streaming is cleared, so reportLiveEnded is sent only when a broadcast
        // was live.
        boolean wasStreaming = streaming;
        if (streaming)
        {
            liveSession.stopRtmpSession();
            streaming = false;
        }
        // Releases the SDK session and nulls messageHandler, so the code paths that check
        // messageHandler for null stop posting.
        if (liveSession != null)
        {
            liveSession.destroyRtmpSession();
            liveSession = null;
            sessionListener = null;
            messageHandler = null;
            sessionReady = false;
        }
        if (wasStreaming)
        {
            liveController.contentController.reportLiveEnded();
        }
        // Sent on every destroy, whether or not a broadcast ran.
        liveController.contentController.reportBroadcastPageClosed();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        liveController.disableImmersiveMode();
        // Clearing publicFragment ends the heartbeat loop, because HeartbeatHandler only sends and
        // reschedules while it is non-null.
        liveController.contentController.publicFragment = null;
    }

    /**
     * 处理推流过程中的错误码.
     */
    void handleStreamError(int err)
    {
        // Called by StreamSessionListener for error codes it does not handle itself. Each branch
        // posts a toast and, at once or eventually, sends MSG_RESTART, which StreamEventHandler
        // turns into a stop followed by a new start.
        Message toastMessage = messageHandler.obtainMessage(MSG_TOAST);
        switch (err)
        {
            // A weak connection only warns, and every fifth warning triggers a restart. Example:
            // the fifth -35 raises timeoutCount from 4 to 5, resets it to 0 and sends MSG_RESTART.
            case -35:
                Log.i(TAG, "Weak connection...");
                String warning = "当前网络不稳定，请检查网络信号！";
                toastMessage.obj = warning;
                timeoutCount++;
                if (messageHandler != null)
                {
                    messageHandler.sendMessage(toastMessage);
                    if (timeoutCount >= 5)
                    {
                        timeoutCount = 0;
                        messageHandler.sendEmptyMessage(MSG_RESTART);
                    }
                }
                break;
            // A streaming timeout restarts at once.
            case -110:
                Log.i(TAG, "Timeout when streaming...");
                String info = "连接超时，请检查当前网络是否畅通！我们正在努力重连...";
                toastMessage.obj = info;
                if (messageHandler != null)
                {
                    messageHandler.sendMessage(toastMessage);
                    messageHandler.sendEmptyMessage(MSG_RESTART);
                }
                break;
            case -104:
            case -32:
                String error = "因服务器异常，当前直播已经中断！正在尝试重新推流...";
                toastMessage.obj = error;
                if (messageHandler != null)
                {
                    messageHandler.sendMessage(toastMessage);
                    messageHandler.sendEmptyMessage(MSG_RESTART);
                }
                break;
            // Unrecognised codes restart after 1000 ms instead of immediately.
            default:
                Log.i(TAG, "Unknown error when streaming...");
                String errString = "未知错误，当前直播已经中断！正在重试！";
                toastMessage.obj = errString;
                if (messageHandler != null)
                {
                    messageHandler.sendMessage(toastMessage);
                    messageHandler.sendEmptyMessageDelayed(MSG_RESTART, 1000);
                }
        }
    }

    /**
     * 初始化录制Session.
     *
     * @param holder 预览界面控件的SurfaceHolder
     */
    private void startSession(SurfaceHolder holder)
    {
        Log.d(TAG, "Calling initRTMPSession...");
        // API 18 and above gets LiveSessionHW and older devices get LiveSessionSW; both receive
        // the same size, frame rate, bitrate and camera id.
        if (Build.VERSION.SDK_INT >= 18)
        {
            liveSession = new LiveSessionHW(getActivity(), previewWidth, previewHeight, frameRate, videoBitrate, cameraId);
        }
        else
        {
            liveSession = new LiveSessionSW(getActivity(), previewWidth, previewHeight, frameRate, videoBitrate, cameraId);
        }
        // The listener is attached before prepareSessionAsync so onSessionPrepared is delivered;
        // readiness is reported later through message 3, not by this method.
        liveSession.setStateListener(sessionListener);
        liveSession.bindPreviewDisplay(holder);
        liveSession.prepareSessionAsync();
    }

    /**
     * 根据预览视频宽高适配预览窗口.
     *
     * @param holder 预览界面控件的SurfaceHolder
     * @param width  预览视频宽度
     * @param height 预览视频高度
     */
    final void adjustSurfaceSize(SurfaceHolder holder, int width, int height)
    {
        // Fits the video into the window while keeping its aspect ratio. In portrait, the three
        // XORs swap width and height first, so the landscape video size is compared against a
        // portrait window.
        int realHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        int realWidth = getActivity().getWindow().getDecorView().getRootView().getWidth();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            width ^= height;
            height ^= width;
            width ^= height;
        }
        // Compares aspect ratios by cross-multiplying: a video relatively wider than the window
        // keeps the window width and shrinks the height, and any other video keeps the height.
        // Example: 1280x720 becomes 720x1280 in portrait; on a 1080x2340 window, 720*2340 >
        // 1280*1080, so the height becomes 1280*1080/720 = 1920 and the surface is 1080x1920.
        if (width * realHeight > height * realWidth)
        {
            realHeight = height * realWidth / width;
        }
        else
        {
            realWidth = width * realHeight / height;
        }
        holder.setFixedSize(realWidth, realHeight);
    }

    /**
     * 初始化推流session状态监听器.
     */
    private void initSessionListener()
    {
        sessionListener = new StreamSessionListener(this);
    }

    /**
     * 初始化Handler.
     */
    private void initMessageHandler()
    {
        messageHandler = new StreamEventHandler(this);
    }

    /**
     * Counts weak-connection warnings (-35) since the last automatic restart, and is reset to 0
     * when it reaches 5.
     */
    int timeoutCount = 0;
    /**
     * True while roomNameEdit is enabled for editing; each click on the edit button flips it.
     */
    boolean editingRoomName = false;
    /**
     * Mirrors the audio state last sent to the session; it starts true and flips on each mic
     * click.
     */
    boolean audioEnabled = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Lets the layout extend under the system bars while keeping stable insets.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        // Asks the session to focus at the tap point, centres focusIndicator on that point and
        // hides it 1000 ms later through MSG_HIDE_FOCUS. Returns true even without a session, so
        // the tap is consumed either way.
        if (liveSession != null)
        {
            liveSession.focusToPosition((int) e.getX(), (int) e.getY());
            // Subtracting half the indicator's size puts its centre, not its top-left corner, on
            // the tap.
            focusIndicator.setX(e.getX() - focusIndicator.getWidth() / 2);
            focusIndicator.setY(e.getY() - focusIndicator.getHeight() / 2);
            focusIndicator.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_FOCUS, 1000);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return true;
    }

    @Event(value = R.id.connect, type = View.OnClickListener.class)
    private void onStartStopClick(View view)
    {
        // Does nothing until message 3 has set sessionReady. A start needs a non-empty pushUrl;
        // otherwise the click asks for a stop. When the SDK accepts either request,
        // MSG_START_PENDING sets busy and disables the button until message 1 or 2 arrives.
        if (sessionReady)
        {
            if (!streaming && !TextUtils.isEmpty(pushUrl))
            {
                if (liveSession.startRtmpSession(pushUrl))
                {
                    messageHandler.sendEmptyMessage(MSG_START_PENDING);
                }
            }
            else
            {
                if (liveSession.stopRtmpSession())
                {
                    messageHandler.sendEmptyMessage(MSG_START_PENDING);
                }
            }
        }
    }

    @Event(value = R.id.mic, type = View.OnClickListener.class)
    private void onMicClick(View view)
    {
        micButton.setEnabled(false);
        // The flag flips before the session call, so the icon chosen below matches the value just
        // sent.
        audioEnabled = !audioEnabled;
        liveSession.setAudioEnabled(audioEnabled);
        if (audioEnabled)
        {
            micButton.setImageResource(R.drawable.jingyin_noraml);
        }
        else
        {
            micButton.setImageResource(R.drawable.jingyin_pressed);
        }
        micButton.setEnabled(true);
    }

    @Event(value = R.id.camera_ctl, type = View.OnClickListener.class)
    private void onSwitchCameraClick(View view)
    {
        switchCameraButton.setEnabled(false);
        // Switching only happens when the session allows it; each switch also resets the flash
        // state and icon to off.
        if (liveSession.canSwitchCamera())
        {
            if (cameraId == CameraInfo.CAMERA_FACING_BACK)
            {
                cameraId = CameraInfo.CAMERA_FACING_FRONT;
                liveSession.switchCamera(cameraId);
            }
            else
            {
                cameraId = CameraInfo.CAMERA_FACING_BACK;
                liveSession.switchCamera(cameraId);
            }
            flashOn = false;
            flashButton.setImageResource(R.drawable.shanguandeng_off);
        }
        else
        {
            String tips = "抱歉！该分辨率下不支持切换摄像头！";
            Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
        }
        switchCameraButton.setEnabled(true);
    }

    @Event(value = R.id.flash_ctl, type = View.OnClickListener.class)
    private void onFlashClick(View view)
    {
        switchCameraButton.setEnabled(false);
        // The flash is toggled only on the back camera; flashOn flips after toggleFlash has been
        // given the new value, keeping it in step with the icon.
        if (cameraId == CameraInfo.CAMERA_FACING_BACK)
        {
            liveSession.toggleFlash(!flashOn);
            flashOn = !flashOn;
            if (flashOn)
            {
                flashButton.setImageResource(R.drawable.shanguangdeng_on);
            }
            else
            {
                flashButton.setImageResource(R.drawable.shanguandeng_off);
            }
        }
        else
        {
            String tips = "抱歉！前置摄像头不支持切换闪光灯！";
            Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
        }
        switchCameraButton.setEnabled(true);
    }


    @Event(value = R.id.live_anchor_liwu_btn, type = View.OnClickListener.class)
    private void onGiftClick(View view)
    {
        // Builds a new gift-record popup on each click. A new empty adapter is handed to
        // contentController as recordAdapter, and reportIntPair is called with 0 and 10;
        // LoadMoreListener2 later calls it with the last row index and 10.
        View popupView = LayoutInflater.from(org.xutils.x.app().getApplicationContext()).inflate(R.layout.layout_torlalor_anchor_liwu_popwindow, null);
        liveController.contentController.rootView = popupView;
        ListViewLoadMore receiveGiftList = (ListViewLoadMore) popupView.findViewById(R.id.receive_gift_list);
        receiveGiftList.setOnLoadingListener(new LoadMoreListener2(this, receiveGiftList));
        ArrayList<LiveGiftRecordEntity> sendGiftList = new ArrayList<>();
        LiveGiftRecordAdapter sendGiftAdapter = new LiveGiftRecordAdapter(org.xutils.x.app().getApplicationContext(), sendGiftList);
        receiveGiftList.setAdapter(sendGiftAdapter);
        liveController.contentController.recordAdapter = sendGiftAdapter;
        liveController.contentController.reportIntPair(0, 10);
        // The width is the display width minus 30 dp, and the last argument makes the popup
        // focusable.
        PopupWindow mLiwuPop = new PopupWindow(popupView, getActivity().getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dpToPx(30.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLiwuPop.setTouchable(true);
        mLiwuPop.setOutsideTouchable(true);
        // A background drawable is set together with outside touchability, so a touch outside the
        // popup can dismiss it.
        mLiwuPop.setBackgroundDrawable(new BitmapDrawable());
        mLiwuPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        liveController.contentController.requestTopFans("" + liveController.getCurrentUserId());
        popupView.findViewById(R.id.guanbi_btn).setOnClickListener(new DismissPopupListener(this, mLiwuPop));
    }


    @Event(value = R.id.live_nav_left_close, type = View.OnClickListener.class)
    private void onCloseClick(View view)
    {
        // Shares the back-button path, so closing is also refused while streaming.
        onBackClick((View) null);
    }


    @Event(value = R.id.xiugaifangjianming_img, type = View.OnClickListener.class)
    private void onEditRoomNameClick(View view)
    {
        InputMethodManager mInputManager = (InputMethodManager) roomNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each click toggles edit mode. Entering it enables the field, selects its text and shows
        // the keyboard; leaving it clears focus and passes the text to
        // contentController.updateRoomName.
        editingRoomName = !editingRoomName;
        roomNameEdit.setEnabled(editingRoomName);
        if (editingRoomName)
        {
            roomNameEdit.requestFocus();
            roomNameEdit.selectAll();
            mInputManager.showSoftInput(roomNameEdit, 0);
            editRoomNameButton.setImageResource(R.drawable.wancheng);

        }
        else
        {
            roomNameEdit.clearFocus();
            editRoomNameButton.setImageResource(R.drawable.bianji_white);
            liveController.contentController.updateRoomName(roomNameEdit.getText().toString() + "");
        }
    }

    public void onBackClick(View view)
    {
        // While streaming, the user must stop first. Otherwise the fragment is popped, the end of
        // the live is reported and immersive mode is turned off.
        if (streaming)
        {
            Toast toast = Toast.makeText(getActivity(), "请先停止直播！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else
        {
            liveController.popFragment(this);
            liveController.contentController.reportLiveEnded();
            liveController.disableImmersiveMode();
        }
    }

    final void showCameraError()
    {
        // Used for both MIC (-4) and camera (-5) open failures; the toast is posted through
        // messageHandler and skipped once onDestroy has cleared it.
        if (messageHandler != null)
        {
            String err = "摄像头或MIC打开失败！请确认您已开启相关硬件使用权限！";
            Message toastMessage = messageHandler.obtainMessage(MSG_TOAST);
            toastMessage.obj = err;
            messageHandler.sendMessage(toastMessage);
        }
    }

    final void resetSession()
    {
        // Called on a prepare failure (-1); with sessionReady false, the start button, reconnect
        // and restart paths no longer call the session.
        sessionReady = false;
    }
}
