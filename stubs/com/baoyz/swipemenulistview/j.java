// Stand-in for the swipe menu list's menu item listener, under the one-letter names its callers use:
// a(row position, menu, item index); false closes the menu.
package com.baoyz.swipemenulistview;

public interface j {
    boolean a(int position, d menu, int index);
}
