/*
 * Callback that receives the picker and its chosen year, month and day.
 */
package com.torlalor.ui.view;

import android.widget.DatePicker;

public interface DateSetListener {

	public abstract void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth);

}
