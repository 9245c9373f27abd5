package com.torlalor.baijia;

import com.torlalor.entity.CampusDynamicEntity;

class DispatchStatusTask implements Runnable {
    
    final CampusTagHandler fragment;
    final CampusDynamicEntity entity;
    
    DispatchStatusTask(CampusTagHandler fragment,CampusDynamicEntity entity){
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void run() {
        // Status 2 or 3 removes the entry from the list; null or any other status updates it. The
        // null check avoids unboxing a null Integer.
        if(entity.getStatus()!=null&&(entity.getStatus()==2||entity.getStatus()==3)){
            fragment.tagAdapter.removeEntity(entity);
        }else{
            fragment.tagAdapter.updateEntity(entity);
        }
        fragment.handler.removeCallbacks(this);
    }
}
