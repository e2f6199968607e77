/*
 * Tracks paging in a FoodViewpager by writing the selected page, the last index and the scroll
 * state into its fields. The activity is finished when the user drags on the last page.
 * FoodDetailFragment.pageChangeAction is broadcast on each page selection.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import org.eldelio.R;
import org.eldelio.fragments.FoodDetailFragment;

class FoodPageChangeListener implements OnPageChangeListener {
	final FoodViewpager viewpager;
	
	FoodPageChangeListener(FoodViewpager foodViewpager)
	{
		viewpager = foodViewpager;
	}
	
	//设置当前的位置
	public void setCurrentPosition(int pos){
		viewpager.initialIndex = pos;
	}
	
	
	//设置上次末尾的位置
	public void setLastPosition(int pos){
		viewpager.lastIndex = pos;
	}
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// The scroll state is stored in pageNumber; onPageScrolled treats 1, ViewPager's dragging
		// state, as the user pulling.
		viewpager.pageNumber = state;
	}
	
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//判断position是否为最后一页
		if (position!=0) {
			// Finishing needs a nonzero position equal to lastIndex, a zero pixel offset and an
			// active drag, that is, a pull past the final page.
			if (position==viewpager.lastIndex) {
				if (positionOffsetPixels==0) {
					if (viewpager.pageNumber==1) {
						viewpager.finish();
						viewpager.overridePendingTransition(0,R.anim.left_back);//退出动画	
					}
				}
			}
		}
		
	}
	
	
	@Override
	public void onPageSelected(int position) {
		setCurrentPosition(position);
		Intent intent=new Intent();
		intent.setAction(FoodDetailFragment.pageChangeAction);
		// The broadcast carries only the action, with no position extra.
		viewpager.sendBroadcast(intent);
	}
}
