/*
 * Drives a form for submitting the current user's authentication details with a supporting image.
 * onCreateView binds the views with xUtils, hands the layout to the presenter
 * (app.imageController), clears its image path, then shows a 5-second loading prompt before
 * requesting the existing record. The school, major, enrollment-year and degree pickers open only
 * while the form is editable. Submit checks the image and the fields in order, copies them into
 * authEntity and starts an upload. No method here assigns authEntity, school or submitState; the
 * listener and handler objects it creates are each handed this fragment.
 */
package com.torlalor.ui.profile;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.MainHost;
import com.torlalor.baijia.AuthPresenter;
import com.torlalor.entity.AuthEntity;
import com.torlalor.entity.SchoolEntity;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.baijia.MajorSelectFragment;
import com.torlalor.ui.baijia.SchoolSelectFragment;
import com.torlalor.ui.view.DatePickerDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe 认证界面
 */
public class AuthenticationFragment extends BaseFragment {
    /**
     * Host controller taken from the TorlalorActivity; it supplies the presenter, loading prompts,
     * image viewer and fragment navigation.
     */
    MainHost app;
    /**
     * Set to app.imageController in onCreateView, so both names refer to one presenter; the image
     * path cleared through this name is the one read back in submitAuth.
     */
    AuthPresenter authController = null;
    SchoolEntity school = null;
    AuthEntity authEntity = null;

    @ViewInject(R.id.user_real_name)
    TextView realNameText;
    @ViewInject(R.id.select_school)
    TextView schoolText;
    @ViewInject(R.id.select_major)
    TextView majorText;
    @ViewInject(R.id.ruxuenianfen)
    TextView enrollmentYearText;
    @ViewInject(R.id.xueli)
    TextView educationText;
    @ViewInject(R.id.zhuanye)
    TextView majorMatchedText;
    @ViewInject(R.id.see_auth_img)
    ImageView seeAuthImage;
    @ViewInject(R.id.add_auth_img)
    ImageView addAuthImage;
    @ViewInject(R.id.auth_btn)
    private View authButton;


    @ViewInject(R.id.auth__btn_text)
    TextView authBtnText;

