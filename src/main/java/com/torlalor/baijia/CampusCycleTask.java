/*
 * Closes the host's loading indicator according to a type string. "0" hides it with code 1 and
 * then clears the cached campus dynamics, "1" hides it with code 3, and any other value does
 * nothing.
 */
package com.torlalor.baijia;

import com.torlalor.preferences.PushCampusCyclePreferences;

class CampusCycleTask implements Runnable {
    
    final CampusCirclePresenter fragment;
    final String type;
    
    CampusCycleTask(CampusCirclePresenter fragment,String type){
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        if ("0".equals(type)) {
            fragment.host.hideLoading(1);
            // 清除缓存
            PushCampusCyclePreferences pushDynamicPreferences = new PushCampusCyclePreferences(fragment.host);
            pushDynamicPreferences.clearCampusDynamicEntity();
        } else if("1".equals(type)){
            fragment.host.hideLoading(3);
        }
    }
}
