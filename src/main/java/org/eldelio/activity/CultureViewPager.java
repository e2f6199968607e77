/*
 * Full-screen pager over the Culture list handed over by CultureActivity, opened at the tapped
 * index. It reads num, position and list from the launching intent and passes them to
 * MyAdapterCulture; a page-change listener records the selected index and closes the screen when
 * the user drags on past the final page. Back also closes it, with a slide-out animation.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.MyAdapterCulture;
import org.eldelio.entities.Culture;
import org.eldelio.views.SwipeBackActivity;

public class CultureViewPager extends SwipeBackActivity {
	public int num;
	public int pos;
	private ViewPager mPager;// 页卡内容
	private MyAdapterCulture mAdapter;// 适配器
	private Toast toast;
	private int posi=0;
	private int maxPos=0;
	private int currentPageScrollStatus;

	private ArrayList<Culture> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title request must come before super.onCreate and setContentView; on KitKat and
		// later only the title text is blanked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taolunviewpager);
		Intent it = getIntent();
		Bundle bd = it.getExtras();
		num = bd.getInt("num");
		// maxPos is the last index, num - 1; an over-drag on that page finishes the activity.
		maxPos = num-1;
		pos = bd.getInt("position");
		list = (ArrayList<Culture>) it
				.getSerializableExtra("list");
		mAdapter = new MyAdapterCulture(getSupportFragmentManager(),
				list, num);
		mPager = (ViewPager) findViewById(R.id.myviewpager1);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pos);
		maxPos=num-1;
		mPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentPos(position);
			}
			public void setMaxPage(int count) {
				maxPos=count;
			}
			public void setCurrentPos(int count) {
				posi=count;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Index 0 is skipped, so a one-item list (maxPos 0) never closes by dragging; with
				// 5 items, dragging on index 4 with no offset finishes.
				if(position!=0){
					if(position==maxPos&&positionOffsetPixels==0&&currentPageScrollStatus==ViewPager.SCROLL_STATE_DRAGGING){
						finish();
						overridePendingTransition(0,R.anim.left_back);
					}

				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Kept so onPageScrolled can tell a finger drag from a settling scroll.
				currentPageScrollStatus=state;

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

}
