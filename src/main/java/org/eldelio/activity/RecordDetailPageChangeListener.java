/*
 * Page-change listener for the detail pager that hides the soft keyboard whenever the pages
 * scroll.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class RecordDetailPageChangeListener implements ViewPager.OnPageChangeListener {
  RecordDetailPageChangeListener(RecordDetailActivityNew paramRecordDetailActivityNew) {
	  this.activity = paramRecordDetailActivityNew;
  }

  final RecordDetailActivityNew activity;

  public void onPageScrollStateChanged(int state) {
    
  }

  public void onPageScrolled(int arg0, float arg1, int arg2) {
	  // onPageScrolled fires repeatedly during a swipe, so closeSoftInput is called many times for
	  // one page change.
	  activity.appUtil.closeSoftInput(activity.context);
  }

  public void onPageSelected(int pos) {
    
  }
}
