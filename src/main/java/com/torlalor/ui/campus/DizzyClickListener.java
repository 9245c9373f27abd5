/*
 * Sets the owning sign fragment's picture to the dizzy drawable when this popup option is clicked.
 */
package com.torlalor.ui.campus;

import android.view.View;

import com.torlalor.R;

class DizzyClickListener implements View.OnClickListener {
    final CampusSignFragment owner;

    DizzyClickListener(CampusSignFragment owner) {
        this.owner = owner;
    }

    
    @Override
    public void onClick(View v) {
        this.owner.setSignImage(R.drawable.sign_dizzy);
    }
}
