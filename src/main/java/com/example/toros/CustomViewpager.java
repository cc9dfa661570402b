package com.example.toros;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that takes no touch while paging is off, so a swipe passes through the stacked
 * pagers to the one whose category is chosen.
 */
public class CustomViewpager extends ViewPager {

	/**
	 * Starts false, so a new pager ignores all touch until paging is turned on.
	 */
	private boolean pagingEnabled;

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While off, super is never called and false is returned, so the event is neither
		// intercepted nor consumed.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}

}
