/*
 * Pages through a fixed list of ready-made views: each page's key object is the view itself, so
 * isViewFromObject is an identity check. Pages are added to and removed from the ViewPager by
 * position, and no page state is saved or restored.
 */
package org.eldelio.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * @功能:能左右切换的适配器实现
 *
 */
public class ViewPagerAdapter extends PagerAdapter {

	// 界面列表
	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	/**
	 * 获得当前界面数
	 */
	@Override
	public int getCount() {
		// A null list is treated as having no pages.
		if (views != null) {
			return views.size();
		}

		return 0;
	}

	/**
	 * 初始化position位置的界面
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(views.get(position), 0);

		// Returned as the page key that isViewFromObject compares with; adding at index 0 puts it
		// first among the pager's children.
		return views.get(position);
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
