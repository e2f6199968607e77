/*
 * Shows the play history stored for one user id and opens the player for a tapped entry. onCreate
 * reads the id from the launching intent, sets up views, preferences, the HTTP helper and the
 * history DAO, then loads the matching History rows into the list with an entry animation. A tap
 * on a VIP-only entry first needs a login flag in preferences and a positive server check before
 * the player starts. Any other entry opens the player at once. Either way the player gets the row
 * position and a fixed category name.
 */
package org.eldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.JiaocaiItem2Adapter;
import org.eldelio.dao.HistoryDao;
import org.eldelio.model2.History;
import org.eldelio.utils.Common;

public class EcouteListHistoryActivity extends RedBaseActivity {

    String ebook_id;
    String introduction;
    String the_title;
    private String path, mSdRootPath, audiofolder;
    private ListView jiaocailistview2;
    Context context;
    private JiaocaiItem2Adapter jiaocaiadp;
    private TextView jiaocaiitemtitle;
    SharedPreferences spf;
    AbHttpUtil util;
    AbRequestParams params;
    private String id;
    private HistoryDao hd = null;
    Boolean isvip;
    public static List<History> list_h = new ArrayList<History>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecoutelist);
        // getIntentData must run before init, because init compares id to "0" to pick the title.
        // init must run before getJiaocai and listitem, because it creates hd, context and the
        // list view that they use.
        getIntentData();
        init();
        initActionBar();
        getJiaocai();
        listitem();
    }

    //上导航设置
    private void initActionBar() {
        getTv_tile().setText("法语听力 - 播放记录");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If the "id" extra is absent, the id falls back to "0", which init treats as a guest.
        id = bundle.getString("id", "0");
    }

    private void getJiaocai() {
        // The database is opened only for this one query on u_id and is closed before the adapter
        // is built. The adapter is then handed the list that the query returned.
        hd.startReadableDatabase();
        list_h = hd.queryList("u_id=?", new String[]{id});
        hd.closeDatabase();
        jiaocaiadp = new JiaocaiItem2Adapter(context, list_h);
        jiaocailistview2.setAdapter(jiaocaiadp);
        jiaocaiadp.notifyDataSetChanged();
        // The animation is set after the adapter, so rows play it when the list is first laid out.
        jiaocailistview2.setLayoutAnimation(getListAnim());

    }

    /**
     * Each row fades from 0 to 1 alpha while sliding left from one own-width offset, both over 300
     * ms. With a delay of 0.3, each row starts 0.3 × 300 = 90 ms after the one before it, so the
     * third row starts at 180 ms.
     */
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

    private void listitem() {
        jiaocailistview2.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // The position indexes list_h as loaded in getJiaocai, which is the same list the
                // adapter shows.
                History history = list_h.get(position);
                isvip = history.isVip();
                if (isvip) {
                    // A missing isLogin flag counts as logged out.
                    if (!spf.getBoolean("isLogin", false)) {
                        Toast.makeText(context, "请先登录法语角", Toast.LENGTH_LONG).show();
                    } else {//已登录，判断是否是VIP持有者
                        // The stored user id goes in as user_id, or an empty string if none is
                        // stored.
                        params.put("user_id", spf.getString("id", ""));
                        util.post("http://app.example/vip/verify", params, new AbStringHttpResponseListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                // Only a response body of exactly "0" is read as not VIP. Any
                                // other successful body opens the player.
                                if (content.equals("0")) {// not vip
                                    Toast.makeText(context, "请升级法语角 VIP 后查看相关内容", Toast.LENGTH_LONG)
                                            .show();
                                } else {// is vip
                                    Intent intent = new Intent(context,
                                            Ecoute2Activity.class);
                                    Bundle bundle = new Bundle();
                                    // The position is final so this callback can pass it on after
                                    // the request returns.
                                    bundle.putInt("position", position);
                                    bundle.putString("cname", "播放记录");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onFailure(int statusCode, String content,
                                                  Throwable error) {
                                // Any request failure shows the no-internet message, whatever the
                                // status code.
                                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(context,
                            Ecoute2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("cname", "播放记录");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void init() {
        context = this;
        // These private preferences supply the login flag, the user id and the nickname read in
        // this class.
        spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        hd = new HistoryDao(context);
        jiaocaiitemtitle = (TextView) findViewById(R.id.jiaocaiitemtitle);
        jiaocailistview2 = (ListView) findViewById(R.id.jiaocailist);

        // 实例化
        util = AbHttpUtil.getInstance(context);
        params = new AbRequestParams();

        mSdRootPath = Environment.getExternalStorageDirectory()
                .getPath();
        audiofolder = "/examplevendor/lcfe/audio";
        // The path is external storage root plus the audio folder, giving for example root +
        // "/examplevendor/lcfe/audio".
        path = mSdRootPath + audiofolder;

        File folderFile = new File(path);
        // The folder is created only when a storage card is present. Without one the user gets a
        // short toast and no folder is made.
        if (Common.isExistSdCard()) {
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
        } else {
            Toast.makeText(context, "无存储卡", Toast.LENGTH_SHORT).show();
        }
        if (id.equals("0")) {
            jiaocaiitemtitle.setText("游客的播放记录");
        } else {
            // With no stored nickname, the title shows only the suffix text.
            String iname = spf.getString("nicheng", "");
            jiaocaiitemtitle.setText(iname + "的播放记录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
