/*
 * Hides the content field's hint while it has focus by keeping the hint text in the view's tag,
 * and restores it from that tag on focus loss. Restoring relies on a focus gain having come first,
 * since only that sets the tag.
 */
package com.torlalor.ui.campus;

import android.view.View;

class HintFocusListener implements View.OnFocusChangeListener {
    final CampusCreateFragment owner;

    HintFocusListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String hint = owner.contentText.getHint().toString();
            owner.contentText.setTag(hint);
            owner.contentText.setHint("");
        } else {
            String hint = owner.contentText.getTag().toString();
            owner.contentText.setHint(hint);
        }
    }
}
