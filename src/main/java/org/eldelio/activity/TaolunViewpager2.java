/*
 * Hosts a swipe-back pager of topic detail pages from TaolunDetailPagerAdapter, opening at the
 * index passed in the intent. The intent's position and num go into public static fields, so any
 * code reading them sees the values of the latest launch. A page listener records in pageState
 * whether the last page, index num - 1, is showing. The menu key is turned into a broadcast of the
 * menu action string.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.adapter.TaolunDetailPagerAdapter;
import org.eldelio.views.SwipeBackActivity;

public class TaolunViewpager2 extends SwipeBackActivity {

	private ViewPager viewPager;
	public final String viewpagerAction = "org.eldelio.action.taolun.VIEWPAGER_ACTION";
	public final String viewpagerBack = "org.eldelio.action.taolun.VIEWPAGER_BACK";
	public final String viewpagerMenu = "org.eldelio.action.taolun.VIEWPAGER_MENU";
	private TaolunDetailPagerAdapter pagerAdapter;
	public static int num = 0;
	public static int position = 0;
	int currentIndex = 0;
	int lastIndex = 0;
	int pageState;
	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taolunviewpager);
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		// The intent must carry extras; getInt gives 0 for a missing key.
		position = data.getInt("position");
		num = data.getInt("num");
		pagerAdapter = new TaolunDetailPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.myviewpager1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		// The last page index is num - 1; for num = 5 it is 4.
		lastIndex = num - 1;
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				int index = viewPager.getCurrentItem();
				if (index == lastIndex) {
					// pageState becomes 3 on the last page and 2 on any other, and stays 0 until a
					// page is first selected.
					pageState = 3;
				} else {
					pageState = 2;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent1 = new Intent();
			intent1.setAction(viewpagerMenu);
			sendBroadcast(intent1);
		}
		// Returning true consumes every key, so super.onKeyDown is never reached; back is handled
		// by finish alone.
		return true;
	}
}
