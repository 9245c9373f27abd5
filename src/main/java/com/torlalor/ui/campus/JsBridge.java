/*
 * Receives calls from the post's web page, which the detail fragment exposes to JavaScript under
 * "BCJ". WebView runs these methods off the UI thread, so most UI work is posted to the fragment's
 * main-looper handler as runnables, while like and dislike requests go straight to the
 * campus-circle controller. Uid arguments arrive URL-encoded and are decoded with UrlUtil, and the
 * text "undefined" marks a missing user.
 */
package com.torlalor.ui.campus;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.UserEntity;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.util.UrlUtil;

public class JsBridge {

	final CampusDynamicDetailFragment fragment;
	MainController appSession;

	JsBridge(CampusDynamicDetailFragment detailFragment, MainController appSession) {
		this.fragment = detailFragment;
		this.appSession = appSession;
	}

	@JavascriptInterface
	public void news_add_comment(String bridge) {
		fragment.handler.post(new OpenChatRunnable(this));
	}

	@JavascriptInterface
	public void view_topic(String topicName) {
		fragment.handler.post(new TopicDetailRunnable(this, topicName));
	}

	@JavascriptInterface
	public void news_comment_to_user(String toUid, String toUName, String commentId) {
		// Stores the decoded uid as the reply target. Tapping one's own comment opens the
		// report/delete dialog instead of a mention, but replyToUid still keeps one's own uid.
		if (!toUid.equals("undefined")) {
			fragment.replyToUid = UrlUtil.decode(toUid);
			if (fragment.replyToUid.equals(appSession.getCurrentUserId() + "")) {
				comment_long_press_click(commentId, toUid);
			} else {
				fragment.handler.post(new MentionRunnable(this, toUName));
			}

		}
	}

	@JavascriptInterface
	public void news_show_user_card(String uid) {
		// Nothing happens for "undefined"; a non-numeric uid makes Long.valueOf throw.
		if (uid.equals("undefined")) {

		} else {
			String u = UrlUtil.decode(uid);
			UserEntity user = new UserEntity();
			user.setUid(Long.valueOf(u));
			FragmentManager fragmentManager = appSession.getActivity().getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
			PersonCardFragment personCardFragment = (PersonCardFragment) fragmentManager.findFragmentByTag("PersonCardFragment");
			Bundle bundle = new Bundle();
			bundle.putString("uid", "" + user.getUid());
			bundle.putString("showName", "");
			// Adds a new PersonCardFragment over the whole content area only when none is tagged
			// yet; if one exists, popFragment(null) is called instead of showing it.
			if (personCardFragment == null) {
				personCardFragment = new PersonCardFragment();
				personCardFragment.setArguments(bundle);
				transaction.add(android.R.id.content, personCardFragment, "PersonCardFragment");
				transaction.addToBackStack(null);
				transaction.commitAllowingStateLoss();
			} else {
				appSession.popFragment(null);
			}
		}
	}

	@JavascriptInterface
	public void comment_like(String uid, final long comment_id) {
		if (!appSession.isAuthenticated()) {
			fragment.handler.post(new LoginPromptRunnable(this));
		} else {
			// The boolean chooses like (true) or dislike (false) for the comment id.
			fragment.dataManager.sendLikeAction(comment_id, Long.parseLong(UrlUtil.decode(uid)), true);
		}
	}

	@JavascriptInterface
	public void comment_dislike(String uid, final long comment_id) {
		if (!appSession.isAuthenticated()) {
			fragment.handler.post(new LoginPromptRunnable(this));
		} else {
			fragment.dataManager.sendLikeAction(comment_id, Long.parseLong(UrlUtil.decode(uid)), false);
		}
	}

	@JavascriptInterface
	public void comment_long_press_click(final String commentId, String uid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(appSession.getActivity());
		String[] createItems = new String[] { "举报" };
		// Report is always offered; delete is added only when the decoded uid is the current
		// user's, so item index 1 means delete only in that case.
		if (UrlUtil.decode(uid).equals(appSession.getCurrentUserId() + "")) {
			createItems = new String[] { "举报", "删除" };
		}
		builder.setItems(createItems, new CommentActionListener(this, commentId));
		builder.show();

	}

	@JavascriptInterface
	public void news_forward(String bridge) {
		Log.e("BridgeLog", "news_forward");
		fragment.handler.post(new ResetInputRunnable(this));
	}

	@JavascriptInterface
	public void phone_view(final String resurl, String need_download) {
		fragment.hideKeyboard(fragment.rootView);
			// Hides the keyboard first, then opens the image viewer on the main thread with the
			// download flag.
			new Handler(Looper.getMainLooper()).post(
					new BigImageRunnable(this, need_download));
	}

	@JavascriptInterface
	public boolean news_get_is_mylike() {
		return fragment.dynamic.getMyLike();
	}

	@JavascriptInterface
	public void news_like(String uid) {
		if (!appSession.isAuthenticated()) {
			fragment.handler.post(new LoginPromptRunnable(this));
		} else {

			// Returns early when the post is already liked, so repeated taps send only one
			// request; the local flag flips only after the request has been made.
			if (fragment.dynamic.isMyLike()) {
				return;
			}
			fragment.dataManager.requestLikeState(true, Long.parseLong(UrlUtil.decode(uid)));
			fragment.dynamic.setMyLike(true);
		}
	}

	@JavascriptInterface
	public void news_dislike(String uid) {
		if (!appSession.isAuthenticated()) {
			fragment.handler.post(new LoginPromptRunnable(this));
		} else {

			// Mirror of news_like: the unlike is sent only while the post is currently liked.
			if (!fragment.dynamic.isMyLike()) {
				return;
			}
			fragment.dataManager.requestLikeState(false, Long.parseLong(UrlUtil.decode(uid)));
			fragment.dynamic.setMyLike(false);
		}
	}
}
