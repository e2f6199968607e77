/*
 * Pager over the Yiju items passed in the extras, starting at the tapped index. The list arrives
 * serialized under "list" and is handed to JourDetailPagerAdapter. The extras must also carry
 * "num", which fixes maxPos as num - 1. Dragging past the last page closes the screen with a
 * leftward exit animation, and the back key closes it with a rightward one.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.JourDetailPagerAdapter;
import org.eldelio.entities.Yiju;
import org.eldelio.views.SwipeBackActivity;

public class JourViewpager extends SwipeBackActivity {

	public static int pos, num;
	private ViewPager mPager;
	private JourDetailPagerAdapter mAdapter;
	private ArrayList<Yiju> list_current;
	private int currentPageScrollStatus;
	private Toast toast;
	private int posi = 0;
	private int maxPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= 19) {
			this.setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taolunviewpager);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		num = bundle.getInt("num");
		pos = bundle.getInt("position");

		// Unchecked cast: the caller must store an ArrayList of Yiju under "list".
		list_current = (ArrayList<Yiju>) intent.getSerializableExtra("list");

		mAdapter = new JourDetailPagerAdapter(getSupportFragmentManager(), list_current);
		mPager = (ViewPager) findViewById(R.id.myviewpager1);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pos);
		// Taken from "num", not from the list size, so the two must agree for the close gesture to
		// fire on the real last page.
		maxPos = num - 1;
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentPos(position);
			}

			public void setMaxPage(int position) {
				maxPos = position;
			}

			public void setCurrentPos(int position) {
				posi = position;
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				if (position == 0) {
					if (arg2 == 0) {
						if (currentPageScrollStatus == 1) {
						}
					}
				} else if (position == maxPos) {
					if (arg2 == 0) {
						// State 1 is dragging and offset 0 means the page has not moved, so an
						// attempt to swipe past the last page finishes the activity.
						if (currentPageScrollStatus == 1) {
							finish();
							overridePendingTransition(0, R.anim.left_back);
						}
					}

				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				currentPageScrollStatus = arg0;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		// After finishing on back, the event still goes to the superclass handler.
		return super.onKeyDown(keyCode, event);
	}

}
