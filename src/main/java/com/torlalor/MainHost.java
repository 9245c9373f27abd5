/*
 * Declares the main controller as an abstract base class. Users read sub-controllers directly from
 * its public fields. Everything else goes through the ten abstract methods: loading dialogs,
 * fragment removal, unread counts, server requests and image picking.
 */
package com.torlalor;

import android.app.Fragment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlalor.baijia.AuthPresenter;
import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.baijia.CampusDynamicPresenter;
import com.torlalor.baijia.CampusTagHandler;
import com.torlalor.baijia.ChatController;
import com.torlalor.baijia.GroupController;
import com.torlalor.baijia.UserController;
import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

/**
 * The main controller as adapters, uploaders and presenters see it: the sub-controllers they reach
 * and the calls they make. MainController is the only implementation.
 */
public abstract class MainHost {
    /**
     * These seven fields are public and not final, so they stay null until the implementation
     * assigns them, and any holder can replace them. Go by each declared type rather than the
     * name: imageController, for one, holds an AuthPresenter.
     */
    public CampusCirclePresenter campusCircleController;
    public CampusTagHandler contactController;
    public GroupController groupController;
    public AuthPresenter imageController;
    public ChatController messageRecordController;
    public CampusDynamicPresenter reportController;
    public UserController userController;

    public abstract TorlalorActivity getActivity();

    public abstract Long getCurrentUserId();

    public abstract boolean isLoading();

    public abstract void popFragment(Fragment fragment);

    public abstract void refreshUnreadCount();

    /**
     * args is varargs, so a call with no trailing arguments passes an empty array.
     */
    public abstract void sendRequest(Integer serviceId, Integer apiId, Long timestamp, String... args);

    public abstract void hideLoading(int code);

    public abstract void showLoading(int timeout, String text, OffsetListener listener);

    public abstract ImagePicker buildImagePicker(int selectLimit);

    public abstract void showBigImages(int position, List<ImageItem> images);
}
