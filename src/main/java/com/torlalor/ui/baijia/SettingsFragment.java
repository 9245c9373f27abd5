/*
 * Settings screen that reflects stored preferences in its switches and prompt label, and reacts to
 * clicks on its views. onCreateView inflates the layout, looks up the controller and preferences,
 * injects views and click handlers through xUtils, then calls initSettings. Click handlers start
 * an update check, send a user sync request, toggle the prompt setting, wipe app storage through
 * the static clear helpers, pop this fragment, or confirm logout. The listener classes in this
 * package read the package-private fields directly, and UpdaterCallback writes the update results
 * back into them.
 */
package com.torlalor.ui.baijia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.prefs.PreferenceStore;
import com.torlalor.ui.view.DialogMenu;
import com.torlalor.ui.view.DialogMenuListener;
import com.torlalor.ui.view.DismissListener;
import com.torlalor.ui.view.LoadingDialog;
import com.torlalor.ui.view.PreShowListener;
import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.util.CommonUtil;

import java.io.File;
import java.util.Date;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingsFragment extends BaseFragment {

	/**
	 * Set from the hosting activity in onCreateView; every click handler and helper listener uses
	 * it, so none may run before that.
	 */
	MainController controller;
	PreferenceStore	prefs;

	@ViewInject(R.id.setting_switch_voice)
	Switch voiceSwitch;

	@ViewInject(R.id.setting_switch_shock)
	Switch shockSwitch;
	// 新版本信息
	@ViewInject(R.id.newversiontext)
	TextView versionText;
	@ViewInject(R.id.newversiontitle)
	TextView versionTitle;
	@ViewInject(R.id.newversionimg)
	ImageView versionImage;

	/**
	 * Written by UpdaterCallback.onCompleted just before it posts VersionUpdateRunnable.
	 */
	ClientUpdateInfo updateInfo;
	RuleInfo ruleInfo;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it;
	 * the updater callback posts all UI work through it.
	 */
	Handler handler = new Handler();
	
	@ViewInject(R.id.show_prompt)
	private TextView promptText;
	
	@ViewInject(R.id.clear_cache)
	private Button clearCacheButton;
	
	/**
	 * One instance is reused for every update check started from this screen.
	 */
	private IClientUpdaterCallback updaterCallback = new UpdaterCallback(this);
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_torlalor_fragment_setting,
				container, false);

		// Consuming every touch keeps taps on empty areas from reaching views beneath this
		// fragment.
		view.setOnTouchListener(new TouchBlockListener2(this));

		// Assumes the host is a TorlalorActivity; any other host throws a ClassCastException here.
		controller = ((TorlalorActivity) getActivity()).getController();

		/* 注入此Fragment中的注解 */
		x.view().inject(this, view);

		prefs = controller.getPreferenceHelper();

		// Runs after injection and after prefs is set, because it reads both the injected views
		// and the preferences.
		initSettings();

		return view;
	}

	public static void clearInternalCache(Context context)
	{
		// Only direct children of the cache directory are deleted, as with every clearDirectory
		// call.
		clearDirectory(context.getCacheDir());
	}
	
	public static void deleteDatabase(Context context, String dbName)
	{
		context.deleteDatabase(dbName);
	}
	
	/**
	 * Clicking the view with id complain removes this fragment through the controller.
	 */
	@Event(value = R.id.complain, type = View.OnClickListener.class)
	private void onVersionClick(View view)
	{
		controller.popFragment(this);
	}
	
	/**
	 * Deletes each direct entry of path; a null, missing or non-directory path does nothing, and
	 * File.delete leaves non-empty subdirectories in place.
	 */
	private static void clearDirectory(File path){
		File[] files;
		if ( path != null && path.exists() && path.isDirectory()) {
			files = path.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
	}
	
	public static void clearDirectoryPath(String path)
	{
		clearDirectory(new File(path));
	}
	
	private void initSettings() {

		updatePromptText();

		if (prefs.isVoiceEnabled()) {
			voiceSwitch.setTrackResource(R.drawable.kai);
			voiceSwitch.setChecked(true);
		} else {
			voiceSwitch.setTrackResource(R.drawable.guan);
			voiceSwitch.setChecked(false);
		}

		// Attached after setChecked so the initial state is not written back to the preferences.
		voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));

		if (prefs.isShockEnabled()) {
			shockSwitch.setTrackResource(R.drawable.kai);
			shockSwitch.setChecked(true);
		} else {
			shockSwitch.setTrackResource(R.drawable.guan);
			shockSwitch.setChecked(false);
		}

		shockSwitch.setOnCheckedChangeListener(new ShockSwitchListener(this));

		versionText.setText("当前版本(" + controller.getVersionName() + ")");
	}	
	
	public static void clearDatabases(Context context)
	{
		// The path is built from the package name, so a package named com.example.app gives
		// /data/data/com.example.app/databases.
		clearDirectoryPath("/data/data/" + context.getPackageName() + "/databases");
	}
	
	@Event(value = R.id.clear_cache, type = View.OnClickListener.class)
	private void onClearCacheClick(View view)
	{
		// Despite the view id, this click starts an update check whose results come back through
		// updaterCallback.
		controller.serviceController.checkUpdate(updaterCallback);
	}
	
	public static void clearSharedPrefs(Context context)
	{
		clearDirectoryPath("/data/data/" + context.getPackageName() + "/shared_prefs");
	}
	
	@Event(value = R.id.sync, type = View.OnClickListener.class)
	private void onSyncClick(View view)
	{
		
		final EditText userid = new EditText(this.getActivity());
		// Restricts the keyboard to digits; an empty field is still sent when the user confirms.
		userid.setInputType(InputType.TYPE_CLASS_NUMBER);
		userid.setHint("请填入百赞学号：");
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle("百赞平台用户同步").setIcon(R.drawable.bzlogo)
		.setView(userid)
		.setNegativeButton("取消", null);
		builder.setPositiveButton("同步",
		  new DialogInterface.OnClickListener() {
		
		       public void onClick(DialogInterface dialog, int which) {
		    	   // Sends the fixed codes 101 and 11 together with the current epoch milliseconds
		    	   // and the entered text.
		    	   controller.sendRequest(101, 11, (new Date()).getTime()
 	    				, userid.getText().toString());
		        }
		
		});
		
		builder.show();
	}	
	
	public static void clearFilesDir(Context context)
	{
		clearDirectory(context.getFilesDir());
	}	
	
	@Event(value = R.id.voice_box, type = View.OnClickListener.class)
	private void onOptionsClick(View view)
	{
		final DialogMenu dialog = new DialogMenu(this.getActivity(), false);
		
        dialog.addItem(0, R.string.kaiqi);
        dialog.addItem(1, R.string.guanbi);
        
		dialog.setListener(new DialogMenuListener(){

			@Override
			public void onItemSelected(MenuItem item) {
				// Ids match those given to addItem; any other id leaves the preference unchanged
				// but still refreshes the label and closes the menu.
				if (item.getId() == 0)
				{
					prefs.setPromptEnabled(true);
				}
				else if (item.getId() == 1)
				{
					prefs.setPromptEnabled(false);			
				}
				updatePromptText();
				dialog.dismiss();				
			}
			
		});
		
		dialog.show();
	}
	
	public static void clearExternalCache(Context context)
	{
		// getExternalCacheDir is only used while external storage is mounted; clearDirectory would
		// also ignore a null result.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			clearDirectory(context.getExternalCacheDir());
		}
	}
	
	@Event(value = R.id.clear_all, type = View.OnClickListener.class)
	private void onClearAllClick(View view)
	{
		final LoadingDialog loadingDialog = new LoadingDialog(this.getActivity());
		loadingDialog.setMessage("清除中...");	
		
		// 设置加载中回调方法
		loadingDialog.setPreShowListener(new PreShowListener(){

			@Override
			public void onBeforeShow() {
				// Shared preferences are not cleared here, although clearSharedPrefs exists.
				clearInternalCache(x.app().getApplicationContext());
				clearExternalCache(x.app().getApplicationContext());
				clearDatabases(x.app().getApplicationContext());
				clearFilesDir(x.app().getApplicationContext());
			}
			
		});
		
		loadingDialog.showWithCallback();
		
		loadingDialog.setDismissListener(new DismissListener(){

			@Override
			public void onAfterDismiss() {
				// Reports success through the application context after the loading dialog is
				// dismissed.
				CommonUtil.showToast(x.app().
						getApplicationContext(), R.string.caozuochenggong);
			}
			
		});
	}
	
	@Event(value = R.id.logout, type = View.OnClickListener.class)
	private void onLogoutClick(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setMessage("退出当前账号后不删除任何历史数据"
		  + "，下次运行APP需要重新登录，确定退出？");
		// Confirming hands the fragment to RemoveFragmentClickListener; cancelling only closes the
		// dialog.
		builder.setPositiveButton("确认",
				  new RemoveFragmentClickListener(this));
		
		builder.setNegativeButton("取消",
		  new DismissClickListener(this));
		
		builder.create().show();
	}	
	
	/**
	 * Called on setup and after each prompt menu choice, so the label always follows
	 * prefs.isPromptEnabled.
	 */
	public void updatePromptText() {
		if (prefs.isPromptEnabled())
		{
			promptText.setText("已开启");
		}
		else
		{
			promptText.setText("已关闭");
		}
	}
	
	
}
