/*
 * Handles taps in the gift grid as a single-selection toggle. Tapping an unselected gift selects
 * it, shows its price and a count of 1, and records its position. Tapping the selected gift clears
 * it and resets both texts to 0.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlalor.entity.LiveGiftEntity;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

    final LiveWatchFragment host;
    final TextView priceView;
    final TextView countView;
    /**
     * One-element array, so an index written here is seen by the quantity and send listeners that
     * hold the same array.
     */
    final int[] selectedIndex;

    GiftItemClickListener(LiveWatchFragment host, TextView priceView, TextView countView, int[] selectedIndex) {
        this.host = host;
        this.priceView = priceView;
        this.countView = countView;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every other item first, so at most one gift is selected after the tap.
        for (LiveGiftEntity tmp : host.giftAdapter.getItems()) {
            if (tmp != host.giftAdapter.getItem(position)) {
                tmp.setSelected(false);
            }
        }

        if (host.giftAdapter.getItem(position).isSelected()) {
            host.giftAdapter.getItem(position).setSelected(false);
            priceView.setText("0");
            countView.setText("0");
        } else {
            host.giftAdapter.getItem(position).setSelected(true);

            priceView.setText("" + host.giftAdapter.getItem(position).getPrice());

            countView.setText("1");

            // Deselecting leaves the old index here; the send listener checks the count text for 0
            // instead.
            selectedIndex[0] = position;
        }

        host.giftAdapter.notifyDataSetChanged();
    }
}
