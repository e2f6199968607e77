/*
 * Shows a user's language-level ratings (oral, listening, reading, writing, overall, other) loaded
 * from a server, and lets the user edit them. onCreateView reads the stored user id, binds the
 * rows and posts at once to the view endpoint, whose reply fills each row's text. Tapping one of
 * the five rating rows opens a Skill_Dialog whose callback posts the chosen value to the update
 * endpoint. The "other" row instead opens EditActivity and posts its result from onActivityResult.
 * A successful update reloads every value, and a failed load swaps the scroll view for a refresh
 * button; one ProgressDialog and one params field are shared by all requests.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.EditActivity;
import org.eldelio.R;
import org.eldelio.views.Skill_Dialog;

/**
 * @Description: 个人资料 - 关于我 - 语言水平
 */
public class SkillFragment extends Fragment implements View.OnClickListener {

    // 口语
    private RelativeLayout kouyu_rl;
    // 听力
    private RelativeLayout tinli_rl;
    // 阅读
    private RelativeLayout yuedu_rl;
    // 写作
    private RelativeLayout xiezuo_rl;
    // 综合
    private RelativeLayout zonghe_rl;
    // 其他
    private RelativeLayout qita_rl;
    private TextView kouyu_tv;
    private TextView tinli_tv;
    private TextView yuedu_tv;
    private TextView xiezuo_tv;
    private TextView zonghe_tv;
    private TextView qita_tv;

    /**
     * Last known "other" text, set from the server reply and from an edit result; onActivityResult
     * compares against it to skip posting unchanged text.
     */
    private String other;
    private ScrollView sc_skill;
    private LinearLayout ll;
    private TextView btn_refresh;

    private String user_id;
    private Skill_Dialog sd;
    private Context context;
    private ProgressDialog pd;
    private AbHttpUtil util;
    private SharedPreferences spf;
    private AbRequestParams params;
    /**
     * Shared instance handed out by getInstance; onDestroy clears it so the next call builds a new
     * fragment.
     */
    private static SkillFragment skillFragment;
    /**
     * Request code for the EditActivity launch from the "other" row; it is the only code
     * onActivityResult acts on.
     */
    private static final int OTHER_REQUEST = 0x9034;

