/*
 * Callback given to the loading indicator by ResumeFragment.loadUserInfo. onOffsetChanged is
 * empty, so offset updates are ignored.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.layout.OffsetListener;

class ResumeLoadCallback implements OffsetListener {
    final ResumeFragment resumeFragment;

    ResumeLoadCallback(ResumeFragment resumeFragment) {
        this.resumeFragment = resumeFragment;
    }
    @Override
    public void onOffsetChanged(int offset) {
    }

}
