/*
 * Applies a reloaded dynamic from CampusFeedPresenter.handleDetailResult to the feed adapters on
 * the handler's thread. presenter.listener and presenter.adapter are each changed only when set,
 * and either may be null.
 */
package com.torlalor.baijia;

import com.torlalor.entity.CampusDynamicEntity;

class DynamicStatusTask implements Runnable {
    final CampusFeedPresenter presenter;
    final CampusDynamicEntity entity;

    DynamicStatusTask(CampusFeedPresenter presenter, CampusDynamicEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void run() {
        // status 2 or 3 removes the entry from the lists, any other status updates it
        if (entity.getStatus() != null && (entity.getStatus() == 2 || entity.getStatus() == 3)) {
            if (!entity.getType().equals(0)) {
                if (presenter.listener != null) {
                    presenter.listener.removeEntity(entity);
                }
                if (presenter.adapter != null) {
                    presenter.adapter.removeEntity(entity);
                }
            }
        } else {
            if (!entity.getType().equals(0)) {
                if (presenter.listener != null) {
                    presenter.listener.updateEntity(entity);
                }
                if (presenter.adapter != null) {
                    presenter.adapter.updateEntity(entity);
                }
            }
        }
    }
}
