/*
 * Swallows every touch on the view it is attached to by returning true, so no touch falls through.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
  final PersonCardFragment owner;

  ConsumeTouchListener(PersonCardFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }


}
