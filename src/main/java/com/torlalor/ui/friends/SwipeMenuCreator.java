/*
 * Builds the swipe menu for a MessageFragment row from the value of menu.c(). A value of 0 gives
 * no items, 1 gives a gray item with the text 取消置顶 (unpin), and 2 gives a gray item with 置顶 (pin).
 * Every non-zero value then gets a red item with 删除 (delete).
 */
package com.torlalor.ui.friends;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.torlalor.util.DisplayUtils;

class SwipeMenuCreator implements com.baoyz.swipemenulistview.f {

    final MessageFragment owner;

    SwipeMenuCreator(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.baoyz.swipemenulistview.d menu) {
        // Create different menus depending on the view type
        if (menu.c() == 0) {
        } else if (menu.c() == 1) {
//                 "取消置顶"
            com.baoyz.swipemenulistview.g openItem = new com.baoyz.swipemenulistview.g(
                    owner.getActivity().getApplicationContext());
            openItem.b(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
            // Every item gets the same sequence of calls: a ColorDrawable, the pixel value
            // DisplayUtils.dpToPx returns for 80, its text, 15 and Color.WHITE; only the color and
            // the text differ.
            openItem.g(DisplayUtils.dpToPx(80.0F));
            openItem.a("取消置顶");
            openItem.b(15);
            openItem.c(Color.WHITE);
            menu.a(openItem);
        } else if (menu.c() == 2) {
//                 "置顶"
            com.baoyz.swipemenulistview.g openItem = new com.baoyz.swipemenulistview.g(
                    owner.getActivity().getApplicationContext());
            openItem.b(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
            openItem.g(DisplayUtils.dpToPx(80.0F));
            openItem.a("置顶");
            openItem.b(15);
            openItem.c(Color.WHITE);
            menu.a(openItem);
        }
        // Values other than 0, 1 and 2 get only this item. SwipeMenuItemListener handles index 0
        // as the pin toggle and index 1 as delete, so keep the pin item added before this one.
        if (menu.c() != 0) {
            // 删除
            com.baoyz.swipemenulistview.g deleteItem = new com.baoyz.swipemenulistview.g(owner.getActivity().getApplicationContext());
            deleteItem.b(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.g(DisplayUtils.dpToPx(80.0F));
            deleteItem.a("删除");
            deleteItem.b(15);
            deleteItem.c(Color.WHITE);
            menu.a(deleteItem);
        }
    }
}
