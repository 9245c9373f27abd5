/*
 * Writes the picked entry of choices into the fragment's degreeView and dismisses the dialog;
 * which must be a valid index into choices.
 */
package com.torlalor.ui.baijia;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
	final AddEducationExperienceFragment dialog;
	final String[] choices;
	DialogChoiceListener(AddEducationExperienceFragment educationExperienceFragment, String[] learningLevel) {
		dialog = educationExperienceFragment;
		choices = learningLevel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.degreeView.setText(choices[which]);
		dialog.dismiss();
	}
}
