/*
 * Shows a group's detail page: avatar, name, description, member count and a grid of members, with
 * editing limited to the group's creator. onCreateView injects the views and sets host, then
 * builds the page from the GroupRecord in the arguments. Members cached in UserGroupDB are shown
 * first, then a server request is sent whose GroupLoadCallback reloads everything from the
 * database. While the view exists, the group controller holds this fragment, its avatar view and
 * the grid adapter. onDestroyView drops the fragment reference and empties the adapter's items.
 */
package com.torlalor.ui.friends;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.adapter.GroupInfoView;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.profile.PersonalInfoFragment;
import com.torlalor.ui.view.CircleImageView;
import com.torlalor.ui.view.menu.PopupMenu;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.UrlUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupDetailFragment extends SafeStateFragment {
    /**
     * Controller of the hosting activity, set in onCreateView; every handler here reaches the
     * group controller and the current user id through it.
     */
    MainController host;
    /**
     * Group being shown; read from the arguments, changed in place by saveGroup and replaced with
     * the database copy by GroupLoadCallback.
     */
    public GroupRecord group;
    @ViewInject(R.id.group_gridView)
    private GridView groupGridView;
    @ViewInject(R.id.chat_button_parent)
    LinearLayout chatButtonParent;
    @ViewInject(R.id.open_album)
    CircleImageView avatarView;
    @ViewInject(R.id.group_num)
    TextView groupNumView;
    @ViewInject(R.id.group_name)
    TextView groupNameView;
    @ViewInject(R.id.group_desc)
    TextView groupDescView;
    private Handler handler = new GroupDetailHandler(this);
    @ViewInject(R.id.group_detail_more)
    LinearLayout groupDetailMoreLayout;

    private void initGroupDetail() {
        if (getArguments().getSerializable("groupRecord") != null) {
            group = (GroupRecord) getArguments().getSerializable("groupRecord");
            // A missing readOnly flag reads as false, so the chat button row is shown.
            if (getArguments().getBoolean("readOnly")) {
                chatButtonParent.setVisibility(View.GONE);
            } else {
                chatButtonParent.setVisibility(View.VISIBLE);
            }
            // Header shows the member total in parentheses, e.g. a total of 12 ends the text with
            // "(12)".
            groupNumView.setText("群详情" + "(" + group.getMemberTotal() + ")");
        }

        // Registering here lets controller code reach this page and its avatar view while it is
        // open; onDestroyView clears detailFragment again.
        host.groupController.detailFragment = this;
        host.groupController.avatarView = avatarView;

        // Entries with uid 0 and 1 are placeholders handled by GroupMemberClickListener
        List<SimpleUserRecord> include = new ArrayList<>();
        SimpleUserRecord u1 = new SimpleUserRecord();
        u1.setUid(0L);
        include.add(u1);

        // Only the creator gets the uid 1 entry, so other members see just the uid 0 one.
        if (host.getCurrentUserId().equals(group.getCreateUid())) {
            SimpleUserRecord u2 = new SimpleUserRecord();
            u2.setUid(1L);
            include.add(u2);
        }

        // The adapter lives on the controller so GroupLoadCallback and GroupMemberClickListener
        // work on the same grid data.
        host.groupController.infoView = new GroupInfoView(getActivity(), include, R.layout.item_group_user);
        groupGridView.setAdapter(host.groupController.infoView);

        if (group != null) {
            if (group.getAvatarImgUrl()!= null && !group.getAvatarImgUrl().trim().isEmpty()) {
                // A null or blank avatar URL skips the Glide request entirely.
                com.bumptech.glide.Glide.with(host.getActivity()).load(group.getAvatarImgUrl())
                        .centerCrop().placeholder(R.drawable.def)
                        .error(R.drawable.loaderror)
                        .into(new GroupAvatarTarget(this));
            }
            groupNameView.setText(group.getName());
            groupDescView.setText(group.getDescription());

            // Cached members are added right away so the grid is filled before the server replies;
            // a null or empty cache adds nothing.
            List<SimpleUserRecord> list = new UserGroupDB().getMemberList(group.getId());
            if (list != null && list.size() != 0) {
                host.groupController.infoView.addItems(list);
            }
            // The callback is registered with the loading indicator before the request is sent.
            host.showLoading(5 * 1000, "加载信息中...", new GroupLoadCallback(this));
            host.groupController.sendGroupNotice(group.getId() + "");
            // The grid only becomes clickable when a group is present.
            groupGridView.setOnItemClickListener(new GroupMemberClickListener(this));
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.open_album)
    private void onAlbumClick(View view) {
        // The creator gets the image picker, built with 1 and cropping on, started from the
        // activity with request code 102, so the activity rather than this fragment receives the
        // result.
        if (host.getCurrentUserId().equals(group.getCreateUid())) {
            host.buildImagePicker(1).setCrop(true);
            Intent intent = new Intent(host.getActivity(), ImageGridActivity.class);
            host.getActivity().startActivityForResult(intent, 102);
        } else {
            // Other users see the current avatar in the big image viewer as a one-item list opened
            // at index 0, or a toast when there is no URL.
            if (group.getAvatarImgUrl() != null) {
                List<ImageItem> images = new ArrayList<>();
                ImageItem item = new ImageItem();
                item.path = group.getAvatarImgUrl();
                images.add(item);
                host.showBigImages(0, images);
            }else{
                CommonUtil.showToast(getActivity(),"还没有群头像！");
            }
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.group_name_area)
    private void onEditNameClick(View view) {
        // The dialog is pre-filled with the shown name. GroupNameDialogListener writes the new
        // text back to the view before calling saveGroup, because saveGroup reads the name from
        // that view.
        if (host.getCurrentUserId().equals(group.getCreateUid())) {
            final EditText edt = new EditText(host.getActivity());
            edt.setText(groupNameView.getText());
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
            builder.setTitle("编辑群名称").setView(edt).setNegativeButton("取消", null);
            builder.setPositiveButton("保存", new GroupNameDialogListener(this,edt));
            builder.show();
        } else {
            CommonUtil.showToast(getActivity(),"只有群主才有权限！");
        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.edit_description)
    private void onEditDescClick(View view) {
        // Same flow as the name edit, for the description, through GroupIntroDialogListener.
        if(host.getCurrentUserId().equals(group.getCreateUid())) {
            final EditText edt = new EditText(host.getActivity());
            edt.setText(groupDescView.getText());
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
            builder.setTitle("编辑群介绍").setView(edt).setNegativeButton("取消", null);
            builder.setPositiveButton("保存", new GroupIntroDialogListener(this,edt));
            builder.show();
        } else{
            CommonUtil.showToast(getActivity(),"只有群主才有权限！");
        }
    }

    /**
     * person_info has three slots; only the id and name are set, so the third is null. Nothing
     * happens if a group chat already exists.
     */
    @Event(type = View.OnClickListener.class, value = R.id.chat_button)
    private void onChatClick(View view) {
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        Bundle data = new Bundle();
        String[] person_info = new String[3];
        person_info[0] = group.getId() + "";
        person_info[1] = group.getName();
        data.putStringArray("person_info", person_info);
        ChatDetailFragment chat_fragment = (ChatDetailFragment) fm.findFragmentByTag("ChatGroupFragment");
        if (chat_fragment == null) {
            // On the back stack so Back returns from the chat to this page.
            ft.addToBackStack(null);
            chat_fragment = new ChatDetailFragment();
            chat_fragment.setArguments(data);
            ft.add(R.id.fragment_parent, chat_fragment, "ChatGroupFragment");
            ft.commitAllowingStateLoss();
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.disband_button)
    private void onDisbandClick(View view) {
        // Only pops the current fragment; no group request is sent from here.
        host.popFragment(null);
    }


    @Event(type = View.OnClickListener.class, value = R.id.detail_more)
    private void onMoreClick(View view) {
        PopupMenu menu = new PopupMenu(getActivity());
        // The creator's menu holds item id 0 with the jiesanqun string, everyone else's item id 1
        // with tuichu; GroupMenuListener receives either.
        if (group.getCreateUid().equals(host.getCurrentUserId())) {
            menu.addItem(0, R.string.jiesanqun);
        } else {
            menu.addItem(1, R.string.tuichu);
        }
        menu.setListener(new GroupMenuListener(this));
        // Anchored to the image inside the tapped view rather than the view itself.
        menu.showAt(view.findViewById(R.id.detail_more_img));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.torlalor_fragment_group_detail, container, false);
        // Injection and host must both be set before initGroupDetail runs.
        x.view().inject(this, rootView);
        // The activity must be a TorlalorActivity, or this cast throws.
        host = ((TorlalorActivity) getActivity()).getController();

        rootView.setOnTouchListener(new GroupDetailTouchListener(this));
        initGroupDetail();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps controller code from reaching this page after its view is gone. It also clears the
        // list returned by the adapter's getItems, which initGroupDetail rebuilds on the next
        // view.
        host.groupController.detailFragment = null;
        host.groupController.infoView.getItems().clear();
    }


    /**
     * Copies the name and description currently shown into the given record, changing it in place.
     * The record then goes to the server, and a loading indicator runs whose GroupSaveCallback
     * toasts the outcome. Callers must set the view text first.
     */
    void saveGroup(GroupRecord group) {

        String name=groupNameView.getText().toString();
        String desc=groupDescView.getText().toString();
        group.setName(name);
        group.setDescription(desc);
        host.groupController.sendGroupSave(group);
        host.showLoading(10 * 1000, "保存中...", new GroupSaveCallback(this));
    }



    void openMemberCard(Long uid) {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // The current user's own uid opens their info page; any other uid opens a person card.
        if (uid.equals(host.getCurrentUserId())) {
            // An existing info page is reused, not duplicated. It is told whether to reload from
            // the user controller's isApplied flag, notified that it is visible, and shown again.
            PersonalInfoFragment fragment = (PersonalInfoFragment) fm.findFragmentByTag("PersionFragment");
            if (fragment == null) {
                fragment = new PersonalInfoFragment();
                fragment.setUrl("http://app.example/space-info?uid=" + UrlUtil.encode(host.getCurrentUserId() + ""));
                ft.add(R.id.fragment_parent, fragment, "PersionFragment");
            } else {
                fragment.setReloadWhenVisible(host.userController.isApplied());
                fragment.onHiddenChanged(false);
                ft.show(fragment);
            }
            // Unlike the card branch below, this branch adds nothing to the back stack.
            ft.commitAllowingStateLoss();
        } else {
            PersonCardFragment person_card = (PersonCardFragment) fm.findFragmentByTag("PersonCardFragment");
            // As with friend taps, an existing PersonCardFragment tag means no new card is opened.
            if (person_card == null) {
                Bundle data = new Bundle();
                data.putString("uid", uid + "");
                person_card = new PersonCardFragment();
                person_card.setArguments(data);
                ft.add(android.R.id.content, person_card, "PersonCardFragment");
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
