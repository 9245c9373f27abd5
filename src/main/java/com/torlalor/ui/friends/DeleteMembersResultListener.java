/*
 * Applies the outcome of a member removal request. On bucket 1, each selected member is deleted
 * from UserGroupDB and removed from the group controller's infoView list, which is redrawn once
 * before the screen pops. On bucket 3, an error toast is shown and the screen stays open; other
 * codes are ignored.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.layout.OffsetListener;

import java.util.Iterator;
import java.util.List;

class DeleteMembersResultListener implements OffsetListener{
    /**
     * Raw list of the SimpleUserRecord objects chosen at confirm time; the iterator below casts
     * its elements to that type.
     */
    final List selected;
    final DeleteMembersFragment fragment;

    DeleteMembersResultListener(DeleteMembersFragment fragment, List selected){
        this.fragment = fragment;
        this.selected = selected;
    }

    @Override
    public void onOffsetChanged(int bucket) {
        switch (bucket) {
            case 1:
                UserGroupDB db = new UserGroupDB();
                Iterator<SimpleUserRecord> itr = selected.iterator();
                while (itr.hasNext()) {
                    SimpleUserRecord sr = itr.next();
                    db.deleteAMember(fragment.groupId, sr.getUid());
                    // remove matches by equals, so these records must match entries of
                    // groupController.infoView under it.
                    fragment.hostActivity.groupController.infoView.getItems().remove(sr);
                }
                // A single redraw after the loop covers all removals.
                fragment.hostActivity.groupController.infoView.notifyDataSetChanged();
                fragment.hostActivity.popFragment((Fragment) null);
                break;
            case 3:
                Toast.makeText(fragment.getActivity(), "出现错误！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
