package com.yd.ydshennongjialvyou1.activity;

import android.widget.AbsListView;

/**
 * The paged lists that load on scrolling: nextPage runs when the list comes to rest at its last row.
 */
abstract class NextPageOnScroll implements AbsListView.OnScrollListener {

	/**
	 * Called on the main thread each time the list settles at its last row, so an implementation
	 * must itself guard against asking for the same page twice.
	 */
	abstract void nextPage();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止且已到底部时加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			nextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
