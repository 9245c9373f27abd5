/*
 * On a tap, hands the chosen location to the activity as a bundle stored under "location" in a new
 * intent, then pops the current fragment.
 */
package com.torlalor.ui.adapter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.Poi;

 class PoiClickListener implements View.OnClickListener {

    final PoiAdapter adapter;

    final int position;

    final Poi poi;

    PoiClickListener(PoiAdapter adapter, int position, Poi poi) {
        this.adapter = adapter;
        this.position = position;
        this.poi = poi;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Row 0 reports "我在这儿" instead of its point's name; every other row reports the point's
        // name.
        if (position != 0) {
            bundle.putString("location", poi.getName());
        } else {
            bundle.putString("location", "我在这儿");
        }
        Intent intent = new Intent();
        intent.putExtra("location", bundle);
        // The new intent replaces the activity's current one, so anything read from getIntent()
        // afterwards sees this choice.
        adapter.activity.setIntent(intent);
        adapter.activity.getController().popFragment((Fragment) null);
    }
}
