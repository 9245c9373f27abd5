/*
 * Shows a fixed comment-success toast on the application context; run never reads the stored
 * presenter.
 */
package com.torlalor.baijia;

import com.torlalor.util.CommonUtil;

import org.xutils.x;

class CommentSuccessTask implements Runnable {
    
    final CampusCirclePresenter fragment;
    
    CommentSuccessTask(CampusCirclePresenter fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void run(){
        CommonUtil.showToast(x.app().getApplicationContext(), "评论成功");
    }
}
