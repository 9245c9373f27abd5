/*
 * Shows a batch of scored articles for review one at a time in a WebView, and lets the reviewer
 * grade each one, give reasons, add remarks, take screenshots and move between articles.
 * onCreateView loads the batch from BaijiaTaskDB using the group entity and score passed in the
 * arguments, then hands it to setResults. The list listaudit and the cursor indexLiu are shared
 * state: refreshScore, applyScore and the navigation handlers all read and write the entry at
 * indexLiu. A graded entry is sent through the controller when the reviewer moves past it with
 * next, or when a remark is saved. A countdown is started once the view is built.
 */
package com.torlalor.ui.baijia;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.bumptech.glide.Glide;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.BaijiaTaskDB;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.entity.TaskbaijiaResultEntity;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.UrlUtil;
import com.torlalor.util.WebViewHelper;

import java.io.File;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BaijiaAuditFragment extends BaseFragment {
	@ViewInject(R.id.currIndex)
    private TextView currIndex;
	
	@ViewInject(R.id.article_score)
	private TextView articleScore;
	
	@ViewInject(R.id.select_score)
	private LinearLayout selectScoreLayout;
	
	@ViewInject(R.id.give_audit_score)
	private TextView giveAuditScore;
	
	@ViewInject(R.id.my_time)
	TextView myTime;
	
	/**
	 * Group entity read from the arguments; its id selects which results are loaded for review.
	 */
	private TaskBaijiaGroupingEntity tbge;
	/**
	 * Score filter from the "score" argument, passed with the group id to the database query.
	 */
	private int score;
	
	/**
	 * 当前第几条
	 */
	int indexLiu = 0;
	
	/**
	 * 整个Fragment的根布局
	 */
	private View rootView = null;

	@ViewInject(R.id.webview_container1)
    private LinearLayout contentView;
	
	/**
	 * Used to post delayed work back onto the UI thread, such as the popup dismissal in
	 * showTapHint.
	 */
	Handler handler = new AuditHandler(this);
	private String tempUrl;
	
	/**
	 * 当前正在审核的结果列表
	 */
	public List<TaskbaijiaResultEntity> listaudit;
	
    /**
     * Created by WebViewHelper with jsPatch and added to contentView; every article URL is loaded
     * into this single instance.
     */
    WebView webView;
    /**
     * Two text-size ratios set in onCreateView: 0.18 and 0.18 + 0.09 = 0.27.
     */
    float[] textSizeRatios;
    private String jsPatch;
    MainController torlalor;
    /**
     * Its two entries are joined and set as the WebView tag each time the article changes.
     */
    String[] wximgActionCode = new String[2];
    /** 倒计时默认40分钟*/
	public long defaultCountDownFuture = 2400000;
	
    /**
     * Only stores the value in tempUrl.
     */
    public void setUrl(String url){
        this.tempUrl = url;
    }
    
    /**
     * Keeps the list by reference and shows its first page. For a null or empty list it shows a
     * toast and returns before touching the counter or the WebView, so the handlers below must
     * check the list again themselves.
     */
    public void setResults(List<TaskbaijiaResultEntity> resultList){
        this.listaudit = resultList;
        if(resultList == null || resultList.size() == 0){
        	Toast.makeText(torlalor.getActivity(),R.string.shujuweikong , 1000).show();
            return;
        }
        // Counter is 1-based: with indexLiu 0 and 12 results it reads "1/12".
        currIndex.setText(""+(indexLiu + 1)+"/"+resultList.size());
        refreshScore();
        // The page address is built only from the entry's baijiaId.
        String url = "" + UrlUtil.buildUrl(""+resultList.get(indexLiu).getBaijiaId());
        webView.loadUrl(url);
    }
    
    /**
     * Fills the two score labels for the entry at indexLiu and then calls applyScore(null, -2). A
     * null view makes applyScore only clear the grade button highlights, so no score is written.
     * Needs a non-empty list and an in-range index.
     */
    public void refreshScore(){
    	Integer score = listaudit.get(indexLiu).getScore();
    	Integer leaderScore = listaudit.get(indexLiu).getLeaderScore();
    	
    	// The leader's score takes precedence over the original score, and the label is blanked
    	// when neither is set.
    	if(leaderScore != null){
    		articleScore.setText(""+leaderScore);
    	}else if(score != null){
    		articleScore.setText(""+score);
    	}else{
    		articleScore.setText("");
    	}
    	
    	
    	if(listaudit.get(indexLiu).getReviewScore() != null){
    		giveAuditScore.setText(""+listaudit.get(indexLiu).getReviewScore());
    	}else{
    		giveAuditScore.setText("");
    	}
    	
    	// 重置按钮显示
    	applyScore(null, -2);
    }
    
    

    /**
     * 向WebView注入触摸提示脚本，稍后关闭弹窗。
     *
     * @param popupWindow
     * @param titleOffset
     */
    public void showTapHint(final PopupWindow popupWindow, int titleOffset) {
        // Injected jQuery handler: each touchstart adds a 28px "finger" div at the touch point,
        // and touching an existing finger removes it instead.
        String finger = "$(document).on('touchstart',function ($e) {if($e.touches[0].target.className != 'finger') {var finger = $(\"<div class='finger' style='position:absolute;" +
                "width:28px;height:28px;top:\"+$e.touches[0].pageY+\"px;left:\"+$e.touches[0].clientX+\"px;" +
                "background-image:url(http://web.app.example/static/image/dianji.png);background-size:" +
                "contain;background-position:center;background-repeat:no-repeat;" +
                "' ></div>\");finger.appendTo($('body'));}else{$($e.touches[0].target).remove(); }});";

        String script = "javascript:" +
                finger;
        webView.loadUrl(script);
        // The popup is closed 500 ms after the script is injected. Any exception from dismiss, for
        // example when the window is already gone, is swallowed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                }
            }
        }, 500);
    }


    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_audit_detail, container, false);
		// Consumes every touch on the root view so touches do not fall through to views beneath
		// this fragment.
		rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
		// Must run before contentView or the other injected views are used below, because it fills
		// all @ViewInject fields.
		x.view().inject(this, rootView);
		torlalor = ((TorlalorActivity) getActivity()).getController();
		// Registers this fragment on the class controller so the controller can reach the current
		// audit screen.
		torlalor.classController.groupEntity = this;
        textSizeRatios = new float[2];
        textSizeRatios[0] = 0.18f;
        textSizeRatios[1] = textSizeRatios[0] + 0.09f;
        // Removes follow, share, ad, related and comment modules from the loaded page, so only the
        // article body is left to review.
        jsPatch = "$('#followconModule').remove();"
                + "$('.openBox-shareEntry').remove();"
                + "$('.banner-ad-show').remove();"
                + "$('#relateModule').remove();"
                + "$('#commentModule').remove();"
                + "$('.commentEmbed').remove();"
                ;
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithUrl(jsPatch);
		contentView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// getArguments must hold "score" and "taskBaijiaGroupingEntity"; without any arguments
		// these calls throw.
		score = getArguments().getInt("score");
		tbge = (TaskBaijiaGroupingEntity) getArguments().getSerializable("taskBaijiaGroupingEntity");
        if(tbge != null){
        	// Loads the results for this group and score and shows the first one. With no group
        	// entity, only an empty toast is shown and listaudit stays null.
        	setResults(new BaijiaTaskDB().selectListByBaoIdForAudit(tbge.getId(), score));
        }else{
            Toast.makeText(x.app(),"",1000).show();
        }
        
        // Starts the countdown whether or not any results were loaded.
        startCountdown();
        
		return rootView;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the WebView's child views when the fragment's view is torn down.
		if (null != webView) {
            webView.removeAllViews();
        }
	}
	
	@Event(type = View.OnClickListener.class, value = R.id.set_btn)
    private void onSettingsClick(View view) {
		// Builds the reading-settings popup with a brightness slider, font size up and down, and
		// three background choices. Each listener gets this fragment.
		View contentView = LayoutInflater.from(x.app().getApplicationContext()).inflate(R.layout.layout_torlalor_baijia_set_popwindow, null);

        SeekBar seekBar1 = (SeekBar) contentView.findViewById(R.id.seekBar_light);
        // The slider starts at the current screen brightness.
        seekBar1.setProgress(CommonUtil.getScreenBrightness(torlalor));
        seekBar1.setOnSeekBarChangeListener(new FontSeekBarListener(this));

        contentView.findViewById(R.id.font_size_big).setOnClickListener(new FontIncreaseClickListener(this));
        contentView.findViewById(R.id.font_size_small).setOnClickListener(new FontDecreaseClickListener(this));
        contentView.findViewById(R.id.bg_1).setOnClickListener(new BackgroundBeigeClickListener(this));
        contentView.findViewById(R.id.bg_2).setOnClickListener(new BackgroundGreenClickListener(this));
        contentView.findViewById(R.id.bg_3).setOnClickListener(new DetailBackgroundListener(this));
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with outside-touchable, a tap outside
        // closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, DisplayUtils.dpToPx(70));

    }
	
	/**
     * 切换评分面板的显示。
     *
     * @param view
     */
    @Event(type = View.OnClickListener.class, value = R.id.select_score)
    private void onScorePanelToggleClick(View view) {
        // Toggles between VISIBLE and INVISIBLE, so the panel keeps its layout space when hidden.
        // The toast below appears on every toggle if there is no data.
        if (selectScoreLayout.getVisibility() == View.VISIBLE) selectScoreLayout.setVisibility(View.INVISIBLE);
        else selectScoreLayout.setVisibility(View.VISIBLE);
        if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        }
    }
	
    //不合格
	@Event(type = View.OnClickListener.class, value = R.id.buhege)
    private void onViolationClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
		// Grade 0 is recorded before the reason menu opens. The grade buttons map to 0, 1, 2 and 3
		// in the order buhege, dizhi, yiban, youxiu.
		applyScore(view, 0);
		
        final View reviewMenu = LayoutInflater.from(x.app().getApplicationContext()).inflate(
                R.layout.layout_torlalor_baijia_0_popwindow, null);
        RadioButton guanggao = (RadioButton) reviewMenu.findViewById(R.id.guanggao);
        RadioButton huangse = (RadioButton) reviewMenu.findViewById(R.id.huangse);
        RadioButton yaoyan = (RadioButton) reviewMenu.findViewById(R.id.yaoyan);
        RadioButton weifa = (RadioButton) reviewMenu.findViewById(R.id.weifa);
        RadioButton wenbuduiti = (RadioButton) reviewMenu.findViewById(R.id.wenbuduiti);
        RadioButton fengjianmixin = (RadioButton) reviewMenu.findViewById(R.id.fengjianmixin);
        // Six reason options. Each is tagged with its array position (0 to 5), and every listener
        // shares the same popup.
        final RadioButton[] checkBoxes = new RadioButton[]{guanggao,huangse,yaoyan,weifa,wenbuduiti,fengjianmixin};
        final PopupWindow popupWindow = new PopupWindow(reviewMenu,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setTag(i);
            checkBoxes[i].setOnCheckedChangeListener(new ReviewCheckListener(this, popupWindow));
        }
        int xy[] = new int[2];
        view.getLocationOnScreen(xy);
        // xy[1] is the button's top edge on screen; the menu is placed 260 dp above it.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, xy[1] - DisplayUtils.dpToPx(260));
    }
	
	@Event(type = View.OnClickListener.class, value = R.id.dizhi)
    private void onDiscreditedClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
        applyScore(view, 1);
    }
	
	//一般
	@Event(type = View.OnClickListener.class, value = R.id.yiban)
    private void onNormalScoreClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
        applyScore(view, 2);
    }
	
	//优秀
	@Event(type = View.OnClickListener.class, value = R.id.youxiu)
    private void onExcellentScoreClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
        applyScore(view, 3);
    }
	
	//上一篇
	@Event(type = View.OnClickListener.class, value = R.id.prev)
    private void onPrevClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
		// The tag is set before the first-article check, so it changes even when no move happens.
		webView.setTag(wximgActionCode[0] + wximgActionCode[1]);
		// At the first article only a toast is shown. Moving back does not send the current entry;
		// only next does.
		if (indexLiu == 0) {
			Toast.makeText(torlalor.getActivity(), R.string.yijingshidiyipian, 1000).show();
		} else {
			indexLiu--;
			refreshScore();
			currIndex.setText("" + (indexLiu + 1) + "/" + listaudit.size());
			
			webView.setTag(wximgActionCode[0] + wximgActionCode[1]);
	        
	        String url = "" + UrlUtil.buildUrl(""+listaudit.get(indexLiu).getBaijiaId());
	        webView.loadUrl(url);
	        ((TextView) getActivity().findViewById(R.id.next)).setText("");
		}
    }
	
	//下一篇
	@Event(type = View.OnClickListener.class, value = R.id.next)
    private void onNextClick(View view) {
		// Hides the screenshot button on every press, even when the list is empty.
		screenshotBtn.setVisibility(View.INVISIBLE);
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
		// Before leaving the current entry, it is sent only if it has a review score, and it is
		// stamped with the current user as reviewer.
		if (listaudit.get(indexLiu).getReviewScore() != null) {
    		listaudit.get(indexLiu).setReviewUid(torlalor.getCurrentUserId());
            torlalor.classController.sendBaijiaEntity(listaudit.get(indexLiu)); 
    	}
		
		// At the last entry the entry has already been sent above, but the index stays put.
		if (indexLiu == listaudit.size() - 1) {
			Toast.makeText(torlalor.getActivity(), R.string.yishimowei, 1000).show();
		} else {
			
			// Blanks the clicked button's label when moving onto the last entry. With 5 results
			// and indexLiu 3, the label is cleared and the counter becomes "5/5".
			if (indexLiu == listaudit.size() - 2) {
				((TextView) view).setText("");
			}
			
			indexLiu++;
			currIndex.setText("" + (indexLiu + 1) + "/" + listaudit.size());
			refreshScore();
			webView.setTag(wximgActionCode[0] + wximgActionCode[1]);
			
	        String url = "" + UrlUtil.buildUrl(""+listaudit.get(indexLiu).getBaijiaId());
	        webView.loadUrl(url);
		}
    }
	
	//备注
	@Event(type = View.OnClickListener.class, value = R.id.remark)
    private void onRemarkClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	return;
        }
		// Remark dialog: the grader's and leader's notes are shown read-only, and the reviewer's
		// own note is editable.
		final View closeView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_torlalor_popwindow_baijia_remark, null);
		View mark = closeView.findViewById(R.id.other_remark);
		mark.setVisibility(View.VISIBLE);
		
		TextView first = (TextView)closeView.findViewById(R.id.fist_remark);
		first.setText(""+ (listaudit.get(indexLiu).getGradingDesc() == null ? "" : listaudit.get(indexLiu).getGradingDesc()));
		
		TextView second = (TextView)closeView.findViewById(R.id.second_remark);
		second.setText(""+ (listaudit.get(indexLiu).getLeaderDesc() == null ? "" : listaudit.get(indexLiu).getLeaderDesc()));

		EditText content = (EditText)closeView.findViewById(R.id.content_info);
		content.setText(""+ (listaudit.get(indexLiu).getReviewDesc() == null ? "" : listaudit.get(indexLiu).getReviewDesc()));
		
		
		
		final PopupWindow pop = new PopupWindow (closeView, DisplayUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT, true); 
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        pop.showAtLocation(view,Gravity.CENTER,0,0);
        // Dims the activity window to half alpha while the dialog is open. The dismiss listener
        // brings it back to 1, whether the dialog closes by button or by an outside tap.
        setWindowAlpha(0.5f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {		
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
        
        closeView.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                	pop.dismiss();
                }
            }
        });
        
         // OK stores the edited text as the review description and sends the whole entry right
         // away, whether or not a score has been given.
         closeView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	EditText et = (EditText)closeView.findViewById(R.id.content_info);
            	String reason = et.getText().toString();
            	// Uses indexLiu as it is when OK is pressed.
            	listaudit.get(indexLiu).setReviewDesc(reason);
            	torlalor.classController.sendBaijiaEntity(listaudit.get(indexLiu));
            	if (pop.isShowing()) {
            		pop.dismiss();
                }
            }
        });
        
    }
	
	//设置页面的透明度
	public void setWindowAlpha(float alpha){
		// Changes the alpha of the whole activity window, not just this fragment's view.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}
	
	/**截图按钮*/
	@ViewInject(R.id.jietu)
    private TextView screenshotBtn;
	@Event(type = View.OnClickListener.class, value = R.id.jietu)
    private void onScreenshotClick(View view) {
		if(listaudit == null || listaudit.size() == 0){
        	Toast.makeText(torlalor.getActivity(), R.string.shujuweikong, 1000).show();
        	return;
        }
		Toast.makeText(torlalor.getActivity(), R.string.zhengzaijieping, 1000).show();
		// Captures the screen through CommonUtil and uploads the file on a separate
		// ImageUploadThread, so the click handler does not wait for the upload.
		File file = CommonUtil.saveScreenshot(torlalor);
		Toast.makeText(torlalor.getActivity(), R.string.jiepingchenggognshagchuan, 1000).show();
		new ImageUploadThread(this, file).start();
    }
    
    /**
     * First clears the highlight on all four grade buttons. When v is non-null, it highlights v
     * and writes score into the current entry's review score. With v null, as from refreshScore,
     * only the highlights are reset.
     */
    public void applyScore(View v, Integer score){
    	View buhegeView = rootView.findViewById(R.id.buhege);
        View dizhiView = rootView.findViewById(R.id.dizhi);
        View yibanView = rootView.findViewById(R.id.yiban);
        View youxiuView = rootView.findViewById(R.id.youxiu);
        buhegeView.setBackgroundColor(Color.TRANSPARENT);
        dizhiView.setBackgroundColor(Color.TRANSPARENT);
        yibanView.setBackgroundColor(Color.TRANSPARENT);
        youxiuView.setBackgroundColor(Color.TRANSPARENT);
        
        // The list must be non-empty here, because the current entry is written.
        if(v != null){
        	v.setBackgroundResource(R.drawable.torlalor_btn_bg_blue);
        	listaudit.get(indexLiu).setReviewScore(score);
        }
    }
    
    /**
     * 显示评分图片的弹框
     */
    @Event(type = View.OnClickListener.class, value = R.id.giveAuditScore)
    private void onImagePreviewClick(View view) {
    	if(listaudit == null || listaudit.size() == 0){
    		return;
        }
    	TextView tv = (TextView)view.findViewById(R.id.article_score);
    	// Returns unless the text found under the clicked view contains the character "0".
    	if(!tv.getText().toString().contains("0")){
    		return;
    	}
    	/** 小图的弹框*/
    	View contentView = LayoutInflater.from(x.app().getApplicationContext()).inflate(R.layout.small_img, null);
    	ImageView smallImg = (ImageView) contentView.findViewById(R.id.small_img);
    	// The stored address prefers the leader's image and falls back to the grader's; it stays
    	// empty when both are null.
    	String uri = "";
    	if(listaudit.get(indexLiu).getLeaderImgUrl() != null){
    		uri = listaudit.get(indexLiu).getLeaderImgUrl();
    	}else if(listaudit.get(indexLiu).getGradingImgUrl() != null){
    		uri =  listaudit.get(indexLiu).getGradingImgUrl();
    	}
    	
    	Glide.with(torlalor.getActivity() ).load(listaudit.get(indexLiu).getGradingImgUrl())
		.placeholder(R.drawable.def)
		.error(R.drawable.loaderror)
    	.into(smallImg);
		// The chosen address is stored as a tag keyed by the image view's id, for
		// OpenBigImageClickListener to read.
		smallImg.setTag(smallImg.getId(), uri);
		//点击小图查看大图
    	smallImg.setOnClickListener(new OpenBigImageClickListener(this, smallImg));
    	final PopupWindow popupWindow = new PopupWindow(contentView,DisplayUtils.dpToPx(100), DisplayUtils.dpToPx(210), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int xy[] = new int[2];
        view.getLocationOnScreen(xy);
        // The 100 × 210 dp popup is placed 100 dp above the clicked view's top edge.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, xy[1] - DisplayUtils.dpToPx(100));
    	
    }
  //倒计时业务逻辑部分  
    public class ReviewCountdownTimer extends CountDownTimer {  
      
        /** 
         *  
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数 
         *  
         *                         例如 millisInFuture=30000 表示30s 
         *  
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法 
         *  
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick() 
         *  
         */  
        public ReviewCountdownTimer(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        
        }  
  
        @Override  
        public void onTick(long millisUntilFinished) { 
        	// Writes the remaining milliseconds back into the field on every tick, so a later
        	// startCountdown resumes from the last tick rather than from 40 minutes.
        	defaultCountDownFuture = millisUntilFinished;
        } 
  
  
        @Override  
        public void onFinish() {  
        	// When the timer finishes, it starts a new countdown from the value last stored in
        	// defaultCountDownFuture.
        	startCountdown();
        }  
    }
  
    public  void startCountdown(){  
        // Builds the package-level ReviewCountdownTimer, not the inner class above, from the
        // current remaining time with a 1000 ms interval.
        com.torlalor.ui.baijia.ReviewCountdownTimer timer = new com.torlalor.ui.baijia.ReviewCountdownTimer(this, defaultCountDownFuture ,1000);  
        timer.start();
    }

	@Event(type = View.OnClickListener.class, value = R.id.back)
    private void onBackClick(View view) {
    	// Pops this fragment through the controller; any exception is printed and ignored.
    	try {
			torlalor.popFragment(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
