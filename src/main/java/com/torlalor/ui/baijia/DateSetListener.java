/*
 * Writes the date chosen in a DatePicker into the owning fragment's toTimeView as plain digits.
 */
package com.torlalor.ui.baijia;

import android.widget.DatePicker;

class DateSetListener implements com.torlalor.ui.view.DateSetListener {
    final AddEducationExperienceFragment owner;

    DateSetListener(AddEducationExperienceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Year, then two-digit month and day; DatePicker months count from zero, so monthOfYear 0
        // with dayOfMonth 5 ends in 0105.
        String selectedDate = String.format("%d%02d%02d", year, (monthOfYear + 1), dayOfMonth);
        owner.toTimeView.setText(selectedDate);
    }
}
