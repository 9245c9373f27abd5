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
        // The new entry goes in after the pinned rows only on page 0; on other pages the entity is
        // ignored.
        if (fragment.pageNo == 0) {
            fragment.dynamicAdapter.addAfterPinned(entity);
        }
        fragment.handler.removeCallbacks(this);
    }
}
