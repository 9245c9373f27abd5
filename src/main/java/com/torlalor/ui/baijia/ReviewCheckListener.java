/*
 * When a review option becomes checked, stores its trimmed label as the review description of the
 * audit entry at owner.indexLiu, then passes the popup and the option's tag to showTapHint;
 * unchecking does nothing.
 */
package com.torlalor.ui.baijia;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class ReviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaijiaAuditFragment owner;
    final PopupWindow popup;

    ReviewCheckListener(BaijiaAuditFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            // The button's tag must hold an Integer, because unboxing a null tag throws a
            // NullPointerException.
            int which = (Integer) buttonView.getTag();
            String string = buttonView.getText().toString().trim();
            owner.listaudit.get(owner.indexLiu).setReviewDesc(string);
            owner.showTapHint(popup, which);
        }

    }

}
