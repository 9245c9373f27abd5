/*
 * Glide target that puts the loaded group avatar into the detail fragment's avatar view once the
 * image is ready.
 */
package com.torlalor.ui.friends;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class GroupAvatarTarget extends SimpleTarget<GlideDrawable> {
    final GroupDetailFragment fragment;

    GroupAvatarTarget(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        fragment.avatarView.setImageDrawable(resource);
    }
}
