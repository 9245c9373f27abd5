/*
 * Returns true for every touch, consuming all events on the view it is attached to.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener
	implements android.view.View.OnTouchListener
{

	final SelectFriendsFragment target;

	TouchConsumeListener(SelectFriendsFragment selectfriendsfragment)
	{
		super();
		
		target = selectfriendsfragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		
		return true;
	}
}
