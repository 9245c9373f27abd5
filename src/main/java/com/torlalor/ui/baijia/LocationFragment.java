/*
 * Lists nearby places, led by a fixed entry with id "0". On creation it uses the activity's
 * location client, registers a LocationReceiver that appends the client's results to the adapter,
 * and starts the client. The receiver stops the client after its first result. onDestroyView
 * unregisters the receiver.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.ui.adapter.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LocationFragment extends BaseFragment {
    TorlalorActivity activity;
    @ViewInject(R.id.location_list)
    private ListView locationList;
    /**
     * This list lives on the fragment across view recreations, so it is cleared before the fixed
     * entry is added, which keeps that entry from repeating.
     */
    List<Poi> poiList = new ArrayList<Poi>();
    LocationClient locationClient;
    private LocationReceiver locationReceiver;

    @Event(type = View.OnClickListener.class, value = R.id.back)
    private void onBackClick(View v) {
        activity.getController().popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        org.xutils.x.view().inject(this, view);
        view.setOnTouchListener(new LocationTouchListener(this));
        activity = (TorlalorActivity) getActivity();
        Poi poi = new Poi("0", "不显示位置", 0);
        poiList.clear();
        poiList.add(0, poi);
        PoiAdapter poiAdapter = new PoiAdapter(activity, poiList, R.layout.item_location);
        locationList.setAdapter(poiAdapter);

        // The client belongs to the activity, so this fragment only adds and removes its listener
        // and does not stop the client on destroy.
        locationClient = activity.locationClient;
        locationReceiver = new LocationReceiver(this, poiAdapter);
        locationClient.registerLocationListener(locationReceiver);
        locationClient.start();

        activity = (TorlalorActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationClient != null && locationReceiver != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            // Nulling the reference makes a later onDestroyView skip the unregister call.
            locationReceiver = null;
        }
    }
}
