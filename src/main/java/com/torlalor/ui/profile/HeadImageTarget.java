/*
 * Glide target that puts the finished head drawable into the owner's head image view; the request
 * that uses this target applies the border transform and placeholder.
 */
package com.torlalor.ui.profile;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HeadImageTarget extends SimpleTarget<GlideDrawable> {
    final PersonCardFragment owner;

    HeadImageTarget(PersonCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        owner.headImg.setImageDrawable(resource);
    }
}
