/*
 * Turns offset codes into toasts: 2 shows a no-more-information message and 4 shows a
 * network-failure message. Any other value is ignored.
 */
package com.torlalor.ui.article;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class PersonArticleLoadStateListener implements OffsetListener {

    final PersonArticleFragment fragment;
    PersonArticleLoadStateListener(PersonArticleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int offset) {
        if(offset == 2){
            Toast.makeText(fragment.controller.getActivity(), "没有更多信息了！", Toast.LENGTH_SHORT).show();
        }
        else if(offset == 4){
            Toast.makeText(fragment.controller.getActivity(), "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
