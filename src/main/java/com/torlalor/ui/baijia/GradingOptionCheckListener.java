/*
 * When an option button becomes checked, its label is stored as the grading description of the
 * owner's current result. The owner then receives the popup and the button's tag index through
 * showTouchHint.
 */
package com.torlalor.ui.baijia;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class GradingOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaijiaMarkFragment owner;
    final PopupWindow popupWindow;


    GradingOptionCheckListener(BaijiaMarkFragment owner, PopupWindow popupWindow){
        this.owner = owner;
        this.popupWindow = popupWindow;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored, so only the button that becomes checked writes a description.
        if (isChecked) {
            // The tag must hold an Integer; any other type throws ClassCastException, and a null
            // tag fails on unboxing.
            int whichIndex = (Integer) buttonView.getTag();

            String checkedText = "" + buttonView.getText();

            owner.results.get(owner.index).setGradingDesc(checkedText);

            owner.showTouchHint(popupWindow, whichIndex);
        }
    }
}
