/*
 * Pages through the recipe entries passed in by FoodActivity, one detail page per entry through
 * MyAdapterFood. It reads the entry count, the start index and the serializable list from the
 * intent extras and opens on the start index. Each time a page is selected it sends the
 * FoodDetailFragment.PAGECHANGE_ACTION broadcast. Dragging past the last page closes the activity,
 * and so does the back key, each with its own exit animation.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.MyAdapterFood;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.fragments.FoodDetailFragment;
import org.eldelio.views.SwipeBackActivity;

public class FoodViewpager extends SwipeBackActivity {
	/**
	 * Static fields, so the count and start index of the latest launch can be read without an
	 * instance.
	 */
	public static int num;
	public static int pos;
	private ArrayList<DuitangInfo> list;
	private ViewPager mPager;
	private MyAdapterFood mAdapter;
	private int posi = 0;
	/**
	 * Index of the last page, num - 1, against which onPageScrolled checks for the close gesture.
	 */
	private int maxPos = 0;
	private Toast toast;
	private int currentPageScrollStatus;

	@Override
	protected void onCreate(Bundle arg0) {
		// On API 19 and above only the title text is blanked; on older versions the title bar is
		// turned off, which must be requested before super.onCreate and setContentView set up the
		// content.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(arg0);
		setContentView(R.layout.taolunviewpager);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		num = bundle.getInt("num");
		Log.e("num", "" + num);
		maxPos = num - 1;
		pos = bundle.getInt("position");
		list = (ArrayList<DuitangInfo>) intent.getSerializableExtra("list");
		mAdapter = new MyAdapterFood(getSupportFragmentManager(), list);
		mPager = (ViewPager) findViewById(R.id.myviewpager1);

		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pos);
		maxPos = num - 1;
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentPos(position);

				Intent intent = new Intent();
				intent.setAction(FoodDetailFragment.PAGECHANGE_ACTION);
				sendBroadcast(intent);
			}

			public void setMaxPage(int position) {
				maxPos = position;
			}

			public void setCurrentPos(int position) {
				posi = position;
			}

			// Dragging past the last page closes the pager
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (position != 0 && position == maxPos) {
					// State 1 is ViewPager's dragging state; with 5 entries maxPos is 4, so an
					// offset of 0 pixels on page 4 while still dragging means the user is pulling
					// beyond the end. The position != 0 test keeps a single-entry list from
					// closing this way.
					if (positionOffsetPixels == 0
							&& currentPageScrollStatus == 1) {
						finish();
						overridePendingTransition(0, R.anim.left_back);
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				currentPageScrollStatus = state;
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		// After finishing, the key event is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

}
