/*
 * Gives page JavaScript in the personal info WebView a set of native calls. It can start an avatar
 * image pick, open the user edit screen, and read the phone, email and a fixed platform string.
 * The bridge keeps its fragment and host, so calls can reach the fragment's FragmentManager and
 * the user record loaded in onCreateView.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.torlalor.R;
import com.torlalor.MainHost;
import com.torlalor.ui.baijia.UserEditFragment;

public class JsBridge {
    final PersonalInfoFragment owner;
    MainHost app;

    JsBridge(PersonalInfoFragment owner, MainHost app) {
        this.owner = owner;
        this.app = app;
    }


    @JavascriptInterface
    public void pickAvatar() {
        // Starts a system pick for any image type from the host activity with request code 4, so
        // the activity receives the result. The self_user_img view id is stored on the activity's
        // intent for the code that handles the result.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        app.getActivity().getIntent().putExtra("header_img_view_id",R.id.self_user_img);
        app.getActivity().startActivityForResult(intent,4);
    }

    @JavascriptInterface
    public void openEditFragment() {
        FragmentManager fm = owner.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_right_out,  // enter, exit when inactive
                R.anim.push_left_in, R.anim.push_right_out); // enter, exit when pop fg
        // Reuses an edit fragment already registered under the tag "userEditFragment"; otherwise
        // it adds a new one under that tag, so repeated calls do not stack duplicate copies.
        owner.userEditFragment = (UserEditFragment) fm.findFragmentByTag("userEditFragment");
        if (owner.userEditFragment == null){
            owner.userEditFragment = new UserEditFragment();
            transaction.add(R.id.fragment_parent, owner.userEditFragment, "userEditFragment");
        }else {
            transaction.show(owner.userEditFragment);
            owner.userEditFragment.onHiddenChanged(true);
        }
        // The listener reloads the page once this back-stack entry is popped and the count drops
        // back to one.
        fm.addOnBackStackChangedListener(new JsBackStackListener(this, fm));
        transaction.addToBackStack("PersionFragment");
        transaction.commitAllowingStateLoss();
    }

    // can be accessed by js
    @JavascriptInterface
    public String getPhone() {
        // Reads the user loaded in onCreateView, so it needs the fragment's view to have been
        // created first.
        return owner.user.getPhone();
    }

    @JavascriptInterface
    public String getEmail() {
        return owner.user.getEmail();
    }

    @JavascriptInterface
    public String getPlatform() {
        return "1";
    }




}
