/*
 * Handles a tap in the school list. It hides the keyboard, stores the school at the tapped
 * position from the list's SchoolAdapter items in selectedSchool, and calls returnSchool to
 * publish it and close the picker. selectedSchool must be set first, because returnSchool does
 * nothing while it is null.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.entity.SchoolEntity;
import com.torlalor.ui.adapter.SchoolAdapter;

import java.util.List;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
   final SchoolSelectFragment fragment;

   SchoolItemClickListener(SchoolSelectFragment schoolSelectFragment) {
      this.fragment = schoolSelectFragment;
   }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
            fragment.hideKeyboard();
            SchoolAdapter adapter = (SchoolAdapter) parent.getAdapter();
            List<SchoolEntity> schoolEntities = adapter.getItems();
            fragment.selectedSchool = schoolEntities.get(position);
            fragment.returnSchool();
    }
}
