/*
 * A vertical LinearLayout that puts a bar above and below its list and watches vertical drags.
 * onInterceptTouchEvent claims a gesture once it passes the touch slop with the list at its top or
 * end. onTouchEvent then sizes the bar and, on a release past the threshold, fires the refresh
 * listener. mRefreshing then blocks new pulls until the matching complete method runs.
 */
package com.yd.ydshennongjialvyou1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a list (its direct AdapterView child): pulling down at the top calls the header
 * listener, pulling up at the end calls the footer listener. A context that implements
 * OnDownListener / OnUpListener is told when such a pull starts.
 */
public class CopyfPullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView;
	private TextView mFooterView;
	private AdapterView<?> mAdapterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private int mTouchSlop;
	private int mRefreshDistance;
	/**
	 * Raw Y of the ACTION_DOWN, the origin for every drag distance in the gesture.
	 */
	private float mDownY;
	private int mPull = PULL_NONE;
	private boolean mRefreshing;

	public CopyfPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels: at density 2 that is 120, so the finger must travel past 240 px because
		// the distance is halved.
		mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = newBar(context);
		// Built after mRefreshDistance is set, since newBar reads it for the idle height.
		mFooterView = newBar(context);
	}

	private TextView newBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setHeight(mRefreshDistance / 2);
		bar.setVisibility(GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several AdapterView children, the last one wins. With none, mAdapterView
		// stays null and drags are never claimed.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				// The list takes the room left by the header and footer.
				mAdapterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
		}
		// The header goes first and the footer last; both start GONE, so the layout looks
		// unchanged until a pull.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private boolean isAtTop() {
		View first = mAdapterView.getChildAt(0);
		// An empty list counts as being at the top, so pulling down still refreshes it.
		return first == null || (mAdapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mAdapterView.getPaddingTop());
	}

	private boolean isAtEnd() {
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		// An empty list is never at the end, so pulling up on it does nothing.
		return last != null && mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getRawY();
			mPull = PULL_NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && mAdapterView != null && !mRefreshing) {
			float dy = e.getRawY() - mDownY;
			if (dy > mTouchSlop && isAtTop()) {
				mPull = PULL_DOWN;
				if (getContext() instanceof OnDownListener) {
					((OnDownListener) getContext()).onDownRefresh(this);
				}
			} else if (dy < -mTouchSlop && isAtEnd()) {
				mPull = PULL_UP;
				if (getContext() instanceof OnUpListener) {
					((OnUpListener) getContext()).onUpRefresh(this);
				}
			}
		}
		// Returning true takes the gesture from the list, and later events go to onTouchEvent, so
		// each context notifier above fires at most once per gesture.
		return mPull != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mPull == PULL_NONE) {
			return super.onTouchEvent(e);
		}
		// The int cast happens before the halving: a 245.7 px drag gives 245 / 2 = 122, which is
		// past a 120 px threshold.
		int distance = (int) Math.abs(e.getRawY() - mDownY) / 2;
		TextView bar = mPull == PULL_DOWN ? mHeaderView : mFooterView;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			bar.setVisibility(VISIBLE);
			bar.setHeight(Math.max(distance, mRefreshDistance / 2));
			if (mPull == PULL_DOWN) {
				bar.setText(distance > mRefreshDistance ? "松开刷新" : "下拉刷新");
			} else {
				bar.setText(distance > mRefreshDistance ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			bar.setHeight(mRefreshDistance / 2);
			// Only a release past the threshold refreshes; a cancel or a short pull hides the bar
			// again.
			if (e.getAction() == MotionEvent.ACTION_UP && distance > mRefreshDistance) {
				// Set even when no listener is registered, so a complete method must still be
				// called before the next pull.
				mRefreshing = true;
				if (mPull == PULL_DOWN) {
					bar.setText("正在刷新...");
					if (mOnHeaderRefreshListener != null) {
						mOnHeaderRefreshListener.onHeaderRefresh(this);
					}
				} else {
					bar.setText("正在加载...");
					if (mOnFooterRefreshListener != null) {
						mOnFooterRefreshListener.onFooterRefresh(this);
					}
				}
			} else {
				bar.setVisibility(GONE);
			}
			mPull = PULL_NONE;
			break;
		}
		return true;
	}

	public void onHeaderRefreshComplete() {
		mHeaderView.setVisibility(GONE);
		mRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mFooterView.setVisibility(GONE);
		mRefreshing = false;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(CopyfPullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(CopyfPullToRefreshView view);
	}

	/**
	 * Implemented by the hosting context rather than registered; it hears when a pull starts,
	 * before any release.
	 */
	public interface OnDownListener {
		public void onDownRefresh(CopyfPullToRefreshView view);
	}

	public interface OnUpListener {
		public void onUpRefresh(CopyfPullToRefreshView view);
	}
}
