/*
 * A tap anywhere on the photo pops the top entry from the activity's fragment back stack; the tap
 * coordinates are ignored.
 */
package com.torlalor.ui.baijia;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {

    final ImagePagerAdapter host;
    PhotoTapListener(ImagePagerAdapter owner){
        host = owner;
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        host.owner.controller.getActivity().getFragmentManager().popBackStack();
    }
}
