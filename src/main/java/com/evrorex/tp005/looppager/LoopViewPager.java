/*
 * Wraps any PagerAdapter with a copy page at each end and turns the page every 4000 ms. For n real
 * pages, inner positions run from 0 to n+1: position 0 shows real page n-1, position n+1 shows
 * real page 0, and wrap jumps without animation from a copy to the inner page it stands for. The
 * caller's listener is kept in a field and hears real positions, because the constructor takes the
 * super listener slot.
 */
package com.evrorex.tp005.looppager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环轮播: 首尾各加一页副本, 滑到副本时跳回对应的真实页; 监听器收到的是真实位置
 */
public class LoopViewPager extends LazyViewPager {
	/** 为 true 时暂停自动翻页 */
	public boolean isStop;
	private boolean boundaryCaching;
	private ViewPager.OnPageChangeListener listener;
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {

		@Override
		public void run() {
			if (!isStop) {
				wrap();
				setCurrentItem(getCurrentItem() + 1);
			}
			// The task is rescheduled even while isStop is set, so pausing only skips turns.
			// stopImageTimerTask ends the loop and setAdapter restarts it.
			handler.postDelayed(this, 4000);
		}
	};

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (listener != null) {
					listener.onPageSelected(toRealPosition(position));
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int pixels) {
				if (listener != null) {
					listener.onPageScrolled(toRealPosition(position), offset, pixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Wrapping only once the scroll is idle lets the slide onto a copy finish before
				// the silent jump.
				if (state == SCROLL_STATE_IDLE) {
					wrap();
				}
				if (listener != null) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/** 为 true 时首尾两页销毁时保留, 跳转后直接复用 */
	public void setBoundaryCaching(boolean flag) {
		boundaryCaching = flag;
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(final PagerAdapter adapter) {
		super.setAdapter(new PagerAdapter() {
			/** 本适配器保留的首尾页 */
			private SparseArray<Object> boundary = new SparseArray<Object>();

			@Override
			public int getCount() {
				return adapter.getCount() + 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return adapter.isViewFromObject(view, object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// With caching on, a kept copy page is handed back once and then dropped from the
				// cache.
				Object kept = boundary.get(position);
				if (boundaryCaching && kept != null) {
					boundary.remove(position);
					return kept;
				}
				return adapter.instantiateItem(container, toRealPosition(position));
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				if (boundaryCaching && (position == 0 || position == getCount() - 1)) {
					boundary.put(position, object);
				} else {
					adapter.destroyItem(container, toRealPosition(position), object);
				}
			}
		});
		// Starting on inner page 1, the first real page, keeps a copy from being shown first.
		setCurrentItem(1, false);
		isStop = false;
		handler.removeCallbacks(next);
		handler.postDelayed(next, 4000);
	}

	public void stopImageTimerTask() {
		handler.removeCallbacks(next);
	}

	private int toRealPosition(int position) {
		int count = getAdapter().getCount() - 2;
		// Adding count keeps the result non-negative: with 3 real pages, position 0 gives
		// (0-1+3)%3=2, position 1 gives 0, and position 4 gives 0.
		return (position - 1 + count) % count;
	}

	/** 停在首尾副本上时, 不带动画跳到它所代表的真实页 */
	private void wrap() {
		int last = getAdapter().getCount() - 1;
		if (getCurrentItem() == 0) {
			setCurrentItem(last - 1, false);
		} else if (getCurrentItem() == last) {
			setCurrentItem(1, false);
		}
	}
}
