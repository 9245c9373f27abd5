/*
 * Writes a picked date into the owner fragment's fromTimeView as year, month and day digits with
 * no separators.
 */
package com.torlalor.ui.baijia;

import android.widget.DatePicker;

import com.torlalor.ui.view.DateSetListener;

class DatePickerListener implements DateSetListener {

    final AddEducationExperienceFragment owner;
    DatePickerListener(AddEducationExperienceFragment o){
        owner = o;
    }

    @Override
    public void onDateSet(DatePicker dateView, int year, int month, int day) {
        // Picker months start at 0, so month 0 and day 5 append "0105" to the year digits.
        final String dateTime = String.format("%d%02d%02d", year, month + 1, day);
        owner.fromTimeView.setText(dateTime);
    }
}
