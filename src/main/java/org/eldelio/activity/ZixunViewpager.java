/*
 * Swipeable detail screen that pages through items with a ViewPager. It reads the item count and
 * starting position from the launching intent, stores them in static fields that other classes can
 * read, and hands page changes to ZixunViewpagerPageListener. The hardware back key closes the
 * screen, and the menu key is turned into a broadcast.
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
import org.eldelio.adapter.ZixunDetailPagerAdapter;
import org.eldelio.views.SwipeBackActivity;

public class ZixunViewpager extends SwipeBackActivity {
    private ZixunDetailPagerAdapter pagerAdapter;
    private ViewPager pager;
    /**
     * Static, so the value is shared by every instance and stays set after this screen closes.
     */
    public static int currentPosition;
    public static int totalNum;
    int startIndex = 0;
    int lastIndex = 0;
    Toast toast;
    int unusedIndex;
    public final String actionName = "org.eldelio.action.zixun.VIEWPAGER_ACTION";
    public final String backActionName = "org.eldelio.action.zixun.VIEWPAGER_BACK";
    public final String menuActionName = "org.eldelio.action.zixun.VIEWPAGER_MENU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTitle("");
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taolunviewpager);
        Intent intent = getIntent();
        // The intent must carry extras; a missing "num" or "position" key reads as 0.
        Bundle extras = intent.getExtras();
        totalNum = extras.getInt("num");
        lastIndex = totalNum - 1;
        currentPosition = extras.getInt("position");
        pagerAdapter = new ZixunDetailPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.myviewpager1);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(new ZixunViewpagerPageListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent menuIntent = new Intent();
            menuIntent.setAction(menuActionName);
            sendBroadcast(menuIntent);
        }
        // Returning true for every key means no key event reaches the default handler.
        return true;
    }

}
