/*
 * Shows the details of one culture item. newInstance stores the item's id, poster and title as
 * fragment arguments, and onCreate reads them back. onCreateView inflates the layout, binds the
 * views through init and then posts the id to the server; the success callback fills the text
 * views and two WebViews from the JSON reply. The avatar button opens either the user settings
 * screen or the login screen, depending on "isLogin" in shared preferences. A broadcast receiver
 * registered in init reloads the avatar when the login update action arrives, and onDestroy
 * unregisters it.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.entities.Culture;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

/**
 * 文化信息 详情
 */
public class WenfaDetailFragment extends Fragment {
    /**
     * Holds the "num" argument, which falls back to 1 when the fragment has no arguments.
     */
    private int mNum;
    private int width2, height;
    private TextView titile_tv;
    private WebView webview;
    private TextView title;
    private ScrollView sc;
    private CircleImageView toRight;
    private View view;
    private WebView city_info_wv;
    private TextView city_name_tv;
    private TextView culture_time_tv;
    private String city_name;
    private String city_info;
    private String culture_time;
    private String id;
    String pic_url;
    private ImageView back;
    private TextView fabiao_tv;
    private String src;
    private String msg;
    private TextView status_tv;
    private SharedPreferences spf;
    int durations = 0;
    /**
     * These are static, so every instance shares the screen size that the most recently created
     * view wrote.
     */
    static int screenWidth, screenHeight;
    protected GestureDetector detector;

    /**
     * Create a new instance of WenfaDetailFragment, providing "num" and the
     * culture's id, poster and title as arguments.
     */
    public static WenfaDetailFragment newInstance(int num, Culture culture) {
        WenfaDetailFragment f = new WenfaDetailFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        // The id stored here is what getWord later sends as the request parameter; the poster and
        // title become src and msg.
        args.putInt("num", num);
        args.putString("id", culture.getId());
        args.putString("src", culture.getPoster());
        args.putString("msg", culture.getTitle());
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        // Unlike mNum, these reads require that arguments were set, as newInstance does.
        id = getArguments().getString("id");
        src = getArguments().getString("src");
        msg = getArguments().getString("msg");
        String externalProFilePath = Environment
                .getExternalStorageDirectory().getPath()
                + "/hualinfor/tupian_d";

    }

    /**
     * The only action MyBR reacts to; a broadcast carrying it makes the avatar reload from the
     * current login state.
     */
    private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        view = inflater.inflate(R.layout.culturedetail, container, false);
        // This is the same preferences file that init and MyBR read for "isLogin" and "head".
        spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        // 获取屏幕矩阵
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // init must run after view is inflated, because it finds its children there. It must also
        // run before getWord and the listeners below, which use back, toRight and the text views
        // that init assigns.
        init();

