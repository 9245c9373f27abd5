package com.torlalor.baijia;

import com.torlalor.entity.CampusDynamicEntity;

class EntityRetryTask implements Runnable {
    
    final CampusCirclePresenter fragment;
    final CampusDynamicEntity entity;
    
    EntityRetryTask(CampusCirclePresenter fragment,CampusDynamicEntity entity){
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void run() {
        // Applies only while on page 0. Status 2 or 3 removes the entry from the list; null or
        // other statuses update it.
        if(fragment.pageNo==0){
            if(entity.getStatus()!=null&&(entity.getStatus()==2||entity.getStatus()==3)){
                fragment.dynamicAdapter.removeEntity(entity);
            }else{
                fragment.dynamicAdapter.updateEntity(entity);
            }
        }
        fragment.handler.removeCallbacks(this);
    }
}
