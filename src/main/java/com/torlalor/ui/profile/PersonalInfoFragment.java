/*
 * Shows the personal info page in a WebView paired with a JsBridge. setUrl must be called before
 * onCreateView, which loads url. The WebView is created there and only attached to its container
 * in onActivityCreated. The header button and the bridge both open a shared UserEditFragment and
 * reload the page when the back stack returns to one entry. onHiddenChanged can also reload it
 * when reloadWhenVisible is set. The editing flag survives recreation through the saved-state
 * Bundle.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.MainController;
import com.torlalor.MainHost;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.baijia.ResumeFragment;
import com.torlalor.ui.baijia.UserEditFragment;
import com.torlalor.util.WebViewHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalInfoFragment extends BaseFragment {
    ResumeFragment webContainer;
    WebView webView;
    MainHost app;
    String url;
    UserEditFragment userEditFragment;

    @ViewInject(R.id.webview_container)
    LinearLayout webviewContainer;

    @ViewInject(R.id.personal_center_info_save_text)
    private TextView saveText;
    PersonalInfoFragment self;

    @Event(value = R.id.iv_top_left, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        app.popFragment(null);
    }

    @Event(value = R.id.personal_info, type = View.OnClickListener.class)
    private void openUserEdit(View view) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_right_out,  // enter, exit when inactive
                R.anim.push_left_in, R.anim.push_right_out); // enter, exit when pop fg
        // Looks up the edit fragment by tag first, so an existing instance is shown again instead
        // of a second one being added.
        userEditFragment = (UserEditFragment) fm.findFragmentByTag("userEditFragment");
        if (userEditFragment == null){
            userEditFragment = new UserEditFragment();
            transaction.add(R.id.fragment_parent, userEditFragment, "userEditFragment");
        }else {
            transaction.show(userEditFragment);
            userEditFragment.onHiddenChanged(true);
        }
        // The listener reloads this page once the edit entry is popped and one entry remains.
        fm.addOnBackStackChangedListener(new BackStackReloadListener(this, fm));
        transaction.addToBackStack("PersionFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Defaults to false, so a shown fragment does not reload until setReloadWhenVisible(true) is
     * called.
     */
    private boolean reloadWhenVisible = false;
    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setReloadWhenVisible(Boolean b) {
        this.reloadWhenVisible = b;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on webView from onCreateView, which runs before onActivityCreated.
        webviewContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Bundle key under which editing is saved and restored.
     */
    String editingStateKey = "in editing";
    boolean editing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            // Restores the flag after recreation; on a first creation it stays false.
            editing = savedInstanceState.getBoolean(editingStateKey);
        }
    }
    PersonalInfoFragment placeholder = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.torlalor_fragment_personalcenter_info, container, false);

        // TouchBlocker consumes every touch, so taps on empty space here do not reach fragments
        // beneath it in fragment_parent.
        view.setOnTouchListener(new TouchBlocker(this));
        x.view().inject(this, view);
        app = ((TorlalorActivity) getActivity()).getController();


        JsBridge jsBridge = new JsBridge(this, app);

        // The helper receives the bridge together with the name "BCJ" and returns the WebView.
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithBridge(
                jsBridge, "BCJ");
        // Uses the url set through setUrl; it is null if setUrl was not called first.
        webView.loadUrl(url);
        // Shares this WebView with the user controller.
        app.userController.setWebView(webView);

        saveText.setText(R.string.bianji);

        self = this;


        // Requires the host controller to be a MainController. The loaded user is what the
        // bridge's getPhone and getEmail return.
        user = UserPreferences.getInstance((MainController) app).queryUser();

        return view;
    }

    UserEntity user;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Removes the WebView's child views when this view is torn down.
            webView.removeAllViews();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Reloads only when becoming visible, with arguments set, and with reloadWhenVisible true;
        // the user controller's applied flag is then reset to false.
        if(!hidden && getArguments() != null&&reloadWhenVisible){
            webView.reload();
            app.userController.setApplied(false);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(editingStateKey, editing);
        super.onSaveInstanceState(outState);
    }
}
