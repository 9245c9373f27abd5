/*
 * Pull-to-refresh container. A header inflated in the constructor sits above a ListView that must
 * be the second child, and a negative top margin hides the header. Touches on the list drive the
 * states pull, release, refreshing and done: dragging down at the list top lowers the header, and
 * lifting the finger either starts RefreshTask or slides back with ScrollBackTask. Those tasks
 * share headerParams, hiddenMargin, state and listener with this class. The header also shows the
 * time since the last refresh, which finishRefresh stores per list id in default shared
 * preferences.
 */
package com.torlalor.ui.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlalor.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	public static final int STATE_PULL = 0;
	public static final int STATE_RELEASE = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_DONE = 3;

	/**
	 * Pixel step applied every 10 ms by both animation tasks; it is negative so each step moves
	 * the header up.
	 */
	public static final int MIN_OFFSET = -20;

	/**
	 * For the elapsed-time text, a month counts as 30 days and a year as 12 such months (360
	 * days).
	 */
	public static final long MINUTE_MILLIS = 60 * 1000L;
	public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
	public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
	public static final long MONTH_MILLIS = 30 * DAY_MILLIS;
	public static final long YEAR_MILLIS = 12 * MONTH_MILLIS;

	private static final String KEY_UPDATED_AT = "updated_at";

	private int touchSlop;
	private SharedPreferences prefs;

	private ListView listView;

	View headerView;
	private ProgressBar progressBar;
	private ImageView arrowView;
	private TextView descriptionView;
	private TextView updatedAtView;
	private float downY;
	ViewGroup.MarginLayoutParams headerParams;
	/**
	 * Negative header height: the top margin that places the header fully out of view.
	 */
	int hiddenMargin;
	private long lastUpdateTime;
	/**
	 * 设定当前listView存储字段数据的索引值，如果不进行定义就默认为-1
	 */
	private int listId = -1;

	/**
	 * True when the list is empty or its first item sits flush at the top; only then do touches
	 * act on the header.
	 */
	private boolean atTop;
	/**
	 * 下拉刷新的状态机制
	 */
	int state = STATE_DONE;
	/**
	 * 上一次的刷新状态
	 */
	private int lastState = state;

	private boolean layoutDone;

	/**
	 * Set through setOnRefreshListener and called by RefreshTask on its background thread.
	 */
	OnRefreshListener listener;

	// 首次布局时隐藏下拉头，并给ListView设置触摸监听
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Done on the first changed layout only, once the header has been measured and has a
		// height.
		if (changed && !layoutDone) {
			hiddenMargin = -headerView.getHeight();
			headerParams = (MarginLayoutParams) headerView.getLayoutParams();
			headerParams.topMargin = hiddenMargin;
			// Index 1, because the constructor inserted the header at index 0.
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			layoutDone = true;
		}
	}

	public RefreshableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_refresh_campus_circle, null, false);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		descriptionView = (TextView) headerView
				.findViewById(R.id.description);
		updatedAtView = (TextView) headerView.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		updateTimeText();
		setOrientation(VERTICAL);
		// Index 0 keeps the header above whatever the layout file adds, which onLayout relies on.
		addView(headerView, 0);
	}

	/**
	 * Used by the animation tasks between steps. An interrupt only prints a stack trace, and the
	 * loop carries on.
	 */
	void sleepQuietly(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the list first reaches the top during a gesture, downY resets to the current point, so
	 * the pull distance counts from there rather than from the original touch. Leaving the top
	 * snaps a partly shown header back to hiddenMargin.
	 */
	private void updateTopState(MotionEvent event) {
		View topChild = listView.getChildAt(0);
		if (topChild == null) {
			atTop = true;
		} else if (listView.getFirstVisiblePosition() == 0
				&& topChild.getTop() == 0) {
			if (!atTop) {
				downY = event.getRawY();
			}
			atTop = true;
		} else {
			if (headerParams.topMargin != hiddenMargin) {
				headerParams.topMargin = hiddenMargin;
				headerView.setLayoutParams(headerParams);
			}
			atTop = false;
		}
	}

	/**
	 * 更新对应下拉界面的状态
	 */
	final void updateHeaderState() {
		headerView.setVisibility(VISIBLE);
		// The texts, arrow and progress bar change only when state differs from lastState, which
		// onTouch records.
		if (lastState != state) {
			if (state == STATE_PULL) {
				descriptionView.setText(getResources().getString(
						R.string.pull_to_refresh));

				// 设定下拉刷新的箭头状态
				arrowView.setVisibility(View.VISIBLE);
				// 设定下拉刷新进度条的状态
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == STATE_RELEASE) {
				descriptionView.setText(getResources().getString(
						R.string.release_to_refresh));
				// 设定下拉刷新的箭头状态
				arrowView.setVisibility(View.VISIBLE);
				// 设定下拉刷新进度条的状态
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == STATE_REFRESHING) {
				descriptionView.setText(getResources().getString(
						R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
			}
			updateTimeText();
		}
	}

	private void rotateArrow() {
		float pivotX = arrowView.getWidth() / 2f;
		float pivotY = arrowView.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		// PULL turns the arrow from 180 to 360 degrees and RELEASE turns it from 0 to 180; with
		// fillAfter the arrow keeps its final angle.
		if (state == STATE_PULL) {
			// 执行顺时针旋转
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (state == STATE_RELEASE) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);
	}

	private void updateTimeText() {
		// The key is "updated_at" followed by listId, e.g. "updated_at5" for id 5; -1 means no
		// refresh time is stored yet.
		lastUpdateTime = prefs.getLong(KEY_UPDATED_AT + listId, -1);
		long timePassed = System.currentTimeMillis()
				- lastUpdateTime;
		String timeText;
		if (lastUpdateTime == -1) {
			timeText = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			timeText = getResources().getString(R.string.time_error);
		} else if (timePassed < MINUTE_MILLIS) {
			timeText = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < HOUR_MILLIS) {
			long minutesPassed = timePassed / MINUTE_MILLIS;
			String value = minutesPassed + "分钟";
			timeText = String.format(
					getResources().getString(R.string.updated_at), value);
		} else if (timePassed < DAY_MILLIS) {
			// Example: 5,400,000 ms (90 minutes) is at least HOUR_MILLIS but below DAY_MILLIS, so
			// hoursPassed is 1 and the value reads 1小时.
			long hoursPassed = timePassed / HOUR_MILLIS;
			String value = hoursPassed + "小时";
			timeText = String.format(
					getResources().getString(R.string.updated_at), value);
		} else if (timePassed < MONTH_MILLIS) {
			long daysPassed = timePassed / DAY_MILLIS;
			String value = daysPassed + "天";
			timeText = String.format(
					getResources().getString(R.string.updated_at), value);
		} else if (timePassed < YEAR_MILLIS) {
			long monthsPassed = timePassed / MONTH_MILLIS;
			String value = monthsPassed + "个月";
			timeText = String.format(
					getResources().getString(R.string.updated_at), value);
		} else {
			long yearPassed = timePassed / YEAR_MILLIS;
			String value = yearPassed + "年";
			timeText = String.format(
					getResources().getString(R.string.updated_at), value);
		}
		updatedAtView.setText(timeText);
	}

	/**
	 * Call once the listener's refresh work is done. It records the current time for this listId
	 * and slides the header back up.
	 */
	public void finishRefresh() {
		state = STATE_DONE;
		prefs.edit()
				.putLong(KEY_UPDATED_AT + listId,
						System.currentTimeMillis())
				.commit();
		new ScrollBackTask(this).execute();
	}

	/**
	 * 设定整体响应中listView的响应监听处理机制
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// Must run first, because it may reset downY and decides whether this gesture acts on the
		// header.
		updateTopState(event);
		if (atTop) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int offset = (int) (event.getRawY() - downY);
				// Ignores moves shorter than touchSlop, and upward moves while the header is
				// already hidden.
				if (offset <= 0 && headerParams.topMargin <= hiddenMargin
						|| offset < touchSlop) {
					return handled;
				}
				if (state != STATE_REFRESHING) {
					// Decided from the margin set by the previous move, so the state trails the
					// current offset by one move.
					if (headerParams.topMargin > 0) {
						state = STATE_RELEASE;
					} else {
						state = STATE_PULL;
					}
					// The header moves by half the drag distance. With a 120-pixel header
					// (hiddenMargin -120), a 300-pixel drag gives a margin of 30, so the next move
					// switches to STATE_RELEASE.
					headerParams.topMargin = hiddenMargin + offset / 2;
					headerView.setLayoutParams(headerParams);
				}
				break;
			// Up, cancel and any other action end the gesture: release starts the refresh, pull
			// slides the header away, and other states do nothing.
			default:
				if (state == STATE_RELEASE) {
					new RefreshTask(this).execute();
				} else if (state == STATE_PULL) {
					new ScrollBackTask(this).execute();
				}
				break;
			}
			// While pulling, the list is kept unpressed and unfocusable. Returning true consumes
			// the event, so the list does not scroll with the drag.
			if (state == STATE_PULL || state == STATE_RELEASE) {
				updateHeaderState();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastState = state;
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * 设定刷新响应时的监听处理
	 * 
	 * @param onRefreshListener
	 * @param id
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener,
			int id) {
		// id keys the stored refresh time, so separate lists keep separate times.
		listener = onRefreshListener;
		listId = id;
	}

}
