/*
 * Shows a list of exam articles one at a time in a WebView, lets the user give the current one a
 * score from 0 to 3, and submits it before moving on. onCreateView builds the WebView with a
 * script that strips page modules, registers the fragment as classController.userFragment and
 * requests the articles; setResults then stores the list and loads the current link. results and
 * currentIndex are the shared state that every navigation and scoring method reads. Submitting
 * sends the current result and hands SubmitCallback2 to showLoading, and that callback calls
 * showNext on success; the reading popup's listeners write styleScripts and fontSizes directly.
 */
package com.torlalor.ui.baijia;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaUserEntity;
import com.torlalor.entity.TaskExaminationResultEntity;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.WebViewHelper;

import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BaijiaMarkFragment2 extends BaseFragment {
	
	/**
	 * Index 0 holds the latest font-size script and index 1 the latest background script, both
	 * written by the popup listeners; the two are joined and set as the WebView's tag before each
	 * article load.
	 */
	String[] styleScripts = new String[2];
	String baseUrl;
	
	/**
	 * Index 0 is the article font size in rem and index 1 the line height, which the listeners
	 * keep 0.09 rem above it.
	 */
	float[] fontSizes;
	String script;
	
	@ViewInject(R.id.webview_container1) private LinearLayout webContainer;
	WebView webView;
	
	public TaskBaijiaUserEntity userEntity ;
	@ViewInject(R.id.my_time) private TextView timeView;
	@ViewInject(R.id.currIndex) private TextView indexView;
	@ViewInject(R.id.remark) private TextView remarkView;
	@ViewInject(R.id.linearLayout2) private LinearLayout bottomLayout; 
	
	/**
	 * Null until setResults; each entry's score stays null until a score button is pressed for
	 * that article.
	 */
	public List<TaskExaminationResultEntity> results;
	
	private View rootView = null;
	MainController controller;
	
	/**
	 * Zero-based position in results of the article on screen; indexView shows it one-based, e.g.
	 * 0 of 4 reads "1/4".
	 */
	int currentIndex = 0;
	
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_mark,container,false);
		/** 在打开Fragment时，touch事件会穿透到Activity，所以加入此监听 */
		rootView.setOnTouchListener(new ConsumeTouchListener2(this));
		/** 使用注解方式注入view等 */
		x.view().inject(this, rootView);
		controller = ((TorlalorActivity) getActivity()).getController();
		// Requires arguments carrying this key, as BaijiaTestMainFragment supplies.
		userEntity = (TaskBaijiaUserEntity) getArguments().getSerializable("taskBaijiaUserEntity");
		fontSizes = new float[2];
		fontSizes[0] = 0.18f;
		// Starts at 0.18 rem text with a 0.27 rem line height.
		fontSizes[1] = fontSizes[0] + 0.09f;

		// 去掉页面中评分时不需要的部分
		script =
				"$('#followconModule').remove();" 
				+ "$('.openBox-shareEntry').remove();" 
				+ "$('.banner-ad-show').remove();" 
				+ "$('#relateModule').remove();"
				+ "$('#commentModule').remove();"
				+ "$('.commentEmbed').remove();"
				;

		// The controller keeps this reference until onDestroyView clears it.
		controller.classController.userFragment = this;
		

		remarkView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		// The removal script is handed to the helper that builds the WebView, and the view then
		// fills the container.
		webView = WebViewHelper.getInstance(getActivity()).createWebViewWithUrl(script);
		webContainer.addView(webView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Only the request is made here; until setResults supplies the list, results stays null
		// and navigation and submit only show the wuwenzang toast.
		controller.classController.requestTestArticles(controller.getCurrentUserId()+"");
		
		
		return rootView; 
		
	}
	@Override
	public void onDestroyView() {
		// Unregisters before the view goes away, so the controller no longer holds this fragment.
		controller.classController.userFragment = null;
		super.onDestroyView();
		if(webView!=null){
			webView.removeAllViews();
		}
	}

	 @Event(type = View.OnClickListener.class, value = R.id.list_back_btn)
	 private void goBack(View v) {
		 controller.popFragment(this);
	 }
	 @Event(type = View.OnClickListener.class, value = R.id.pintu)
	 private void showSettingsPopup(View view) {
		 LayoutInflater li = LayoutInflater.from(x.app().getApplicationContext());
	    	
			View v = li.inflate(R.layout.layout_torlalor_baijia_set_popwindow, null);
			
			SeekBar seekBar_light = (SeekBar) v.findViewById(R.id.seekBar_light);
			// Starts the slider at the current brightness, so moving it continues from there.
			seekBar_light.setProgress(CommonUtil.getScreenBrightness(controller));
			seekBar_light.setOnSeekBarChangeListener(new BrightnessListener(this));
			
			v.findViewById(R.id.font_size_big).setOnClickListener(new FontSizeUpListener2(this));
			v.findViewById(R.id.font_size_small).setOnClickListener(new FontSizeDownListener2(this));
			
			v.findViewById(R.id.bg_1).setOnClickListener(new BgCreamListener(this));
			v.findViewById(R.id.bg_2).setOnClickListener(new BgGreenListener(this));
			v.findViewById(R.id.bg_3).setOnClickListener(new BgGrayListener(this));
			// Focusable popup; the outside-touchable flag together with a background drawable lets
			// a tap outside close it.
			PopupWindow popupWindow = new PopupWindow(v,LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Shown with no gravity flags, 70 dp down from the top.
			popupWindow.showAtLocation(view, 0, 0, DisplayUtils.dpToPx(70.0f)); 
	 }
	 @Event(type = View.OnClickListener.class, value = R.id.textView2)
	 private void submitMark(View view) {
		 // A submit needs a non-empty list and a score on the current article; otherwise only a
		 // toast is shown.
		 if(results==null || results.size() == 0){
			 Toast.makeText(controller.getActivity(), R.string.wuwenzang, Toast.LENGTH_SHORT).show();
		 }else if(results.get(currentIndex).getScore()==null){
			 Toast.makeText(controller.getActivity(), R.string.cipianhaiweipingfen, Toast.LENGTH_SHORT).show();
		 }else{
			 controller.classController.sendExamUpdate(results.get(currentIndex));
			 // For a list of 5, index 4 is the last and shows the zhengzaitijiao toast, while
			 // index 3 empties the text of the clicked view.
			 if(currentIndex == results.size() - 1){
				 Toast.makeText(controller.getActivity(), R.string.zhengzaitijiao, Toast.LENGTH_SHORT).show();
			 }else if(currentIndex == results.size() - 2){
				 TextView tv = (TextView) view;
				 tv.setText("");
			 }
			 // Passes 3000 and SubmitCallback2 to the controller's loading display; the callback
			 // moves on only for result code 1.
			 controller.showLoading(3000, "", new SubmitCallback2(this));
		 }
	 }

	 @Event(type = View.OnClickListener.class, value = R.id.textView5)
	 private void showPrevious(View view) {
		 if(results==null || results.size() == 0){
			 Toast.makeText(controller.getActivity(), R.string.wuwenzang, Toast.LENGTH_SHORT).show();
		 }else{
			 webView.setTag(styleScripts[0] + styleScripts[1]);
			 // At the first article nothing moves; otherwise the index drops by one, e.g. 2 of 5
			 // becomes 1 and the label reads "2/5".
			 if(currentIndex == 0){
				 Toast.makeText(controller.getActivity(), R.string.yijingshidiyipian, Toast.LENGTH_SHORT).show();
			 }else{
				currentIndex--;
				indexView.setText("" + (currentIndex+1) + "/" + results.size());
				webView.setTag(styleScripts[0] + styleScripts[1]);
				refreshScoreHighlight();
				webView.loadUrl(results.get(currentIndex).getLink());
			 }
		 }
	 }
	 
	 /**
	  * Runs after a successful submit. At the last article it leaves the fragment and sends that
	  * result; otherwise it steps forward, refreshes the highlight and the label, and loads the
	  * next link.
	  */
	 public void showNext() {
			try{
				webView.clearCache(true);
				webView.clearHistory();
				if(currentIndex == results.size()-1){
					// goBack ignores its view argument, so null is accepted here.
					goBack(null);
					// the outcome of the handed-in test opens the role page of this test's user
					controller.classController.userFragment = this;
					controller.classController.sendExamEntity(results.get(currentIndex));
				}else{
					currentIndex++;
					refreshScoreHighlight();
					indexView.setText("" + (currentIndex+1) + "/" + results.size());
					webView.setTag(styleScripts[0] + styleScripts[1]);
					webView.loadUrl(results.get(currentIndex).getLink());
				}
			}catch(Exception e){
				// Any failure, such as results still being null, is only printed.
				e.printStackTrace();
			}
		}
	 /** 窗口变暗*/
		public void setWindowAlpha(float level) {
			// Sets the alpha of the whole activity window, where 1 is opaque and 0 transparent.
			final android.view.WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
			params.alpha = level;
			getActivity().getWindow().setAttributes(params);
		}
	 @Event(type = View.OnClickListener.class, value = R.id.bu)
	 private void markFail(View view) {
		 // The four buttons give scores 0, 1, 2 and 3 in that order, and the clicked button is the
		 // one highlighted.
		 markScore(view, 0);
	 }
	 @Event(type = View.OnClickListener.class, value = R.id.di)
	 private void markLow(View view) {
		 markScore(view, 1);
	 }
	 @Event(type = View.OnClickListener.class, value = R.id.yi)
	 private void markAverage(View view) {
		 markScore(view, 2);
	 }
	 @Event(type = View.OnClickListener.class, value = R.id.you)
	 private void markExcellent(View view) {
		 markScore(view, 3); 
	 }

	/**
	 * Clears the background of the four score views; then, when a view is given, highlights it and
	 * records the score on the current result. A null view only clears, which is how an unscored
	 * article is shown.
	 */
	public void markScore(View view, Integer score) {
		if(results==null){
			Toast.makeText(controller.getActivity(), "", 1000).show();
		}else{
			View bu,di,yi,you;
			 bu = getView().findViewById(R.id.buhege);
			 di = getView().findViewById(R.id.dizhi);
			 yi = getView().findViewById(R.id.yiban);
			 you = getView().findViewById(R.id.youxiu);
			 bu.setBackgroundColor(0);
			 di.setBackgroundColor(0);
			 yi.setBackgroundColor(0);
			 you.setBackgroundColor(0);
			 if(view != null){
				 view.setBackgroundResource(R.drawable.torlalor_btn_bg_blue);
				 results.get(currentIndex).setScore(score);
			 }
		}
	}

	/**
	 * Does not reset currentIndex, so the list opens at whatever index the fragment already holds.
	 */
	public void setResults(List<TaskExaminationResultEntity> results) {
		this.results = results;
		if(results==null || results.size() == 0){
			Toast.makeText(controller.getActivity(), R.string.wuwenzang, Toast.LENGTH_SHORT).show();
		}else{
			indexView.setText("" + (currentIndex+1) + "/" + results.size());
			webView.loadUrl(results.get(currentIndex).getLink());
			refreshScoreHighlight();
		}
	}
	/**
	 * Maps the stored score to its view, e.g. 2 to yiban, and passes both to markScore; a null or
	 * out-of-range score leaves the view null, so all highlights are cleared. Requires results to
	 * be non-empty and currentIndex to be in range.
	 */
	public void refreshScoreHighlight(){
		View view=null;
		if(results.get(currentIndex).getScore() != null){
			switch (results.get(currentIndex).getScore()) {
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
			default:
				break;
			}
		}
		markScore(view, results.get(currentIndex).getScore());
	}
}
