/*
 * Exposes methods to JavaScript in the points shop web page. One hands back the user summary as
 * JSON; the others open native pages in the fragment_parent container. Each page-opening method
 * finds its fragment by a fixed tag and shows it if present or adds a new one. It then sets the
 * page address, pushes the transaction on the back stack and commits with commitAllowingStateLoss,
 * which does not throw if the activity has already saved its state.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.MainController;
import com.torlalor.ui.baijia.GoodsDetailFragment;
import com.torlalor.ui.baijia.GoodsWebFragment;
import com.torlalor.ui.baijia.PointsRuleFragment;
import com.torlalor.util.UrlUtil;

public class ScoreJsBridge {

	/**
	 * Fragment hosting the WebView; supplies both the user summary and the fragment manager used
	 * for navigation.
	 */
	final XiaoMaiPuFragment owner;
	
	private MainController pageContext;
	
	public ScoreJsBridge(XiaoMaiPuFragment fragment, MainController controller) {
		owner = fragment;
		pageContext = controller;
	}
	
	/**
	 * Serializes owner.userInfo with fastjson. The page receives the fields filled in
	 * XiaoMaiPuFragment.onCreateView: display name, head image address and score.
	 */
	@JavascriptInterface
    public String get_u_info() {
		String userInfo = JSON.toJSONString(owner.userInfo);
        return userInfo;
    }
	
	/**
	 * The page's query is passed through UrlUtil.encode before it is appended as the id parameter
	 * of the shop address.
	 */
	@JavascriptInterface
	public void goods_detail(String query) {
		FragmentManager fragmentManager = owner.getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in,
				R.anim.push_right_out, R.anim.push_left_in,
				R.anim.push_right_out);
		transaction.addToBackStack(null);
		GoodsWebFragment goodsDetailFragment = (GoodsWebFragment) fragmentManager
				.findFragmentByTag("GoodsDetailFragment");
		// An existing fragment under this tag is shown again, and the address set below still
		// replaces its old one.
		if (goodsDetailFragment == null) {
			goodsDetailFragment = new GoodsWebFragment();
			transaction.add(R.id.fragment_parent, goodsDetailFragment,
					"GoodsDetailFragment");
		} else {
			transaction.show(goodsDetailFragment);
		}
		String url = "http://zjs.baidu.com/shop?id=" + UrlUtil.encode(query);
		// Set before commit; the transaction runs later, so a fragment added here already holds
		// the address when it is attached.
		goodsDetailFragment.setUrl(url);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	@JavascriptInterface
	public void how_to_get_score() {
		FragmentManager fragmentManager = owner.getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in,
				R.anim.push_right_out, R.anim.push_left_in,
				R.anim.push_right_out);
		transaction.addToBackStack(null);
		PointsRuleFragment howToGetScoreFragment = (PointsRuleFragment) fragmentManager
				.findFragmentByTag("GoodsToGetScoreFragment");
		if (howToGetScoreFragment == null) {
			howToGetScoreFragment = new PointsRuleFragment();
			transaction.add(R.id.fragment_parent, howToGetScoreFragment,
					"GoodsToGetScoreFragment");
		} else {
			transaction.show(howToGetScoreFragment);
		}
		String url = "http://zjs.baidu.com/how_to_get_score";
		howToGetScoreFragment.setUrl(url);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	@JavascriptInterface
	public void rechange_history() {
		FragmentManager fragmentManager = owner.getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in,
				R.anim.push_right_out, R.anim.push_left_in,
				R.anim.push_right_out);
		transaction.addToBackStack(null);
		GoodsDetailFragment exchangeGoodsHistory = (GoodsDetailFragment) fragmentManager
				.findFragmentByTag("ExChangeGoodsHistoryFragment");
		if (exchangeGoodsHistory == null) {
			exchangeGoodsHistory = new GoodsDetailFragment();
			transaction.add(R.id.fragment_parent, exchangeGoodsHistory,
					"ExChangeGoodsHistoryFragment");
		} else {
			transaction.show(exchangeGoodsHistory);
		}
		String url = "http://zjs.baidu.com/rechange-history";
		exchangeGoodsHistory.setUrl(url);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
}
