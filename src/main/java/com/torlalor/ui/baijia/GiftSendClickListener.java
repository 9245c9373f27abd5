/*
 * Guards a gift send. A count text of 0 shows the prompt toast. Otherwise a confirm dialog opens;
 * its positive button passes the count read now to SendGiftConfirmListener, and its negative
 * button only closes the dialog.
 */
package com.torlalor.ui.baijia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class GiftSendClickListener implements View.OnClickListener {

    final LiveWatchFragment host;
    final TextView countView;
    final int[] selectedIndex;

    GiftSendClickListener(LiveWatchFragment host, TextView countView, int[] selectedIndex) {
        this.host = host;
        this.countView = countView;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {
        // The count is read at click time, so edits made while the dialog is open do not change
        // what gets sent.
        int num = Integer.parseInt(countView.getText().toString());
        if (num == 0) {
            Toast.makeText(host.getActivity(), "请选择礼物 ~", 1000).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
            builder.setMessage("确认赠送吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new SendGiftConfirmListener(this, num));
            builder.setNegativeButton("取消", new SendGiftCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
