// Stand-in for the swipe menu list's row menu, under the one-letter names its callers use:
// c() is the row's view type, a(g) adds an item.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class d {

    private final int viewType;
    final List<g> items = new ArrayList<g>();

    d(int viewType) {
        this.viewType = viewType;
    }

    public int c() {
        return viewType;
    }

    public void a(g item) {
        items.add(item);
    }
}
