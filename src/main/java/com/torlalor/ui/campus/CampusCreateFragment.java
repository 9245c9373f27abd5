/*
 * Runs the screen for writing a campus-circle post: text with emoji and mentions, picked images,
 * tags, location, chat type and visibility. onCreateView injects the views and registers this
 * fragment and its image and tag adapters on the shared presenter, so code outside this class can
 * fill them and react to publishing. onViewCreated then fills the grid from a passed image path,
 * or else restores a saved draft from preferences. Click handlers push sibling fragments onto the
 * back stack or show choice dialogs whose listeners write chatType and publicStatus. onSendClick
 * checks the input and hands an entity to the presenter, and handleClose either dismisses the
 * popup, discards the draft or asks whether to save it.
 */
package com.torlalor.ui.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.entity.TagEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.PushCampusCyclePreferences;
import com.torlalor.ui.adapter.CampusImageHost;
import com.torlalor.ui.adapter.TagAdapter2;
import com.torlalor.ui.baijia.LocationFragment;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.HorizontalListView;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.EmojiUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 校园圈发布动态页
 */
public class CampusCreateFragment extends SafeStateFragment {

    /**
     * Controller taken from the host activity in onCreateView; nearly every handler dereferences
     * it, so none may run before onCreateView.
     */
    MainController context;
    private TorlalorActivity activity;
    /**
     * Presenter that receives this fragment and both adapters through its public fields; onDestroy
     * sets those fields back to null so it does not keep a destroyed screen.
     */
    private CampusCirclePresenter dynamicManager;
    @ViewInject(R.id.campus_image_gridView)
    GridView imageGridView;
    @ViewInject(R.id.my_tags_list)
    HorizontalListView tagsList;
    @ViewInject(R.id.campus_edit_content)
    TextView contentText;
    @ViewInject(R.id.campuscircle_create_location)
    TextView locationText;
    @ViewInject(R.id.char_num_limit)
    TextView charCountText;
    /**
     * Position from the "location" argument; only its latitude and longitude are sent, while the
     * place name comes from locationText.
     */
    private BDLocation location;
    @ViewInject(R.id.campus_edit_content)
    private EditText contentEdit;
    /** 聊天方式 */
    @ViewInject(R.id.chat_type_text)
    TextView chatTypeText;
    /** 隐私 */
    @ViewInject(R.id.public_status_text)
    TextView publicStatusText;
    @ViewInject(R.id.w_i)
    LinearLayout contentLayout;
    CampusImageHost imageAdapter;
    TagAdapter2 tagAdapter;
    /**
     * Draft storage, built in onViewCreated; handleClose clears it when there is nothing worth
     * keeping.
     */
    PushCampusCyclePreferences preferences;
    /** 指向 */
    List<UserEntity> atUsers = new ArrayList<UserEntity>();
    /** 聊天方式 */
    Integer chatType = 1;
    /** 发布状态 */
    Integer publicStatus = 0;
    /** 监听软键盘是否弹出和关闭 */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * When the "img" argument sets this, onViewCreated shows that image and skips restoring the
     * draft.
     */
    String imagePath;//添加截取图片的本地图片路径

    /**
     * Replaces the selection with text, or inserts at the cursor when nothing is selected.
     * Example: with "abcdefg" and 2..5 selected, "cde" is deleted, the end is read again as 2, and
     * text goes in at 2. The second read is needed because the old end of 5 is stale after the
     * delete.
     */
    public static void insertText(EditText edit, CharSequence text) {
        int start = Selection.getSelectionStart(edit.getText());
        int end = Selection.getSelectionEnd(edit.getText());
        if (start != end) {
            edit.getText().replace(start, end, "");
        }
        end = Selection.getSelectionEnd(edit.getText());
        edit.getText().insert(end, text);
    }

    /**
     * Must run after view injection, because contentText is null until then; both listeners
     * receive this fragment so they can reach its fields.
     */
    private void bindFocusListeners() {
        contentText.setOnFocusChangeListener(new HintFocusListener(this));

        MentionDeleteKeyListener watcher = new MentionDeleteKeyListener(this);
        contentText.setOnKeyListener(watcher);
    }

