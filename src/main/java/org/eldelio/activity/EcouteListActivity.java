/*
 * Shows the lessons of one listening book fetched from the server, and opens the chosen lesson in
 * EcouteActivity. onCreate reads the book's extras, builds the views, the shared HTTP helper and
 * one AbRequestParams object, then posts the book id. The JSON "menu" array becomes Jiaocai
 * entries in jiaocai_arraylist, which both the adapter and the click listener index by list
 * position. A tap on a VIP book needs the login flag in the "lcf_User" preferences and then a
 * server check of the user id, while a free book needs only the login flag. The refresh button
 * clears the list and repeats the request.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.JiaocaiItemAdapter;
import org.eldelio.entities.Jiaocai;
import org.eldelio.utils.Common;

public class EcouteListActivity extends RedBaseActivity implements android.view.View.OnClickListener {

    /**
     * Message code that handler turns into a move to VIPinfoActivity. It is sent two seconds after
     * a failed VIP check, so the upgrade toast shows first.
     */
    public static final int TOVIPINFO = 1000;
    /**
     * Holds lessons in the order the server returned them, so a row position in the list view is
     * also an index here. It is appended to on each successful load, which is why refresh clears
     * it first.
     */
    public ArrayList<Jiaocai> jiaocai_arraylist;
    String ebook_id;
    String introduction;
    /**
     * The extra holds "1" for a VIP-only book; any other value takes the free-book path in the
     * click listener.
     */
    String isvip;
    String the_title;//书名
    private TextView title;
    private String path, mSdRootPath, audiofolder;
    private ListView jiaocailistview2;
    private LinearLayout ll;
    private ArrayList<Jiaocai> jiaocai_list = new ArrayList<Jiaocai>();
    private ProgressDialog pd;
    private Context context;
    private int i_position;
    private JiaocaiItemAdapter jiaocaiadp;
    private TextView jiaocaiitemtitle;
    private SharedPreferences spf;
    private android.content.SharedPreferences.Editor editor;
    private AbHttpUtil util;
    private AbRequestParams params;
    private TextView itemtitle;
    private String cname;
    private TextView btn_refresh;

    /**
     * Handler created with the activity on the main thread, so the delayed TOVIPINFO message
     * starts the next screen on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOVIPINFO:
                    startActivity(new Intent(EcouteListActivity.this, VIPinfoActivity.class));
                    overridePendingTransition(R.anim.otherin, R.anim.hold);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecoutelist);
        // Order matters: the extras must be read before init() writes the_title into the header
        // and initActionBar() uses cname. init() must run before getJiaocai() and before the
        // refresh listener is set, because it creates params, util, the views and btn_refresh.
        getIntentData();
        initActionBar();
        init();
        getJiaocai();
        listitem();
        btn_refresh.setOnClickListener(this);
    }

    private void initActionBar() {
        getTv_tile().setText("法语听力 - " + cname);
    }

    private void listitem() {
        jiaocailistview2.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                // A VIP book needs a login and a server VIP check. A free book needs only a login.
                // Without the login flag, either path stops at a toast.
                if (isvip.equals("1")) {//VIP书籍
                    if (!spf.getBoolean("isLogin", false)) {
                        Toast.makeText(context, "请登录法语角后查看更多内容", Toast.LENGTH_LONG).show();
                    } else {//已登录，判断是否是VIP持有者
                        // This goes into the same params object that getJiaocai() filled, so the
                        // verify request also carries the book's ebook_id.
                        params.put("user_id", spf.getString("id", ""));
                        util.post("http://app.example/vip/verify", params, new AbStringHttpResponseListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                // The server answers a bare "0" for a non-VIP user. Any other
                                // body, including an empty one, counts as VIP and opens the
                                // lesson.
                                if (content.equals("0")) {// not vip
                                    Toast.makeText(context, "请升级法语角 VIP 后查看相关内容", Toast.LENGTH_SHORT)
                                            .show();
                                    Message meg = Message.obtain();
                                    meg.what = TOVIPINFO;
                                    handler.sendMessageDelayed(meg, 2000);
                                } else {// is vip
                                    // position is the final argument of the enclosing click, so
                                    // the entry is looked up when the response arrives, not when
                                    // the row was tapped.
                                    Jiaocai jiaocaiitem = jiaocai_arraylist.get(position);
                                    String aecoute_id = jiaocaiitem.getId();
                                    String itemtt = jiaocaiitem.getTitle();
                                    Intent intent = new Intent(context, EcouteActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("aecoute_id", aecoute_id);
                                    bundle.putString("itemtt", itemtt);
                                    bundle.putInt("position", position);
                                    bundle.putString("cname", cname);
                                    // In this branch isvip is "1", so the player always receives
                                    // true here.
                                    if (isvip.equals("1")) {
                                        bundle.putBoolean("isvip", true);
                                    } else {
                                        bundle.putBoolean("isvip", false);
                                    }
                                    intent.putExtras(bundle);
                                    // The player gets the whole lesson list as well as the
                                    // position and the lesson's own id and title.
                                    intent.putExtra("list", jiaocai_arraylist);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.otherin, R.anim.hold);
                                }
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onFailure(int statusCode, String content,
                                                  Throwable error) {
                                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                } else {//非VIP，免费书籍
                    // Free books skip the server check; the local isLogin flag is enough.
                    if (!spf.getBoolean("isLogin", false)) {
                        Toast.makeText(context, "请登录法语角后查看更多内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Jiaocai jiaocaiitem = jiaocai_arraylist.get(position);
                        String aecoute_id = jiaocaiitem.getId();
                        String itemtt = jiaocaiitem.getTitle();
                        Intent intent = new Intent(context, EcouteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("aecoute_id", aecoute_id);
                        bundle.putString("itemtt", itemtt);
                        bundle.putInt("position", position);
                        bundle.putString("cname", cname);
                        intent.putExtras(bundle);
                        intent.putExtra("list", jiaocai_arraylist);
                        startActivity(intent);
                        overridePendingTransition(R.anim.otherin, R.anim.hold);
                    }
                }
            }
        });
    }

    private void init() {
        context = this;
        // This is the same preference file the click listener reads isLogin and the user id from.
        spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        editor = spf.edit();
        jiaocaiitemtitle = (TextView) findViewById(R.id.jiaocaiitemtitle);
        jiaocailistview2 = (ListView) findViewById(R.id.jiaocailist);
        // 实例化
        util = AbHttpUtil.getInstance(context);
        params = new AbRequestParams();

        jiaocai_arraylist = new ArrayList<Jiaocai>();
        // The audio folder is created on external storage at startup. Without a storage card the
        // activity only shows a toast and goes on loading the list.
        mSdRootPath = Environment.getExternalStorageDirectory()
                .getPath();
        audiofolder = "/examplevendor/lcfe/audio";
        path = mSdRootPath + audiofolder;

        File folderFile = new File(path);
        if (Common.isExistSdCard()) {
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
        } else {
            Toast.makeText(context, "无存储卡", Toast.LENGTH_SHORT).show();
        }
        jiaocaiitemtitle.setText(the_title);

        ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
        btn_refresh = (TextView) findViewById(R.id.btn_refresh);

        // The dialog is shown in the request's onStart and cancelled in onFinish or onFailure, so
        // it is created once and reused on each refresh.
        pd = new ProgressDialog(context);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setMessage(getResources().getString(R.string.loading));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The activity expects an extras bundle from its caller; every field below comes from it.
        isvip = bundle.getString("isvip");
        ebook_id = bundle.getString("ebook_id");
        introduction = bundle.getString("introduction");
        the_title = bundle.getString("the_title");
        cname = bundle.getString("cname");
    }

    private void getJiaocai() {
        // The same util and params objects are reused on each refresh, with a 10 second timeout
        // set before every post.
        params.put("ebook_id", ebook_id);
        util.setTimeout(10000);
        util.post("http://app.example/ecoute/aebook", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // "menu" is read as a string and parsed again, so it works whether the server
                    // sends a nested array or the array as text.
                    JSONObject jo_one = new JSONObject(content);
                    String temp = jo_one.getString("menu");
                    JSONArray ja = new JSONArray(temp);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        Jiaocai jiaocai = new Jiaocai();
                        jiaocai.setTitle(jo.getString("title"));
                        jiaocai.setPicture(jo.getString("picture"));
                        jiaocai.setTime(jo.getString("duration"));
                        jiaocai.setId(jo.getString("id"));
                        jiaocai.setAudioSize(jo.getString("audioSize"));
                        jiaocai.setLyricSize(jo.getString("lyricSize"));
                        jiaocai.setName(jo.getString("name"));
                        // Lyric and audio fields are server-relative paths, so the host is
                        // prefixed here to make full URIs.
                        jiaocai.setLyricUri("http://app.example" + jo.getString("lyric"));
                        jiaocai.setAudioUri("http://app.example" + jo.getString("audio"));
                        jiaocai_arraylist.add(jiaocai);
                        // The visibility switch runs inside the loop, so an empty menu leaves the
                        // list and refresh bar as they were before.
                        jiaocailistview2.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is built on every successful load, and the layout animation is set
                // after the adapter.
                jiaocaiadp = new JiaocaiItemAdapter(context, jiaocai_arraylist, isvip);
                jiaocailistview2.setAdapter(jiaocaiadp);
                jiaocaiadp.notifyDataSetChanged();
                jiaocailistview2.setLayoutAnimation(getListAnim());
            }

            // Each row fades in while sliding in from one row-width to the right over 300 ms. A
            // delay of 0.3 means each row starts 0.3 × 300 = 90 ms after the one before.
            private LayoutAnimationController getListAnim() {
                AnimationSet set = new AnimationSet(true);
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                set.addAnimation(animation);

                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(300);
                set.addAnimation(animation);
                LayoutAnimationController controller =
                        new LayoutAnimationController(set, 0.3f);
                return controller;
            }

            @Override
            public void onFinish() {
                pd.cancel();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the list is hidden and the refresh bar is shown, so the user can
                // retry with btn_refresh.
                pd.cancel();
                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT).show();
                jiaocailistview2.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // The list is cleared before reloading because onSuccess appends; without this
                // every refresh would duplicate all lessons.
                jiaocai_arraylist.clear();
                getJiaocai();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled here so it is not left attached to the destroyed activity's
        // window when a request is still running.
        if (pd != null) {
            pd.cancel();
        }
    }
}
