/*
 * A small menu screen with two entries and a back button. Each entry slides a fragment into
 * fragment_parent: CampusCircleFragment under the tag "MyCampusCircleFragment", or
 * CampusCommentFragment under "MyCampusCommentFragment". A fragment already present under its tag
 * is shown again instead of being created a second time. Each opening is one back-stack
 * transaction.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.baijia.SafeStateFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCampusFragment extends SafeStateFragment {
    @ViewInject(R.id.show_prompt)
    private TextView showPrompt;
    
    MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_fragment_my_campus_circle, container,
                false);
        // Consumes every touch on the root, so touches in empty areas of this menu are not passed
        // to views behind it.
        view.setOnTouchListener(new ConsumeTouchListener2(this));
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Requires the host activity to be a TorlalorActivity, or the cast throws.
        controller = ((TorlalorActivity)getActivity()).getController();
        // This binds showPrompt and the three click methods below; before this call no entry
        // responds to taps.
        x.view().inject(this, view);
    }
    
    @Event(type=View.OnClickListener.class, value = R.id.show_campus_circle)
    private void onMyCampusCircleClick(View view){
        // Uses the activity's FragmentManager, so the tag lookup finds the fragment wherever in
        // the activity it was added.
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        transation.setCustomAnimations(R.anim.push_left_in,
                R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_right_out);
        // Looking the fragment up by tag first means a second tap shows the existing instance
        // instead of adding a duplicate with the same tag.
        CampusCircleFragment fragment = (CampusCircleFragment) manager
                .findFragmentByTag("MyCampusCircleFragment");
        if (fragment == null) {
            fragment = new CampusCircleFragment();
            transation.add(R.id.fragment_parent, fragment, "MyCampusCircleFragment");
        } else {
            transation.show(fragment);
        }
        // Both branches go on the back stack, so Back reverses either the add or the show.
        transation.addToBackStack(null);
        transation.commitAllowingStateLoss();
    }
    
    @Event(type=View.OnClickListener.class, value = R.id.show_my_comment)
    private void onMyCampusCommentClick(View view){
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        transation.setCustomAnimations(R.anim.push_left_in,
                R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_right_out);
        // Same add-or-show pattern as above, keyed on a separate tag so the two screens never
        // replace each other.
        CampusCommentFragment fragment = (CampusCommentFragment) manager
                .findFragmentByTag("MyCampusCommentFragment");
        if (fragment == null) {
            fragment = new CampusCommentFragment();
            transation.add(R.id.fragment_parent, fragment, "MyCampusCommentFragment");
        } else {
            transation.show(fragment);
        }
        transation.addToBackStack(null);
        transation.commitAllowingStateLoss();
    }
    
    @Event(type=View.OnClickListener.class, value=R.id.back_btn)
    private void onBackClick(View view){
        // Unlike the list screens, this back handler does not hide the soft keyboard first.
        controller.popFragment(this);
    }
}
