/*
 * Reads the major at the tapped position through the list's own MajorAdapter. It hands that major
 * to MajorSelectFragment.returnMajor, which publishes it on the activity and closes the picker.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.entity.MajorEntity;
import com.torlalor.ui.adapter.MajorAdapter;

class MajorItemClickListener implements AdapterView.OnItemClickListener {
    final MajorSelectFragment fragment;

    MajorItemClickListener(MajorSelectFragment majorSelectFragment) {
        this.fragment = majorSelectFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        MajorAdapter adapter = (MajorAdapter) parent.getAdapter();
        MajorEntity majorEntity = adapter.getItem(position);
        fragment.returnMajor(majorEntity);
    }
}
