/*
 * Pages through the grammar entries passed in by the list screen, starting at the tapped entry.
 * The num and position extras give the page count and start page, and the serializable list extra
 * holds the entries handed to the fragment pager adapter. A page listener records the scroll state
 * and the selected page, and closes the screen when the user drags on the last page.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.YufaDetailPagerAdapter;
import org.eldelio.entities.Yufa;
import org.eldelio.views.SwipeBackActivity;

public class YufaViewPager extends SwipeBackActivity {
	public int num, pos;
	private ArrayList<Yufa> list;
	private Toast toast;
	private int posi = 0, maxPos = 0;
	private ViewPager mPager;
	private YufaDetailPagerAdapter mAdapter;
	private int currentPageScrollStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.taolunviewpager);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		num = bundle.getInt("num");
		// maxPos is the last page index, so num 6 gives 5; it is assigned again after the pager is
		// set up.
		maxPos = num - 1;
		pos = bundle.getInt("position");
		list = (ArrayList<Yufa>) intent.getSerializableExtra("list");

		mAdapter = new YufaDetailPagerAdapter(getSupportFragmentManager(), list, num);

		mPager = (ViewPager) findViewById(R.id.myviewpager1);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pos);
		maxPos = num - 1;

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
				// Kept so onPageScrolled can tell a user drag from a settling or idle scroll.
				currentPageScrollStatus = state;
			}

			// dragging past the last page closes the viewer
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Position 0 is excluded, so a single-page list never closes this way; on the last
				// page a drag with a zero pixel offset means the page cannot move further.
				if (position != 0 && position == maxPos && positionOffsetPixels == 0
						&& currentPageScrollStatus == ViewPager.SCROLL_STATE_DRAGGING) {
					finish();
					overridePendingTransition(0, R.anim.left_back);
				}

			}

			@Override
			public void onPageSelected(int position) {
				setCurrentPos(position);
			}

			public void setMaxPage(int count) {
				maxPos = count;
			}

			public void setCurrentPos(int current) {
				// posi holds the index of the selected page.
				posi = current;
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

}
