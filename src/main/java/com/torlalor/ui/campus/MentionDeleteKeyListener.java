/*
 * Makes the delete key remove a whole @mention at once in the create screen's content field. On a
 * delete press, the character before the cursor must be a space and an @ must appear before the
 * cursor. The span from the last @ up to that space must have no space inside; then it is deleted
 * together with the space, and the matching user is dropped from atUsers. Returning true consumes
 * the key so the normal one-character delete does not also run; every other case returns false.
 */
package com.torlalor.ui.campus;

import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;

import com.torlalor.entity.UserEntity;

class MentionDeleteKeyListener implements View.OnKeyListener {
    final CampusCreateFragment owner;

    MentionDeleteKeyListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press acts once and not again on key-up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String tmpStr = owner.contentText.getText().toString();
            int strLength = tmpStr.length();
            int cursorPos = owner.contentText.getSelectionEnd();
            if (strLength > 0) {
                if (cursorPos != 0) {
                    if (" ".equals(tmpStr.substring(cursorPos - 1, cursorPos))) {
                        // (?s) lets the dot match line breaks, so an @ on an earlier line still
                        // counts.
                        if (tmpStr.substring(0, cursorPos).matches("(?s).*@.*")) {
                            int atPos = tmpStr.substring(0, cursorPos).lastIndexOf("@");
                            // Example: "hi @Tom " with the cursor at 8 gives atPos 3 and atStr
                            // "@Tom"; "hi @Tom Lee " gives "@Tom Lee", which contains a space and
                            // is left to normal deletion.
                            String atStr = tmpStr.substring(atPos, cursorPos - 1);
                            String patternStr = ".* .*";
                            if (!atStr.matches(patternStr)) {
                                // Deletes one character past atStr to include the space; in the
                                // example, indices 3 to 8 go and "hi " remains.
                                owner.contentText.getEditableText().delete(atPos, cursorPos);
                                // The cursor stays where the mention was.
                                Selection.setSelection((Spannable) owner.contentText.getText(),
                                        atPos);
                                // Only the first user whose show name matches is removed, so two
                                // entries with the same name take two such deletions.
                                for (UserEntity ue : owner.atUsers) {
                                    // Compares from after the @ to the character before the
                                    // space at the cursor. So "hi @Tom " yields "Tom", wherever
                                    // the mention sits in the text.
                                    if (tmpStr.substring(atPos + 1, cursorPos - 1).equals(ue.getShowName())) {
                                        owner.atUsers.remove(ue);
                                        // stop here: the loop must not go on over the changed list
                                        break;
                                    }
                                }
                                return true;
                            }
                        }
                    }

                    owner.contentText.getSelectionStart();

                }
            }
        }

        return false;
    }
}
