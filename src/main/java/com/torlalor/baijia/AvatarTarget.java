package com.torlalor.baijia;

import com.bumptech.glide.g.a.d;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.load.resource.b.b;

/**
 * Puts the loaded drawable into avatarView, which must still be set when loading finishes.
 */
class AvatarTarget extends j<b> {

    final GroupController presenter;

    AvatarTarget(GroupController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(b drawable, d<? super b> anim) {
        presenter.avatarView.setImageDrawable(drawable);
    }

}
