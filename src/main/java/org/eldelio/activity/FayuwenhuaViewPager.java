/*
 * Pages through the culture items handed over by the list screen, one fragment per item, starting
 * at the tapped one. The item count, start index and list all come from the intent extras, and
 * maxPos is the last page index. Dragging beyond the last page closes the screen, and back closes
 * it with its own exit animation.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.WenfaDetailPagerAdapter;
import org.eldelio.entities.Culture;
import org.eldelio.views.SwipeBackActivity;

public class FayuwenhuaViewPager extends SwipeBackActivity {

    private WenfaDetailPagerAdapter mAdapter; //定义适配器
    private ViewPager mPager;

    private Toast toast;
    int posi = 0;
    int maxPos = 0;

    public int num;
    public int pos;
    private ArrayList<Culture> list;
    int currentPageScrollStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On SDK 19 and up the title is blanked. Below that the title bar is removed, which must
        // be requested before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= 19) {
            setTitle("");
        }else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taolunviewpager);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        num = bundle.getInt("num");
        Log.e("num", num + "");
        // e.g. num 5 gives maxPos 4.
        maxPos = num - 1;
        pos = bundle.getInt("position");
        list = (ArrayList<Culture>) intent.getSerializableExtra("list");
        mAdapter = new WenfaDetailPagerAdapter(getSupportFragmentManager(), list, num);        //创建adapter
        mPager = (ViewPager) findViewById(R.id.myviewpager1);
        mPager.setAdapter(mAdapter);

        mPager.setCurrentItem(pos);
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

            // State 1 is ViewPager's dragging state, so a zero offset on the last page while
            // dragging means the user is pulling past the end. The position != 0 check keeps a
            // pager with a single item from closing.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // dragging past the last page closes the pager
                if (position != 0 && position == maxPos
                        && positionOffsetPixels == 0 && currentPageScrollStatus == 1) {

                    finish();
                    overridePendingTransition(0, R.anim.left_back);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The state is recorded so onPageScrolled can tell a user drag from a settling
                // scroll.
                currentPageScrollStatus = state;

            }
        });

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            // Closing through back uses a different exit animation from the drag-past-end close.
            overridePendingTransition(0, R.anim.right_back);
        }
        return super.onKeyDown(keyCode, event);
    }
}
