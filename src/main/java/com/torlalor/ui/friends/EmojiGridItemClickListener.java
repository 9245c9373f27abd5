/*
 * Handles a tap on the emoji tab strip: it moves the pager to the tapped position and marks that
 * tab as the only selected one by setting every id to 0 and the tapped id to 1.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.ui.adapter.EmojiIconAdapter;

class EmojiGridItemClickListener implements AdapterView.OnItemClickListener {
	final ChatDetailFragment2 fragment;
	final EmojiIconAdapter adapter;

	EmojiGridItemClickListener(ChatDetailFragment2 fragment, EmojiIconAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.emojiViewPager.setCurrentItem(position);
		// Resets exactly three entries, so the adapter must hold at least three.
		for (int i = 0;i < 3; i++) {
			adapter.getEntity(i).setId(0);
		}
		adapter.getEntity(position).setId(1);
		adapter.notifyDataSetChanged();
	}
}
