/*
 * Shows a list of titled menu items inside an Android Dialog and reports the tapped item to a
 * DialogMenuListener. Callers build it, add entries with addItem, and may set a header title,
 * listener and width before calling show. The items list, inflater and listener are
 * package-visible because DialogMenuAdapter renders rows from the same list and
 * DialogMenuItemClickListener looks up the tapped position in it.
 */
package com.torlalor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogMenu {

    DialogMenuListener listener;
    List<MenuItem> items;
    LayoutInflater inflater;
    private ListView listView;
    private Dialog dialog;
    private DialogMenuAdapter adapter;
    private TextView headerTitle;
    /**
     * Default list width of 200dp in pixels. It is a field initializer, so it is already set when
     * the constructors call setupView.
     */
    private int menuWidth = DisplayUtils.dpToPx(200.0F);

    public DialogMenu(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context, R.style.dialog);
        View view = inflater.inflate(R.layout.popup_menu, null);
        setupView(view);
    }

    /**
     * When isNoScreen is false the root layout gets the list-dialog background; otherwise the
     * layout's own background stays.
     */
    public DialogMenu(Context context, boolean isNoScreen) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context, R.style.dialog);
        View view = inflater.inflate(R.layout.popup_menu, null);
        if (!isNoScreen) {
            ((LinearLayout)view.findViewById(R.id.popup_menu_all)).setBackgroundResource(R.drawable.torlalor_list_dialog_bg);
        }
        setupView(view);
    }

    private void setupView(View view) {
        listView = (ListView) view.findViewById(R.id.items);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);

        items = new ArrayList<MenuItem>();
        // The adapter wraps this same list object, so items added later through addItem show up as
        // rows, and click positions index straight into items.
        adapter = new DialogMenuAdapter(this, org.xutils.x.app().getApplicationContext(), items);
        listView.setAdapter(adapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(listView.getLayoutParams());
        params.width = menuWidth;
        listView.setLayoutParams(params);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        dialog.setContentView(view);

        listView.setOnItemClickListener(new DialogMenuItemClickListener(this));
    }

    public MenuItem addItem(int id, int titleId) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setOrder(titleId);
        item.setTitle(org.xutils.x.app().getApplicationContext().getString(titleId));
        items.add(item);
        return item;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Changes the live list width and asks for a new layout, replacing the default applied in
     * setupView.
     */
    public void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
        listView.getLayoutParams().width = menuWidth;
        listView.requestLayout();
    }

    public void setListener(DialogMenuListener listener) {
        this.listener = listener;
    }

    public void setHeaderTitle(CharSequence text) {
        headerTitle.setText(text);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.requestFocus();
    }

    /**
     * hide keeps the dialog for a later show, while dismiss below removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
