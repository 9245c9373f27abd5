/*
 * Lowers the gift count by one per click, never below 0, and shows count times the selected gift's
 * unit price as the total. Example: with price 5, a count of 3 becomes 2 and the total reads 10.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class GiftQuantityListener implements View.OnClickListener {

    final LiveWatchFragment host;
    final int[] selectedIndex;
    final TextView countView;
    final TextView totalView;

    GiftQuantityListener(LiveWatchFragment host, int[] selectedIndex, TextView countView, TextView totalView) {
        this.host = host;
        this.selectedIndex = selectedIndex;
        this.countView = countView;
        this.totalView = totalView;
    }

    @Override
    public void onClick(View v) {
        // An index of -1 is taken as no selection and only shows the prompt toast.
        if (selectedIndex[0] != -1) {
            int num1 = Integer.parseInt(countView.getText().toString());
            if (num1 > 0) {
                countView.setText("" + (num1 - 1));
            }
            int num2 = host.giftAdapter.getItem(selectedIndex[0]).getPrice().intValue() * Integer.parseInt(countView
                    .getText().toString());
            totalView.setText("" + num2);
        } else {
            Toast.makeText(host.getActivity(), "请选择礼物 ~", 1000).show();
        }
    }
}
