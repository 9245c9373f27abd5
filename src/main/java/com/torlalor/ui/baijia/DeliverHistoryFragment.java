/*
 * Shows the delivery history list with pull-to-refresh and load-on-scroll. On view creation it
 * takes the activity's controller and hooks up refresh and scroll listeners, which reach back into
 * the package-visible refreshLayout and session fields. It then hands the controller's
 * dataSyncController the view, attaches that controller's adapter to the list, and loads local
 * history. The go-back control pops the top fragment.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DeliverHistoryFragment extends BaseFragment{

    @ViewInject(R.id.deliver_history_refreshable_view)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.deliver_history_list)
    private ListView historyList;
    /**
     * Set in onCreateView; the listeners read it through this fragment, so they must not fire
     * before the view is created.
     */
    MainController session;
    @Event(type = View.OnClickListener.class, value = R.id.fotload_more)
    private void onHistoryButtonClick(View view) {

    }

    @Event(type = View.OnClickListener.class, value = R.id.fragment_title_goback)
    private void onBackClick(View view) {
        session.popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_fragment_deliver_history, container, false);
        x.view().inject(this, view);
        // The hosting activity must be a TorlalorActivity or this cast throws ClassCastException.
        session = ((TorlalorActivity) getActivity()).getController();
        refreshLayout.setOnRefreshListener(new DeliverRefreshListener(DeliverHistoryFragment.this));
        historyList.setOnScrollListener(new DeliverScrollListener(DeliverHistoryFragment.this));
        session.dataSyncController.setView(view);
        // The list shows the controller's own adapter, the same one DeliverScrollListener counts
        // items in to decide when to load more.
        historyList.setAdapter(session.dataSyncController.getAdapter());
        session.dataSyncController.loadLocalHistory();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void forceNoteStateNotSaved() {
    }
}
