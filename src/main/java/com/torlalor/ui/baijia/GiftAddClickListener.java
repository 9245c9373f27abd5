/*
 * Plus-button handler of the gift popup: with a gift chosen it adds one to the count and sets the
 * total to price times count, unless one more would exceed the user's score. selectedIndex is a
 * one-element array shared with the popup's other listeners, where -1 means none chosen.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.entity.UserEntity;

class GiftAddClickListener implements View.OnClickListener {
	final LiveWatchFragment fragment;
	final int[] selectedIndex;
	final TextView totalText;
	final UserEntity user;
	final TextView countText;

	GiftAddClickListener(LiveWatchFragment fragment, int[] selectedIndex, TextView totalText, UserEntity user, TextView countText) {
		this.fragment = fragment;
		this.selectedIndex = selectedIndex;
		this.totalText = totalText;
		this.user = user;
		this.countText = countText;
	}

	@Override
	public void onClick(View view) {
		if (selectedIndex[0] != -1) {
			int total = Integer.parseInt(totalText.getText().toString());
			//再加一个后的总价不能超过用户的币数
			if (fragment.giftAdapter.getItem(selectedIndex[0]).getPrice().intValue() + total > Integer.parseInt(user.getScore())) {
				Toast.makeText(fragment.getActivity(), "\u4f60\u7684\u767e\u8d5e\u5e01\u6570\u4e0d\u8db3 ~", 1000).show();
			} else {
				int count = Integer.parseInt(countText.getText().toString());
				countText.setText("" + (count + 1));
				// The total is rebuilt from the new count, not added to. Example: price 5, count
				// 2, total 10. A score of 20 gives count 3 and total 15; a score of 14 fails
				// because 5 + 10 > 14.
				int newTotal = fragment.giftAdapter.getItem(selectedIndex[0]).getPrice().intValue() * Integer.parseInt(countText.getText().toString());
				totalText.setText("" + newTotal);
			}
		} else {
			Toast.makeText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u793c\u7269 ~", 1000).show();
		}
	}
}
