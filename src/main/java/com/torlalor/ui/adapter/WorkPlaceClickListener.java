/*
 * Toggles selection of one work-place area. It then updates the two area labels and reruns the
 * record search with the chosen area.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlalor.R;

import java.util.Map;

class WorkPlaceClickListener implements View.OnClickListener
{
    final AreaListAdapter owner;

    final TextView areaView;
    final Map areaMap;

    WorkPlaceClickListener(AreaListAdapter adapter, Map map, TextView view)
    {
        owner = adapter;
        areaMap = map;
        areaView = view;
    }

    @Override

    public void onClick(View v)

    {

        TextView selectArea = (TextView) owner.host.getActivity().findViewById(R.id.select_area);

        TextView workPlaceArea = (TextView) owner.host.getActivity().findViewById(R.id.work_place_area);

        // A select value of "0" means this area is unselected, so the tap selects it; any other
        // value deselects it. The map must contain a "select" entry, or equals throws.
        if (areaMap.get("select").equals("0"))

        {
            areaView.setBackgroundColor(Color.parseColor("#018be6"));

            selectArea.setText(areaMap.get("area") + "");

            selectArea.setTextColor(Color.parseColor("#018be6"));

            workPlaceArea.setText(areaMap.get("area") + "");
            workPlaceArea.setTextColor(Color.parseColor("#018be6"));

            // Flags every item whose "area" equals the tapped one as "1" and every other item as
            // "0", so only one area stays selected.
            for (Map m : owner.getItems())

            {
                if (m.get("area").equals(areaMap.get("area")))

                    m.put("select", "1");

                else

                    m.put("select", "0");
            }
        }

        else

        {
            areaView.setBackgroundColor(Color.WHITE);

            // Deselecting resets only this map's flag; the other items are already "0".
            areaMap.put("select", "0");

            selectArea.setText("位置");

            selectArea.setTextColor(Color.WHITE);

            workPlaceArea.setText("位置");
            workPlaceArea.setTextColor(Color.WHITE);

        }

        // Asks the list to redraw after the select flags have changed.
        owner.notifyDataSetChanged();

        // The area is read back from the label, so it is either the selected area's text or the
        // placeholder set when deselecting.
        String area = workPlaceArea.getText() + "";

        EditText search = (EditText) owner.host.getActivity().findViewById(R.id.work_search_text);

        String s = search.getText() + "";

        // The placeholder is turned into null, meaning no area filter. The search text comes from
        // the work_search_text field.
        owner.host.taskController.searchRecords(s.toString(), area.equals("位置") ? null : area);

    }
}
