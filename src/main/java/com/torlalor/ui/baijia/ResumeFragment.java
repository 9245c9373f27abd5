/*
 * Resume screen showing the current user's name, birthday, sex, avatar, phone and email, an
 * editable resume text with a byte counter, and a list of education entries. onCreateView inflates
 * and injects the views, attaches the counter watcher, switches the window to resize for the
 * keyboard and calls loadUserInfo. loadUserInfo fills fields from the stored user, starts profile
 * requests through the user controller and wires the education list's tap and long-press
 * listeners. The save and cancel buttons pop this screen, while the edit-contact and add-education
 * buttons push another fragment over it. onDestroy restores the window's keyboard mode.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.RoundedBitmapTransform;
import com.torlalor.util.TimeUtils;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人简历
 */
public class ResumeFragment extends BaseFragment {

    @ViewInject(R.id.resume_conent) private TextView contentText;

    @ViewInject(R.id.resume_user_name_text) private TextView userNameText;
    @ViewInject(R.id.resume_user_birthday) private TextView birthdayText;
    @ViewInject(R.id.resume_user_sex) private TextView sexText;

    @ViewInject(R.id.resume_user_img) private ImageView avatarImage;

    /**
     * Package-private so ResumeTextWatcher can update it on every text change.
     */
    @ViewInject(R.id.char_num_limit) TextView charCountText;
    @ViewInject(R.id.resume_phone) private TextView phoneText;
    @ViewInject(R.id.resume_email) private TextView emailText;
    /**
     * Package-private because the click, long-click and delete listeners read its adapter to find
     * the entry at a position.
     */
    @ViewInject(R.id .edu_experience_listview)ListView educationListView;

    /**
     * Kept for its window token when hiding the keyboard, and handed to the user controller in
     * loadUserInfo.
     */
    private View rootView;
    private TorlalorActivity activity = null;
    MainController navigator = null;
    /**
     * Holds the result of the tag lookup in openUserEdit.
     */
    private UserEditFragment userEditFragment;

    @Event(type = View.OnClickListener.class, value = {R.id.torlalor_menu_save_btn})
    private void onSaveClick(View v) {
        saveResume();
    }

    /**
     * Empty text shows a toast and saves nothing; otherwise the text goes to the user controller.
     * In both cases the keyboard is hidden and the screen is popped, so tapping save always leaves
     * the resume.
     */
    private void saveResume() {
        if (contentText.getText() == null || contentText.getText().length() == 0) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        } else {
            String content = contentText.getText().toString();
            navigator.userController.updateResumeContent(content);
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        // 回退
        navigator.popFragment(null);

    }

    /**
     * The edit button and the contact-details area, which is bound on openUserEdit directly, open
     * the same user editor.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.torlalor_me_user_edit_btn})
    private void onEditUserClick(View v) {
        openUserEdit(v);
    }


    @Event(type = View.OnClickListener.class, value = {R.id.lainxifangshi})
    private void openUserEdit(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // An editor found by tag is reused: it is shown and told via onHiddenChanged(true).
        // Otherwise a new one replaces the container's contents under that tag. Either way the
        // transaction is pushed under the name "ResumeFragment".
        userEditFragment = (UserEditFragment) fragmentManager.findFragmentByTag("userEditFragment");
        if(userEditFragment==null){
            userEditFragment = new UserEditFragment();
            transaction.replace(R.id.fragment_parent, userEditFragment, "userEditFragment");
        }else{
            transaction.show(userEditFragment);
            userEditFragment.onHiddenChanged(true);
        }

        transaction.addToBackStack("ResumeFragment");
        transaction.commitAllowingStateLoss();

    }

    @Event(type = View.OnClickListener.class, value = {R.id.edu_experience_add})
    private void openEducation(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // A new editor without arguments is added on top. EducationItemClickListener, by contrast,
        // passes the tapped entry.
        AddEducationExperienceFragment educationExperienceFragment = new AddEducationExperienceFragment();
        transaction.add(R.id.fragment_parent, educationExperienceFragment);
        transaction.addToBackStack("ResumeFragment");
        transaction.commitAllowingStateLoss();
    }



    @Event(type = View.OnClickListener.class, value = {R.id.torlalor_menu_cancel_btn})
    private void onCancelClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the tapped button's window token, then the screen pops
        // without sending the resume text anywhere.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // 回退
        navigator.popFragment(null);
    }

    /**
     * Fills views from the user stored by UserPreferences, and that user must not be null.
     * Birthday, avatar URL, phone and email are applied only when non-null; otherwise the views
     * keep whatever text the layout gave them.
     */
    public void loadUserInfo() {
        UserPreferences pref = UserPreferences.getInstance(navigator);
        UserEntity currentUser = pref.queryUser();

        userNameText.setText(CommonUtil.getUserEntityDisplayName(currentUser));

        String birthday = "";
        if(currentUser.getBirthday()!=null){
            birthday = TimeUtils.formatDate(currentUser.getBirthday(),"");
        }

        birthdayText.setText(birthday);
        if("0".equals(currentUser.getSex())){
            sexText.setText("");
        }else{
            sexText.setText("");
        }
        if(currentUser.getHeadImgUrl()!=null) {
            // Glide loads the avatar with a rounded transform whose 6 dp radius is converted to
            // pixels. It shows the default drawable while loading and the error drawable on
            // failure.
            Glide.with(navigator.getActivity())
                    .load(currentUser.getHeadImgUrl())
                    .transform(new BitmapTransformation[]{new RoundedBitmapTransform(navigator.getActivity(), DensityUtil.dip2px(6.0F))})
                    .placeholder(R.drawable.def)
                    .error(R.drawable.loaderror)
                    .into(avatarImage);
        }
        if (currentUser.getPhone()!=null) {
            phoneText.setText(currentUser.getPhone());
        }
        if(currentUser.getEmail()!=null){
            emailText.setText(currentUser.getEmail());
        }


        // The user controller gets rootView before the profile request is sent and the current
        // user reloaded. Then a loading indicator starts with the value 10000 and a callback that
        // ignores offsets.
        navigator.userController.setBottomView(rootView);
        navigator.userController.sendProfileRequest();
        navigator.userController.loadCurrentUser();
        navigator.showLoading(10000, "努力加载数据中...", new ResumeLoadCallback(this));
        // These listeners are attached here rather than in onCreateView, so each loadUserInfo call
        // installs fresh instances.
        educationListView.setOnItemLongClickListener(new ResumeItemLongClickListener(this));
        educationListView.setOnItemClickListener(new EducationItemClickListener(this));

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_resume, container, false);
        activity = (TorlalorActivity) getActivity();
        navigator = activity.getController();



        rootView.setOnTouchListener(new ResumeTouchListener(this));

        x.view().inject(this, rootView);

        contentText.addTextChangedListener(new ResumeTextWatcher(this));

        // Resize mode lets the layout shrink above the keyboard while editing. onDestroy sets
        // adjust-nothing again when the fragment goes away.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Runs after injection and watcher setup because it writes to the injected views and list.
        loadUserInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

}
