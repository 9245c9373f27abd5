/*
 * Shows the article publishing layout, whose only action is going back. onCreateView inflates the
 * layout, consumes all touches on the root view, injects the xUtils click handler, and then takes
 * the MainController from TorlalorActivity. The btn_left handler pops this fragment.
 */
package com.torlalor.ui.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.baijia.BaseFragment;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class ArticlePublishFragment extends BaseFragment {

	MainController controller;

	@Event(value = R.id.btn_left, type = View.OnClickListener.class)
	private void onPublishClick(View v) {
		controller.popFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.torlalor_fragment_article_fabu, container, false);
		view.setOnTouchListener(new ArticlePublishTouchListener(this));
		x.view().inject(this, view);
		// The controller is set only here, so onPublishClick depends on the view having been
		// created.
		controller = ((TorlalorActivity) getActivity()).getController();

		return view;
	}

}
