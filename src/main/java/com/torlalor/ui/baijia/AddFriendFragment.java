/*
 * Shows the profile of the user whose id comes in the fragment arguments. On creation it injects
 * the annotated views, gives the user controller this view and asks it for that profile under a
 * three-second loading indicator. The same request runs again each time the fragment is shown
 * after being hidden. The submit button only hides the soft keyboard and pops this fragment.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddFriendFragment extends BaseFragment {
    MainController controller = null;
    private Long uid = null;
    @ViewInject(R.id.add_friend_reason)
    private EditText reasonInput;
    @ViewInject(R.id.add_friend_person_name)
    private TextView nameView;
    @ViewInject(R.id.add_friend_school_name)
    private TextView schoolView;
    @ViewInject(R.id.apply_person_image)
    private ImageView avatarImage;
    @ViewInject(R.id.apply_gender)
    private ImageView genderImage;

    private void loadUserProfile() {
        // The "uid" argument must be a String of decimal digits: the cast fails for any other type
        // and parseLong throws NumberFormatException on non-numeric text; for example "42" gives
        // 42L.
        uid = Long.parseLong((String) getArguments().getSerializable("uid"));
        controller.userController.requestUserProfile(uid);
        controller.showLoading(3000, "努力加载数据中...", new NoResultCallback(this));
    }

    @Event(value = R.id.submit, type = View.OnClickListener.class)
    private void onSubmitClick(View view) {
        InputMethodManager imm =
                (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked button's window token; flag 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        controller.popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_add_friend, container, false);
        NoTouchListener listener = new NoTouchListener(this);
        // The controller must be set before loadUserProfile runs, because that method uses
        // it.
        controller = ((TorlalorActivity) getActivity()).getController();
        view.setOnTouchListener(listener);
        // Fills the @ViewInject fields and binds onSubmitClick; those fields stay null until this
        // runs.
        org.xutils.x.view().inject(this, view);
        // Changes the soft-input mode of the whole activity window, not just this fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registered before loadUserProfile, so the controller already holds this view when the
        // request goes out.
        controller.userController.setApplyView(view);
        loadUserProfile();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reveal re-reads the uid argument and issues a fresh request and loading indicator;
        // hiding does nothing extra.
        if (hidden == false) {
            loadUserProfile();
        }
    }
}
