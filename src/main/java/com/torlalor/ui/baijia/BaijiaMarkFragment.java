/*
 * Runs the article grading screen for one grouping: each result's article is shown in a web view,
 * and the user can score it, add a remark, take a screenshot, or step back and forward.
 * onCreateView registers the fragment as host.baijiaTaskManager.detailFragment and requests the
 * grouping's articles. setResults restores the saved position and loads the article at that
 * position. Submitting saves and sends the current result; through SubmitCallback it then calls
 * goToNext, which advances or, on the last result, submits the whole grouping. The shared index
 * into results is clamped on load, read by the upload thread at click time and persisted in
 * onDestroyView.
 */
package com.torlalor.ui.baijia;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.entity.TaskbaijiaResultEntity;
import com.torlalor.preferences.BaijiaTaskPreferences;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.UrlUtil;
import com.torlalor.util.WebViewHelper;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BaijiaMarkFragment extends BaseFragment {
    private View rootView = null;
    /**
     * Read from the "entity" argument in onCreateView; its id keys the article request, the saved
     * position and the final grouping submit.
     */
    public TaskBaijiaGroupingEntity grouping;
    MainController host;
    @ViewInject(R.id.webview_container1)
    private LinearLayout webContainer;
    String pageUrl;
    /**
     * Built by WebViewHelper in onCreateView and destroyed in onDestroyView.
     */
    WebView webView;
    @ViewInject(R.id.my_time)
    TextView timeView;
    @ViewInject(R.id.currIndex)
    private TextView indexView;
    /**
     * Null or empty until setResults fills it; the score, remark, submit and previous handlers
     * check it first and only show a toast when it is empty.
     */
    public List<TaskbaijiaResultEntity> results;
    private List<TaskbaijiaResultEntity> savedResults;
    /**
     * Position of the result on screen. It stays within 0..results.size()-1 through the clamping
     * in setResults, the stop at 0 in onPreviousClick and the stop at the last item in goToNext.
     */
    public int index = 0;
    /**
     * 40 minutes in milliseconds, 2,400,000, handed to each new CountdownTicker.
     */
    public long countdownMillis = 1000 * 60 * 40;
    /**
     * Created together with the fragment, so runnables posted to it run on that thread's looper;
     * the upload callbacks post their toasts here.
     */
    Handler handler = new FragmentHandler(this);
    String injectScript;
    float[] fontSizes;
    /**
     * Two script parts whose concatenation is stored as the web view's tag before each page
     * change.
     */
    String[] tagKeys = new String[2];
    @ViewInject(R.id.jietu)
    TextView screenshotButton;
    private CountdownTicker countdownTicker;

    @Event(value = R.id.campuscircle_info_back, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        host.popFragment(this);
    }

    @Event(value = R.id.dizhi, type = View.OnClickListener.class)
    private void onLowScoreClick(View view) {
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        // Score mapping: dizhi is 1, yiban 2, youxiu 3 and buhege 0; updateScoreView uses the same
        // mapping to restore the highlight.
        applyScore(view, 1);
    }

    @Event(value = R.id.yiban, type = View.OnClickListener.class)
    private void onAverageScoreClick(View view) {
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        applyScore(view, 2);
    }

    @Event(value = R.id.youxiu, type = View.OnClickListener.class)
    private void onExcellentScoreClick(View view) {
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        applyScore(view, 3);
    }

    @Event(value = R.id.buhege, type = View.OnClickListener.class)
    private void onReasonClick(View view) {
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        // Score 0 is set at once, before any reason is picked, so the result counts as scored even
        // if the popup closes without a choice.
        applyScore(view, 0);
        final View contentView = LayoutInflater.from(org.xutils.x.app()
                .getApplicationContext())
                .inflate(
                        R.layout.layout_torlalor_baijia_0_popwindow,
                        null);
        final RadioButton[] buttons = new RadioButton[]{
                (RadioButton) contentView.findViewById(R.id.guanggao),
                (RadioButton) contentView.findViewById(R.id.huangse),
                (RadioButton) contentView.findViewById(R.id.yaoyan),
                (RadioButton) contentView.findViewById(R.id.weifa),
                (RadioButton) contentView.findViewById(R.id.wenbuduiti),
                (RadioButton) contentView.findViewById(R.id.fengjianmixin)
        };
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        for (int i = 0; i < buttons.length; i++) {
            // Each option is tagged with its position, 0 to 5 in array order.
            buttons[i].setTag(i);
            buttons[i].setOnCheckedChangeListener(new GradingOptionCheckListener(this, popupWindow));
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup is placed 260dp above the button's top edge on screen. For example, with a top
        // edge at 1800px and 260dp converting to 780px, the popup sits at y 1020.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - DisplayUtils.dpToPx(260));
    }

    @Event(value = R.id.remark, type = View.OnClickListener.class)
    private void onRemarkClick(View view) {
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        final View contentView = LayoutInflater.from(getActivity())
                .inflate(
                        R.layout.layout_torlalor_popwindow_baijia_remark,
                        null);
        // Prefills the editor with any remark already stored on the current result, so a second
        // visit shows the earlier text.
        if (results.get(index).getGradingDesc() != null) {
            ((EditText) contentView.findViewById(R.id.content_info)).setText(results.get(index).getGradingDesc());
        }
        int width = DisplayUtils.dpToPx(300);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to half opacity; PopupDismissListener2 restores it to 1
        // on any dismissal, including the cancel button.
        setWindowAlpha(0.5f);
        popupWindow
                .setOnDismissListener(new PopupDismissListener2(this));
        contentView.findViewById(R.id.no_btn).setOnClickListener(
                new CancelClickListener(this, popupWindow));
        contentView.findViewById(R.id.ok_btn).setOnClickListener(
                new GradingDescSaveListener(this, contentView, popupWindow));
    }

    @Event(value = R.id.next, type = View.OnClickListener.class)
    private void onSubmitClick(View view) {
        // The screenshot button is hidden before the checks run, so it is hidden even when the
        // submit is refused.
        screenshotButton.setVisibility(View.INVISIBLE);
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        // A result with no score cannot be submitted.
        if (results.get(index).getScore() == null) {
            Toast.makeText(host.getActivity(),
                    R.string.haiweipingfen, 1000)
                    .show();
            return;
        }
        host.baijiaTaskManager.saveAndSendBaijia(results.get(index));
        // When the current item is second to last, the label changes to 提交, because a successful
        // submit moves on to the last item.
        if (index != results.size() - 1 && index == results.size() - 2) {
            ((TextView) view).setText("提交");
        }
        // SubmitCallback receives the outcome code: 1 leads to goToNext and 3 to a failure toast.
        host.showLoading(3000, "提交中...", new SubmitCallback(this));
    }

    @Event(value = R.id.last, type = View.OnClickListener.class)
    private void onPreviousClick(View view) {
        screenshotButton.setVisibility(View.INVISIBLE);
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
            return;
        }
        webView.setTag(tagKeys[0] + tagKeys[1]);
        // At the first item nothing moves and only a toast appears.
        if (index == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.yijingshidiyipian, 1000)
                    .show();
        } else {
            index--;
            indexView.setText("当前位置" + (index + 1) + "/" + results.size());
            webView.setTag(tagKeys[0] + tagKeys[1]);
            updateScoreView();
            // The article address is built from the URL-encoded baijiaId of the new current
            // result, in the same form used by setResults and goToNext.
            String s = "http://web.campus.baidu.com/baijiahao?baijiaId="
                    + UrlUtil.encode("" + results.get(index).getBaijiaId());
            webView.loadUrl(s);
            ((TextView) getActivity().findViewById(R.id.next)).setText("下一篇");
        }
    }

    @Event(value = R.id.jietu, type = View.OnClickListener.class)
    private void onScreenshotClick(View view) {
        Toast.makeText(host.getActivity(),
                R.string.zhengzaijieping, 1000)
                .show();
        // Returns the saved image file, or null when the screenshot could not be taken.
        File file = CommonUtil.saveScreenshot(host);
        if (file == null) {
            Toast.makeText(host.getActivity(),
                    R.string.jiepingshibai, 1000)
                    .show();
        } else {
            Toast.makeText(
                    host.getActivity(),
                    R.string.jiepingchenggognshagchuan,
                    1000).show();
            // The upload runs off the UI thread. The thread records the current index, so the
            // image id lands on this result even if the user navigates away meanwhile.
            new GradingImageUploadThread(this, file).start();
        }
    }

    @Event(value = R.id.set_btn, type = View.OnClickListener.class)
    private void showSettingsPopup(View view) {
        final View contentView = LayoutInflater.from(org.xutils.x.app()
                .getApplicationContext())
                .inflate(
                        R.layout.layout_torlalor_baijia_set_popwindow,
                        null);
        SeekBar seekBar = (SeekBar) contentView
                .findViewById(R.id.seekBar_light);
        // The seek bar starts at the current screen brightness.
        int progress = CommonUtil.getScreenBrightness(host);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        contentView.findViewById(R.id.font_size_big).setOnClickListener(
                new FontIncreaseListener(this));
        contentView.findViewById(R.id.font_size_small).setOnClickListener(
                new FontDecreaseListener(this));
        contentView.findViewById(R.id.bg_1).setOnClickListener(
                new BackgroundBeigeListener2(this));
        contentView.findViewById(R.id.bg_2).setOnClickListener(
                new BackgroundGreenListener2(this));
        contentView.findViewById(R.id.bg_3).setOnClickListener(
                new BackgroundGrayListener2(this));
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup spans the full width and sits 70dp from the top of the screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                DisplayUtils.dpToPx(70));
    }

    public void startCountdown() {
        // Cancelling the old ticker first keeps at most one countdown running when this method is
        // called again.
        if (countdownTicker != null) {
            countdownTicker.cancel();
        }
        // Counts down from countdownMillis with a tick every 1000 ms.
        countdownTicker = new CountdownTicker(this, countdownMillis, 1000);
        countdownTicker.start();
    }

    public void setWindowAlpha(float alpha) {
        // Changes the attributes of the activity's window, so every view in it is dimmed, not only
        // this fragment.
        WindowManager.LayoutParams params = getActivity().getWindow()
                .getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    public void applyScore(View view, Integer score) {
        View view1 = getView().findViewById(R.id.buhege);
        View view2 = getView().findViewById(R.id.dizhi);
        View view3 = getView().findViewById(R.id.yiban);
        View view4 = getView().findViewById(R.id.youxiu);
        // Colour 0 is fully transparent, which clears the highlight on all four score buttons
        // before one is set.
        view1.setBackgroundColor(0);
        view2.setBackgroundColor(0);
        view3.setBackgroundColor(0);
        view4.setBackgroundColor(0);
        // With a null view only the highlights are cleared and the stored score is left as it was;
        // updateScoreView relies on this for unscored results.
        if (view != null) {
            view.setBackgroundResource(R.drawable.torlalor_btn_bg_blue);
            results.get(index).setScore(score);
        }
    }

    // Injects a script that marks each touched point on the page with a finger image.
    public void showTouchHint(PopupWindow popupWindow, int localY) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        // Touching an existing marker removes it instead of adding another one; new markers are
        // placed at the touch's pageY and clientX.
        builder.append("$(document).on('touchstart',function ($e) {if($e.touches[0].target.className != 'finger') {" +
                "var finger = $(\"<div class='finger' style='position:absolute;width:28px;height:28px;top:\"+$e.touches[0].pageY+\"px;" +
                "left:\"+$e.touches[0].clientX+\"px;" +
                "background-image:url(http://static.example/static/image/dianji.png);" +
                "background-size:contain;" +
                "background-position:center;" +
                "background-repeat:no-repeat;' ></div>\");" +
                "finger.appendTo($('body'));" +
                "}else{$($e.touches[0].target).remove(); }});");
        String script = builder.toString();
        webView.loadUrl(script);
        // The popup is handed to ClearContentRunnable2, which is posted on handler 500 ms later.
        handler.postDelayed(new ClearContentRunnable2(this, popupWindow), 500);
    }

    public void setResults(List<TaskbaijiaResultEntity> results) {
        this.results = results;
        if (results == null || results.size() == 0) {
            Toast.makeText(host.getActivity(),
                    R.string.shujuweikong, 1000)
                    .show();
        } else {
            MainController controller = host;
            BaijiaTaskPreferences preferences = new BaijiaTaskPreferences(controller);
            String string = "" + grouping.getId();
            // The saved position is keyed by the grouping id as a string, and onDestroyView writes
            // it.
            index = preferences.getIndexForBaijiaMarkDetail(string);
            // Clamping covers a stored position that no longer fits the list: with 5 results, a
            // saved 7 becomes 4 and a saved -1 becomes 0.
            if (index < 0) {
                index = 0;
            }
            if (index > results.size() - 1) {
                index = results.size() - 1;
            }
            // Shown one-based: index 0 of 5 reads 当前位置1/5.
            indexView.setText("当前位置" + (index + 1) + "/" + results.size());
            updateScoreView();
            String s = "http://web.campus.baidu.com/baijiahao?baijiaId="
                    + UrlUtil.encode("" + results.get(index).getBaijiaId());
            webView.loadUrl(s);
        }
    }

    public void goToNext() {
        // A result whose getId is null blocks moving on and shows the wenzangweichenggogn toast
        // instead.
        if (results.get(index).getId() == null) {
            Toast.makeText(
                    host.getActivity(),
                    R.string.wenzangweichenggogn, 1000)
                    .show();
        } else {
            // Cache and history are cleared before the next page loads, so earlier articles are
            // neither served from cache nor reached through back navigation.
            webView.clearCache(true);
            webView.clearHistory();
            // On the last result the index stays where it is and the whole grouping is submitted
            // by its id.
            if (index == results.size() - 1) {
                Toast.makeText(
                        host.getActivity(),
                        R.string.zhengzaitijiao, 1000).show();
                host.baijiaTaskManager.submitMarkedGrouping("" + grouping.getId());
            } else {
                index++;
                updateScoreView();
                indexView.setText("当前位置" + (index + 1) + "/" + results.size());
                webView.setTag(tagKeys[0] + tagKeys[1]);
                String s = "http://web.campus.baidu.com/baijiahao?baijiaId="
                        + UrlUtil.encode("" + results.get(index).getBaijiaId());
                webView.loadUrl(s);
            }
        }
    }

    public void updateScoreView() {
        View view = null;
        // A null score, or any score outside 0 to 3, leaves view null, so applyScore only clears
        // the highlights.
        if (results.get(index).getScore() != null) {
            Integer score = results.get(index).getScore();
            switch (score) {
                case 0:
                    view = getView().findViewById(R.id.buhege);
                    break;
                case 1:
                    view = getView().findViewById(R.id.dizhi);
                    break;
                case 2:
                    view = getView().findViewById(R.id.yiban);
                    break;
                case 3:
                    view = getView().findViewById(R.id.youxiu);
                    break;
            }
        }
        applyScore(view, results.get(index).getScore());
    }

    public List<TaskbaijiaResultEntity> getResults() {
        return results;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_mark,
                container, false);
        rootView.setOnTouchListener(new ConsumeTouchListener(this));
        // Binds the @ViewInject fields and @Event handlers; it must run before webContainer,
        // timeView or indexView are used.
        org.xutils.x.view().inject(this, rootView);
        // Arguments must be present. grouping may still be null, which only skips the article
        // request below.
        grouping = (TaskBaijiaGroupingEntity) getArguments()
                .getSerializable("entity");
        host = ((TorlalorActivity) getActivity()).getController();
        // Registering here lets the task manager reach this fragment; onDestroyView clears the
        // registration again.
        host.baijiaTaskManager.detailFragment = this;
        // Font size starts at 0.18 and line height is kept 0.09 above it, at 0.27.
        fontSizes = new float[2];
        fontSizes[0] = 0.18f;
        fontSizes[1] = fontSizes[0] + 0.09f;
        // Removes follow, share, ad, related and comment modules from the article page
        injectScript = "$('#followconModule').remove();" +
                "$('.openBox-shareEntry').remove();" +
                "$('.banner-ad-show').remove();" +
                "$('#relateModule').remove();" +
                "$('#commentModule').remove();" +
                "$('.commentEmbed').remove();";
        // The removal script above is handed to the helper that builds the web view.
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithUrl(injectScript);
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (grouping != null) {
            host.baijiaTaskManager.requestArticlesToMark("" + grouping.getId());
        }
        // The countdown starts with the view, whether or not the articles have arrived.
        startCountdown();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the task manager from reaching a fragment whose views are gone.
        host.baijiaTaskManager.detailFragment = null;
        if (countdownTicker != null) {
            countdownTicker.cancel();
            countdownTicker = null;
        }
        if (webView != null) {
            // The web view is detached from its container before destroy is called on it.
            webView.removeAllViews();
            webContainer.removeView(webView);
            webView.destroy();
        }
        // With no results, or only one result, the position is not saved.
        if (results == null || results.size() == 1) {
            return;
        }
        BaijiaTaskPreferences preferences = new BaijiaTaskPreferences(host);
        String string = "" + grouping.getId();
        if (index < 0) {
            index = 0;
        }
        // Stored as a string under the grouping id; setResults reads it back on the next visit.
        preferences.addIndexForBaijiaMarkDetail(string, "" + index);
    }
}
