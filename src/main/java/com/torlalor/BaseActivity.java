package com.torlalor;

import android.app.Activity;

/**
 * Common base of the app's activities; they use only what android.app.Activity offers.
 */
public class BaseActivity extends Activity {
}
