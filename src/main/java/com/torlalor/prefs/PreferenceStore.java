/*
 * Wraps the application's default SharedPreferences to save and read four settings: three switches
 * stored under the prompt, voice and shock keys, and a flow string. Setters commit with apply, so
 * later reads see the new value at once while the disk write finishes in the background. Each
 * boolean getter returns true when its key was never set, and getFlow returns AppConfig.STATE_0
 * when no flow was saved.
 */
package com.torlalor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlalor.MainHost;
import com.torlalor.constant.AppConfig;

public class PreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener
{
    Context context;
    MainHost user;
    SharedPreferences prefs;
    public PreferenceStore(Context context,MainHost user)
    {
        // Keeps the application context, so a passed-in Activity is not held by this object.
        this.context = context.getApplicationContext();
        this.user=user;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    } 
    
    
  
    
    public void saveFlow(String flow)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(PreferenceKeys.KEY_FLOW, flow);
        editor.apply();
    }
	/**
	 * 设置是否提醒 true  false
	 */	
	public void setPromptEnabled(boolean isPrompt)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.putBoolean(PreferenceKeys.KEY_PROMPT, isPrompt);
		editor.apply();
	}
	
	/**
	 * 是否提醒
	 */
	public boolean isPromptEnabled()
	{	
		//isprompt==true==1 false==0
		return prefs.getBoolean(PreferenceKeys.KEY_PROMPT, true);
	}
	
	public void setVoiceEnabled(boolean isVoice)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.putBoolean(PreferenceKeys.KEY_VOICE, isVoice);
		editor.apply();
	}
	
	/**
	 * 是否开启声音
	 */
	public boolean isVoiceEnabled()
	{	
		return prefs.getBoolean(PreferenceKeys.KEY_VOICE, true);
	}
	
	public void setShockEnabled(boolean isShock)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.putBoolean(PreferenceKeys.KEY_SHOCK, isShock);
		editor.apply();
	}
	public boolean isShockEnabled()
	{	
		return prefs.getBoolean(PreferenceKeys.KEY_SHOCK, true);
	}
	public String getFlow()
	{	
		return prefs.getString(PreferenceKeys.KEY_FLOW, ""+AppConfig.STATE_0);
	}

    

    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {  
    }
}
