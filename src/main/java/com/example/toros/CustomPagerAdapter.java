/*
 * Supplies a ViewPager with one ImageView page per drawable id in images. instantiateItem builds
 * the view, adds it to the container and returns it as the page key, and destroyItem removes that
 * same object.
 */
package com.example.toros;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per drawable id, each page an ImageView showing it.
 */
public class CustomPagerAdapter extends PagerAdapter {

	Context context;
	int[] images;

	public CustomPagerAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page and its key are the same ImageView, so plain identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(images[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
