/*
 * Fills a form from the user kept in UserPreferences and writes it back on save. The form is
 * filled when the view is created and again on every hide or show after that. Edits stay in the
 * widgets and the sex field until save. Save copies them into a newly read user, stores it, passes
 * it to the user controller and closes the page. A picked head image goes through the activity,
 * and this fragment hands headImage to the user controller so that it can show the upload.
 */
package com.torlalor.ui.baijia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.TorlalorActivity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.view.DatePickerDialog;
import com.torlalor.ui.view.DateSetListener;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.TimeUtils;

import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Edits the signed-in user's own nick name, sex, birthday, signature and head image. Opened under
 * the tag "userEditFragment" from the me tab, the resume and the profile page; shown again with
 * onHiddenChanged(true), which refills the form from the stored user. Save stores the user and
 * sends it (101/2).
 */
public class UserEditFragment extends BaseFragment {

    /**
     * Shown, picked and saved birthdays all use this pattern, so the text in birthdayText can be
     * read back as a date.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Set in onCreateView. Every click handler and showUser depend on it.
     */
    MainController controller;

    @ViewInject(R.id.user_edit_head_img)
    private ImageView headImage;
    @ViewInject(R.id.user_edit_nick_name)
    private EditText nickNameEdit;
    @ViewInject(R.id.user_edit_sex)
    private TextView sexText;
    @ViewInject(R.id.user_edit_birthday)
    private TextView birthdayText;
    @ViewInject(R.id.user_edit_signture)
    private EditText signatureEdit;

    /**
     * "0" for a boy, "1" for a girl, as UserEntity keeps it.
     */
    private String sex;

    @Event(value = R.id.user_edit_back, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        controller.hideKeyboard(view);
        controller.popFragment(this);
    }

    /**
     * The picked image comes back to the activity under request code 4, which uploads it as the
     * head image and shows it in headImage.
     */
    @Event(value = R.id.user_edit_head_img, type = View.OnClickListener.class)
    private void onHeadImageClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The activity's result handler tells this pick apart from its other requests by request
        // code 4.
        controller.getActivity().startActivityForResult(intent, 4);
    }

    @Event(value = R.id.user_edit_sex, type = View.OnClickListener.class)
    private void onSexClick(View view) {
        // The item index becomes the sex code: tapping the first item gives "0", the second "1".
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSex(String.valueOf(which));
                    }
                })
                .show();
    }

    @Event(value = R.id.user_edit_birthday, type = View.OnClickListener.class)
    private void onBirthdayClick(View view) {
        Calendar c = Calendar.getInstance();
        // The dialog opens on the shown birthday. When the text does not parse to a date, the
        // calendar stays on today.
        java.util.Date birthday = TimeUtils.parseDate(birthdayText.getText().toString(), DATE_FORMAT);
        if (birthday != null) {
            c.setTime(birthday);
        }
        // The listener turns year 1995, monthOfYear 2, dayOfMonth 7 into "1995-03-07", which
        // matches DATE_FORMAT.
        new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, new DateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based.
                birthdayText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
    }

    @Event(value = R.id.user_edit_save, type = View.OnClickListener.class)
    private void onSaveClick(View view) {
        controller.hideKeyboard(view);
        String nickName = nickNameEdit.getText().toString().trim();
        // The nick name is trimmed first, so a name of only spaces is refused and nothing is
        // stored or sent.
        if (nickName.length() == 0) {
            Toast.makeText(getActivity(), "请填写昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(controller);
        // The user is read again so that fields this form does not edit keep their stored values.
        UserEntity user = preferences.queryUser();
        user.setNickName(nickName);
        // This is the code last set by showSex or the dialog. It can still be null if the stored
        // user had none and nothing was picked.
        user.setSex(sex);
        user.setBirthday(TimeUtils.parseDate(birthdayText.getText().toString(), DATE_FORMAT));
        user.setSignture(signatureEdit.getText().toString());
        // The user is stored on the device before it is sent, so the form refills with the new
        // values even before a server reply.
        preferences.saveUser(user);
        controller.userController.saveUserInfo(user);
        controller.popFragment(this);
    }

    /**
     * The code is kept in the field for save. Any value other than "0" is shown as 女, and null
     * shows an empty text.
     */
    private void showSex(String sex) {
        this.sex = sex;
        sexText.setText(sex == null ? "" : "0".equals(sex) ? "男" : "女");
    }

    /**
     * Fills the form from the stored user.
     */
    private void showUser() {
        UserEntity user = UserPreferences.getInstance(controller).queryUser();
        // With no stored user, the form keeps whatever it already shows.
        if (user == null) {
            return;
        }
        nickNameEdit.setText(user.getNickName());
        showSex(user.getSex());
        birthdayText.setText(user.getBirthday() == null ? "" : TimeUtils.formatDate(user.getBirthday(), DATE_FORMAT));
        signatureEdit.setText(user.getSignture());
        // The head image is drawn round with a one-pixel border colour. bg_head is shown while it
        // loads or if loading fails. With no URL, the current image stays.
        if (user.getHeadImgUrl() != null) {
            Glide.with(getActivity()).load(user.getHeadImgUrl())
                    .transform(new BitmapTransformation[]{new CircleBorderTransform(getActivity(), 1, getResources().getColor(R.color.border_color))})
                    .placeholder(R.drawable.bg_head).error(R.drawable.bg_head).into(headImage);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // headImage is set only once the view has been injected, so this guard stops a refill
        // before onCreateView. The refill runs on both hide and show.
        if (headImage != null) {
            showUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_torlalor_user_edit, container, false);
        x.view().inject(this, rootView);
        // The controller has to be set before showUser, which reads preferences through it.
        controller = ((TorlalorActivity) getActivity()).getController();
        // An uploaded head image is shown here (UserController.uploadHeadImage).
        controller.userController.headImage = headImage;
        showUser();
        return rootView;
    }
}
