/*
 * Writes the date chosen in a date picker into the enrollment-year field of AuthenticationFragment
 * as year-month-day text.
 */
package com.torlalor.ui.profile;

import android.widget.DatePicker;

import com.torlalor.ui.view.DateSetListener;

class DateSelectListener implements DateSetListener {
    final private AuthenticationFragment profile;

    DateSelectListener(AuthenticationFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1; %02d pads, so month index 0 becomes "01" and
        // day 5 becomes "05".
        String date = String.format("%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth);
        profile.enrollmentYearText.setText(date);
    }
}
