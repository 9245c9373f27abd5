package com.torlalor.baijia;

import com.torlalor.entity.CampusDynamicEntity;

class EntityUpdateTask implements Runnable {
    
    final CampusCirclePresenter fragment;
    final CampusDynamicEntity entity;
    
    EntityUpdateTask(CampusCirclePresenter fragment,CampusDynamicEntity entity){
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The matching entry is replaced only on page 0; on other pages the entity is ignored.
        if (fragment.pageNo == 0) {
            fragment.dynamicAdapter.addAfterPinned(entity);
        }
        fragment.handler.removeCallbacks(this);
    }
}
