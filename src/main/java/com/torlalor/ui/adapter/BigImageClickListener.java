/*
 * Opens the full-screen image viewer when an image in a campus image list is tapped. It copies the
 * host's image entries, except the last, into a list. It then adds an ImageViewerFragment over the
 * activity content, with the tapped position as the start index.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.torlalor.R;
import com.torlalor.ui.baijia.ImageViewerFragment;

import java.util.ArrayList;

class BigImageClickListener implements View.OnClickListener {

    final CampusImageHost host;
    final int position;

    BigImageClickListener(CampusImageHost host, int position) {
        this.host = host;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        ArrayList<Object> photoImgUrls = new ArrayList<>();
        // The loop stops one short of the end, so with four entries only the first three are
        // passed.
        for(int i=0;i<host.images.size()-1;i++){
            photoImgUrls.add(host.images.get(i));
        }
        FragmentManager fm = host.controller.getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.to_big ,R.anim.to_small , R.anim.to_big ,R.anim.to_small);
        ImageViewerFragment photoDialog = (ImageViewerFragment) fm.findFragmentByTag("campusCircleBigImgFragment");


        // The viewer is created only when none is attached under its tag, so a tap while it is
        // open does nothing.
        if (photoDialog == null) {
            ft.addToBackStack(null);
            photoDialog = new ImageViewerFragment();
            ft.add(android.R.id.content, photoDialog, "campusCircleBigImgFragment");

            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putSerializable("imgData", photoImgUrls);
            bundle.putBoolean("edit",true);
            photoDialog.setArguments(bundle);


            ft.commitAllowingStateLoss();
        }
    }
}
