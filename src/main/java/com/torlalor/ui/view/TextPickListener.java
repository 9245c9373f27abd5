/*
 * Callback interface with one method that receives a TextView.
 */
package com.torlalor.ui.view;

import android.widget.TextView;

public interface TextPickListener {

	public void onTextPicked(TextView v) ;

}
