/*
 * Handles a tap on a topic in HotTopicFragment according to its type. In browse mode (type 0) it
 * opens a topic detail fragment under a fixed tag with slide animations and a back-stack entry. In
 * selection mode it makes the tapped tag the only item in the campus circle controller's tag
 * adapter and pops the fragment.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.entity.TagEntity;

class TopicItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HotTopicFragment fragment;

	TopicItemClickListener(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The item comes from the list's own adapter at the tapped position.
        TagEntity entity = ((TagEntity) fragment.topicList.getAdapter().getItem(position));
        if(fragment.type.equals(0)){
        	 FragmentManager manager = fragment.getActivity().getFragmentManager();
             FragmentTransaction transaction2 = manager.beginTransaction();
             transaction2.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,  R.anim.push_left_in, R.anim.push_right_out);
             CampusCircleListFragment topicDetailFragment = (CampusCircleListFragment) manager.findFragmentByTag("TopicDetailFragment");
             // A detail fragment is added only when none exists under the tag; if one exists, the
             // tap opens nothing and the transaction is never committed.
             if(topicDetailFragment == null){
             	topicDetailFragment = new CampusCircleListFragment();
             	transaction2.add(R.id.fragment_parent, topicDetailFragment, "TopicDetailFragment");
             	transaction2.addToBackStack(null);
             	// The tag is set before commit so the new fragment has it when it is created.
             	topicDetailFragment.tag = entity;
             	transaction2.commitAllowingStateLoss();
             }
        }else{
        	// selection mode: remember the chosen topic and go back
	        fragment.appState.campusCircleController.tagAdapter.getItems().clear();
	        // Clearing first leaves exactly one selected topic, however many were there before.
	        fragment.appState.campusCircleController.tagAdapter.addItem(entity);
	        fragment.appState.popFragment(fragment);
    	}
    }
}
