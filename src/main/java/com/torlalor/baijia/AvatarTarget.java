/*
 * Glide target that puts a loaded avatar drawable into the GroupController's avatarView when the
 * load finishes. GroupController.onAvatarPicked creates one for each picked image.
 */
package com.torlalor.baijia;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class AvatarTarget extends SimpleTarget<GlideDrawable> {

    final GroupController presenter;

    AvatarTarget(GroupController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
        presenter.avatarView.setImageDrawable(drawable);
    }

}