    /**
     * 地理位置
     */
    @Event(type = View.OnClickListener.class, value = R.id.campuscircle_create_location_icon)
    private void onLocationClick(View v) {
        // Hides the soft keyboard so it does not stay over the page being pushed.
        context.hideKeyboard(v);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // Looks the page up by tag and reuses it; a reused page is shown and told
        // onHiddenChanged(false) directly, so it acts as if it had just been revealed.
        LocationFragment f = (LocationFragment) fm.findFragmentByTag("LocationFragment");
        if (f == null) {
            ft.add(R.id.fragment_parent, new LocationFragment(), "LocationFragment");
        } else {
            ft.show(f);
            f.onHiddenChanged(false);
        }
        // The listener receives the manager so it can react when this back stack entry is popped.
        fm.addOnBackStackChangedListener(new BackStackLocationListener(this, fm));
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run even after the activity saved its
        // state, at the price of not being restored later.
        ft.commitAllowingStateLoss();
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry on the activity's
     * back stack, not only this page, and does it at once.
     */
    final void popBackStack() {
        Activity activity = getActivity();
        FragmentManager fm = activity.getFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 添加图片
     */
    @Event(type = View.OnClickListener.class, value = R.id.campus_add_image)
    private void onImageClick(View v) {
        //打开图片选择
        context.buildImagePicker(9).a(true);
        // Because the activity starts the picker, its result goes to the activity with request
        // code 100, not to this fragment.
        Intent intent = new Intent(context.getActivity(), ImageGridActivity.class);
        context.getActivity().startActivityForResult(intent, 100);
    }

    /**
     * 返回
     */
    @Event(type = View.OnClickListener.class, value = R.id.campus_back)
    private void onBackClick(View v) {
        handleClose(v);
    }

    /**
     * 发送动态
     */
    @Event(type = View.OnClickListener.class, value = R.id.campus_send)
    private void onSendClick(View v) {
        context.hideKeyboard(v);
        String content = contentText.getText().toString();
        int l = CommonUtil.byteLength(content);
        // Length is checked first, then emptiness. A post counts as empty when the shared image
        // adapter holds at most one item and the trimmed text is blank. Example: only spaces with
        // just the placeholder item is rejected, while one real image and no text passes.
        if (l > 520) {
            Toast.makeText(getActivity(), "文本过长！", Toast.LENGTH_LONG).show();
        } else if (!(dynamicManager.imageAdapter.getCount() > 1 || !content.trim().equals(""))) {
            Toast.makeText(getActivity(), "不能发布空内容！", Toast.LENGTH_LONG).show();

        } else {
            String location = locationText.getText().toString();
            String s = getResources().getString(R.string.suozaiweizhi);

            // If the label still shows the default string, no place was chosen, so the location is
            // sent as null.
            if (location.equals(s)) {
                location = null;
            }

            CampusDynamicEntity entity = new CampusDynamicEntity();
            entity.setContent(content);
            entity.setLocation(location);
            // Coordinates are set only when a position came in the arguments.
            if ((this.location != null)) {
                entity.setMlatitude(this.location.getLatitude());
                entity.setMlongitude(this.location.getLongitude());
            }
            // Mentions are sent as a JSON array of whole UserEntity objects, and only when at
            // least one exists.
            if (atUsers.size() != 0) {
                String atUserUids = JSON.toJSONString(atUsers);
                entity.setAtUserUids(atUserUids);
            }
            entity.setChatType(chatType);
            entity.setPublicStatus(publicStatus);
            // From here on, publishing and its result are handled by the presenter.
            dynamicManager.publishDynamic(entity);
        }
    }

    /**
     * 话题
     */
    @Event(type = View.OnClickListener.class, value = R.id.campus_at_topic)
    private void onHotTopicClick(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // Reuses the topic page by tag. The "type" value of 1 tells it that this screen opened it.
        HotTopicFragment f = (HotTopicFragment) fm.findFragmentByTag("HotTopicFragment");
        if (f == null) {
            f = new HotTopicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);//意思是由CreateFragment发起
            f.setArguments(bundle);
            ft.add(R.id.fragment_parent, f, "HotTopicFragment");
        } else {
            // An existing page keeps its bundle, which is changed in place rather than replaced.
            Bundle bundle = f.getArguments();
            if (bundle != null) {
                bundle.putInt("type", 1);//意思是由CreateFragment发起
            }
            ft.show(f);
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * 指向
     */
    @Event(type = View.OnClickListener.class, value = R.id.campus_at_user)
    private void onSelectPersonClick(View v) {
        FragmentManager fm = context.getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ft.addToBackStack(null);
        // This tag must match the one used when the page is added below, or a second picker would
        // be created.
        SelectFriendsFragment itemDetailFragment = (SelectFriendsFragment) fm.findFragmentByTag("SelectPersonFragment");
        if (itemDetailFragment == null) {
            ft.add(R.id.fragment_parent, new SelectFriendsFragment(), "SelectPersonFragment");
        } else {
            ft.show(itemDetailFragment);
        }
        // The listener gets the manager so it can react when the picker is popped off the back
        // stack.
        fm.addOnBackStackChangedListener(new UserSelectBackStackListener(this, fm));
        ft.commitAllowingStateLoss();
    }

    /**
     * 聊天方式
     */
    @Event(value = R.id.chat_type_layout, type = View.OnClickListener.class)
    private void onChatTypeClick(View v) {
        // Users who are not authenticated get a notice and cannot change the chat type, which
        // matches the forced value of 0 set elsewhere.
        if (!context.isAuthenticated()) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.weirenzhengliaotiantishi, Toast.LENGTH_LONG).show();
        } else {
            // ChatTypeDialogListener turns the tapped index into chatType. onViewCreated maps the
            // codes 0, 1 and 2 to R.string.guanbi, danliao and qunliao.
            String[] stringItems = new String[]{"单聊", "群聊", "关闭"};
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setItems(stringItems, new ChatTypeDialogListener(this)
            ).create().show();
        }
    }

    /**
     * 隐私设置
     */
    @Event(value = R.id.public_status_layout, type = View.OnClickListener.class)
    private void onPublicStatusClick(View v) {
        // PublicStatusDialogListener turns the tapped index into publicStatus. onViewCreated maps
        // the codes 0, 1 and 2 to gongkai, haoyouquan and jinzijikekan.
        String[] stringItems = new String[]{"公开", "好友圈", "仅自己看"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(stringItems, new PublicStatusDialogListener(this)
        ).create().show();
    }

    /**
     * The popup is stored on the activity, so a second call while one is showing does nothing, and
     * handleClose can find and dismiss it. It is not focusable, so the text field keeps keyboard
     * input. The background drawable lets touches outside the popup dismiss it.
     */
    public void showEmojiToolbar() {
        PopupWindow prev = ((TorlalorActivity) context.getActivity()).popupWindow;
        if (prev == null) {
            View popView = LayoutInflater.from(activity).inflate(R.layout.layout_torlalor_popwindow_create_campus, null);
            PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            View root = context.getActivity().findViewById(R.id.author);
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            ((TorlalorActivity) context.getActivity()).popupWindow = popupWindow;
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    /**
     * The order matters: an open popup is dismissed and nothing else happens. Only when no popup
     * is open does closing go ahead.
     */
    public void handleClose(View v) {
        // 有popup的情况
        PopupWindow prev = ((TorlalorActivity) context.getActivity()).popupWindow;
        if (prev != null) {
            prev.dismiss();
            return;
        }
        // A null view means the call did not come from a click, so the fragment's root view is
        // used to hide the keyboard.
        if (v == null) {
            v = getView();
        }
        context.hideKeyboard(v);
        // Uses the same emptiness rule as sending. An empty post clears the draft and pops
        // everything; otherwise the user chooses whether to save it or clear it.
        if (!(imageAdapter.getCount() > 1 || !contentText.getText().toString().trim().equals(""))) {
            preferences.clearCampusDynamicEntity();
            popBackStack();
        } else {
            new AlertDialog.Builder(context.getActivity()).setTitle("温馨提示")
                    .setMessage("是否保存草稿？").setPositiveButton("是", new SaveDraftListener(this)).setNegativeButton("否", new ClearDraftListener(this)).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without attaching it to the container, because the framework
        // attaches the returned view.
        View v = getActivity().getLayoutInflater().inflate(R.layout.torlalor_fragment_campuscircle_create, container, false);
        // Fills every @ViewInject field and binds the @Event handlers; the field uses below depend
        // on this step.
        org.xutils.x.view().inject(this, v);

        bindFocusListeners();
        v.setOnTouchListener(new CampusCreateTouchListener(this));
        activity = (TorlalorActivity) getActivity();
        context = activity.getController();
        dynamicManager = context.campusCircleController;
        // Registers this screen with the presenter so its results can reach this fragment.
        dynamicManager.createFragment = this;

        charCountText.setText("200");

        ArrayList<ImageItem> objects = new ArrayList<ImageItem>();
        imageAdapter = new CampusImageHost(context, objects, R.layout.item_torlalor_task_image);
        // Each new view replaces the presenter's image adapter with a new, empty one; the same
        // happens for tags below.
        context.campusCircleController.imageAdapter = imageAdapter;
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        ArrayList<TagEntity> objects2 = new ArrayList<TagEntity>();
        tagAdapter = new TagAdapter2(getActivity(), objects2, R.layout.item_torlalor_tags);
        context.campusCircleController.tagAdapter = tagAdapter;
        tagsList.setAdapter(tagAdapter);
        contentText.addTextChangedListener(new ContentLengthWatcher(this));

        // The arguments are optional: "location" is a parcelable position and "img" is a local
        // image path.
        Bundle bundle = getArguments();
        if (bundle != null) {
            location = bundle.getParcelable("location");
            imagePath = bundle.getString("img");
        }

        // 监听键盘是否弹起
        layoutListener = new KeyboardVisibilityListener(this);
        // The listener is kept in a field so onDestroyView can remove the same instance.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Users who are not authenticated always start with chat turned off.
        if (!context.isAuthenticated()) {
            chatTypeText.setText(R.string.guanbi);
            chatType = 0;
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's references from the presenter so it stops calling into a dead
        // screen.
        dynamicManager.imageAdapter = null;
        dynamicManager.createFragment = null;
        layoutListener = null;
    }

    @Override
    public void onDestroyView() {
        // The tag adapter is shared through the controller, so its items are cleared here and not
        // carried into the next screen.
        context.campusCircleController.tagAdapter.getItems().clear();
        context.campusCircleController.tagAdapter.notifyDataSetChanged();
        // The listener is removed before super.onDestroyView, while contentLayout is still the
        // live view.
        contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so context is already set.
        preferences = new PushCampusCyclePreferences(context);
        // The placeholder is appended and then the image is put in front of it, giving [image,
        // placeholder].
        if (imagePath != null) {
            // 以资源ID作为路径的占位项
            ImageItem imageItem = new ImageItem();
            imageItem.size = -1;
            imageItem.path = "2130837573";
            imageAdapter.addItem(imageItem);
            ImageItem imageItem2 = new ImageItem();
            imageItem2.path = imagePath;
            imageAdapter.addFirst(imageItem2);
        } else {
            CampusDynamicEntity cy = preferences.getEntity();
            if (cy != null) {
                // Plain text is set first and then replaced with emoji spans when the content is
                // not empty.
                contentText.setText(cy.getContent());
                if (cy.getContent() != null && !cy.getContent().isEmpty()) {
                    EmojiUtils.setEmojiText(contentText, cy.getContent(), getActivity());
                    if (cy.getAtUserUids() != null) {
                        // The draft's mention list replaces atUsers, and those names are
                        // highlighted in the text.
                        atUsers = JSON.parseArray(cy.getAtUserUids(), UserEntity.class);
                        EmojiUtils.highlightMentions(contentText, atUsers, getActivity());
                    }
                }

                if (cy.getImgList() != null) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.size = -1;
                    imageItem.path = "2130837573";
                    imageAdapter.addItem(imageItem);
                    // Each addFirst puts an image at the front, so a draft list [a, b] ends up as
                    // [b, a, placeholder].
                    for (FileRelatedEntity fileRelatedEntity : cy.getImgList()) {
                        ImageItem imageItem2 = new ImageItem();
                        imageItem2.path = fileRelatedEntity.getResUrl();
                        imageAdapter.addFirst(imageItem2);
                    }
                }
                // The saved tags are put in front of any tags already in the shared adapter.
                tagAdapter.prependAll(cy.getTagList());

                // 设置聊天方式
                chatType = cy.getChatType();
                // A code other than 0, 1 or 2 is still stored in chatType, but the label stays
                // unchanged.
                if (cy.getChatType() == 0) {
                    chatTypeText.setText(R.string.guanbi);
                } else if (cy.getChatType() == 1) {
                    chatTypeText.setText(R.string.danliao);
                } else if (cy.getChatType() == 2) {
                    chatTypeText.setText(R.string.qunliao);
                }

                // 设置隐私
                publicStatus = cy.getPublicStatus();
                // As with chat type, a code outside 0 to 2 is kept but the label stays unchanged.
                if (cy.getPublicStatus() == 0) {
                    publicStatusText.setText(R.string.gongkai);
                } else if (cy.getPublicStatus() == 1) {
                    publicStatusText.setText(R.string.haoyouquan);
                } else if (cy.getPublicStatus() == 2) {
                    publicStatusText.setText(R.string.jinzijikekan);
                }

                // 未认证用户只能关闭聊天
                if (!context.isAuthenticated()) {
                    // This runs after the draft is applied, so a saved chat type cannot override
                    // the rule for unauthenticated users.
                    chatTypeText.setText(R.string.guanbi);
                    chatType = 0;
                }

            }
        }
    }


}
