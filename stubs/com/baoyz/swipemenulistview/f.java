// Stand-in for the swipe menu list's menu builder, under the one-letter names its callers use:
// a(d) fills the menu of one row.
package com.baoyz.swipemenulistview;

public interface f {
    void a(d menu);
}
