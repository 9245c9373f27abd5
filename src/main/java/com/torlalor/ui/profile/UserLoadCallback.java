/*
 * Finishes the profile load started by loadUserProfile. On state 1 it reads the fetched record
 * from UserPreferences, updates the relation buttons, binds the card and publishes the record to
 * userController; state 3 shows a toast.
 */
package com.torlalor.ui.profile;

import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

//用户信息加载的回调
class UserLoadCallback implements OffsetListener {
    final PersonCardFragment owner;
    UserLoadCallback(PersonCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(int offset) {
        switch (offset) {
            case 1:
                UserPreferences test = UserPreferences.getInstance(owner.host);
                owner.userRecord = test.getAEntity();
                // updateRelationButtons handles a null record, but bindRecord expects a non-null
                // one.
                owner.updateRelationButtons(owner.userRecord);
                owner.bindRecord(owner.userRecord);
                owner.host.userController.simpleUser = owner.userRecord;
                break;
            case 3:
                CommonUtil.showToast(x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
                break;
        }
    }
}
