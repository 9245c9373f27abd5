/*
 * Alert dialog around a single DatePicker inflated from a layout, with positive and negative
 * buttons that both route to this dialog's onClick. Only the positive button reports the picker's
 * current year, month and day to the DateSetListener; the negative button just closes the dialog.
 * The picker's date is saved into and restored from the instance-state bundle under three keys. An
 * optional flag hides the day column through reflection, leaving only year and month.
 */
package com.torlalor.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.torlalor.R;

import java.lang.reflect.Field;

public class DatePickerDialog extends AlertDialog  implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

	private final DatePicker StartDatePicker;

	private final DateSetListener listener;
	private static final String STATE_YEAR = "start_year";
	private static final String STATE_MONTH = "start_month";
	private static final String STATE_DAY = "start_day";

	public DatePickerDialog(Context context, DateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		// Theme 0 lets the dialog fall back to the default alert dialog theme of the context.
		this(context, 0, callBack, year, monthOfYear, dayOfMonth);
	}

	public DatePickerDialog(Context context,
			int theme, DateSetListener callBack, int startYear, int startMonthOfYear,
			int startDayOfMonth) {
		// Passes true for hasDay, so the day column stays visible.
		this(context,theme,callBack,startYear,startMonthOfYear,startDayOfMonth,true);
	}

	/**
	 * @param context Parent
	 * @param theme Theme ID
	 * @param callBack 
	 * @param year START_TIME开始的初始日期.
	 * @param monthOfYear START_TIME开始的初始日期.
	 * @param dayOfMonth START_TIME开始的初始日期.
	 * 
	 */
	public DatePickerDialog(Context context,
			int theme, DateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth,boolean hasDay) {
		super(context, theme);
		listener = callBack;
		Context mContext = getContext();

		setButton(DialogInterface.BUTTON_POSITIVE, "确 定", this);
		setButton(DialogInterface.BUTTON_NEGATIVE, "取 消", this);
		setIcon(0);


		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.layout_torlalor_picker, null);
		setView(view);

		StartDatePicker = (DatePicker) view.findViewById(R.id.datePickerStart);

		// initialize state
		StartDatePicker.init(year, monthOfYear, dayOfMonth, this);
		// The date is set first; when hasDay is false the day spinner is then hidden, so only year
		// and month can be chosen.
		if(!hasDay){
          hideDaySpinner(StartDatePicker);
        }
	}

	// 隐藏日期列表
	private void hideDaySpinner(DatePicker datePicker){

	    // Scans the declared fields of the picker's concrete class for one named mDaySpinner and
	    // sets that view to GONE; getDeclaredFields does not include superclass fields, so if the
	    // field is declared elsewhere nothing is hidden.
	    Class<?> classForid = datePicker.getClass();
        for (Field f : classForid.getDeclaredFields()) {
            if ("mDaySpinner".equals(f.getName())) {
              f.setAccessible(true);
              Object dayPicker = new Object();
              try {
                dayPicker = f.get(datePicker);
              } catch (IllegalAccessException e) {
                e.printStackTrace();
              } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            ((View)dayPicker).setVisibility(View.GONE);
          }
       }
    }

	/**
	 * Reads the picker's live values at click time, so the listener gets whatever the user last
	 * chose; with a null listener nothing is reported.
	 */
	private void notifyListener() {
		if (listener != null) {
			
			
			listener.onDateSet(StartDatePicker,StartDatePicker.getYear(), 
					StartDatePicker.getMonth(), StartDatePicker.getDayOfMonth());
		}
	}

	/**
	 * @return The START_TIME calendar DatePicker在此的Dialog
	 */
	public DatePicker getDatePicker() {
		return StartDatePicker;
	}

	/**
	 * @param year START_TIME开始的初始日期.
	 * @param monthOfYear START_TIME开始的初始日期.
	 * @param dayOfMonth START_TIME开始的初始日期.
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		StartDatePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button notifies; the negative button relies on the dialog's own
		// dismissal.
		if(which == DialogInterface.BUTTON_POSITIVE)
		notifyListener();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// 更新
		if (view.getId() == R.id.datePickerStart) {
			// Re-initialising with this as listener keeps the picker on the user's new date;
			// changes from a picker with any other id are ignored.
			StartDatePicker.init(year, monthOfYear, dayOfMonth, this);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Bundle.getInt returns 0 for a missing key, so a bundle without these entries gives zero
		// for all three values.
		int year = savedInstanceState.getInt(STATE_YEAR);
		int month = savedInstanceState.getInt(STATE_MONTH);
		int day = savedInstanceState.getInt(STATE_DAY);
		StartDatePicker.init(year, month, day, this);		
	}

	@Override
	public Bundle onSaveInstanceState() {
		
		Bundle state = super.onSaveInstanceState();
		// Stores the picker's current date next to the dialog's own saved state so
		// onRestoreInstanceState can apply it again.
		state.putInt(STATE_YEAR, StartDatePicker.getYear());
		state.putInt(STATE_MONTH, StartDatePicker.getMonth());
		state.putInt(STATE_DAY, StartDatePicker.getDayOfMonth());
		
		return state;
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
}
