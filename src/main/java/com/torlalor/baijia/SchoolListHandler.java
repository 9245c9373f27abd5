/*
 * Receives the parsed school list from SchoolPresenter and binds it to the school list view
 * through a fresh SchoolAdapter, which is kept on the presenter.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.torlalor.R;
import com.torlalor.ui.adapter.SchoolAdapter;

import java.util.List;

class SchoolListHandler extends Handler {
    final SchoolPresenter presenter;

    SchoolListHandler(SchoolPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        List schools = (List) msg.obj;
        // The adapter gets the application context rather than the activity, and every row uses
        // the text-view layout.
        this.presenter.adapter = new SchoolAdapter(this.presenter.host.getActivity().getApplicationContext(), schools, R.layout.layout_torlalor_text_view);

        ListView listView = (ListView) this.presenter.view.findViewById(R.id.school_list);
        listView.setAdapter(this.presenter.adapter);
    }
}
