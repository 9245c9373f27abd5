/*
 * Runs when the user confirms deleting a comment. It sends the delete request with the current
 * time and the comment's content, closes the dialog, asks the page to refresh, reloads the post's
 * details and shows a short toast.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;
import android.widget.Toast;

	class DeleteConfirmListener implements DialogInterface.OnClickListener {
		final CampusDynamicDetailFragment fragment;
		final String logContent;

		DeleteConfirmListener(CampusDynamicDetailFragment fragment, String logContent) {
			this.fragment = fragment;
			this.logContent = logContent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			fragment.appSession.sendRequest(111, 3, System.currentTimeMillis(), logContent);
			dialog.cancel();
			fragment.refreshWebView(CampusDynamicDetailFragment.DELETE_STATE);
			fragment.appSession.campusCircleController.requestDynamicInfo(fragment.dynamic.getId().longValue());
			Toast.makeText(fragment.getActivity(), "删除成功！", 0).show();
		}

	}
