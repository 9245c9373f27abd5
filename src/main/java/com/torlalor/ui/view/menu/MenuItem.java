/*
 * Mutable holder for one menu entry. It is filled by the addItem methods of DialogMenu and
 * PopupMenu and read by their adapters and click listeners.
 */
package com.torlalor.ui.view.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class MenuItem {

    /**
     * May stay null; both adapters then hide the row's icon view.
     */
    private Drawable icon;
    private String title;
    private int id;
    private Intent intent;
    /**
     * DialogMenu.addItem stores the title resource id here.
     */
    private int order;

    public int getOrder(){
        return order;
    }

    public void setOrder(int order){
        this.order = order;
    }

    public void setIntent(Intent intent){
        this.intent = intent;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent(){
        return intent;
    }
}
