/*
 * Posted by saveListAndPost when listFragment is set and the other two fragments are not; it hands
 * the whole stored list to setResultList.
 */
package com.torlalor.baijia;

import java.util.List;

class ShowListRunnable implements Runnable {
    final BaijiaTaskPresenter presenter;

    final List dataList;

    ShowListRunnable(BaijiaTaskPresenter presenter, List dataList) {
        this.presenter=presenter;
        this.dataList=dataList;
    }


    @Override
    public void run() {
        presenter.listFragment.setResultList(dataList);
        presenter.handler.removeCallbacks(this);
    }
}
