/*
 * Fills AuthenticationFragment's form from the cached AuthEntity that the image controller holds,
 * in response to the result code of an authentication-data load. It writes straight into the
 * fragment's package-visible fields (authEntity, submitState, the six text fields, the button
 * label and the two image views), so it can only run after the fragment has built those views. The
 * entity's auth state decides which fields can be edited and what the button reads. Codes 2 and 4
 * replace authEntity with a fresh empty entity.
 */
package com.torlalor.ui.profile;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.R;
import com.torlalor.entity.AuthEntity;
import com.torlalor.ui.layout.OffsetListener;

class AuthStateListener implements OffsetListener {
    final private AuthenticationFragment profile;

    AuthStateListener(AuthenticationFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onOffsetChanged(int v) {
        // Only codes 1, 2 and 4 are handled; any other code leaves profile.authEntity and the form
        // untouched.
        switch (v) {
            case 1:
                profile.authEntity = profile.app.imageController.getAuth();
                // A missing entity, or one with no state, is replaced by an empty AuthEntity and
                // the form is left as it was: neither the text nor the image is refreshed.
                if (profile.authEntity == null || profile.authEntity.getAuthState() == null) {
                    profile.authEntity = new AuthEntity();
                }else {
                    // State 3 resets submitState to 0 and re-enables all six fields; states 1 and
                    // 2 lock them. A state outside 1 to 3 changes neither editability nor
                    // submitState, but still fills the text below.
                    if (profile.authEntity.getAuthState() == 3) {
                        profile.submitState = 0;
                        profile.realNameText.setEnabled(true);
                        profile.majorMatchedText.setEnabled(true);
                        profile.majorText.setEnabled(true);
                        profile.schoolText.setEnabled(true);
                        profile.educationText.setEnabled(true);
                        profile.enrollmentYearText.setEnabled(true);
                        profile.authBtnText.setText(R.string.lijirenzheng);
                    } else if (profile.authEntity.getAuthState() == 1) {
                        profile.submitState = 1;
                        profile.authBtnText.setText(R.string.renzhengzhong);
                        profile.realNameText.setEnabled(false);
                        profile.majorMatchedText.setEnabled(false);
                        profile.majorText.setEnabled(false);
                        profile.schoolText.setEnabled(false);
                        profile.educationText.setEnabled(false);
                        profile.enrollmentYearText.setEnabled(false);
                        // Only state 1 also sends a new auth request through authController.
                        profile.authController.requestAuth();
                    } else if (profile.authEntity.getAuthState() == 2) {
                        profile.submitState = 2;
                        profile.realNameText.setEnabled(false);
                        profile.majorMatchedText.setEnabled(false);
                        profile.majorText.setEnabled(false);
                        profile.schoolText.setEnabled(false);
                        profile.educationText.setEnabled(false);
                        profile.enrollmentYearText.setEnabled(false);
                        profile.authBtnText.setText(R.string.yirenzheng);
                    }
                    // The text is copied after the enable/disable step, whichever state matched.
                    profile.majorText.setText(profile.authEntity.getMajor());
                    profile.schoolText.setText(profile.authEntity.getSchool());
                    profile.realNameText.setText(profile.authEntity.getRealName());
                    profile.educationText.setText(profile.authEntity.getEducation());
                    profile.enrollmentYearText.setText(profile.authEntity.getClassGrade());
                    profile.majorMatchedText.setText(profile.authEntity.getMajorMatched());
                    // Only the real name and the matched major fall back to the "暂无" text when
                    // null; the other four fields take the entity's values as they are.
                    if (profile.authEntity.getRealName() == null) {
                        profile.realNameText.setText("暂无");
                    }
                    if (profile.authEntity.getMajorMatched() == null) {
                        profile.majorMatchedText.setText("暂无");
                    }
                    // For any state but 3, the add-image view is hidden and the stored student
                    // image is shown by Glide, with def shown while loading and loaderror on
                    // failure. In state 3 both image views keep whatever visibility they had.
                    if (profile.authEntity.getAuthState() != 3) {
                        profile.seeAuthImage.setVisibility(View.VISIBLE);
                        profile.addAuthImage.setVisibility(View.GONE);
                        Glide.with(profile.app.getActivity())
                                .load(profile.authEntity.getStudentImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.def)
                                .error(R.drawable.loaderror)
                                .into(profile.seeAuthImage);
                    }
                }
                break;
            case 2:
                profile.authEntity = new AuthEntity();
                break;
            case 4:
                // Code 4 shows the chaoshishibai message for a long duration and then, like code
                // 2, resets to an empty entity.
                Toast.makeText(profile.getActivity(), R.string.chaoshishibai, Toast.LENGTH_LONG).show();
                profile.authEntity = new AuthEntity();
                break;
        }
    }
}
