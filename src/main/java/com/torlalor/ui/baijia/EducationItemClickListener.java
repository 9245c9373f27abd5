/*
 * Opens the education experience editor for a tapped row of the resume's education list. The
 * tapped entry is read from the list's ResumeItemAdapter by position and cast to Serializable. It
 * is passed under "educationalExperienceEntity", so the editor opens with that entry. The new
 * fragment is added over the resume with slide animations and a back stack entry.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.adapter.ResumeItemAdapter;

import java.io.Serializable;

class EducationItemClickListener implements AdapterView.OnItemClickListener {
    final ResumeFragment fragment;

    EducationItemClickListener(ResumeFragment resumeFragment) {
        this.fragment = resumeFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        AddEducationExperienceFragment educationExperienceFragment = new AddEducationExperienceFragment();
        transaction.add(R.id.fragment_parent, educationExperienceFragment);

        Bundle bundle = new Bundle();
        // Position indexes the adapter's own item list, which is the list the view displays, so
        // row and entry line up.
        Serializable educationalExperienceEntity =
                (Serializable) ((ResumeItemAdapter) fragment.educationListView.getAdapter()).getItems().get(position);
        bundle.putSerializable("educationalExperienceEntity", educationalExperienceEntity);
        educationExperienceFragment.setArguments(bundle);

        transaction.addToBackStack("PersionFragment");
        transaction.commitAllowingStateLoss();
    }
}
