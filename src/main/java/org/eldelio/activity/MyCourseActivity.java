/*
 * Shows the signed-in user's courses in a pull-to-refresh list, loaded by posting the stored
 * session value to a course service. onCreate builds the views through initView and then fetches
 * through getMyCourse; pull-to-refresh, load-more and the refresh button all route back to that
 * same fetch. The fetch callback clears and refills mycourselist, which the inner adapter holds by
 * reference, so rebinding the adapter redraws the new rows. Tapping a row copies that course's
 * picture, name and number into static Constant fields before starting FrenchCouseDetailActivity.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.entities.Constant;
import org.eldelio.entities.Courseitem;
import org.eldelio.utils.RoundTransform;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;
import org.eldelio.views.XListViewFooter;

/**
 * Acts as its own click listener for the refresh button and as the XListView refresh and load-more
 * listener.
 */
public class MyCourseActivity extends RedBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Created in initView and handed to MyCourseAdapter and the item click handler without
     * copying, so all three read the same list that getMyCourse clears and refills in place.
     */
    private List<Courseitem> mycourselist;
    private ProgressDialog mProgress;
    private SharedPreferences spf;
    private AbHttpUtil utile;
    private TextView btn_refresh;
    private LinearLayout ll_btn_refresh;
    private MyCourseAdapter mCourseAdapter;

    /**
     * Set true in initView and after each HTTP 200 response; onRefresh fetches only while it is
     * true.
     */
    private boolean canreFresh; //控制下拉刷新频率
    private boolean canload; //控制加载更多 的频率

    /**
     * Kept as strings and parsed into ipage and itotal in onLoadMore. With both starting at "1",
     * ipage 1 is not below itotal 1, so the first load-more shows the last-page message.
     */
    private String page = "1";
    private String total = "1";
    private int itotal = 1;
    private int ipage = 1;
    XListView xl_list_myorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        getTv_tile().setText("我的课程");
        ViewGroup layout = (ViewGroup) getLogin_icon().getParent();
        // Must run before the size check, because initView is what creates mycourselist.
        initView();
        if (mycourselist.size() > 0) {
            mCourseAdapter = new MyCourseAdapter(mycourselist, MyCourseActivity.this);
            xl_list_myorder.setAdapter(mCourseAdapter);
            Log.e("加载信息", mycourselist.size() + "");
        } else {
            //第一次打开的时候
            mCourseAdapter = new MyCourseAdapter(mycourselist, MyCourseActivity.this);
            getMyCourse();
            Log.e("加载信息", "第一次加载");
        }
        setItemOnclick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // getMyCourse is asynchronous, so the notifyDataSetChanged below runs before any
                // response arrives; the rows change when the success callback rebinds the adapter.
                getMyCourse();
                mCourseAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Without a network the header is stopped at once so the pull indicator does not keep
        // spinning, and the footer hint is hidden through XListViewFooter's static mHintView.
        if (!AbAppUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            xl_list_myorder.stopRefresh();
            XListViewFooter.mHintView.setVisibility(View.GONE);
        } else {
            XListViewFooter.mHintView.setVisibility(View.VISIBLE);
            if (canreFresh) {
                //调用网络请求
                getMyCourse();
                Log.e("加载信息", "onRefresh");
            } else {
                Toast.makeText(this, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!AbAppUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            xl_list_myorder.stopLoadMore();
            XListViewFooter.mHintView.setVisibility(View.GONE);
        } else {
            XListViewFooter.mHintView.setVisibility(View.VISIBLE);
            //开启加载更多！
            itotal = Integer.parseInt(total);
            ipage = Integer.parseInt(page);
            // Advances only when the current page lies between 1 and total minus one. For example,
            // page "2" with total "3" makes ipage 3 and page "3".
            if (ipage >= 1 && ipage < itotal) {
                if (canload) {
                    ipage++;
                    page = ipage + "";
                    //调用网络请求
                    getMyCourse();
                    Log.e("加载信息", "onLoadMore()");
                } else {
                    Toast.makeText(this, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
                }
            } else {
                //已经是最后一页
                Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
                // Ends the footer's loading state, because no request is made on this path.
                xl_list_myorder.stopLoadMore();
            }
        }
    }


    private void setItemOnclick() {
        if (xl_list_myorder != null) {
            //设置条目的点击事件
            xl_list_myorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The click position is reduced by one before indexing mycourselist, so
                    // position 1 reads the first course.
                    Constant.COURSE_PIC = mycourselist.get(i - 1).getIv_img();
                    Constant.COURSE_NAME = mycourselist.get(i - 1).getCourse_name();
                    Constant.COURSE_NUMBER = mycourselist.get(i - 1).getCourse_number();
                    Log.i("课程编号", "//" + Constant.COURSE_NUMBER);
                    startActivity(new Intent(MyCourseActivity.this, FrenchCouseDetailActivity.class));
                    Log.e("信息跳转", "------");
                }
            });
        }
    }

    private void getMyCourse() {
        AbRequestParams params = new AbRequestParams();
        // The 20000 ms timeout is set on the shared AbHttpUtil instance before each post.
        utile.setTimeout(20000);
        // The session comes from the "lcf_User" preferences; if nothing is stored, an empty string
        // is sent.
        params.put("session", spf.getString("session", ""));

        Log.i("my_course", "param:" + params.getParamString());
        utile.post("https://service.example/course/amy", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The dialog is shown on start and cancelled in onFinish, so it covers the whole
                // request whether it succeeds or fails.
                mProgress.show();
                Log.i("my_course", "start");
            }

            @Override
            public void onFinish() {
                mProgress.cancel();
                Log.i("my_course", "end");
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                Log.i("我的课程", content);
                try {
                    // A non-200 status is only logged; the list, the refresh time and canreFresh
                    // are left untouched.
                    if (statusCode != 200) {
                        Log.e("my_course", "success:" + statusCode);
                    } else {
                        JSONObject jo = new JSONObject(content);
                        int code = jo.getInt("code");
                        // Only code 100 replaces the rows. Any other code keeps the old rows but
                        // still stops the refresh and stamps the refresh time.
                        if (code == 100) {
                            Log.i("my_course", "success:" + content);
                            JSONArray array = jo.getJSONArray("result");
                            // Clearing before the loop makes each response replace the list rather
                            // than append to it.
                            mycourselist.clear();
                            for (int i = 0; i < array.length(); i++) {
                                // getString and getInt throw JSONException on a missing key. That
                                // ends the loop in the catch block, which leaves only the courses
                                // parsed so far in the list.
                                JSONObject object = array.getJSONObject(i);
                                String course_number = object.getString("number");
                                String course_title = object.getString("title");
                                String course_pic = object.getString("picture");
                                int course_width = object.getInt("width");
                                int course_height = object.getInt("height");
                                String course_price = object.getString("price");
                                String course_level = object.getString("level");
                                String lessonnum = object.getString("lessons");
                                String coursetype = object.getString("type");
                                Courseitem mCourse = new Courseitem(course_number, course_pic, course_width, course_height, course_title, course_level, course_price, lessonnum, coursetype);
                                mycourselist.add(mCourse);
                            }
                            // Setting the adapter again makes the list redraw from the refilled
                            // mycourselist.
                            xl_list_myorder.setAdapter(mCourseAdapter);
                            xl_list_myorder.setVisibility(View.VISIBLE);
                        }
                        xl_list_myorder.stopRefresh();
                        xl_list_myorder.setRefreshTime(new Date().toLocaleString());
                        canreFresh = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    xl_list_myorder.stopRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.e("my_course", "failure:" + statusCode + ":" + content + ":" + error.toString());
                if (!AbAppUtil.isNetworkAvailable(MyCourseActivity.this)) {
                    ToastUtils.ShowToast(MyCourseActivity.this, "请检查网络连接");
                }
                // A failed request hides the list; only a later code-100 response makes it visible
                // again.
                xl_list_myorder.setVisibility(View.GONE);
                xl_list_myorder.stopRefresh();
            }
        });

    }

    private void initView() {
        xl_list_myorder = (XListView) findViewById(R.id.xl_list_myorder);
        xl_list_myorder.setXListViewListener(this);
        // Enables the footer so that pulling up calls onLoadMore.
        xl_list_myorder.setPullLoadEnable(true);

        spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        ll_btn_refresh = (LinearLayout) findViewById(R.id.ll_btn_refresh);
        btn_refresh = (TextView) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
        mycourselist = new ArrayList<>();
        utile = AbHttpUtil.getInstance(this);
        // The dialog is built once here and reused by every call to getMyCourse.
        mProgress = new ProgressDialog(this);
        // Window features have to be requested before the dialog is first shown.
        mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgress.setMessage("正在加载数据");

        canreFresh = true;
        canload = true;

    }

    /**
     * Wraps the list it is given without copying it, so its count and rows follow every change to
     * mycourselist.
     */
    public class MyCourseAdapter extends BaseAdapter {
        private List<Courseitem> itemList;
        private Context mContext;

        public MyCourseAdapter(List<Courseitem> list, Context context) {
            itemList = list;
            this.mContext = context;

        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewholder;
            // Rows are inflated only when no recycled view is passed in. A recycled view carries
            // its ViewHolder in its tag, which saves repeating the findViewById lookups.
            if (view == null) {
                mViewholder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_frenchcourse, null);
                mViewholder.iv_pic = (ImageView) view.findViewById(R.id.item_iv);
                mViewholder.tv_coursename = (TextView) view.findViewById(R.id.course_name);
                mViewholder.tv_courseRange = (TextView) view.findViewById(R.id.course_range);
                mViewholder.tv_coursePrice = (TextView) view.findViewById(R.id.course_price);
                mViewholder.tv_course_type = (TextView) view.findViewById(R.id.course_type);
                mViewholder.ly_right = (LinearLayout) view.findViewById(R.id.ly_right);
                view.setTag(mViewholder);
            } else {
                mViewholder = (ViewHolder) view.getTag();
            }
            //控制图片与文字部分的高度一致性
            mViewholder.ly_right.measure(0, 0);
            int width = mViewholder.ly_right.getMeasuredHeight();

            Picasso.with(mContext).load(itemList.get(i).getIv_img()).resize(width, width).transform(new RoundTransform(15)).into(mViewholder.iv_pic);

            mViewholder.tv_coursename.setText(itemList.get(i).getCourse_name());
            // Joins the range and the lesson count, so values "X" and "12" become "X/12课时".
            String range = itemList.get(i).getCourse_range() + "/" + itemList.get(i).getLessionNum() + "课时";
            mViewholder.tv_courseRange.setText(range);
            // Double.valueOf throws NumberFormatException on a non-numeric price. "12.5" becomes
            // "¥ 12.50", and String.format uses the default locale's decimal separator.
            mViewholder.tv_coursePrice.setText("¥ " + String.format("%.2f", Double.valueOf(itemList.get(i).getCourse_price())));

            mViewholder.tv_course_type.setText(itemList.get(i).getType());
            return view;
        }

        public class ViewHolder {
            private ImageView iv_pic;
            private TextView tv_coursename;
            private TextView tv_courseRange;
            private TextView tv_coursePrice;
            private TextView tv_course_type;
            private LinearLayout ly_right;
        }

    }
}
