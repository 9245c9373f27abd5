/*
 * Input bar that switches between the soft keyboard and an emoji panel. After inflation it loads
 * the emoji data, looks up its child views by id and attaches the touch listeners. Those listeners
 * and their runnables reach back into the package-private fields here and post delayed steps on
 * the shared handler. The emoji button hides the keyboard and shows the panel, the keyboard button
 * hides the panel and reopens the keyboard, and touching the input field hides the panel; tapping
 * an emoji inserts it into the input.
 */
package com.torlalor.ui.layout;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlalor.R;
import com.torlalor.entity.EmojiEntity;
import com.torlalor.ui.adapter.ContactAdapter;
import com.torlalor.ui.adapter.EmojiIconAdapter;
import com.torlalor.ui.view.HorizontalListView;
import com.torlalor.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 沟通界面，消息输入框的弹出，隐藏，关闭键盘以及emoji选择列表等
 */
public class InputEmojiLayout extends LinearLayout {
	/**
	 * May be null when the inflated layout has no my_pinglun view; users check it before use.
	 */
	EditText inputEdit;
	/**
	 * Used without a null check, so the layout must contain emoji_panel_btn.
	 */
	ImageView panelButton;
	/**
	 * Optional. Its listener is only attached when the view is present, which is why
	 * KeyboardButtonRunnable can use it unchecked.
	 */
	ImageView keyboardButton;
	View panelLayout;
	ViewPager emojiPager;
	private PagerAdapter pagerAdapter;
	/**
	 * Pages shown by emojiPager through EmojiPagerAdapter.
	 */
	List<View> pages;
	HorizontalListView selectList;
	/**
	 * Shared by the listeners and runnables to post the delayed panel and keyboard steps.
	 */
	Handler handler = new Handler(); // 缓存Handler

	private Map<String, String> emojiMap;
	private List<EmojiEntity> emojis;

	/**
	 * The listeners cast this to TorlalorActivity, so inflating the layout from any other context
	 * makes those casts throw.
	 */
	Context context;

	public InputEmojiLayout(Context context) {
		super(context);
		this.context = context;
	}

	public InputEmojiLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public InputEmojiLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public InputEmojiLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleAttr) {
		super(context, attrs, defStyle, defStyleAttr);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Loaded before initViews because initEmojiPager hands emojis to the grid adapter.
		emojis = EmojiUtils.getFaceEntities();
		emojiMap = EmojiUtils.getFaceMap();
		initViews();
	}

	public void initViews() {
		inputEdit = (EditText) findViewById(R.id.my_pinglun);
		panelButton = (ImageView) findViewById(R.id.emoji_panel_btn);
		keyboardButton = (ImageView) findViewById(R.id.open_key_btn);
		panelLayout = findViewById(R.id.emoji_panel_layout);
		panelButton.setOnTouchListener(new EmojiButtonTouchListener(this));
		if (keyboardButton != null) {
			keyboardButton.setOnTouchListener(new KeyboardButtonTouchListener(
					this));
		}
		if (inputEdit != null) {
			inputEdit.setOnTouchListener(new HidePanelTouchListener(this));
		}

		initEmojiPager();
		initSelectList();
	}

	private void initEmojiPager() {
		emojiPager = (ViewPager) findViewById(R.id.emoji_viewpager);
		pages = new ArrayList<View>();

		// Builds one grid page holding every entry in emojis; each click is routed to
		// EmojiItemClickListener.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_gridview_viewpage, null);
		GridView gv = (GridView) view.findViewById(R.id.emoji_gridView);
		ContactAdapter adapter = new ContactAdapter(context, emojis);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new EmojiItemClickListener(this, adapter));
		pages.add(view);

		pagerAdapter = new EmojiPagerAdapter(this);
		emojiPager.setAdapter(pagerAdapter);
	}

	private void initSelectList() {
		selectList = (HorizontalListView) findViewById(R.id.emoji_select_list);
		// The strip gets exactly one entry, named "emoji".
		List<EmojiEntity> emojiEntities = new ArrayList<EmojiEntity>();
		EmojiEntity emoji = new EmojiEntity();
		emoji.setName("emoji");
		emojiEntities.add(emoji);
		EmojiIconAdapter emojiAdapter = new EmojiIconAdapter(context,
				emojiEntities);
		selectList.setAdapter(emojiAdapter);
	}

	/**
	 * With a hide_edit field on screen, the soft input is toggled with HIDE_NOT_ALWAYS. Otherwise
	 * it is hidden for this view's window token.
	 */
	final void hideKeyboard() {
		// 判断页面中是否存在hide_edit输入框
		EditText liveroomEdit = (EditText) findViewById(R.id.hide_edit);
		if (liveroomEdit != null) {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	/**
	 * Mirror of hideKeyboard: it toggles with SHOW_FORCED when hide_edit exists, and otherwise
	 * forces the keyboard open for inputEdit.
	 */
	final void showKeyboard() {
		EditText liveroomEdit = (EditText) findViewById(R.id.hide_edit);
		if (liveroomEdit != null) {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		} else {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
		}
	}
}
