/*
 * Shows one course's detail screen: a trial video player, a two-page ViewPager holding a detail
 * fragment and a list fragment, and a buy bar for unpaid courses. onCreate builds the views and
 * pages, then posts the course number and stored session to the server. The success callback
 * stores the picture, price, trial video URL and paid flag in fields, then sends BROADCAST to
 * mHandlle. The handler starts the trial video and shows or hides the buy bar from those fields.
 * Tapping buy opens checkout when the stored login flag is set; otherwise a dialog offers the
 * login screen.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.CourseFragmentAdapter;
import org.eldelio.entities.Constant;
import org.eldelio.fragments.CourseDetailFragment;
import org.eldelio.fragments.CourseListFragment;
import org.eldelio.views.HL_CustomDialog;

public class FrenchCouseDetailActivity extends RedBaseActivity implements View.OnClickListener {
    private LinearLayout lly_buy;
    private SharedPreferences spf;
    private TextView tv_buyreadily, tv_course_price, tv_left, tv_right, course_line_right, course_line_left;
    private CourseFragmentAdapter mCourseAdapter;
    private JZVideoPlayerStandard videoplayer;
    private List<Fragment> mlist;
    private ViewPager vp_detail;
    /**
     * img, course_test and price stay empty until the detail response fills them, so the handler
     * must not run before then.
     */
    private String img = "",  course_test= "";
    private static final int BROADCAST = 100;
    String price = "";

    private CourseListFragment mCourselist;
    private CourseDetailFragment mCourseDetail;
    private int pagenum = 0;
    private AbHttpUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_french_couse_detail);
        initView();

        getTv_tile().setText(Constant.COURSE_NAME);
        // Resets the shared static paid flag before the request. A value left by a previously
        // opened course cannot survive into this screen; the response sets the real value.
        Constant.COURSE_PAID = -1;
        ViewGroup parent = (ViewGroup) getLogin_icon().getParent();
        // The adapter must be attached before setCurrentItem(1) below, or there would be no page
        // to select.
        saveFragment();

        getCourseDetail();
        setListenerinfo();
        // Index 1 is the CourseListFragment, since saveFragment adds the detail fragment first and
        // the list second.
        vp_detail.setCurrentItem(1);
    }

    private void getCourseDetail() {
        AbRequestParams params = new AbRequestParams();
        // The timeout is set on the shared util instance before each post, so it also applies to
        // later requests made through it.
        util.setTimeout(20000);
        params.put("session", spf.getString("session", ""));
        params.put("course_no", Constant.COURSE_NUMBER);
        util.post("https://course-site.example/course/aview", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    // Only status 200 is parsed. Any other status is logged and leaves the fields
                    // and the buy bar untouched.
                    if (i == 200) {
                        JSONObject object = new JSONObject(s);
                        JSONObject itemobject = object.getJSONObject("result");
                        img = itemobject.getString("picture");
                        price = itemobject.getString("price");
                        itemobject.getString("type");
                        course_test = itemobject.getString("trial");
                        // The paid value drives the handler: 0 shows the buy bar and any other
                        // value hides it.
                        Constant.COURSE_PAID = itemobject.getInt("paid");
                        Log.e("test", "视频网址：" + course_test);
                        // The views are not updated here. The fields are set first and the update
                        // is handed to mHandlle, which reads them in handleMessage.
                        mHandlle.sendEmptyMessage(BROADCAST);
                    } else {
                        Log.e("test", i + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                Log.i("test", "开始请求课程详情");
            }

            @Override
            public void onFinish() {
                Log.i("test", "请求课程详情结束");
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("test", "请求课程详情失败");
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * messages are handled on the thread that created the activity.
     */
    final Handler mHandlle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BROADCAST:
                    initVideo(course_test, "试听", img);
                    if (Constant.COURSE_PAID == 0) {
                        lly_buy.setVisibility(View.VISIBLE);
                    // Reformats the raw price string to two decimals; for example "99.5" is shown
                    // as "¥ 99.50".
                    tv_course_price.setText("¥ " + String.format("%.2f", Double.valueOf(price)));
                    } else {

                        lly_buy.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void initView() {
        util = AbHttpUtil.getInstance(this);
        spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
        vp_detail = (ViewPager) findViewById(R.id.vp_detail);
        tv_course_price = (TextView) findViewById(R.id.tv_course_price);
        lly_buy = (LinearLayout) findViewById(R.id.lly_buy);
        tv_buyreadily = (TextView) findViewById(R.id.tv_buyreadily);
        tv_buyreadily.setOnClickListener(this);
        lly_buy.setOnClickListener(this);
        tv_left = (TextView) findViewById(R.id.tv_show_left);
        tv_right = (TextView) findViewById(R.id.tv_show_right);
        mlist = new ArrayList<Fragment>();

        course_line_right = (TextView) findViewById(R.id.course_line_right);
        course_line_left = (TextView) findViewById(R.id.course_line_left);
        util = AbHttpUtil.getInstance(FrenchCouseDetailActivity.this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    public void initVideo(String url, String title, String picture) {
        try {
            videoplayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
            // SCREEN_WINDOW_NORMAL plays the trial video inside the page layout rather than full
            // screen.
            videoplayer.setUp(url
                    , JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, title);
            Glide.with(this).load(picture)
                    .into(videoplayer.thumbImageView);
            // Starts the trial as soon as the details arrive. Any exception from setup, thumbnail
            // loading or start is only logged, so the rest of the page still works.
            videoplayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误信息", e.toString());
        }
    }

    private void showdialog() {
        HL_CustomDialog dialog = new HL_CustomDialog.Builder(this)
                .setTitle("温馨提示!")
                .setMessage("您还未登录，是否立即登录")
                .setPositiveButton("确  认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before login opens; when the user comes back,
                        // the purchase tap must be made again.
                        startActivity(new Intent(FrenchCouseDetailActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.otherin, R.anim.hold);

                    }
                }).setNeutralButton("取  消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
        dialog.show();
    }

    /**
     * 保存fragment
     */
    private void saveFragment() {
        mCourseDetail = new CourseDetailFragment();
        mCourselist = new CourseListFragment();
        mlist.add(mCourseDetail);
        mlist.add(mCourselist);
        mCourseAdapter = new CourseFragmentAdapter(getSupportFragmentManager(), mlist);
        vp_detail.setAdapter(mCourseAdapter);

    }

    /**
     * 滑动结束时记录ViewPager当前页
     */
    private void setListenerinfo() {
        vp_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // 2 is ViewPager.SCROLL_STATE_SETTLING, so the current item is read once a swipe
                // or setCurrentItem begins settling on its target page.
                if (i == 2) {
                    pagenum = vp_detail.getCurrentItem();
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every player when the activity is no longer visible, so the trial video does
        // not keep playing in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the back press itself, for example by
        // leaving full screen; only otherwise does the activity handle it.
        if (JZVideoPlayer.backPress()) {
            Log.i("home键", "退出in");
            return;
        } else {
            Log.i("home键", "退出out");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen the same way as back, without first asking
            // the player.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Index 0 is the detail fragment. Each tab tap highlights its own label, blackens the
            // other and moves the underline, so the two branches must stay mirror images.
            case R.id.tv_show_left:
                vp_detail.setCurrentItem(0);
                tv_left.setTextColor(getResources().getColor(R.color.logout_btn_press));
                tv_right.setTextColor(getResources().getColor(R.color.black));
                course_line_left.setVisibility(View.VISIBLE);
                course_line_right.setVisibility(View.GONE);
                break;
            case R.id.tv_show_right:
                vp_detail.setCurrentItem(1);
                tv_right.setTextColor(getResources().getColor(R.color.logout_btn_press));
                tv_left.setTextColor(getResources().getColor(R.color.black));
                course_line_right.setVisibility(View.VISIBLE);
                course_line_left.setVisibility(View.GONE);
                break;
            case R.id.tv_buyreadily:
                // The login state comes from the isLogin boolean in the lcf_User preferences; it
                // defaults to false when never written.
                if (spf.getBoolean("isLogin", false)) {
                    Intent mIntent = new Intent(this, ConfirmCourseActivity.class);
                    // The price goes to checkout as the raw server string, not the formatted text
                    // shown on screen.
                    mIntent.putExtra("price", price);
                    startActivity(mIntent);
                } else {
                    showdialog();
                }
                break;
        }
    }
}
