/*
 * Tap handler for a location row. It passes the entity's uid and its user entity's name to
 * LocationAdapter.openProfileWithName.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.LocationEntity;

class LocationClickListener implements View.OnClickListener
{
    final LocationAdapter adapter;
    final LocationEntity entity;

    LocationClickListener(LocationAdapter adapter, LocationEntity entity)
    {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v)
    {
        adapter.openProfileWithName(entity.getUid(), entity.getUserEntity().getUname());
    }
}
