/*
 * Displays one picture page with a dictionary lookup beneath it. newInstance packs the index,
 * image path, word and pixel size into the arguments, and onCreate unpacks them. onCreateView
 * sizes and loads the image, then posts the word to the dictionary search and fills a spelling
 * label and an HTML WebView from the JSON reply. Header controls close the activity, open login or
 * the user-info screen depending on the stored isLogin flag, and toggle the explanation WebView.
 * onCreate reads src, msg and the sizes straight from the arguments, so the fragment is meant to
 * be built through newInstance.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.LoaderTupian;
import org.eldelio.views.CircleImageView;

/**
 * @ClassName TupianDetailFragment
 */
public class TupianDetailFragment extends Fragment {
    // GestureDetector 用于捕捉手势
    protected GestureDetector detector;
    String pic_url;
    private View view;
    private ImageView back, picture, show;
    private WebView webview;
    private CircleImageView toRight;
    private TextView abstract_i;
    /**
     * width2 and height are the picture's original pixel size, used only for its aspect ratio.
     * mNum holds the num argument, or 1 when there are no arguments.
     */
    private int width2, height, mNum;
    private String src, msg;
    /**
     * Static, so the display size from the latest onCreateView is shared by every instance.
     */
    static int screenWidth;
    static int screenHeight;
    private SharedPreferences spf;
    private String id;

    int durations = 0;

    public static TupianDetailFragment newInstance(int num, DuitangInfo duitangInfo) {
        TupianDetailFragment f = new TupianDetailFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("src", duitangInfo.getIsrc());
        args.putString("msg", duitangInfo.getMsg());
        // picW and picH arrive as strings and are parsed here; text that is not a number throws
        // NumberFormatException while the fragment is being built.
        args.putInt("width", Integer.parseInt(duitangInfo.getPicW()));
        args.putInt("height", Integer.parseInt(duitangInfo.getPicH()));
        f.setArguments(args);

        return f;
    }

    /**
     * 创建Fragment时调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = (getArguments() != null) ? getArguments().getInt("num") : 1;
        src = getArguments().getString("src");
        msg = getArguments().getString("msg");
        width2 = getArguments().getInt("width");
        height = getArguments().getInt("height");

        String s = Environment.getExternalStorageDirectory().getPath() + "/appfiles/tupian_d";
    }

    /**
     * 返回用于显示的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tupiandetail, container, false);
        spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        init();
        // init must run before getWord so that webview and abstract_i exist when the response
        // arrives.
        getWord(msg);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.right_back);
            }
        });
        toRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The avatar opens login when the user is not logged in and the user-info editor
                // otherwise; both use the same enter animation.
                if (!spf.getBoolean("isLogin", false)) {

                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
                } else {
                    startActivity(new Intent(getActivity(), userInfosetActivity.class));
                    getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
                }

            }
        });
        show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isShown reflects the current visibility, so each tap flips the WebView and swaps
                // the arrow drawable to match.
                if (webview.isShown()) {
                    webview.setVisibility(View.GONE);
                    show.setBackgroundResource(R.drawable.down);
                } else {
                    webview.setVisibility(View.VISIBLE);
                    show.setBackgroundResource(R.drawable.up);
                }
            }
        });
        return view;
    }

    private void getWord(String word) {
        AbHttpUtil util = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        // The word from the msg argument is sent under the key mot.
        params.put("mot", word);
        util.post("http://app.example/dict/asearch", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String result) {
                // The WebView is emptied first so that a stale explanation does not stay on screen
                // if the new reply fails to parse.
                webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // The reply must be a JSON object with the keys spell and explaination,
                    // spelled as the code reads them. A missing key throws and leaves the WebView
                    // empty.
                    abstract_i.setText(jsobj.getString("spell"));
                    // The explanation is HTML loaded with no base URL, as UTF-8 text/html.
                    webview.loadDataWithBaseURL(null, jsobj.getString("explaination"), "text/html", "UTF-8", null);

                    // Single-column layout and a fixed 100 percent text zoom are applied only
                    // after a successful parse.
                    webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webview.getSettings().setSupportZoom(true);
                    webview.getSettings().setTextZoom(100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }

            // Failures are ignored, so the label and the WebView stay empty.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void init() {
        spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        back = (ImageView) view.findViewById(R.id.back);
        picture = (ImageView) view.findViewById(R.id.jour_lv_picture);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams para = picture.getLayoutParams();
        // The picture spans the screen width, and its height is scaled by the original ratio: a
        // 600x400 image on a 1080-pixel-wide screen gets 1080 / 600 * 400 = 720.
        para.width = width;
        para.height = (int) ((double) width / width2 * height);
        picture.setLayoutParams(para);
        // src is a server-relative path appended to the host.
        LoaderTupian.loadImage("http://app.example" + src, picture);

        webview = (WebView) view.findViewById(R.id.jour_lv_wv);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Starts the WebView empty and uncached until getWord fills it.
        webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        abstract_i = (TextView) view.findViewById(R.id.abstract_i);

        toRight = (CircleImageView) view.findViewById(R.id.login_icon);
        // Logged-in users see their avatar, loaded from the stored head file name; everyone else
        // sees the default personal icon.
        if (spf.getBoolean("isLogin", false)) {
            LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/" + spf.getString("head", ""), toRight);
        } else {
            toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
        }
        show = (ImageView) view.findViewById(R.id.show);

    }

    /**
     * 切换Fragment时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
