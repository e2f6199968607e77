/*
 * Shows the DuitangInfo list passed in the intent as swipeable pages, starting at the tapped
 * index, and closes itself when the user drags past the last page or presses back. The
 * scroll-state listener records whether a drag is in progress, so onPageScrolled only closes the
 * screen on a user drag at the last position.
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
import org.eldelio.adapter.DictionaryPagerAdapter;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.views.SwipeBackActivity;

public class DictionaryfallViewpager extends SwipeBackActivity
{
	private DictionaryPagerAdapter	mAdapter;
	private ViewPager	mPager;
	/**
	 * These fields are static, so all instances of this screen share them; num is the list size
	 * sent by the caller.
	 */
	public static int	num, pos;
	private int			posi	= 0, maxPos = 0;
	private ArrayList<DuitangInfo>	list;
	private Toast			toast;
	private int				currentPageScrollStatus;													// viewpager滚动状态

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19)
		{
			setTitle("");
		} else
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.taolunviewpager);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		num = bundle.getInt("num");// 得到传过来的bundle
		// maxPos is the last valid index, so num 10 gives 9.
		maxPos = num - 1;
		pos = bundle.getInt("position");// 得到传过来的bundle
		// The caller puts an ArrayList of DuitangInfo under "list", which makes this unchecked
		// cast hold.
		list = (ArrayList<DuitangInfo>) intent.getSerializableExtra("list");
		mAdapter = new DictionaryPagerAdapter(getSupportFragmentManager(), list);
		mPager = (ViewPager) findViewById(R.id.myviewpager1);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pos);
		maxPos = num - 1;
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				setCurrentPos(position);

			}

			public void setMaxPage(int pos)
			{
				maxPos = pos;
			}

			public void setCurrentPos(int pos)
			{
				posi = pos;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				// The position != 0 test keeps a one-item list, where maxPos is 0, from closing as
				// soon as it is dragged.
				if (position != 0 && position == maxPos
						&& positionOffsetPixels == 0
						&& currentPageScrollStatus == ViewPager.SCROLL_STATE_DRAGGING)
				{
					// 当最后一张图滑动的时候
					finish();
					overridePendingTransition(0, R.anim.left_back);

				}

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				currentPageScrollStatus = state; // 记录下滚动状态，只有当滚动状态为 SCROLL_STATE_DRAGGING
													// 的时候，才能关闭
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(0, R.anim.right_back);

		}

		// After finish, the back key still goes to super.onKeyDown, so the default back handling
		// also runs.
		return super.onKeyDown(keyCode, event);

	}
}
