/*
 * Reacts to the bucket code delivered for a group creation request. Bucket 1 shows a success
 * toast, clears the group controller's shared members list and pops the screen. Bucket 3 shows a
 * failure toast and keeps the screen open so the user can retry, and any other code does nothing.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class CreateGroupResultListener implements OffsetListener{
    final CreateGroupFragment fragment;

    CreateGroupResultListener(CreateGroupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int bucket) {
        switch (bucket) {
            case 1:
                Toast.makeText(fragment.getActivity(), "建组成功！", Toast.LENGTH_LONG).show();
                fragment.hostActivity.groupController.members.clear();
                fragment.hostActivity.popFragment((Fragment) null);
                break;
            case 3:
                Toast.makeText(fragment.getActivity(), "建组失败！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
