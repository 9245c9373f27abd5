/*
 * Names the default SharedPreferences keys that PreferenceStore reads and writes.
 */
package com.torlalor.prefs;

public interface PreferenceKeys {							
	
	public static final String KEY_PROMPT="isPrompt";
	
	public static final String KEY_VOICE="voice";

	public static final String KEY_SHOCK="shock";
	
	public static final String KEY_FLOW = "flow";

}
