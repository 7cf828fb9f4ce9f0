/*
 * Pager adapter that shows one Duoa entry per page, putting its text, Info and header fields into
 * three TextViews of an inflated layout, with an asset font and a size from Utilities.
 * instantiateItem builds each page, adds it to the ViewPager and returns the view itself as its
 * key. That is why isViewFromObject is a plain identity check and destroyItem removes the same
 * view.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltevik.database.Duoa;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

public class MainViewPgaer extends PagerAdapter {
	// Declare Variables
	Context _Context;
	/**
	 * Backing list; its size is the page count and pager positions index it directly.
	 */
	ArrayList<Duoa> MainArray;
	private LayoutInflater mInflater;

	public MainViewPgaer(Context context, ArrayList<Duoa> Array) {
		_Context = context;
		MainArray = Array;
		mInflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return MainArray.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Declare Variables
		TextView Select_Text;
		TextView Rawah_Text;
		TextView Header_Text;

		Typeface typefaceAlt;
		// The asset font is loaded afresh each time a page is instantiated.
		Typeface typeface = Typeface.createFromAsset(_Context.getAssets(), "GE Dinar One Light.otf") ;
		View itemView;
		typefaceAlt = Typeface.createFromAsset(_Context.getAssets(), "GE Dinar One Light.otf") ;

		// The inflater is re-fetched from the container's context, replacing the one set in the
		// constructor.
		mInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = mInflater.inflate(R.layout.return_selected, null);
		Select_Text = (TextView) itemView.findViewById(R.id.select);
		Rawah_Text = (TextView) itemView.findViewById(R.id.Rawah);
		Header_Text = (TextView) itemView.findViewById(R.id.Header);

		// Appending an empty string turns each field into text; a null field shows as the word
		// null.
		Select_Text.setText(MainArray.get(position).text + "");
		Rawah_Text.setText(MainArray.get(position).Info + "");
		Header_Text.setText(MainArray.get(position).header + "");
		Select_Text.setTypeface(typeface);
		Rawah_Text.setTypeface(typeface);
		Header_Text.setTypeface(typeface);
		Select_Text.setTextSize(Utilities.AppropriateFontSize(_Context));
		Rawah_Text.setTextSize(Utilities.AppropriateFontSize(_Context));
		Header_Text.setTextSize(Utilities.AppropriateFontSize(_Context));
		
		
		// Used by the normal-screen check below, which switches fonts only at exactly xhigh
		// density.
		int densityDpi = _Context.getResources().getDisplayMetrics().densityDpi;

		// Add the item view to the ViewPager
		((ViewPager) container).addView(itemView, 0);
		
		// Large screens, and normal screens at xhigh density, switch to typefaceAlt.
		if (((_Context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
			Select_Text.setTypeface(typefaceAlt);
			Rawah_Text.setTypeface(typefaceAlt);
			Header_Text.setTypeface(typefaceAlt);
		}
		
		if (((_Context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) && (densityDpi == DisplayMetrics.DENSITY_XHIGH)) {
			Select_Text.setTypeface(typefaceAlt);
			Rawah_Text.setTypeface(typefaceAlt);
			Header_Text.setTypeface(typefaceAlt);
		}
		// This view is the key later handed to isViewFromObject and destroyItem.
		return itemView;

	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Remove the item view from the ViewPager
		((ViewPager) container).removeView((View) object);

	}

}
