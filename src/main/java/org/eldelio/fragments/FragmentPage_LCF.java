/*
 * Builds a home screen fragment with an ad carousel loaded from a server, a grid of feature cells
 * and three shortcut panels, each of which opens another activity. onCreateView reuses one
 * inflated view across calls and detaches it from any old parent. It then runs init to bind the
 * views and size them from the screen width, getAD to start the asynchronous ad request, initData
 * to fill the grid and its click routing, and btnLis to attach the panel listener. Some
 * destinations first read the "isLogin" flag from the "lcf_User" preferences and show a toast
 * instead when it is false. The carousel is stopped in onDestroy.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.view.sliding.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.LiuxueActivity;
import org.eldelio.R;
import org.eldelio.activity.AdActivity;
import org.eldelio.activity.ConjugateActivity;
import org.eldelio.activity.DictionaryActivity;
import org.eldelio.activity.DictionaryfallActivity;
import org.eldelio.activity.DocsActivity;
import org.eldelio.activity.FoodActivity;
import org.eldelio.activity.HumourActivity;
import org.eldelio.activity.JoursActivityNew;
import org.eldelio.activity.ListenFrenchActivity;
import org.eldelio.activity.RadioActivity2;
import org.eldelio.activity.RendezvousActivity;
import org.eldelio.activity.RockActivity;
import org.eldelio.activity.ShengciActivity;
import org.eldelio.activity.TaolunActivity;
import org.eldelio.activity.TikuActivity;
import org.eldelio.activity.TranslateActivity;
import org.eldelio.activity.TutorActivity;
import org.eldelio.activity.XingmingActivity;
import org.eldelio.activity.YanyuActivity;
import org.eldelio.activity.YufaActivity;
import org.eldelio.activity.ZixunActivity;
import org.eldelio.adapter.GridViewAdapter;
import org.eldelio.dao.FirstListDao;
import org.eldelio.table.FirstList;
import org.eldelio.utils.Configure;
import org.eldelio.utils.LoaderAD;
import org.eldelio.views.MyGridView;

public class FragmentPage_LCF extends Fragment implements OnClickListener {

    /**
     * Public static flag initialised to true; no code in this class reads or changes it.
     */
    public static boolean isFirst = true;
    /**
     * Root view inflated once per fragment instance and handed back on every later onCreateView
     * call.
     */
    private View view;
    private DisplayMetrics metrics;
    private FirstListDao fd;
    private MyGridView gridView;
    private LinearLayout cidian;
    private LinearLayout listenfrench;
    private LinearLayout tiku;
    /**
     * Holds the cell keys "0" to "19" built by initData. The click handler switches on the key
     * stored at the clicked position, so the key's text, not only its position, picks the
     * destination.
     */
    List<String> gridItems = new ArrayList<String>();//gridView内容
    /**
     * Preferences read for the "isLogin" flag before login-gated screens open; assigned in init.
     */
    private SharedPreferences spf;

    private AbSlidingPlayView mSlidingPlayView = null;//轮播效果

    /**
     * Parallel arrays filled by getAD with one entry per element of the response's "cont" array;
     * index i of all three describes the same ad.
     */
    private String[] ad_url;
    private String[] ad_title;
    private String[] ad_content;

    /**
     * Count string from the response's "total" field; it decides how many of the three prepared
     * pages go into the carousel.
     */
    private String total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates only on the first call, so a recreated fragment view keeps the same widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_lcf, null);
        }

        // A reused view can still be attached to the container from an earlier call, and Android
        // refuses to add a child that already has a parent. Detaching it first lets the returned
        // view be attached again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // init has to run before getAD, initData and btnLis, because they use mSlidingPlayView,
        // gridView, spf and the panels that init assigns.
        init();

        // Logs the ad count only when an earlier getAD response already filled the arrays, which
        // happens when the view is created again.
        if (ad_url != null) Log.e("ad", ad_url.length + "");
        getAD();
        initData();
        btnLis();
        return view;
    }

    /**
     * Action string that is not referenced anywhere in this class.
     */
    public static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";

    //获取广告
    private void getAD() {
        // The request is a POST with no parameters, and the result arrives only through the
        // listener below. onStart, onFinish and onFailure are empty, so a failed request leaves
        // the carousel as it was.
        final AbHttpUtil util = AbHttpUtil.getInstance(getActivity());
        util.post("http://site.example/ads/alist", new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A body of exactly "0" hides the carousel. Any other body is parsed as a JSON
                // object with "total" and "cont" fields.
                if (content != null) {
                    if (content.equals("0")) {
                        mSlidingPlayView.setVisibility(View.GONE);
                    } else {
                        // Drops pages added by an earlier response, so repeated calls do not stack
                        // extra pages.
                        mSlidingPlayView.removeAllViews();
                        mSlidingPlayView.setVisibility(View.VISIBLE);
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(content);
                            total = jobj.getString("total");
                            JSONArray ja = jobj.getJSONArray("cont");
                            // All three arrays are sized from the same "cont" length, which keeps
                            // their indexes aligned.
                            ad_url = new String[ja.length()];
                            ad_title = new String[ja.length()];
                            ad_content = new String[ja.length()];
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                // The "image" field is a path, and the server host is put in front
                                // of it to form the full image address.
                                ad_url[i] = "http://site.example" + jo.getString("image");
                                ad_title[i] = jo.getString("type");
                                ad_content[i] = jo.getString("content");
                            }

                            // The response can arrive after the fragment has left its activity. At
                            // that point the arrays are already updated, but nothing is inflated
                            // or shown.
                            if (getActivity() == null) return;
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            //广告1
                            View mPlayView = inflater.inflate(R.layout.play_view_item, null);
                            ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);

                            LoaderAD.loadImage(ad_url[0], mPlayImage);
                            mPlayImage.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens AdActivity with the ad's "type" under "title" and its
                                    // "content" under "content", then applies the custom enter
                                    // animation.
                                    Intent intent_adone = new Intent(getActivity(), AdActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", ad_title[0]);
                                    bundle.putString("content", ad_content[0]);
                                    intent_adone.putExtras(bundle);
                                    startActivity(intent_adone);
                                    getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
                                }
                            });

                            //广告2
                            View mPlayView2 = inflater.inflate(R.layout.play_view_item, null);
                            ImageView mPlayImage2 = (ImageView) mPlayView2.findViewById(R.id.mPlayImage);

                            if (ad_url.length > 1) {
                                LoaderAD.loadImage(ad_url[1], mPlayImage2);
                                mPlayImage2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent_adtwo = new Intent(getActivity(), AdActivity.class);
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("title", ad_title[1]);
                                        bundle2.putString("content", ad_content[1]);
                                        intent_adtwo.putExtras(bundle2);
                                        startActivity(intent_adtwo);
                                        getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);

                                    }
                                });
                            }
                            //广告3
                            View mPlayView3 = inflater.inflate(R.layout.play_view_item, null);
                            ImageView mPlayImage3 = (ImageView) mPlayView3.findViewById(R.id.mPlayImage);

                            if (ad_url.length > 2) {
                                LoaderAD.loadImage(ad_url[2], mPlayImage3);
                                mPlayImage3.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent_adthree = new Intent(getActivity(), AdActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", ad_title[2]);
                                        bundle.putString("content", ad_content[2]);
                                        intent_adthree.putExtras(bundle);
                                        startActivity(intent_adthree);
                                        getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
                                    }
                                });
                            }

                            // Example: total "2" adds pages one and two. A value other than "1",
                            // "2" or "3" adds no page, and startPlay still runs.
                            if (total.equals("1")) {
                                mSlidingPlayView.addView(mPlayView);
                            } else if (total.equals("2")) {
                                mSlidingPlayView.addView(mPlayView);
                                mSlidingPlayView.addView(mPlayView2);
                            } else if (total.equals("3")) {
                                mSlidingPlayView.addView(mPlayView);
                                mSlidingPlayView.addView(mPlayView2);
                                mSlidingPlayView.addView(mPlayView3);
                            }

                            mSlidingPlayView.startPlay();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void init() {
        Configure.init(getActivity());
        fd = new FirstListDao(getActivity());
        gridView = (MyGridView) view.findViewById(R.id.vgv);
        gridView.setFocusable(true);
        gridView.setVerticalScrollBarEnabled(false);

        cidian = (LinearLayout) view.findViewById(R.id.cidian);
        tiku = (LinearLayout) view.findViewById(R.id.tiku);
        listenfrench = (LinearLayout) view.findViewById(R.id.listenfrench);
        // Private preferences file shared with the code that writes the login flag.
        spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);

        metrics = new DisplayMetrics();
        // Fills metrics with the display size in pixels; only the width is used below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        LayoutParams para = cidian.getLayoutParams();
        // Panel height is half the screen width times 0.618. For example, a width of 1080 gives
        // 540 × 0.618 = 333.72, cast to 333. The same LayoutParams object goes to all three
        // panels, so they share this height and every other field of cidian's params.
        para.height = (int) ((width / 2.0) * 0.618);
        cidian.setLayoutParams(para);
        tiku.setLayoutParams(para);
        listenfrench.setLayoutParams(para);

        mSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);

        LayoutParams para2 = mSlidingPlayView.getLayoutParams();
        // Carousel height is width / 6 × 1.5, a quarter of the width; a width of 1080 gives 270.
        para2.height = (int) ((width / 6.0) * 1.5);
        mSlidingPlayView.setLayoutParams(para2);
    }

    private void initData() {
        // Cleared first, so a second onCreateView call does not append another twenty keys.
        gridItems.clear();
        // Keys run from "0" to "19", but the switch below only has cases for "0" to "17".
        for (int i = 0; i < 20; i++) {
            gridItems.add(i + "");
        }
        GridViewAdapter adapter = new GridViewAdapter(getActivity(), gridItems);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The string key at the clicked position selects the target; a key with no case
                // starts nothing.
                switch (gridItems.get(arg2)) {
                    case "0":
                        startActivity(new Intent(getActivity(), RendezvousActivity.class));
                        break;
                    case "1":
                        // Login-gated cell: without the flag, only a toast appears.
                        if (spf.getBoolean("isLogin", false))
                            startActivity(new Intent(getActivity(), ShengciActivity.class));
                        else
                            Toast.makeText(getActivity(), R.string.shengciben_dl, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), DocsActivity.class));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), YufaActivity.class));
                        break;
                    case "4":
                        startActivity(new Intent(getActivity(), HumourActivity.class));
                        break;
                    case "5":
                        startActivity(new Intent(getActivity(), DictionaryfallActivity.class));
                        break;
                    case "6":
                        startActivity(new Intent(getActivity(), TranslateActivity.class));
                        break;
                    case "7":
                        startActivity(new Intent(getActivity(), RockActivity.class));
                        break;
                    case "8":
                        startActivity(new Intent(getActivity(), JoursActivityNew.class));
                        break;
                    case "9":
                        startActivity(new Intent(getActivity(), TaolunActivity.class));
                        // After the launch is requested, the static list in TaolunActivity is
                        // cleared; the null check covers a list that was never created. The
                        // ZixunActivity case below works the same way.
                        if (TaolunActivity.list != null) TaolunActivity.list.clear();
                        break;
                    case "10":
                        startActivity(new Intent(getActivity(), ZixunActivity.class));
                        if (ZixunActivity.list != null) ZixunActivity.list.clear();
                        break;
                    case "11":
                        startActivity(new Intent(getActivity(), RadioActivity2.class));
                        break;
                    case "12":
                        startActivity(new Intent(getActivity(), YanyuActivity.class));
                        break;
                    case "13":
                        startActivity(new Intent(getActivity(), FoodActivity.class));
                        break;
                    case "14":
                        startActivity(new Intent(getActivity(), TutorActivity.class));
                        break;
                    case "15":
                        startActivity(new Intent(getActivity(), LiuxueActivity.class));
                        break;
                    case "16":
                        if (spf.getBoolean("isLogin", false))
                            startActivity(new Intent(getActivity(), ConjugateActivity.class));
                        else
                            Toast.makeText(getActivity(), "请登录法语角后查看法语变位", Toast.LENGTH_SHORT).show();
                        break;
                    case "17":
                        startActivity(new Intent(getActivity(), XingmingActivity.class));
                        break;
                }
                // Runs after every case, including the toast branches and keys with no case.
                getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
            }
        });
    }

    /**
     * The fragment itself handles clicks on all three panels, and onClick tells them apart by view
     * id.
     */
    private void btnLis() {
        cidian.setOnClickListener(this);
        tiku.setOnClickListener(this);
        listenfrench.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dictionary and question bank panels need the login flag, while the listening panel
        // does not. The dictionary toast uses LENGTH_LONG and the other toast uses LENGTH_SHORT.
        switch (v.getId()) {
            case R.id.cidian:
                if (spf.getBoolean("isLogin", false))
                    startActivity(new Intent(getActivity(), DictionaryActivity.class));
                else
                    Toast.makeText(getActivity(), "请登录法语角后查看法语词典", Toast.LENGTH_LONG).show();
                break;
            case R.id.tiku:
                if (spf.getBoolean("isLogin", false))
                    startActivity(new Intent(getActivity(), TikuActivity.class));
                else
                    Toast.makeText(getActivity(), "请登录法语角后查看法语题库", Toast.LENGTH_SHORT).show();
                break;
            case R.id.listenfrench:
                startActivity(new Intent(getActivity(), ListenFrenchActivity.class));
                break;
        }
    }

    /**
     * Opens the DAO's database, inserts the row, then closes it, so no connection stays open
     * between calls.
     */
    private void saveData(FirstList first) {
        fd.startReadableDatabase();
        fd.insert(first);
        fd.closeDatabase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running without init ever assigning the carousel.
        if (mSlidingPlayView != null) {
            mSlidingPlayView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the grid as focusable again on every resume, the same setting init applies.
        gridView.setFocusable(true);
    }

}
