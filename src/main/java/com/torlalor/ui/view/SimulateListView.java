package com.torlalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that measures every row and takes their full height, so it can sit inside a ScrollView
 * and scroll with the page instead of by itself.
 */
public class SimulateListView extends ListView {

    public SimulateListView(Context context) {
        super(context);
    }

    public SimulateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimulateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec holds, so every row is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
