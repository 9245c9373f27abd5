/*
 * Shows a grid of six fixed area names and marks as selected the one equal to the public area
 * field. The list goes to an AreaListAdapter built on the shared controller. The caller sets area
 * before the fragment is shown. setupView builds the list when the view is created, and
 * onHiddenChanged re-marks the selection and redraws the grid when the fragment is hidden or shown
 * again. The return button pops this fragment through the controller.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.adapter.AreaListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AreaListFragment extends BaseFragment {
    private WeakReference<View> viewRef;

    @ViewInject(R.id.cityGridView)
    private GridView areaGrid;
    @ViewInject(R.id.select_area)
    private TextView selectAreaText;

    private MainController controller = null;
    private List areas = new ArrayList();

    /**
     * Area name to highlight, set by the caller before the fragment is shown; it is compared with
     * each map's "area" value and also shown in the header text.
     */
    public String area = "";

    @Event(value = R.id.quxiao, type = View.OnClickListener.class)
    private void onReturnClick(View v) {
        this.controller.popFragment(this);
    }

    public void setupView(View rootView) {
        x.view().inject(this, rootView);
        this.controller = ((TorlalorActivity) this.getActivity()).getController();

        selectAreaText.setText(area);
        // Cleared first so that running setup again does not append a second set of six entries.
        areas.clear();
        Map map1 = new HashMap();
        map1.put("area", "北京");
        // Every entry starts unselected with the string "0"; the loop below sets the matching
        // entry to 1.
        map1.put("select", "0");
        areas.add(map1);

        Map map2 = new HashMap();
        map2.put("area", "上海");
        map2.put("select", "0");
        areas.add(map2);

        Map map3 = new HashMap();
        map3.put("area", "广州");
        map3.put("select", "0");
        areas.add(map3);

        Map map4 = new HashMap();
        map4.put("area", "深圳");
        map4.put("select", "0");
        areas.add(map4);

        Map map5 = new HashMap();
        map5.put("area", "杭州");
        map5.put("select", "0");
        areas.add(map5);

        Map map6 = new HashMap();
        map6.put("area", "苏州");
        map6.put("select", "0");
        areas.add(map6);

        // If area matches none of the names, for example the empty default, every entry keeps "0"
        // and nothing is highlighted.
        for (Object area : areas) {
            Map map = (Map) area;
            if (map.get("area").equals(this.area))
                map.put("select", 1);
        }
        AreaListAdapter adapter = new AreaListAdapter(this.controller, areas, R.layout.item_torlalor_work_area);
        areaGrid.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.torlalor_fragment_area_workplace, container, false);
        this.setupView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show. It re-reads area, which the caller may have changed, and
        // resets every entry so that only the matching one holds 1.
        selectAreaText.setText(this.area);
        for (Object entry : areas) {
            Map map = (Map) entry;
            map.put("select", map.get("area").equals(this.area) ? 1 : "0");
        }
        // Redraws the visible cells so they reflect the updated select values.
        areaGrid.invalidateViews();
    }
}