    // 懒汉模式
    public static SkillFragment getInstance() {
        if (skillFragment == null) {
            synchronized (SkillFragment.class) {
                // The second null check inside the lock means two threads that both passed the
                // outer check still create only one instance.
                if (skillFragment == null) {

                    skillFragment = new SkillFragment();

                }
            }
        }
        return skillFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static lets a destroyed fragment be released and makes getInstance create a
        // fresh one.
        skillFragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_skill, null);
        // The order matters: initData must run first because getFrenchInfo needs util, pd and
        // user_id, views must be found before listeners attach to them, and the load comes last
        // because its callbacks write into those views.
        initData();
        initView(view);
        initBtnListener();
        getFrenchInfo();
        return view;

    }

    @SuppressWarnings("deprecation")
    private void initData() {
        context = getActivity();
        util = AbHttpUtil.getInstance(context);
        spf = context.getSharedPreferences("lcf_User", context.MODE_PRIVATE);
        // Falls back to an empty id when none is stored, and that empty value is still sent with
        // every request.
        user_id = spf.getString("id", "");
        pd = new ProgressDialog(context);
        // The no-title feature is requested here, before the dialog is first shown by a request
        // callback.
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initBtnListener() {
        kouyu_rl.setOnClickListener(this);
        tinli_rl.setOnClickListener(this);
        yuedu_rl.setOnClickListener(this);
        xiezuo_rl.setOnClickListener(this);
        zonghe_rl.setOnClickListener(this);
        qita_rl.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }

    private void initView(View view) {
        sc_skill = (ScrollView) view.findViewById(R.id.sc_skill);

        kouyu_rl = (RelativeLayout) view.findViewById(R.id.kouyu);
        tinli_rl = (RelativeLayout) view.findViewById(R.id.tinli);
        yuedu_rl = (RelativeLayout) view.findViewById(R.id.yuedu);
        xiezuo_rl = (RelativeLayout) view.findViewById(R.id.xiezuo);
        zonghe_rl = (RelativeLayout) view.findViewById(R.id.zonghe);
        qita_rl = (RelativeLayout) view.findViewById(R.id.other);

        kouyu_tv = (TextView) view.findViewById(R.id.kouyu_right);
        tinli_tv = (TextView) view.findViewById(R.id.tinli_right);
        yuedu_tv = (TextView) view.findViewById(R.id.yuedu_right);
        xiezuo_tv = (TextView) view.findViewById(R.id.xiezuo_right);
        zonghe_tv = (TextView) view.findViewById(R.id.zonghe_right);
        qita_tv = (TextView) view.findViewById(R.id.other_right);

        ll = (LinearLayout) view.findViewById(R.id.ll_btn_refresh);
        btn_refresh = (TextView) view.findViewById(R.id.btn_refresh);
    }

    @Override
    public void onClick(View v) {

        // A fresh parameter set is built for every click; the dialog callbacks below add their
        // single field to the parameter object held in the field at that moment.
        params = new AbRequestParams();
        params.put("user_id", user_id);
        switch (v.getId()) {
            case R.id.btn_refresh:
                getFrenchInfo();
                break;
            case R.id.kouyu:
                sd = new Skill_Dialog(context, "口语", new Skill_Dialog.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        // Putting user_id again just overwrites the same key already set at the
                        // top of onClick.
                        params.put("user_id", user_id);
                        params.put("oral", strcontent);

                        postSkill("http://app.example/account/afrench_update", params);

                    }

                });
                sd.show();
                break;
            case R.id.tinli:
                sd = new Skill_Dialog(context, "听力", new Skill_Dialog.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        params.put("user_id", user_id);
                        params.put("listen", strcontent);
                        postSkill("http://app.example/account/afrench_update", params);
                    }

                });
                sd.show();
                break;
            case R.id.yuedu:
                sd = new Skill_Dialog(context, "阅读", new Skill_Dialog.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        params.put("user_id", user_id);
                        params.put("reading", strcontent);
                        postSkill("http://app.example/account/afrench_update", params);
                    }

                });
                sd.show();
                break;
            case R.id.xiezuo:
                sd = new Skill_Dialog(context, "写作", new Skill_Dialog.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        params.put("user_id", user_id);
                        params.put("writing", strcontent);
                        postSkill("http://app.example/account/afrench_update", params);

                    }

                });
                sd.show();
                break;
            case R.id.zonghe:
                sd = new Skill_Dialog(context, "综合", new Skill_Dialog.CallBack() {

                    @Override
                    public void getContent(String strcontent) {
                        params.put("user_id", user_id);
                        params.put("total", strcontent);
                        postSkill("http://app.example/account/afrench_update", params);
                    }

                });
                sd.show();
                break;

            case R.id.other:
                Intent intent = new Intent(getActivity(), EditActivity.class);
                // An empty row keeps the previously stored text; otherwise the displayed text is
                // used, e.g. row "" with other "abc" passes "abc" to the editor.
                other = qita_tv.getText().toString().equals("") ? other : qita_tv.getText().toString();
                intent.putExtra("title", "其他");
                intent.putExtra("edit_content", other);
                startActivityForResult(intent, OTHER_REQUEST);
                break;

            default:
                break;

        }
    }

    private void postSkill(String url, AbRequestParams params) {
        util.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                pd.cancel();
                // Only a body of exactly "1" counts as success; any other body shows the failure
                // toast. On success the whole set is reloaded so every row shows the saved state.
                if (content.equals("1")) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
                    getFrenchInfo();
                } else {
                    Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On a network failure the user sees a toast and the dialog closes; no reload
                // happens.
                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
                pd.cancel();
            }
        });

    }

    private void getFrenchInfo() {
        // Replaces the shared params field with a set holding only user_id.
        params = new AbRequestParams();
        params.put("user_id", user_id);

        util.post("http://app.example/account/afrench_view", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                pd.setMessage("正在加载我的技能信息...");
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A successful reply shows the list and hides the refresh bar, undoing what
                // onFailure set.
                sc_skill.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                pd.cancel();

                try {
                    // A body of "0" means no record yet, so all six rows, "other" included, show
                    // 初级.
                    if (content.equals("0")) {
                        kouyu_tv.setText("初级");
                        tinli_tv.setText("初级");
                        yuedu_tv.setText("初级");
                        xiezuo_tv.setText("初级");
                        zonghe_tv.setText("初级");
                        qita_tv.setText("初级");
                    } else {
                        // getString throws if a key is missing, and the catch leaves the rest
                        // unchanged; e.g. without "reading", oral and listen are updated but
                        // reading, writing, total, other and the other field keep their old
                        // values.
                        JSONObject jobj = new JSONObject(content);
                        kouyu_tv.setText(jobj.getString("oral"));
                        tinli_tv.setText(jobj.getString("listen"));
                        yuedu_tv.setText(jobj.getString("reading"));
                        xiezuo_tv.setText(jobj.getString("writing"));
                        zonghe_tv.setText(jobj.getString("total"));
                        qita_tv.setText(jobj.getString("other"));
                        // The other field is only updated once every getString above has
                        // succeeded.
                        other = jobj.optString("other");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
                // Shows the refresh bar, whose button calls getFrenchInfo again through onClick.
                ll.setVisibility(View.VISIBLE);
                sc_skill.setVisibility(View.GONE);
                pd.cancel();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OTHER_REQUEST:
                // Only an accepted edit is handled; a cancelled EditActivity leaves everything as
                // it was.
                if (resultCode == getActivity().RESULT_OK) {
                    String content = data.getStringExtra("edit_content");
                    // Posts only when the edited text differs from the stored one, and stores it
                    // first so the next edit starts from the new text.
                    if (!content.equals(this.other)) {
                        this.other = content;
                        params = new AbRequestParams();
                        params.put("user_id", user_id);
                        params.put("other", content);
                        postSkill("http://app.example/account/afrench_update", params);
                    }
                }
                break;
        }
    }
}
