/*
 * Stand-in for com.viewpagerindicator (ViewPagerIndicator), whose served build rests on the old
 * support ViewPager and can't take androidx's: a small working replacement with only the members
 * the app calls.
 */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** A view that shows which page of a ViewPager is current. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/** Follows the given pager from now on. */
	void setViewPager(ViewPager view);

	/** Moves the pager to the given page. */
	void setCurrentItem(int item);

	/** Receives the pager's page events through this indicator. */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
