/*
 * Posted by CommentLoadMoreListener to end the comment list's loading state after its delay.
 */
package com.torlalor.ui.campus;

class CommentLoadMoreDelay implements Runnable {
	final CommentLoadMoreListener listener;

	CommentLoadMoreDelay(CommentLoadMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.fragment.commentList.loadComplete();
	}
}
