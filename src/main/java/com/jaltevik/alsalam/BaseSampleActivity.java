/*
 * Abstract base activity holding package-visible adapter, pager and indicator fields, none of them
 * set here.
 */
package com.jaltevik.alsalam;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.PageIndicator;

public abstract class BaseSampleActivity extends FragmentActivity {

	TestFragmentAdapter mAdapter;

	ViewPager mPager;

	PageIndicator mIndicator;
}
