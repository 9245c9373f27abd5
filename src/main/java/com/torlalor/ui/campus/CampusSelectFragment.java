/*
 * Screen with camera, cancel, sign and publish buttons, bound through xUtils @Event annotations
 * once x.view().inject runs in onCreateView. onCreateView also fetches the controller and asks it
 * for a location; CampusLocationListener later fills locationGranted and location, which sign and
 * publish read, so both only show a toast until a granted location has been reported. Sign and
 * publish each push a tagged fragment into fragment_parent, passing the current location in its
 * arguments.
 */
package com.torlalor.ui.campus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.TimeUtils;

import java.io.File;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CampusSelectFragment extends SafeStateFragment {
    /**
     * True until the first location callback, which clears it.
     */
    boolean firstFix = true;
    /**
     * Null until the first callback reports a granted location.
     */
    BDLocation location = null;
    boolean locationGranted = false;
    /**
     * Set in onCreateView; every click handler dereferences it.
     */
    MainController host=null;

    @Event(type = View.OnClickListener.class, value = R.id.camera)
    private void onCameraClick(View view) {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state falls
        // through to the toast.
        if (Environment.getExternalStorageState().equals("mounted")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The current time in milliseconds makes each name distinct, e.g. camera12345.png.
            String imagePath = ImageUtil.getImageDirectory() + "/camera" + System.currentTimeMillis() + ".png";
            intent.putExtra("output", Uri.fromFile(new File(imagePath)));
            // Started on the host activity, so the result for request 301 goes to the activity
            // rather than to this fragment; the path is kept on the campus-circle controller.
            host.getActivity().startActivityForResult(intent, 301);
            host.campusCircleController.imagePath = imagePath;
            return;
        }
        Toast.makeText(getActivity(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
    }

    @Event(type = View.OnClickListener.class, value = R.id.cancel)
    private void onBackClick(View view) {
        this.host.popFragment((Fragment) null);
    }

    @Event(type = View.OnClickListener.class, value = R.id.sign)
    private void onSignClick(View view) {
        Date startOfDay = new Date();
        UserPreferences userPreferences = UserPreferences.getInstance(host);
        // signDay is stored as the text of a long; a non-numeric value would make parseLong throw.
        long lastSignDay = 0;
        if (userPreferences.queryParam("signDay") != null) {
            lastSignDay = Long.parseLong(userPreferences.queryParam("signDay"));
            // already signed today
            if (TimeUtils.getDayStart(startOfDay) == lastSignDay) {
                host.profileController.showScoreFragment();
                return;
            }
        }
        Toast mToast;
        // No sign screen is opened until a granted location has arrived.
        if (!locationGranted) {
        	mToast = Toast.makeText(getActivity(), R.string.weiwangluoshouquanhuorenzheng, Toast.LENGTH_LONG);
        	mToast.show();
            
        } else {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            // Reusing the tagged fragment avoids a second sign screen; its existing Bundle always
            // exists because a new one is created with arguments below.
            CampusSignFragment prevFragment = (CampusSignFragment) fm.findFragmentByTag("CampusCircleSignFragment");
            if (prevFragment == null) {
                CampusSignFragment nextFragment = new CampusSignFragment();
                Bundle d = new Bundle();
                d.putParcelable("location", location);
                nextFragment.setArguments(d);
                ft.add(R.id.fragment_parent, nextFragment, "CampusCircleSignFragment");
            } else {
                Bundle args = prevFragment.getArguments();
                // The newest location replaces the one passed when the fragment was first created.
                args.putParcelable("location", location);
                prevFragment.setArguments(args);
                ft.show(prevFragment);
            }
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.publish)
    private void onCreateClick(View view) {
        Toast mToast;
    	// Publishing is blocked the same way as signing until the location is granted.
    	if (!locationGranted) {
    		mToast = Toast.makeText(getActivity(), R.string.weiwangluoshouquanhuorenzheng, Toast.LENGTH_LONG);
    		mToast.show();
        } else {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            CampusCreateFragment prevFragment = (CampusCreateFragment) fm.findFragmentByTag("campusCircleCreateFragment");
            if (prevFragment == null) {
                CampusCreateFragment nextFragment = new CampusCreateFragment();
                Bundle d = new Bundle();
                d.putParcelable("location", location);
                nextFragment.setArguments(d);
                ft.add(R.id.fragment_parent, nextFragment, "campusCircleCreateFragment");
            } else {
                // Same reuse rule as for the sign screen: the existing arguments get the newest
                // location.
                Bundle args = prevFragment.getArguments();
                args.putParcelable("location", location);
                prevFragment.setArguments(args);
                ft.show(prevFragment);
            }
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_select_campus, container, false);
        // The root consumes every touch so taps don't fall through to views under this screen.
        rootView.setOnTouchListener(new CampusSelectTouchListener(this));
        x.view().inject(this, rootView);
        host = ((TorlalorActivity) getActivity()).getController();
        // The request is asynchronous; results arrive later through CampusLocationListener.
        host.requestLocation(new CampusLocationListener(this));
        return rootView;
    }
}