        // 获取网络文化详情
        getWord(id);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the whole host activity, with no enter animation (0) and right_back as
                // the exit animation.
                getActivity().finish();
                getActivity().overridePendingTransition(0,
                        R.anim.right_back);
            }
        });
        toRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read when the button is clicked, so a login that happened
                // after this view was built still takes effect.
                if (spf.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getActivity(), userInfosetActivity.class));
                    getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
                }
            }
        });
        return view;
    }

    /**
     * 获取文化详情
     *
     * @param id
     */
    private void getWord(String id) {
        // 创建 httpClient 对象

        AbHttpUtil httpClient = AbHttpUtil.getInstance(getActivity());
        // 将请求的参数放在 AbRequestParams 中
        AbRequestParams params = new AbRequestParams();
        // The server expects the culture id under the key "fywh_id".
        params.put("fywh_id", id);

        // The POST runs asynchronously and only onSuccess has a body, so on failure the views keep
        // the blank state that init gave them.
        httpClient.post("http://culture-app.example/fayuwenhua/aview", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String json) {
                // Both WebViews are cleared to empty HTML without cache before the new content
                // loads, so old page content is not left showing.
                webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8",
                        null);
                city_info_wv.getSettings().setCacheMode(
                        WebSettings.LOAD_NO_CACHE);
                city_info_wv.loadDataWithBaseURL(null, "", "text/html",
                        "UTF-8", null);
                try {
                    // getString throws JSONException on any missing key, and the exception is only
                    // printed. Views set before that key keep their new values and the rest are
                    // skipped. For example, if "city" is missing, the time and status are shown,
                    // but the dates, title and both HTML bodies are not.
                    JSONObject jsobj = new JSONObject(json);
                    fabiao_tv.setText("发表于：" + jsobj.getString("time"));
                    // The status codes "1", "2" and "3" mean ended, about to start and in
                    // progress; any other value leaves status_tv unchanged.
                    if (jsobj.getString("status").equals("1"))
                        status_tv.setText("活动已结束");
                    else if (jsobj.getString("status").equals("2"))
                        status_tv.setText("活动即将开始");
                    else if (jsobj.getString("status").equals("3"))
                        status_tv.setText("活动进行中");
                    city_name_tv.setText(jsobj.getString("city"));
                    // Joins the dates as start_date, the character for "to", then end_date.
                    culture_time_tv.setText(jsobj.getString("start_date") + "至"
                            + jsobj.getString("end_date"));
                    titile_tv.setText(jsobj.getString("title"));
                    // The "content" HTML is rendered straight from the string with a null base
                    // URL, then switched to single-column layout at 100% text zoom.
                    webview.loadDataWithBaseURL(null,
                            jsobj.getString("content"), "text/html", "UTF-8",
                            null);
                    webview.getSettings().setLayoutAlgorithm(
                            WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 使用单列的方式
                    webview.getSettings().setSupportZoom(true);// 支持缩放
                    webview.getSettings().setTextZoom(100);// 文字大小
                    // 获取城市信息
                    city_info_wv.loadDataWithBaseURL(null,
                            jsobj.getString("city_info"), "text/html", "UTF-8",
                            null);
                    city_info_wv.getSettings().setLayoutAlgorithm(
                            WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 使用单列的方式
                    city_info_wv.getSettings().setSupportZoom(true);// 支持缩放
                    city_info_wv.getSettings().setTextZoom(100);// 文字大小

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }

            @Override
            public void onFinish() {
            }

        });
    }

    // 摧毁Fragment的时候，取消注册登录状态的广播接收者
    @Override
    public void onDestroy() {
        super.onDestroy();
        // myBr is non-null only once init has registered it, so this unregister pairs with that
        // registration.
        if (myBr != null)
            getActivity().unregisterReceiver(myBr);
    }

    private void init() {
        spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        // Each lookup relies on view already being assigned by onCreateView.
        city_name_tv = (TextView) view.findViewById(R.id.city_name);
        city_info_wv = (WebView) view.findViewById(R.id.city_info);

        culture_time_tv = (TextView) view.findViewById(R.id.culture_time);
        titile_tv = (TextView) view.findViewById(R.id.culture_title);
        title = (TextView) view.findViewById(R.id.tv_weather_city);
        back = (ImageView) view.findViewById(R.id.back);
        fabiao_tv = (TextView) view.findViewById(R.id.fabiao_tv);
        status_tv = (TextView) view.findViewById(R.id.status_tv);
        sc = (ScrollView) view.findViewById(R.id.sc_ll);
        sc.setVerticalScrollBarEnabled(false);
        // The header title is fixed text and does not depend on the loaded item.
        title.setText("法语文化");
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        webview = (WebView) view.findViewById(R.id.jour_lv_wv);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        city_info_wv.setVerticalScrollBarEnabled(false);
        city_info_wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The body WebView starts empty with caching off until the response arrives.
        webview.getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);
        webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8",
                null);
        toRight = (CircleImageView) view.findViewById(R.id.login_icon);
        // The avatar URL is the upload path plus the file name saved under "head"; when logged
        // out, a fixed drawable is shown instead.
        if (spf.getBoolean("isLogin", false))
            LoaderBusinessHead.loadImage("http://culture-app.example/uploads/avatar/" + spf.getString("head", ""), toRight);
        else
            toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
        // If init runs again for a recreated view, the earlier receiver is removed first, so only
        // one stays registered with the activity.
        if (myBr != null)
            getActivity().unregisterReceiver(myBr);
        myBr = new MyBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION2);
        // The receiver is registered on the host activity, not the fragment, so it must be
        // unregistered through getActivity() as well.
        getActivity().registerReceiver(myBr, filter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    /**
     * Null until init first runs.
     */
    private MyBR myBr;

    /**
     * A non-static inner class, so it can read the fragment's spf and toRight directly when a
     * broadcast arrives.
     */
    public class MyBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String str_action = intent.getAction();
            // The filter admits only UPDATE_ACTION2, so this check passes for every broadcast this
            // receiver gets.
            if (str_action.equals(UPDATE_ACTION2)) {
                // Reads the login flag again, so both login and logout broadcasts show the
                // matching avatar.
                if (spf.getBoolean("isLogin", false))
                    LoaderBusinessHead.loadImage("http://culture-app.example/uploads/avatar/" + spf.getString("head", ""), toRight);
                else
                    LoaderBusinessHead.loadImage("", toRight, R.drawable.base_main_action_personal_normal);
            }
        }

    }
}
