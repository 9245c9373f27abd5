package com.torlalor.ui.find;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final FindFragment fragment;

    AutoScrollTask(FindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so it only sends message scrollWhat and leaves the pager to the
        // handler.
        fragment.handler.sendEmptyMessage(FindFragment.scrollWhat);
    }
}
