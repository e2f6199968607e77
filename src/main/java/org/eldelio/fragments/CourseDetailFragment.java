/*
 * Shows the introduction of the course identified by Constant.COURSE_NUMBER in a WebView.
 * onCreateView finds the views, configures the WebView, then posts the stored session and the
 * course number to course/aview. The success callback reads result.intro, passes it through
 * HtmlFormat.getNewContent and loads the returned HTML into wv_show. initView must run first,
 * because initwebview and getCourseBrief use the WebView, HTTP helper and preferences it assigns.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.entities.Constant;
import org.eldelio.utils.HtmlFormat;

public class CourseDetailFragment extends Fragment {

    private View view = null;
    private WebView wv_show;
    private SharedPreferences spf;
    /**
     * Holds the last intro received and stays empty until a successful response arrives.
     */
    private String coursebrief = "";
    private AbHttpUtil util;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across repeated onCreateView calls, but the setup and the
        // network fetch below still run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_course_detail, null);
        }
        initView(view);
        initwebview();
        getCourseBrief();
        return view;
    }


    private void initView(View view
    ) {
        wv_show = (WebView) view.findViewById(R.id.wv_show);
        util = AbHttpUtil.getInstance(getActivity());
        spf = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
    }

    private void initwebview() {
        WebSettings webSettings = wv_show.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持JS
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setSupportZoom(true); //设置页面可缩放
        webSettings.setBuiltInZoomControls(false); //不使用内置缩放控件
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);//文字大小
        // Installing a plain WebViewClient keeps pages that links open inside this WebView instead
        // of handing them to another app.
        wv_show.setWebViewClient(new WebViewClient());
    }

    /**
     * 功能: 获取课程简介
     */
    private void getCourseBrief() {
        AbRequestParams params = new AbRequestParams();
        util.setTimeout(20000);
        // Sends the session saved under "session" in lcf_User, or an empty string when none is
        // stored.
        params.put("session", spf.getString("session", ""));
        params.put("course_no", Constant.COURSE_NUMBER);
        util.post("http://courses.example/course/aview", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String content) {
                try {
                    Log.i("课程简介", content);
                    // A non-200 status is only logged, and the WebView keeps whatever it showed
                    // before.
                    if (i != 200) {
                        Log.e("courseBrief", i + "");
                    } else {
                        // The body must contain result.intro; a missing key or wrong type throws
                        // JSONException, which is printed and leaves the page unchanged.
                        JSONObject rootobject = new JSONObject(content);
                        JSONObject elementobject = rootobject.getJSONObject("result");
                        coursebrief = elementobject.getString("intro");
                        Log.i("info", coursebrief);
                        // Loads the HTML string directly with a null base URL, so relative links
                        // in the intro have no page address to resolve against.
                        wv_show.loadDataWithBaseURL(null, HtmlFormat.getNewContent(coursebrief), "text/html", "utf-8", null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
