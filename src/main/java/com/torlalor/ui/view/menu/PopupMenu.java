/*
 * Shows MenuItems in a PopupWindow over an Activity and reports taps to a PopupMenuListener.
 * Callers add items and a listener, then call show or showAt. Each showAt reapplies the window
 * settings and binds a fresh adapter over the items list. An anchored show dims the Activity
 * window to 0.6, and PopupDismissListener restores it on close. The context must be an Activity,
 * since showAt and setWindowAlpha cast it.
 */
package com.torlalor.ui.view.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

    /**
     * These four fields are package-visible because the adapter and listener classes in this
     * package read them directly.
     */
    PopupMenuListener listener;
    List<MenuItem> items;
    LayoutInflater inflater;
    PopupWindow popupWindow;
    private WindowManager windowManager;
    private ListView listView;
    private View contentView;
    private Context context;
    private TextView headerTitle;
    /**
     * 150dp in pixels by default; setWidth(0) makes configurePopup use WRAP_CONTENT instead.
     */
    private int width = DisplayUtils.dpToPx(150.0F);

    public PopupMenu(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        items = new ArrayList<MenuItem>();

        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));

        View view = inflater.inflate(R.layout.popup_menu, null);
        initView(view);
    }

    private void initView(View view) {
        contentView = view;
        listView = (ListView) view.findViewById(R.id.items);
        listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        listView.setDividerHeight(1);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        popupWindow.setContentView(view);
    }

    /**
     * Runs on every showAt, so a setWidth call takes effect on the next show.
     */
    private void configurePopup() {
        if (width != 0) {
            popupWindow.setWidth(width);
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public MenuItem addItem(int id, int titleId) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setTitle(context.getString(titleId));
        items.add(item);
        return item;
    }

    public void show() {
        showAt(null);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void showAt(View anchorView) {
        // An empty menu is rejected before any window state changes.
        if (items.size() == 0)
            throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");

        configurePopup();

        // A new adapter on each show picks up items added since the last show.
        PopupMenuAdapter adapter = new PopupMenuAdapter(this, context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PopupItemClickListener(this));

        View parentView = ((Activity) context).getWindow().getDecorView();
        // Without an anchor the popup sits at the window's top-left corner and the window is not
        // dimmed.
        if (anchorView == null) {
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int location[] = new int[2];
            anchorView.getLocationOnScreen(location);
            int popupWidth = popupWindow.getWidth();
            // getWidth returns WRAP_CONTENT, a negative constant, when width is 0. The content is
            // then measured unconstrained to get a real pixel width.
            if (popupWidth < 0) {
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupWidth = contentView.getMeasuredWidth();
            }
            // Right-aligns the popup to the anchor and places it just below. Take an anchor at
            // x=900, y=60, sized 100 by 120, a 450px popup, and dpToPx giving 9 and 15: then x =
            // 900-450+100+9 = 559 and y = 60+120+15 = 195.
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] - popupWidth + anchorView.getWidth() + DisplayUtils.dpToPx(3.0F), location[1] + anchorView.getHeight() + DisplayUtils.dpToPx(5.0F));
            setWindowAlpha(0.6f);
        }
    }

    public void setListener(PopupMenuListener listener) {
        this.listener = listener;
    }

    public void setHeaderTitle(CharSequence text) {
        headerTitle.setText(text);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.requestFocus();
    }

    public void dismiss() {
        // The isShowing check makes this a no-op when the popup is not on screen.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
