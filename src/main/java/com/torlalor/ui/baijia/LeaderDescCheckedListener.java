/*
 * Stores the text of a checked option as the current result's leader description, then passes the
 * popup and the option's tag to the owner's showTouchGuide.
 */
package com.torlalor.ui.baijia;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.torlalor.entity.TaskbaijiaResultEntity;

class LeaderDescCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BaijiaRecheckFragment owner;
    final PopupWindow popupWindow;

    LeaderDescCheckedListener(BaijiaRecheckFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this listener; those calls are ignored.
        if (isChecked) {
            // The tag must hold an Integer; unboxing a missing tag would throw.
            int index = (int) buttonView.getTag();
            // The label text is trimmed before it is stored.
            String string = buttonView.getText().toString().trim();
            TaskbaijiaResultEntity taskbaijiaResultEntity = (TaskbaijiaResultEntity) owner.resultList.get(owner.index);
            taskbaijiaResultEntity.setLeaderDesc(string);
            owner.showTouchGuide(popupWindow, index);
        }
    }
}
