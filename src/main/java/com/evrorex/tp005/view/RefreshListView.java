/*
 * ListView with a text header for pull-to-refresh and a text footer for load-more. A negative top
 * padding hides the header. A drag begun while position 0, the header, is first visible opens it
 * by half the finger distance, and lifting past the header height calls onRefresh, which stays in
 * progress until onRefreshComplete. Stopping a scroll on the last row calls onLoadMore once until
 * onLoadMoreComplete, unless setCanLoadMore(false) has been called.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 滚到底部加载更多的 ListView. 第一个头部是下拉刷新头, 平时收起 (高度为 0)
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public interface ScrollViewListener {
		void onScrollChanged(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	private TextView header, footer;
	private int headerHeight;
	/**
	 * -1 means no pull is tracked, as happens when the press came while position 0 was off screen.
	 */
	private float startY = -1;
	private boolean refreshing, loadingMore, canLoadMore = true;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private ScrollViewListener scrollViewListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setPadding(0, 40, 0, 40);
		// Measured with unspecified specs, so headerHeight (the text plus 80 px of padding) is
		// known before layout.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		addHeaderView(header);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setText("上拉加载更多");
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	private void setHeaderPadding(int top) {
		// Because the 40 px base is kept, -headerHeight collapses the header to zero height and 0
		// shows all of it.
		header.setPadding(0, top + 40, 0, 40);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按下时记住起点 (头部里的控件可能接走按下事件, 所以在这里记)
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A 300 px drag with headerHeight 100 gives pull 150, a top offset of 50, and the text
			// 松开刷新.
			float pull = (ev.getY() - startY) / 2;
			if (startY >= 0 && !refreshing && pull > 0) {
				setHeaderPadding((int) pull - headerHeight);
				header.setText(pull > headerHeight ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (startY >= 0 && !refreshing) {
				if ((ev.getY() - startY) / 2 > headerHeight) {
					refreshing = true;
					setHeaderPadding(0);
					header.setText("正在刷新…");
					// A refresh listener must be set before a pull can pass the threshold.
					onRefreshListener.onRefresh();
				} else {
					setHeaderPadding(-headerHeight);
				}
			}
			// Cleared on every lift, so each pull needs a new press at the top.
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		setHeaderPadding(-headerHeight);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		footer.setText(canLoadMore ? "上拉加载更多" : "没有更多了");
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		// A footer showing 没有更多了 keeps that text until setCanLoadMore(true).
		if (canLoadMore) {
			footer.setText("上拉加载更多");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滚动停在最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && canLoadMore && !loadingMore
				&& onLoadMoreListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the footer, so the footer itself must be in view. loadingMore then
			// blocks repeats until onLoadMoreComplete.
			loadingMore = true;
			footer.setText("正在加载…");
			onLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}
}
