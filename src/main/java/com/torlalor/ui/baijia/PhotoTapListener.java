package com.torlalor.ui.baijia;

import android.view.View;

import uk.co.senab.photoview.m;

class PhotoTapListener implements m {

    final ImagePagerAdapter host;
    PhotoTapListener(ImagePagerAdapter owner){
        host = owner;
    }
    @Override
    public void a(View view, float x, float y) {
        host.owner.controller.getActivity().getFragmentManager().popBackStack();
    }
}
