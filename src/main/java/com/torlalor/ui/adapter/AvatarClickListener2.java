/*
 * Opens a user profile on tap: it forwards the user id of the CampusDynamicEntity it was built
 * with to the adapter's openProfile.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;

class AvatarClickListener2 implements View.OnClickListener
{
    final CampusDynamicAdapter adapter;
    final CampusDynamicEntity entity;

    AvatarClickListener2(CampusDynamicAdapter adapter, CampusDynamicEntity entity)
    {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v)
    {
        adapter.openProfile(entity.getUid());
    }
}
