/*
 * Shows a group's scored article results one at a time in an embedded WebView, so that a leader
 * can step through them, override each score, add remarks and attach screenshots. In edit mode the
 * leader also submits the whole group from the last item. onCreateView reads the arguments and
 * gets the list in one of two ways: synchronously from the local database for a normal check, or
 * from the controller, which later calls setResultList. The index field is the cursor that every
 * click handler, popup and listener class reads. In edit mode that index is restored from
 * preferences and saved back there, keyed by the grouping id. The score buttons write a leader
 * score into the current entity, and the next button sends that score before moving on.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.BaijiaTaskDB;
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
import org.xutils.x;

public class BaijiaRecheckFragment extends BaseFragment{
    @ViewInject(R.id.webview_container1)
    private LinearLayout webviewContainer;
    @ViewInject(R.id.select_score)
    private LinearLayout selectScorePanel;
    @ViewInject(R.id.fix_text)
    private TextView fixText;//修改分数
    @ViewInject(R.id.my_time)
    private TextView myTimeView;//时间
    @ViewInject(R.id.currIndex)
    private TextView currentIndexView;//当前位置x/x
    @ViewInject(R.id.article_score)
    private TextView articleScoreView;//文章评分
    @ViewInject(R.id.audit_score)
    private TextView auditScoreView;//审核
    @ViewInject(R.id.aduit_score_parent)
    private LinearLayout auditScoreParent;//审核父控件
    @ViewInject(R.id.jietu)
    TextView screenshotHint;//截图提示语

    /**
     * Read from the arguments; its id keys the database query, the controller requests and the
     * saved index.
     */
    public TaskBaijiaGroupingEntity groupingEntity;
    /**
     * Null until setResultList runs; the click handlers check for null or empty before indexing
     * into it.
     */
    List<TaskbaijiaResultEntity> resultList;
    WebView webView;
    String url;
    MainController torlalorContext;
    /**
     * Zero-based position in resultList. setResultList and onDestroyView clamp it to [0, size-1],
     * and refreshScoreLabels clamps its upper bound.
     */
    int index = 0;
    /**
     * Posts the delayed runnable scheduled by showTouchGuide.
     */
    Handler handler = new MessageHandler(this);
    /**
     * Handed to WebViewHelper when the WebView is built; it removes several page modules by
     * selector using jQuery.
     */
    String script;
    private View rootView = null;
    float ratios[];
    /**
     * Before each navigation the WebView tag is set to both elements concatenated.
     */
    String[] tagParts = new String[2];
    private boolean isFix = false;//判断是否是组长修改页面
    private boolean isLeaderNoPass = false;//判断是否是组长不通过
    /**
     * Result filter passed to selectListByBaoId; it defaults to -2 when the argument is absent.
     */
    private int scoreFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_headman_recheck, container, false);
        rootView.setOnTouchListener(new TouchBlockListener(this));
        // Must run before any injected field is touched; webviewContainer is used a few lines
        // below.
        x.view().inject(this,rootView);//加载注解的方法
        torlalorContext = ((TorlalorActivity) getActivity()).getController();
        // Registered on the controller so requestGroupingResults can hand the list back through
        // setResultList. It is cleared again in onDestroyView.
        torlalorContext.classController.listFragment = this;
        ratios = new float[2];
        ratios[0] = 0.18f;
        // Gives 0.18 and 0.27, since 0.18 + 0.09 = 0.27.
        ratios[1] = ratios[0] + 0.09f;
        script = "$('#followconModule').remove();$('.openBox-shareEntry').remove();$('.banner-ad-show').remove();$('#relateModule').remove();$('#commentModule').remove();$('.commentEmbed').remove();";
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithUrl(script);
        webviewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bundle args = getArguments();
        // The key is spelled "isLeadernoPass" and must match the caller's key exactly.
        isLeaderNoPass = args.getBoolean("isLeadernoPass");
        // Read before the branch below, because setResultList checks isFix to decide whether to
        // restore a saved index.
        isFix = args.getBoolean("isFix");
        scoreFilter = args.getInt("score", -2);
        groupingEntity = (TaskBaijiaGroupingEntity) args.getSerializable("taskBaijiaGroupingEntity");

        if (!isFix) {//如果是普通检查页面
            // Normal mode loads synchronously, so the first page is already loading before the
            // view is returned.
            setResultList(new BaijiaTaskDB().selectListByBaoId(groupingEntity.getId(), scoreFilter));
        } else {//如果是组长修改页面
            auditScoreParent.setVisibility(View.VISIBLE);
            // The list arrives later through setResultList, once the controller has the response
            // for this user and grouping.
            if (groupingEntity != null) torlalorContext.classController.requestGroupingResults(torlalorContext.getCurrentUserId() + "", "" + groupingEntity.getId());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered first so that a late response is not delivered to a destroyed view.
        torlalorContext.classController.listFragment = null;
        if (isFix) {
            // Only in edit mode with a non-empty list, the index is clamped and saved under the
            // grouping id so that reopening resumes there; for example, index 7 with 5 items is
            // saved as 4.
            if (resultList != null && resultList.size() != 0) {
                if (index < 0) {
                    index = 0;
                }
                if (index > resultList.size() - 1) {
                    index = resultList.size() - 1;
                }
                BaijiaTaskPreferences preferences = new BaijiaTaskPreferences(torlalorContext);
                preferences.addIndexForBaijiaMarkDetail(groupingEntity.getId() + "", index + "");

                if (webView != null) {
                    webView.removeAllViews();
                }
            }
        }
    }

    /**
     * 定义设置按钮
     *
     * @param view
     */
    @Event(value = R.id.set_btn, type = View.OnClickListener.class)
    private void showSettingsPopup(View view) {
        // Builds the reading-settings popup, whose brightness slider, font-size buttons and
        // background buttons each get a listener bound to this fragment.
        View view1 = LayoutInflater.from(x.app().getApplicationContext()).inflate(R.layout.layout_torlalor_baijia_set_popwindow, null);
        SeekBar mSeekBar = (SeekBar) view1.findViewById(R.id.seekBar_light);

        // The slider starts at the current screen brightness.
        mSeekBar.setProgress(CommonUtil.getScreenBrightness(torlalorContext));
        mSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        view1.findViewById(R.id.font_size_big).setOnClickListener(new FontSizeUpListener(this));
        view1.findViewById(R.id.font_size_small).setOnClickListener(new FontSizeDownListener(this));
        view1.findViewById(R.id.bg_1).setOnClickListener(new BackgroundBeigeListener(this));
        view1.findViewById(R.id.bg_2).setOnClickListener(new BackgroundGreenListener(this));
        view1.findViewById(R.id.bg_3).setOnClickListener(new BackgroundGrayListener(this));
        PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        //点击外部popueWindow消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //距顶部70dp显示
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, DisplayUtils.dpToPx(70.0F));
    }

    @Event(value = R.id.last, type = View.OnClickListener.class)
    private void showPrevious(View view) {

        // Any navigation hides the screenshot hint again.
        screenshotHint.setVisibility(View.INVISIBLE);
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            webView.setTag(tagParts[0] + tagParts[1]);
            // On the first item the index stays put and only a toast is shown.
            if (index == 0) {
                Toast.makeText(torlalorContext.getActivity(), R.string.yijingshidiyipian, 1000).show();
            } else {
                // Decrement first so that the label shows the new 1-based position, e.g. going
                // from index 2 to 1 shows 2/size.
                index--;
                currentIndexView.setText("当前位置" + (index + 1) + "/" + resultList.size());
                webView.setTag(tagParts[0] + tagParts[1]);
                refreshScoreLabels();
                String titUrl = "http://web.campus.baidu.com/baijiahao?baijiaId=" + UrlUtil.encode("" + resultList.get(index).getBaijiaId() + "");
                webView.loadUrl(titUrl);
                // The shared next button may read "提交" or "末尾" after reaching the last item, so
                // stepping back restores its label.
                TextView next = (TextView) getActivity().findViewById(R.id.next);
                next.setText("下一篇");
            }
        }

    }

    /**
     * 查看下一篇或者提交的点击事件
     * 传递当前TextView，因为下一篇与提交是同一个按钮
     *
     * @param view
     */
    @Event(value = R.id.next, type = View.OnClickListener.class)
    private void onNextOrSubmit(View view) {
        screenshotHint.setVisibility(View.INVISIBLE);
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            if (isFix) { //组长修改页面
                // In edit mode, the leader cannot move on until the member's score exists.
                if (resultList.get(index).getScore() == null) {
                    Toast.makeText(torlalorContext.getActivity(), R.string.cipianhaiweipingfen, 1000).show();
                } else {
                    // Sends only when a leader score was chosen, and stamps the leader's user id
                    // on the entity before it is saved and sent.
                    if (index + 1 <= resultList.size() && resultList.get(index).getLeaderScore() != null) {
                        resultList.get(index).setLeaderUid(torlalorContext.getCurrentUserId());
                        torlalorContext.classController.saveAndSendLeaderScore(resultList.get(index));
                        Toast.makeText(torlalorContext.getActivity(), R.string.pingfenxiugaiwancheng, 1000).show();
                    }
                    // On the last item the index is not advanced; isLeaderNoPass picks which
                    // grouping submission call runs, and another tap submits again.
                    if (index == resultList.size() - 1) { //最后一篇时提交，按是否组长不通过调用对应接口
                        Toast.makeText(torlalorContext.getActivity(), R.string.zhengzaitijiao, 1000).show();
                        if (isLeaderNoPass) {
                            torlalorContext.classController.resubmitRejectedGrouping(torlalorContext.getCurrentUserId() + "", groupingEntity.getId() + "");//组长不同意
                        } else {
                            torlalorContext.classController.sendPairQuery(torlalorContext.getCurrentUserId() + "", groupingEntity.getId() + "");//组长同意
                        }
                    } else {
                        if (index == resultList.size() - 1) {
                            Toast.makeText(torlalorContext.getActivity(), R.string.yishimowei, 1000).show();
                        } else {
                            // Moving onto the last item relabels the button "提交"; for example,
                            // with 5 items a tap at index 3 moves to 4 and relabels.
                            if (index == resultList.size() - 2) {
                                TextView tv = (TextView) view;
                                tv.setText("提交");
                            }
                            //点击下一篇
                            index++;
                            // Run after the increment so the labels show the new item and the
                            // score highlights are cleared.
                            refreshScoreLabels();
                            currentIndexView.setText("当前位置" + (index + 1) + "/" + resultList.size());
                            webView.setTag(tagParts[0] + tagParts[1]);
                            String titUrl = "http://web.campus.baidu.com/baijiahao?baijiaId=" + UrlUtil.encode("" + resultList.get(index).getBaijiaId() + "");
                            webView.loadUrl(titUrl);
                        }
                    }
                }
            } else {// 普通检查页面
                // In the normal check branch, any exception is caught here and only printed.
                try {
                    if (index + 1 <= resultList.size() && resultList.get(index).getLeaderScore() != null) {
                        torlalorContext.classController.saveAndSendLeaderScore(resultList.get(index));
                        Toast.makeText(torlalorContext.getActivity(), R.string.pingfenxiugaiwancheng, 1000).show();
                    }
                    if (index == resultList.size() - 1) {
                        Toast.makeText(torlalorContext.getActivity(), R.string.yishimowei, 1000).show();
                    } else {
                        // In normal mode the last item relabels the button "末尾" instead, and taps
                        // there only show a toast.
                        if (index == resultList.size() - 2) {
                            TextView tv = (TextView) view;
                            tv.setText("末尾");
                        }
                        //点击下一篇
                        index++;
                        refreshScoreLabels();
                        currentIndexView.setText("当前位置" + (index + 1) + "/" + resultList.size());
                        webView.setTag(tagParts[0] + tagParts[1]);
                        String titUrl = "http://web.campus.baidu.com/baijiahao?baijiaId=" + UrlUtil.encode("" + resultList.get(index).getBaijiaId() + "");
                        webView.loadUrl(titUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 为了截图
     *
     * @param view
     */
    @Event(value = R.id.jietu, type = View.OnClickListener.class)
    private void takeScreenshot(View view) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            Toast.makeText(torlalorContext.getActivity(), R.string.zhengzaijieping, 1000).show();
            // The capture happens on the UI thread; the upload then runs on
            // LeaderImageUploadThread, so the following toast appears before the upload finishes.
            File file = CommonUtil.saveScreenshot(torlalorContext);
            Toast.makeText(torlalorContext.getActivity(), R.string.jiepingchenggognshagchuan, 1000).show();
            new LeaderImageUploadThread(this, file).start();
        }
    }

    @Event(value = R.id.remark, type = View.OnClickListener.class)
    private void showRemarkPopup(View view1) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_torlalor_popwindow_baijia_remark, null);
            // The popup is prefilled from the current entity, and null descriptions show as empty
            // text.
            view.findViewById(R.id.other_remark).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.fist_remark)).setText("组员备注:" + (resultList.get(index).getGradingDesc() == null ? "" : resultList.get(index).getGradingDesc()));
            ((TextView) view.findViewById(R.id.second_remark)).setText("审核员备注:" + (resultList.get(index).getReviewDesc() == null ? "" : resultList.get(index).getReviewDesc()));
            ((EditText) view.findViewById(R.id.content_info)).setText("" + (resultList.get(index).getLeaderDesc() == null ? "" : resultList.get(index).getLeaderDesc()));
            PopupWindow popupWindow = new PopupWindow(view, DisplayUtils.dpToPx(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击外部popueWindow消失
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //居中显示
            popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
            //设置背景色半透明
            setWindowAlpha(0.5f);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            view.findViewById(R.id.no_btn).setOnClickListener(new PopupCloseClickListener(this, popupWindow));
            // The OK button stores the edited text as the leader description of the item that is
            // current when it is tapped.
            view.findViewById(R.id.ok_btn).setOnClickListener(new RemarkSaveClickListener(this, view, popupWindow));

        }
    }

    /**
     * 显隐评分单
     *
     * @param view
     */
    @Event(value = R.id.update_score, type = View.OnClickListener.class)
    private void toggleScorePanel(View view) {
        // Toggles the panel even when the list is empty; the toast below is shown in addition to
        // the toggle.
        if (selectScorePanel.getVisibility() == View.VISIBLE) {
            selectScorePanel.setVisibility(View.INVISIBLE);
        } else {
            selectScorePanel.setVisibility(View.VISIBLE);
        }
        if (resultList == null || resultList.size() == 0)
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
    }


    /**
     * 显示0分截图的小图
     *
     * @param view
     */
    @Event(value = R.id.original_score, type = View.OnClickListener.class)
    private void showArticleImage(View view) {

        if (resultList != null && resultList.size() != 0) {
            // The score is read from the article_score view inside the clicked view, and the popup
            // opens only when that text contains a "0".
            TextView score = (TextView) view.findViewById(R.id.article_score);
            if (score.getText().toString().contains("0")) {// 检测0分
                View view1 = LayoutInflater.from(x.app().getApplicationContext()).inflate(R.layout.small_img, null);
                ImageView imageView = (ImageView) view1.findViewById(R.id.small_img);
                String url_real = "";
                // In leader-not-pass mode the review image is preferred, then the grading image;
                // otherwise the leader image, then the grading image. If none is set, the URL is
                // empty.
                if (isLeaderNoPass) {
                    if (resultList.get(index).getReviewImgUrl() != null) {
                        url_real = resultList.get(index).getReviewImgUrl();
                    } else if (resultList.get(index).getGradingImgUrl() != null) {
                        url_real = resultList.get(index).getGradingImgUrl();
                    }
                } else {
                    if (resultList.get(index).getLeaderImgUrl() != null) {
                        url_real = resultList.get(index).getLeaderImgUrl();
                    } else if (resultList.get(index).getGradingImgUrl() != null) {
                        url_real = resultList.get(index).getGradingImgUrl();
                    }
                }
                com.bumptech.glide.Glide.with(torlalorContext.getActivity()).load(url_real).placeholder(R.drawable.def).error(R.drawable.loaderror).into(imageView);

                // The URL is tagged under the image view's own id, which is the key
                // BigImageOpenListener reads it back with.
                imageView.setTag(imageView.getId(), url_real);
                imageView.setOnClickListener(new BigImageOpenListener(this, imageView));
                PopupWindow popupWindow = new PopupWindow(view1, DisplayUtils.dpToPx(100.0F), DisplayUtils.dpToPx(210.0F), true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                int position[] = new int[2];
                //获取点击控件在屏幕上的坐标
                view.getLocationOnScreen(position);
                //在控件上方100dp处显示
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, position[1] - DisplayUtils.dpToPx(100.0F));

            }
        }
    }

    @Event(value = R.id.pingfen, type = View.OnClickListener.class)
    private void showGradingImage(View view) {
        if (resultList != null && resultList.size() != 0) {
            TextView score = (TextView) articleScoreView;
            // Unlike the article image popup, this requires the trimmed score text to be exactly
            // "0", and it always uses the grading image.
            if (score.getText().toString().trim().equals("0")) {// 检测0分
                View view1 = LayoutInflater.from(x.app().getApplicationContext()).inflate(R.layout.small_img, null);
                ImageView imageView = (ImageView) view1.findViewById(R.id.small_img);
                com.bumptech.glide.Glide.with(torlalorContext.getActivity()).load(resultList.get(index).getGradingImgUrl()).placeholder(R.drawable.def).error(R.drawable.loaderror).into(imageView);

                imageView.setTag(imageView.getId(), resultList.get(index).getGradingImgUrl());
                imageView.setOnClickListener(new BigImageClickListener(this, imageView));
                PopupWindow popupWindow = new PopupWindow(view1, DisplayUtils.dpToPx(100.0F), DisplayUtils.dpToPx(210.0F), true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                int position[] = new int[2];
                //获取点击控件在屏幕上的坐标
                view.getLocationOnScreen(position);
                //在控件上方100dp处显示
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, position[1] - DisplayUtils.dpToPx(100.0F));
            }
        } else
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
    }

    /**
     * 选0分并显示0分原因选择
     */
    @Event(value = R.id.buhege, type = View.OnClickListener.class)
    private void showScoreMenu(View view) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            //选中该按钮并设为0分
            setScoreSelection(view, 0);

            View view1 = LayoutInflater.from(x.app().getApplicationContext()).inflate(R.layout.layout_torlalor_baijia_0_popwindow, null);

            RadioButton btn = (RadioButton) view1.findViewById(R.id.guanggao);

            RadioButton btn1 = (RadioButton) view1.findViewById(R.id.huangse);

            RadioButton btn2 = (RadioButton) view1.findViewById(R.id.yaoyan);

            RadioButton btn3 = (RadioButton) view1.findViewById(R.id.weifa);

            RadioButton btn4 = (RadioButton) view1.findViewById(R.id.wenbuduiti);

            RadioButton btn5 = (RadioButton) view1.findViewById(R.id.fengjianmixin);


            RadioButton btn_list[] = new RadioButton[6];
            btn_list[0] = btn;
            btn_list[1] = btn1;
            btn_list[2] = btn2;
            btn_list[3] = btn3;
            btn_list[4] = btn4;
            btn_list[5] = btn5;

            PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击外部popueWindow消失
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Each radio button is tagged with its position, 0 to 5, and gets its own listener
            // bound to the same popup.
            for (int i = 0; i < btn_list.length; i++) {
                btn_list[i].setTag(i);
                btn_list[i].setOnCheckedChangeListener(new LeaderDescCheckedListener(this, popupWindow));
            }
            int position[] = new int[2];
            //获取点击控件在屏幕上的坐标
            view.getLocationOnScreen(position);
            //在控件上方260dp处显示
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, position[1] - DisplayUtils.dpToPx(260.0F));
        }
    }

    @Event(value = R.id.dizhi, type = View.OnClickListener.class)
    private void setScoreOne(View view) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            // The low, average and excellent buttons share this path, writing leader scores 1, 2
            // and 3 respectively.
            setScoreSelection(view, 1);
        }
    }

    @Event(value = R.id.yiban, type = View.OnClickListener.class)
    private void setScoreTwo(View view) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            setScoreSelection(view, 2);
        }

    }

    @Event(value = R.id.youxiu, type = View.OnClickListener.class)
    private void setScoreThree(View view) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        } else {
            setScoreSelection(view, 3);
        }
    }


    //关闭该Fragment
    @Event(value = R.id.campuscircle_info_back, type = View.OnClickListener.class)
    private void closeFragment(View view) {
        torlalorContext.popFragment((Fragment) null);
    }

    /**
     * Refreshes the three score labels for the current item and clears the button highlights; the
     * member and review scores fall back to "未评分" and "no" when null.
     */
    public void refreshScoreLabels() {
        if (resultList != null) {
            // Only the upper bound is clamped here; callers keep the index at or above zero.
            if (index > resultList.size() - 1) {
                index = resultList.size() - 1;
            }
            if (resultList.get(index).getScore() != null) {
                articleScoreView.setText("" + resultList.get(index).getScore());
            } else {
                articleScoreView.setText("未评分");
            }
            if (resultList.get(index).getLeaderScore() != null) {
                // The leader's override appears in parentheses after the label.
                fixText.setText("修改分数(" + resultList.get(index).getLeaderScore() + ")");
            } else {
                fixText.setText("修改分数");
            }
            if (resultList.get(index).getReviewScore() != null) {
                auditScoreView.setText(resultList.get(index).getReviewScore() + "");
            } else {
                auditScoreView.setText("no");
            }

            // A null view only clears the highlights and writes no score.
            setScoreSelection(null, -2);
        }
    }


    /**
     * @param alpha
     * @function：设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;    //0.0-1.0
        // Takes effect only once the attributes are written back to the window.
        getActivity().getWindow().setAttributes(lp);
    }

    public void setScoreSelection(View view, Integer score) {

        View buhege = rootView.findViewById(R.id.buhege);//不及格
        View dizhi = rootView.findViewById(R.id.dizhi);//低质量
        View yiban = rootView.findViewById(R.id.yiban);//一般
        View youxiu = rootView.findViewById(R.id.youxiu);//优秀
        // Every button is reset to color 0 (transparent) so that at most one stays highlighted.
        buhege.setBackgroundColor(0);
        dizhi.setBackgroundColor(0);
        yiban.setBackgroundColor(0);
        youxiu.setBackgroundColor(0);


        // With a view given, that view is highlighted and its score is stored as the current
        // item's leader score, which requires a non-empty list and a valid index.
        if (view != null) {
            view.setBackgroundResource(R.drawable.torlalor_btn_bg_blue);
            resultList.get(index).setLeaderScore(score);
        }
    }

    public void showTouchGuide(PopupWindow popupWindow, final int height) {
        // The javascript: URL installs a touchstart handler in the page: it adds a marker div at
        // the touch point, or removes a marker that is touched.
        StringBuilder localBuilder = new StringBuilder("javascript:");
        localBuilder.append("$(document).on('touchstart',function ($e) {if($e.touches[0].target.className != 'finger') {var finger = $(\"<div class='finger' style='position:absolute;width:28px;height:28px;top:\"+$e.touches[0].pageY+\"px;left:\"+$e.touches[0].clientX+\"px;background-image:url(http://web.assets.example/static/image/dianji.png);background-size:contain;background-position:center;background-repeat:no-repeat;' ></div>\");finger.appendTo($('body'));}else{$($e.touches[0].target).remove(); }});");
        webView.loadUrl(localBuilder.toString());
        // Half a second later, ClearContentRunnable is posted with the popup through the
        // fragment's handler.
        handler.postDelayed(new ClearContentRunnable(this, popupWindow), 500L);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResultList(List<TaskbaijiaResultEntity> resultList) {
        this.resultList = resultList;


        if (resultList != null && resultList.size() != 0) {
            // In edit mode the saved index for this grouping replaces the current one, so the view
            // resumes where it was left.
            if (isFix) {//如果是组长修改页面
                BaijiaTaskPreferences preferences = new BaijiaTaskPreferences(torlalorContext);
                index = preferences.getIndexForBaijiaMarkDetail(groupingEntity.getId() + "");
            }
            if (index < 0) {
                index = 0;
            }
            // Clamped to the list size; for example, a saved 9 with 6 items becomes 5.
            if (index > resultList.size() - 1) {
                index = resultList.size() - 1;
            }
            // The label is 1-based, e.g. index 5 of 6 shows 6/6.
            currentIndexView.setText("当前位置" + (index + 1) + "/" + resultList.size());
            refreshScoreLabels();
            String titUrl = "http://web.campus.baidu.com/baijiahao?baijiaId=" + UrlUtil.encode("" + resultList.get(index).getBaijiaId() + "");
            webView.loadUrl(titUrl);
        } else {
            Toast.makeText(torlalorContext.getActivity(), R.string.shujuweikong, 1000).show();
        }
    }
}
