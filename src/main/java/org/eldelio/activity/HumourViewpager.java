/*
 * Full-screen pager over humour items opened from HumourActivity, starting at the tapped index.
 * The extras must carry "num" and "position"; "num" is the item count and fixes the last index as
 * num - 1. The pages themselves come from MyAdapterHM. A drag past the last page shows a toast
 * saying it is the last one, scrolling on middle pages broadcasts the selected index, and the menu
 * key sends its own broadcast.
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
import org.eldelio.adapter.MyAdapterHM;
import org.eldelio.entities.Zixun;
import org.eldelio.views.SwipeBackActivity;

public class HumourViewpager extends SwipeBackActivity {

	/**
	 * Static, so the values stay reachable from other classes for as long as the process lives.
	 */
	public static int pos, num;
	public static ArrayList<Zixun> list = new ArrayList<Zixun>();

	private ViewPager mPager;
	private MyAdapterHM mAdapter;
	int currentPageScrollStatus;
	Toast toast;
	int posi = 0;
	int maxPos = 0;

	public final String VIEWPAGER2_ACTION = "org.eldelio.action.zixun.VIEWPAGER_ACTION";
	public final String VIEWPAGER2_BACK = "org.eldelio.action.zixun.VIEWPAGER_BACK";
	public final String VIEWPAGER2_MENU = "org.eldelio.action.zixun.VIEWPAGER_MENU";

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
		maxPos = num - 1;
		pos = bundle.getInt("position");

		mAdapter = new MyAdapterHM(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.myviewpager1);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pos);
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
				// Offset 0 with state 1 (dragging) means the user is pulling beyond an edge page;
				// nothing happens at the first page.
				if (position == 0) {
					if (arg2 == 0) {
						if (currentPageScrollStatus == 1) {
						}
					}
				} else if (position == maxPos) {
					if (arg2 == 0) {
						// The toast is made again only when none is showing, so repeated drag
						// callbacks do not stack toasts.
						if (currentPageScrollStatus == 1
								&& (toast == null || !toast.getView()
										.isShown())) {
							toast = Toast.makeText(getApplicationContext(),
									"已经是最后一条", Toast.LENGTH_SHORT);
							toast.show();
						}
					}

				} else {

					// Sent on every scroll callback of a middle page. It carries the index last
					// reported by onPageSelected, not the scrolled position.
					Intent intent = new Intent();
					intent.setAction(VIEWPAGER2_ACTION);
					intent.putExtra("position", posi);
					sendBroadcast(intent);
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
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent();
			intent.setAction(VIEWPAGER2_MENU);
			sendBroadcast(intent);
		}
		// Every key, including ones not matched above, is reported as handled.
		return true;
	}
}