    /**
     * Null or 0 keeps the pickers open; any other value locks them once a degree has been set.
     */
    Integer submitState = null;
    String pendingImageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_authentication_view, container, false);
        // The cast means this fragment can only be hosted by a TorlalorActivity.
        app = ((TorlalorActivity) getActivity()).getController();

        // Must run before the setImagePath call below, which goes through this reference.
        authController = app.imageController;
        // Binds the @ViewInject fields and @Event handlers to this layout; every TextView read in
        // submitAuth is null until this runs.
        x.view().inject(this, view);
        authController.setView(view);
        view.setOnTouchListener(new DetailTouchListener(this));

        // Clears any image picked on an earlier visit, so the "no id and no image" check in
        // submitAuth sees only images picked now.
        authController.setImagePath((String) null);
        // The listener is passed in before requestAuth starts, and the prompt closes after 5000 ms
        // at most.
        app.showLoading(5000, "加载数据中...", new AuthStateListener(this));
        authController.requestAuth();

        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    // 点击图片区域
    @Event(value = R.id.add_auth_img, type = View.OnClickListener.class)
    private void onPickImageClick(View view) {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        // Configures the shared picker with cropping turned on before it starts.
        app.buildImagePicker(1).setCrop(true);
        // Stores the add-image view id under the key "authentiacation_img" on the host activity's
        // intent, so the code that handles the result can find the target view.
        app.getActivity().getIntent().putExtra("authentiacation_img", R.id.add_auth_img);
        // Started from the host activity with request code 9, so the result is delivered to the
        // activity's onActivityResult, not to this fragment.
        app.getActivity().startActivityForResult(intent, 9);
    }

    @Event(value = R.id.see_auth_img, type = View.OnClickListener.class)
    private void onPreviewImageClick(View view) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        ImageItem next = new ImageItem();

        // Requires authEntity to be loaded; the stored image URL is shown as a one-item list
        // opened at index 0.
        next.path = authEntity.getStudentImgUrl();
        images.add(next);

        app.showBigImages(0, images);
    }

    // 后退按钮
    @Event(value = R.id.back_btn, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        app.popFragment(null);
    }

    // 提交按钮
    @Event(value = R.id.auth_btn, type = View.OnClickListener.class)
    private void submitAuth(View view) {
        // Submission goes ahead only when a record is loaded and it has no state yet, or the state
        // is neither 1 nor 2; without a record, or in states 1 and 2, a tap does nothing.
        if (null != authEntity && (null == authEntity.getAuthState() || (1 != authEntity.getAuthState().intValue()
                && 2 != authEntity.getAuthState().intValue()
                ))) {

            authButton.setEnabled(true);

            // The uid is written before validation, so it is on the entity even when a later check
            // stops the submission.
            authEntity.setUid(app.getCurrentUserId());

            // 根据id和图片路径是否为空来判断上传图片
            if (null == authEntity.getId() && null == app.imageController.getImagePath()) {
                Toast.makeText(app.getActivity(),"请选择认证图片",Toast.LENGTH_SHORT).show();
            } else if (realNameText.getText().toString().equals("")) {
                Toast.makeText(x.app().getApplicationContext(),
                        "请填写真实姓名", Toast.LENGTH_SHORT).show();
            } else {
                authEntity.setRealName(realNameText.getText().toString());
                if (schoolText.getText().toString().equals("")) {
                    Toast.makeText(x.app().getApplicationContext(),
                            "请填写学校", Toast.LENGTH_SHORT).show();
                } else {
                    authEntity.setSchool(schoolText.getText().toString());
                    if (majorText.getText().toString().equals("")) {
                        Toast.makeText(x.app().getApplicationContext(),
                                "请填写院系", Toast.LENGTH_SHORT).show();
                    } else {
                        authEntity.setMajor(majorText.getText().toString());
                        if (enrollmentYearText.getText().toString().equals("")) {
                            Toast.makeText(x.app().getApplicationContext(),
                                    "请填写入学年份", Toast.LENGTH_SHORT).show();
                        } else {
                            authEntity.setClassGrade(enrollmentYearText.getText().toString());
                            if (educationText.getText().toString().equals("")) {
                                Toast.makeText(x.app().getApplicationContext(),
                                        "请填写学历", Toast.LENGTH_SHORT).show();
                            } else {
                                authEntity.setEducation(educationText.getText().toString());
                                if (majorMatchedText.getText().toString().equals("")) {
                                    Toast.makeText(x.app().getApplicationContext(),
                                            "请填写专业", Toast.LENGTH_SHORT).show();
                                } else {
                                    authEntity.setMajorMatched(majorMatchedText.getText().toString());

                                    // Gives the presenter the fully filled entity before either
                                    // upload path below reads it.
                                    app.imageController.setAuth(authEntity);

                                    // Waits up to 30 seconds, with UploadResultListener receiving
                                    // the outcome.
                                    app.showLoading(30 * 1000, "上传认证图片中...", new UploadResultListener(this));

                                    // A newly picked image is handed to RefreshHandler as message
                                    // 0. The handler field is set when the fragment is
                                    // constructed, so it is never null here.
                                    if (null != app.imageController.getImagePath()) {
                                        handler.sendEmptyMessage(0);
                                    }
                                    // Calls submitAuth directly only for a record that already has
                                    // an id and either a new image path or a stored image id. For
                                    // a record without an id, only the handler message above is
                                    // sent. When both an id and a new path exist, both branches
                                    // run.
                                    if (null != authEntity.getId() && (null != app.imageController.getImagePath() || null != authEntity.getStudentImgId())) {
                                        app.imageController.submitAuth();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    // 选择学校
    @Event(value = R.id.select_school, type = View.OnClickListener.class)
    private void showEducationPicker(View view) {
        // Editable when there is no record, no degree yet, or submitState is null or 0. With a
        // degree set and submitState 1, a tap does nothing.
        if (authEntity == null || authEntity.getEducation() == null
                || submitState == null || submitState.intValue() == 0) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment schoolPickerFragment = new SchoolSelectFragment();
            app.getActivity().getIntent();
            // The picker is added over fragment_parent as a back-stack entry, and
            // SchoolBackStackListener is registered on the same manager to react when that entry
            // changes.
            transaction.addToBackStack(null);
            fm.addOnBackStackChangedListener(new SchoolBackStackListener(this, fm));
            transaction.add(R.id.fragment_parent, schoolPickerFragment);
            fm.saveFragmentInstanceState(this);
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Event(value = R.id.select_major, type = View.OnClickListener.class)
    private void showMajorPicker(View view) {

        if (authEntity == null || authEntity.getEducation() == null
                || submitState == null || submitState.intValue() == 0) {

            // A school with at least one major must already be chosen; getAllMajor() is expected
            // to return a non-null list.
            if (school == null || school.getAllMajor().size() == 0) {
                Toast.makeText(app.getActivity(), "请先选择学校！", 1000).show();
                return;
            }
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment pickerFragment = new MajorSelectFragment();
            app.getActivity().getIntent();
            transaction.addToBackStack(null);
            fm.addOnBackStackChangedListener(new MajorBackStackListener(this, fm));
            Bundle args = new Bundle();
            // The picker receives the chosen school as a Serializable argument under the key
            // "schoolEntity".
            args.putSerializable("schoolEntity", school);
            pickerFragment.setArguments(args);
            transaction.add(R.id.fragment_parent, pickerFragment);
            fm.saveFragmentInstanceState(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Event(value = R.id.ruxuenianfen, type = View.OnClickListener.class)
    private void showEnrollmentDatePicker(View view) {
        // 显示时间
        if (authEntity == null || authEntity.getEducation() == null
                || submitState == null
                || submitState.intValue() == 0) {
            // The dialog opens on today's date; Calendar.MONTH is zero-based, so January is passed
            // as 0.
            Calendar c = Calendar.getInstance();
            DatePickerDialog picker = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT,
                    new DateSelectListener(this),
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH),
                    true);
            picker.show();
        }

    }

    @Event(value = R.id.xueli, type = View.OnClickListener.class)
    private void showDegreePicker(View view) {
        if (authEntity == null || authEntity.getEducation() == null
                || submitState == null || submitState.intValue() == 0) {
            // DialogChoiceListener is given the same array that setItems displays, so a click
            // index refers to an entry in this array.
            final String[] DEGREE_ITEMS = new String[]{"博士", "研究生", "本科", "专科"};


            new AlertDialog.Builder(
                    new ContextThemeWrapper(app.getActivity(), R.style.AlertDialogCustom))
                    .setTitle("请选择学历")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setItems(
                            DEGREE_ITEMS,
                            new DialogChoiceListener(this, DEGREE_ITEMS))
                    .setNegativeButton("确定", null).show();
        }
    }

    /**
     * Exposes the chosen school to the other classes that are handed this fragment.
     */
    public SchoolEntity getSchool() {
        return school;
    }

    /**
     * Built with this fragment as its owner; submitAuth posts message 0 to it.
     */
    private Handler handler = new RefreshHandler(this);
}
