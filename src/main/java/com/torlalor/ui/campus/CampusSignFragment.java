/*
 * Sign-in screen where the user picks a mood drawable from a popup, may type text and choose a
 * place, then publishes. setSignImage records the drawable id, resizes the picture and closes the
 * popup. onPublishClick decodes that drawable into a Bitmap, builds a type-1 CampusDynamicEntity
 * with user id, optional coordinates, text and place label, and hands both to the campus-circle
 * controller while a loading view reports to SignPublishCallback. SignPopupDismissListener clears
 * the popup fields, and LocationBackStackListener writes the chosen place into locationView.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.baijia.LocationFragment;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusSignFragment extends SafeStateFragment {
    /**
     * Gates publishing; set together with selectedImage, so selectedImage is non-null whenever
     * this is true.
     */
    private boolean imageSelected = false;
    private Integer selectedImage = null;
    MainController session = null;
    @ViewInject(R.id.sign_add_image)
    ImageView signImage;
    PopupWindow signPopup;
    @ViewInject(R.id.campuscircle_create_location)
    TextView locationView;
    View popupView;
    @ViewInject(R.id.campus_edit_content)
    private TextView contentEdit;
    /**
     * Taken from the arguments in onCreateView; stays null when none were passed.
     */
    private BDLocation location = null;
    private String content = null;
    private String locationText = null;

    /**
     * Called by the popup option listeners while the popup is showing; dismissing it fires
     * SignPopupDismissListener, which clears the popup fields and restores window opacity.
     */
    void setSignImage(int resId) {
        this.selectedImage = Integer.valueOf(resId);
        // -1 is MATCH_PARENT, so the chosen picture fills its parent in both directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        signImage.setLayoutParams(lp);
        signImage.setImageResource(resId);
        this.imageSelected = true;
        this.signPopup.dismiss();
    }

    @Event(type = View.OnClickListener.class, value = R.id.sign_change_image)
    private void onOpenPanelClick(View view) {
        // The popup is already showing when listeners are attached; since dismissal nulls
        // popupView, each opening inflates a fresh view and needs fresh listeners.
        showSignImagePopup();
        popupView.findViewById(R.id.photo_image).setOnClickListener(new PhotoImageClickListener(this));
        popupView.findViewById(R.id.photo_image).setOnClickListener(new PhotoImageRepeatClickListener(this));
        popupView.findViewById(R.id.happy).setOnClickListener(new HappyClickListener(this));
        popupView.findViewById(R.id.sad).setOnClickListener(new SadClickListener(this));
        popupView.findViewById(R.id.dizzy).setOnClickListener(new DizzyClickListener(this));
        popupView.findViewById(R.id.sleepy).setOnClickListener(new SleepyClickListener(this));
        popupView.findViewById(R.id.boring).setOnClickListener(new BoringClickListener(this));
        popupView.findViewById(R.id.angry).setOnClickListener(new AngryClickListener(this));
    }

    @Event(type = View.OnClickListener.class, value = R.id.campusCircle_create_send)
    private void onPublishClick(View view) {
    	if (!this.imageSelected) {
    		Toast.makeText(getActivity(), R.string.xuanzetupian, Toast.LENGTH_LONG).show();
            return;
        }
        if ((contentEdit.getText())!= null) {
            this.content = contentEdit.getText().toString();
        }
        // The limit is measured by CommonUtil.byteLength, not by character count.
        if (CommonUtil.byteLength(this.content) > 520) {
        	Toast.makeText(getActivity(), "", Toast.LENGTH_LONG).show();
            return;
        }
        this.locationText = locationView.getText().toString();
        // A label still equal to the suozaiweizhi string means no place was chosen, so no place
        // name is sent.
        if (this.locationText.equals(getResources().getString(R.string.suozaiweizhi))) {
            this.locationText = null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), this.selectedImage.intValue());
        CampusDynamicEntity dynamicEntity = new CampusDynamicEntity();
        dynamicEntity.setUid(this.session.getCurrentUserId());
        // Coordinates are sent only when the select screen passed a location in the arguments.
        if (this.location != null) {
            dynamicEntity.setMlongitude(this.location.getLongitude());
            dynamicEntity.setMlatitude(location.getLatitude());
        }
        dynamicEntity.setContent(this.content);
        dynamicEntity.setLocation(this.locationText);
        dynamicEntity.setType(1);
        // The entity always carries a single tag with an empty name.
        TagEntity tag = new TagEntity();
        tag.setName("");
        List<TagEntity> tagList = new ArrayList<>();
        tagList.add(tag);
        dynamicEntity.setTagList(tagList);
        // The loading view is started before the upload so SignPublishCallback is in place for its
        // result.
        this.session.showLoading(5000, "", new SignPublishCallback(this));
        this.session.campusCircleController.uploadBitmap(bitmap, dynamicEntity);
    }

    @Event(type = View.OnClickListener.class, value = R.id.sign_location)
    private void onLocationClick(View view) {
        this.session.hideKeyboard(view);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        LocationFragment prevFragment = (LocationFragment) fm.findFragmentByTag("LocationFragment");
        if (prevFragment == null) {
            ft.add(R.id.fragment_parent, new LocationFragment(), "LocationFragment");
        } else {
            ft.show(prevFragment);
            prevFragment.onHiddenChanged(false);
        }
        // A new listener is registered on each click; each removes itself once the back stack
        // holds two entries.
        fm.addOnBackStackChangedListener(new LocationBackStackListener(this, fm));
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Event(type = View.OnClickListener.class, value = R.id.backBtn)
    private void onBackClick(View view) {
        // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back-stack entry.
        getActivity().getFragmentManager().popBackStackImmediate(null, 1);
    }

    @Event(type = View.OnClickListener.class, value = R.id.sign_cancel)
    private void onCancelClick(View v) {
        session.profileController.showScoreFragment();
    }

    public View showSignImagePopup() {
        // A popup is built only when none exists; opening again while one exists just dims the
        // window again.
        if (this.signPopup == null) {
            if (this.popupView == null) {
                this.popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sign_img_list, null);
            }
            // Width MATCH_PARENT, height WRAP_CONTENT, and focusable so it takes input.
            this.signPopup = new PopupWindow(this.popupView, -1, -2, true);
            this.signPopup.setTouchable(true);
            this.signPopup.setOutsideTouchable(true);
            // 1 is INPUT_METHOD_NEEDED and 16 is SOFT_INPUT_ADJUST_RESIZE, so the keyboard may
            // show and the layout resizes for it.
            this.signPopup.setInputMethodMode(1);
            this.signPopup.setSoftInputMode(16);
            this.signPopup.showAtLocation((View) this.session.getActivity().findViewById(R.id.author), Gravity.BOTTOM, 0, 0);
            ((TorlalorActivity) this.session.getActivity()).popupWindow = this.signPopup;
            this.signPopup.setOnDismissListener(new SignPopupDismissListener(this));
        }
        setWindowAlpha(0.5f);
        return this.popupView;
    }

    /**
     * Changes the alpha of the activity's whole window, not just this fragment.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.torlalor_fragment_campusle_sign, container, false);
        rootView.setOnTouchListener(new CampusSignTouchListener(this));
        x.view().inject(this, rootView);
        session = ((TorlalorActivity) getActivity()).getController();
        Bundle args = getArguments();
        // Without arguments, location stays null and publishing sends no coordinates.
        if (args != null) {
            location = ((BDLocation) args.getParcelable("location"));
        }
        return rootView;
    }
}
