/*
 * Shows the lesson list of the course identified by Constant.COURSE_NUMBER and starts playback of
 * a chosen lesson in the hosting activity. onCreateView builds the list and fetches the lessons
 * from lesson/alist into mlist, which the adapter shares. Tapping a row checks
 * Constant.COURSE_PAID and the lesson's public flag; getCourseTimedetail then fetches that
 * lesson's title and content string into title_name and video_url. The response callback only
 * stores those fields and signals mhandle with LESSON_TAG, and the handler passes them to
 * FrenchCouseDetailActivity.initVideo. Pull-to-refresh repeats the list fetch, and load-more
 * compares page against total.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.FrenchCouseDetailActivity;
import org.eldelio.entities.Constant;
import org.eldelio.entities.CourseTimeList;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;
import org.eldelio.views.XListViewFooter;

public class CourseListFragment extends Fragment implements XListView.IXListViewListener{

    private View view;
    private XListView xl_list;
    private CourseTimeListAdapter mAdapter;
    private List<CourseTimeList> mlist;
    private AbHttpUtil util;
    private SharedPreferences spf;
    /**
     * Both gates are set to true in initView and nothing in this class sets them false, so
     * onRefresh and onLoadMore always pass them.
     */
    private Boolean canreFresh;
    private Boolean canload;
    /**
     * Paging state is kept as strings and parsed in onLoadMore. With both at "1", ipage is 1 and
     * itotal is 1, so 1 >= 1 and load-more reports the last page.
     */
    private String page = "1";
    private String total = "1";
    private int itotal = 1;
    private int ipage = 1;
    /**
     * Filled by getCourseTimedetail's success callback and read later by mhandle, so the handler
     * sees the values from the most recent successful lesson response.
     */
    String title_name = "";// 视频标题
    String video_url = "";// 视频播放地址

    /**
     * Message code that mhandle matches to start playback.
     */
    private static final int LESSON_TAG = 100;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, but initView still runs each time, replacing
        // mlist and the adapter with new empty ones before the list is fetched again.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_course_list,null);
        }
        initView(view);
        getCourseTimeList();

        return view;
    }

    private void initView(View view) {
        xl_list = (XListView)view.findViewById(R.id.xl_list);
        xl_list.setXListViewListener(this);
        xl_list.setPullLoadEnable(true);
        mlist = new ArrayList<CourseTimeList>();
        // The adapter holds this same list instance, so adding to mlist in the fetch callback is
        // what fills the rows.
        mAdapter = new CourseTimeListAdapter(getActivity(),mlist);
        util = AbHttpUtil.getInstance(getActivity());
        spf = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        canreFresh = true;
        canload = true;
    }

    /**
     * 功能: 获取课时列表
     */
    private void getCourseTimeList() {
        AbRequestParams params = new AbRequestParams();
        this.util.setTimeout(20000);
        params.put("course_no",Constant.COURSE_NUMBER);
        Log.e("课时列表params",Constant.COURSE_NUMBER);
        this.util.post("http://courses.example/lesson/alist", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                Log.i("onStartinfo","开始请求数据");
            }

            @Override
            public void onSuccess(int i, String content) {
                try {
                    Log.i("课时列表",content.toString());
                    // A non-200 status is only logged; mlist is not cleared, so the list keeps its
                    // previous rows.
                    if(i!=200){
                        Log.i("课时列表返回状态",i+"");
                    }else{
                        JSONObject jsonobject = new JSONObject(content);
                        // Expects {"result": [{id, title, public, duration}, ...]}; a missing key
                        // or wrong type throws JSONException, which is handled below.
                        JSONArray jsonarray = jsonobject.getJSONArray("result");
                        // Clearing first makes each fetch replace the rows instead of appending
                        // duplicates of them.
                        mlist.clear();
                        for(int j=0;j<jsonarray.length();j++){
                            JSONObject jsonitem = jsonarray.getJSONObject(j);
                            int title_id = jsonitem.getInt("id");
                            String title = jsonitem.getString("title");
                            // The public field becomes the course state; 1 marks a published
                            // lesson, and both the adapter and the click handler test for it.
                            int course_state = jsonitem.getInt("public");
                            String coursetime = jsonitem.getString("duration");
                            CourseTimeList timelist = new CourseTimeList(title_id,title,course_state,coursetime);
                            mlist.add(timelist);
                        }
                        // The adapter is attached only after the list is filled, and this happens
                        // again on every successful fetch.
                        xl_list.setAdapter(mAdapter);
                        xl_list.stopRefresh();
                        xl_list.setRefreshTime(new Date().toLocaleString());

                    }
                } catch (JSONException e) {
                    // Rows added before the failing item stay in mlist; only the refresh indicator
                    // is stopped.
                    e.printStackTrace();
                    xl_list.stopRefresh();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("onFailure","请求数据失败"+s);
                xl_list.stopRefresh();
            }

            @Override
            public void onFinish() {
                Log.i("onFinish","结束请求数据");
            }
        });
    }



    /**
     * 功能: 获取课时详情
     * @param courestime_id
     */
    private void getCourseTimedetail(int courestime_id) {
        AbRequestParams params = new AbRequestParams();
        this.util.setTimeout(20000);
        // The id is converted to a string with spaces stripped, so lesson 42 is sent as "42".
        params.put("lesson_id", String.valueOf(courestime_id).replace(" ",""));
        // The stored session goes with the request; when none is saved, an empty string is sent.
        params.put("session", spf.getString("session",""));
        Log.e("课时详情params","lesson_id="+courestime_id);
        this.util.post("http://courses.example/lesson/aaview", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String content) {
                try {
                    if (i != 200) {
                        Log.i("课时详情", i + "");
                    } else {
                        JSONObject rootobject = new JSONObject(content);
                        int code = rootobject.getInt("code");
                        // Code 100 in the body marks success; any other code is logged with the
                        // server's message, and nothing is played.
                        if(code==100){
                            JSONObject itemobject = rootobject.getJSONObject("result");
                            title_name = itemobject.getString("title");
                            video_url = itemobject.getString("content");
                            // The callback only stores the values and signals the handler;
                            // playback is started from mhandle rather than from here.
                            mhandle.sendEmptyMessage(LESSON_TAG);
                        }
                        else{
                            String message = rootobject.getString("message");
                            Log.i("课时详情",content+"///"+i+"//"+message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("课时详情",throwable.toString()+"//");

            }

            @Override
            public void onFinish() {

            }
        });
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // xl_list is assigned in onCreateView, which runs before this; the check skips the wiring
        // when no view was created.
        if(xl_list!=null){
            xl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions are one ahead of mlist indexes, so tapping position 3 selects
                    // and reads mlist.get(2). The highlight is applied before the purchase check,
                    // so a row lights up even when playback is refused.
                    mAdapter.selectPosition(position-1);
                    // Invalidating makes the list redraw every row, so the old highlight is
                    // cleared and the new one is drawn.
                    mAdapter.notifyDataSetInvalidated();
                    // Playback needs Constant.COURSE_PAID to equal 1 and the lesson's state to
                    // equal 1; otherwise a toast reports which check failed.
                    if(Constant.COURSE_PAID!=1){
                        ToastUtils.ShowToast(getActivity(),"尚未购买课程");
                    }else {
                        if(mlist.get(position-1).getCourse_states()==1){//课程已发布
                            getCourseTimedetail(mlist.get(position-1).getCourse_id());
                        }else{
                            ToastUtils.ShowToast(getActivity(),"待更新");
                        }
                    }
                }
            });
        }


    }
    /**
     * 功能: 适配器类
     *
     */
    public class CourseTimeListAdapter extends BaseAdapter {
        private List<CourseTimeList> mCourseTimeList;
        private Context mContext;
        /**
         * -1 matches no row, so nothing is highlighted until a row is tapped.
         */
        private int selectPosition = -1;
        /**
         * Shown in place of the duration for lessons whose state is not 1.
         */
        private static final String COURSE_TIME = "待更新";

        public CourseTimeListAdapter(Context mContext, List<CourseTimeList> mCourseTimeList) {
            this.mContext = mContext;
            this.mCourseTimeList = mCourseTimeList;
        }

        @Override
        public int getCount() {
            return mCourseTimeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCourseTimeList.get(position);
        }

        private void selectPosition(int position) {
            selectPosition = position;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; the click handler indexes mlist by position, not
            // by this id.
            return position;
        }

        @Override
        public View getView(int position, View convenient, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated and its child views cached in a ViewHolder
            // only when no old view is passed in.
            if(convenient == null){
                viewHolder = new ViewHolder();
                convenient = LayoutInflater.from(mContext).inflate(R.layout.item_coursetimelist, null);
                viewHolder.tv_title = (TextView)convenient.findViewById(R.id.title_name);
                viewHolder.tv_time = (TextView)convenient.findViewById(R.id.tv_time);
                viewHolder.ly_item = (LinearLayout)convenient.findViewById(R.id.ly_item);
                convenient.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convenient.getTag();
            }
            viewHolder.tv_title.setText(mCourseTimeList.get(position).getCourseTimeName());
            if(mCourseTimeList.get(position).getCourse_states()==1){
                viewHolder.tv_time.setText(mCourseTimeList.get(position).getCourse_time());

            }else{
                viewHolder.tv_time.setText(COURSE_TIME);

            }


            // Both branches set all three colors, because a recycled view still carries the colors
            // of the row it showed before.
            if(selectPosition==position){
                viewHolder.ly_item.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.tv_title.setTextColor(Color.parseColor("#f43333"));
                viewHolder.tv_time.setTextColor(Color.parseColor("#f43333"));
            }else {
                viewHolder.ly_item.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.tv_title.setTextColor(Color.parseColor("#393939"));
                viewHolder.tv_time.setTextColor(Color.parseColor("#393939"));
            }

            return convenient;
        }
        class ViewHolder{
            private TextView tv_title;
            private TextView tv_time;
            private LinearLayout ly_item;
        }
    }

    @Override
    public void onRefresh() {
        // With no network, the refresh indicator is stopped and the footer hint is hidden.
        // mHintView is reached through the class XListViewFooter, so this change applies to that
        // shared static field, not to this list alone.
        if (!AbAppUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            xl_list.stopRefresh();
            XListViewFooter.mHintView.setVisibility(View.GONE);
        } else {
            XListViewFooter.mHintView.setVisibility(View.VISIBLE);
            // A refresh refetches the whole list, and the clear() in the callback makes the new
            // rows replace the old ones.
            if (canreFresh == true) {
                getCourseTimeList();
                Log.e("加载信息","onRefresh");
            } else {
                Toast.makeText(getActivity(), "您的操作太过频繁", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!AbAppUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            xl_list.stopLoadMore();
            XListViewFooter.mHintView.setVisibility(View.GONE);
        } else {
            XListViewFooter.mHintView.setVisibility(View.VISIBLE);
            // Both strings are parsed on every call. For example, page "2" with total "5" gives 2
            // < 5, so page becomes "3" and the list is fetched again, while page "1" with total
            // "1" stops here as the last page.
            itotal = Integer.parseInt(total);// 总页数
            ipage = Integer.parseInt(page);
            if (ipage < 1 || ipage >= itotal) {
                Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                xl_list.stopLoadMore();
            } else {
                if (canload) {
                    ipage++;
                    page = "" + ipage;
                    getCourseTimeList();
                    Log.e("加载信息","onLoadMore()");
                } else {
                    Toast.makeText(getActivity(), "您的操作太过频繁", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A no-argument Handler is bound to the Looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    final Handler mhandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LESSON_TAG:
                    // The host must be a FrenchCouseDetailActivity or the cast throws;
                    // getActivity() is null once the fragment is detached, and the check guards
                    // that case.
                    FrenchCouseDetailActivity mFrench = (FrenchCouseDetailActivity) getActivity();
                    if (mFrench != null) {
                        // Passes the stored content string as the video, together with the lesson
                        // title and Constant.COURSE_PIC.
                        mFrench.initVideo(video_url,title_name,Constant.COURSE_PIC);
                    }
                    Log.e("课时详情1",video_url+"//"+title_name+"//"+Constant.COURSE_PIC);

                    break;


            }
        }
    };
}
