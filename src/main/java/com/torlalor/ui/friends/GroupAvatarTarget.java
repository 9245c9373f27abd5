package com.torlalor.ui.friends;

import com.bumptech.glide.g.a.d;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.load.resource.b.b;

class GroupAvatarTarget extends j<b> {
    final GroupDetailFragment fragment;

    GroupAvatarTarget(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the loaded drawable in the fragment's avatar view, injected from open_album.
     */
    @Override
    public void a(b resource, d<? super b> glideAnimation) {
        fragment.avatarView.setImageDrawable(resource);
    }
}
