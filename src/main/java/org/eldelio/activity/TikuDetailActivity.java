/*
 * Shows one quiz question from a list handed over by the calling screen, lets the user answer it
 * once, and steps back and forth through the list. onCreate reads the list and index, then starts
 * two requests that fill the screen: getTimu loads the question text, choices, type, answer, note
 * and onlooker avatars, and getAnswer loads whether this user already answered it. The fields
 * isAnswered and result hold that answer state, and the submit, analysis and status-icon handlers
 * read it. postAnswer updates the same state after a submission. Leaving the screen returns code
 * 100 with a flag saying whether anything was submitted here.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.AvatarGridAdapter2;
import org.eldelio.entities.Tiku;
import org.eldelio.entities.TikuDetailUser;
import org.eldelio.utils.Configure;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.CircleImageView;
import org.eldelio.wjj.utils.KeyboardUtil;

public class TikuDetailActivity extends Activity implements View.OnClickListener {
    /**
     * The list and the index into it come from the launching intent; every request and label uses
     * tikuList.get(position), so position must stay within 0..size-1, which the prev/next bounds
     * checks keep.
     */
    private ArrayList<Tiku> tikuList;
    /**
     * Question type from the server: "1" shows the radio group, "2" and "4" show the text field,
     * anything else hides both.
     */
    private String type;
    int position;
    /**
     * Shared by every request method; each one builds a new object here and posts it right away,
     * so back-to-back calls such as getTimu then getAnswer do not mix their parameters.
     */
    private AbRequestParams params;
    private AbHttpUtil util;
    private ProgressDialog pd;
    private TextView timu;
    private TextView next;
    private TextView prev;
    private TextView tv_tijiao;
    private TextView tv_jx;
    private RadioButton ra,rb,rc,rd;
    private RadioGroup rp;
    private ImageView zhuangtai;
    private TextView defen;
    private TextView tihao;
    private ImageView left_img;
    private CircleImageView right_img;
    private TextView ianswer;
    /**
     * daan and jiexi hold the answer and note from the last getTimu response, shown only after the
     * VIP check in the analysis handler passes.
     */
    private String daan;
    private TextView inote;
    private String jiexi;
    private SharedPreferences spf;
    private ScrollView content;
    private TextView btn_refresh;
    /**
     * Set to 1 by getAnswer when the server reports an earlier answer, and by postAnswer after any
     * recognised result; while 1, submission is refused and the custom keyboard is not opened.
     */
    private int isAnswered=0; //0 -- 未回答  1 -- 已回答
    private EditText et_tv;
    private Context context;
    /**
     * Becomes true after any successful submission on this screen and is returned to the caller
     * under "result" when the screen closes.
     */
    private boolean answered; // 用户是否答过题

    private GridView user_GridView; //用户头像
    private AvatarGridAdapter2 madapter;
    private List<TikuDetailUser> usersList;
    /**
     * Message code the handler turns into a move to the VIP info screen, sent after the non-VIP
     * toast.
     */
    public static final int TOVIPINFO = 1000; //普通用户跳转VIP界面

    private KeyboardUtil keyboardutil; // 自定义软键盘

    /**
     * Answer outcome code: 0 wrong, 1 right, 9 submitted and awaiting confirmation, 2 not answered
     * yet; set by getAnswer and postAnswer and read by the status icon, submit and analysis
     * handlers.
     */
    private int result;//存储结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // From API 19 the title is just blanked; on older versions the title bar is removed
        // instead, which has to happen before setContentView.
        if(Build.VERSION.SDK_INT>=19)
            this.setTitle("");
        else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tiku_detail);

        // Order matters: getData must run before init, which reads tikuList and position for the
        // number label, and the avatar list and adapter must exist before init binds them to the
        // grid.
        getData(); //获取上一个Activity获取的参数：position，tikuList
        usersList = new ArrayList<>();    // 显示围观用户的头像
        madapter = new AvatarGridAdapter2(usersList, this);
        init(); //初始化方法
        // The question content and the user's answer state are fetched as two independent
        // requests, so either may complete first.
        getTimu(tikuList.get(position).getId());
        movetoLeftRight();  //从左边或者右边退出或登录、注册
        btnListener();  //点击事件
        getAnswer();    // 测试是否答题
        // The listener can only be attached after init has found et_tv. Returning true consumes
        // every touch, so the field never handles taps itself and the custom keyboard opens only
        // while the question is unanswered.
        et_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isAnswered == 0) {
                    if (keyboardutil != null) {
                        keyboardutil.showKeyboard();
                    }
                }
                return true;
            }
        });
    }

    private void init() {
        // Initial view
        context = this;
        answered = false;
        // Login state, user id and avatar file name are all read from this preferences file.
        spf = this.getSharedPreferences("lcf_User", MODE_PRIVATE);

        left_img = (ImageView)findViewById(R.id.main_homePageBtn);
        right_img = (CircleImageView) findViewById(R.id.login_icon);
        tihao = (TextView)findViewById(R.id.tikuid);
        // The label shows "#" followed by the question id, e.g. "#57" for id "57"; prev/next
        // refresh it the same way.
        tihao.setText("#"+tikuList.get(position).getId());
        timu = (TextView)findViewById(R.id.timu);
        util = AbHttpUtil.getInstance(this);
        content = (ScrollView)findViewById(R.id.scroll_content);


        btn_refresh = (TextView)findViewById(R.id.btn_refresh);
        prev = (TextView)findViewById(R.id.tv_prev);
        next = (TextView)findViewById(R.id.tv_next);
        tv_tijiao = (TextView)findViewById(R.id.tv_tijiao);
        tv_jx = (TextView)findViewById(R.id.tv_jx);
        ra = (RadioButton)findViewById(R.id.radioA);
        rb = (RadioButton)findViewById(R.id.radioB);
        rc = (RadioButton)findViewById(R.id.radioC);
        rd = (RadioButton)findViewById(R.id.radioD);
        ianswer = (TextView)findViewById(R.id.answer);
        ianswer.setVisibility(View.GONE);
        inote = (TextView)findViewById(R.id.note);
        inote.setVisibility(View.GONE);
        zhuangtai = (ImageView)findViewById(R.id.zhuangtai);
        defen = (TextView)findViewById(R.id.defen);
        rp = (RadioGroup)findViewById(R.id.radioGroup);
        // The dialog stays up until getTimu succeeds or fails; both callbacks cancel it.
        pd = new ProgressDialog(this);
        pd.setTitle("正在加载题目...");
        pd.show();
        // A logged-in user gets the avatar loaded from the server by the stored "head" file name;
        // otherwise a default icon is used.
        if(spf.getBoolean("isLogin",false)){
            LoaderBusinessHead.loadImage("http://quizserver.example/uploads/avatar/" + spf.getString("head", ""), right_img);
        }else {
            right_img.setBackgroundResource(R.drawable.base_main_action_personal_normal);
        }

        // 自定义输入法
        et_tv = (EditText)findViewById(R.id.my_answer);
        // The custom keyboard is bound to et_tv; onCreate's touch listener, the submit handler and
        // the back key all check or change whether it is shown.
        keyboardutil = new KeyboardUtil(this, this, et_tv);

        user_GridView = (GridView) findViewById(R.id.user_gridview);
        user_GridView.setAdapter(madapter); // 显示围观用户的头像
        user_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked item view's id is sent as host_id and passed on as user_id; the
                // inner position parameter hides the field of the same name and is not used.
                submitVisitor("" + view.getId());
                Intent intent = new Intent(TikuDetailActivity.this,
                        RendezvousPersonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", "" + view.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.otherin, R.anim.hold);
            }
        });
    }

    /**
     * Posts a visit from the stored user id to the given host id; success is ignored and only a
     * failure shows the no-connection toast.
     */
    private void submitVisitor(String id) {
        params = new AbRequestParams();
        params.put("host_id", id);
        params.put("visitor_id", spf.getString("id", ""));
        util.post("http://quizserver.example/ami/avisit", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.ShowToast(context, R.string.nointernet);
            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        // Both extras are required: getExtras() must be non-null for "position", and "list" must
        // hold an ArrayList of Tiku.
        position = intent.getExtras().getInt("position");
        tikuList = (ArrayList<Tiku>)intent.getSerializableExtra("list");
    }

    /*
     根据题目的ID取得题目的具体数据
     */
    private void getTimu(String id) {

        params = new AbRequestParams();
        params.put("question_id",id);
        // On success the JSON fills the question and choices, picks the input widgets by type,
        // stores answer and note, and appends the onlooker avatars; any missing key throws
        // JSONException, which stops the remaining updates.
        util.post("http://quizserver.example/question/aview", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(int statusCode, String response) {
                pd.cancel();
                try {
                    JSONObject jobj = new JSONObject(response);
                    timu.setText(jobj.getString("title"));
                    ra.setText(jobj.getString("choice_a"));
                    String aa = jobj.getString("choice_a");
                    rb.setText(jobj.getString("choice_b"));
                    String bb = jobj.getString("choice_b");
                    rc.setText(jobj.getString("choice_c"));
                    String cc = jobj.getString("choice_c");
                    rd.setText(jobj.getString("choice_d"));
                    String dd = jobj.getString("choice_d");
                    // The type decides which input is visible, and therefore whether a radio
                    // choice or typed text will be submitted.
                    type = jobj.getString("type"); //显示类型 1 -- 选题、2 --- 可输入文字

                    if(type.equals("1")){ // 选题
                        rp.setVisibility(View.VISIBLE);
                        et_tv.setVisibility(View.GONE);
                    }else if (type.equals("2")){
                        rp.setVisibility(View.GONE);   // 可输入文字
                        et_tv.setVisibility(View.VISIBLE);
                    }else if (type.equals("4")){ // 输入填空提
                        rp.setVisibility(View.GONE);
                        et_tv.setVisibility(View.VISIBLE);
                    }else {
                        rp.setVisibility(View.GONE);
                        et_tv.setVisibility(View.GONE);
                    }



                    daan = jobj.getString("answer"); //答案
                    jiexi = jobj.getString("note"); //解析

                    // A choice with an empty string hides its radio button, so a question with
                    // only A and B shows two options.
                    if(aa.length()>0){
                        ra.setVisibility(View.VISIBLE);
                    }else ra.setVisibility(View.GONE);

                    if(bb.length()>0){
                        rb.setVisibility(View.VISIBLE);
                    }else rb.setVisibility(View.GONE);

                    if(cc.length()>0){
                        rc.setVisibility(View.VISIBLE);
                    }else rc.setVisibility(View.GONE);

                    if(dd.length()>0){
                        rd.setVisibility(View.VISIBLE);
                    }else rd.setVisibility(View.GONE);
                    // Avatars are appended, not replaced; prev and next clear usersList before
                    // loading, so only this call fills it for the new question.
                    JSONArray jsonArrUsers = jobj.getJSONArray("users");
                    for (int i = 0; i < jsonArrUsers.length(); i++) {
                        JSONObject jobUser = (JSONObject) jsonArrUsers.get(i);
                        String user_id = jobUser.optString("user_id");
                        String avatar = jobUser.optString("avatar");
                        TikuDetailUser user = new TikuDetailUser(user_id,avatar);
                        usersList.add(user);
                    }
                    madapter.notifyDataSetChanged();
                    // The grid's height is set from the new item count so every avatar row shows
                    // inside the scroll view.
                    RefreshGridViewVoidHeight();
                    madapter.notifyDataSetChanged();

                    // Scrolls back to the top so a newly loaded question starts at its title.
                    content.smoothScrollTo(0, 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                ToastUtils.ShowToast(context,R.string.nointernet);
                pd.cancel();
                // On failure the content is hidden and the refresh button shown; onClick's refresh
                // case reverses this and retries.
                content.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /*
     从左边退出,或从右边登录页面
     或个人信息页
     */
    private void movetoLeftRight() {
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back is allowed only when logged in; it returns code 100 with the
                // submission flag, the same as the back key.
                if(spf.getBoolean("isLogin",false)){
                    Intent intent = new Intent();
                    intent.putExtra("result", answered);
                    setResult(100, intent);
                    finish();
                    overridePendingTransition(0, R.anim.right_back);//在关闭当前画面时，第一个参数设定退出的方式
                }else {
                    ToastUtils.ShowToast(context,"请登录法语角后查看题库");
                }

            }
        });
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!spf.getBoolean("isLogin", false)) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, userInfosetActivity.class));
                }
                overridePendingTransition(R.anim.otherin, R.anim.hold);

            }
        });
    }
    private void btnListener() {

        btn_refresh.setOnClickListener(this);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        tv_jx.setOnClickListener(this);
        zhuangtai.setOnClickListener(this);

    }

    /*
     测试这是否答过题了
    aexist
     */
    private void getAnswer() {
        params = new AbRequestParams();
        params.put("user_id",spf.getString("id",""));
        params.put("question_id",tikuList.get(position).getId());

        util.post("http://quizserver.example/question/aexist", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if(response.equals("0")){ //0 表示没有答过
                    rp.clearCheck();  // 清除选择
                    et_tv.setText("");
                    zhuangtai.setBackgroundResource(R.drawable.noanswer);
                    isAnswered = 0 ;
                    // 2 is the not-answered code that the status icon handler turns into its "not
                    // answered yet" toast.
                    result =2;
                    defen.setText("得分：0");
                }else {                    // 如果答过了,，解析数据
                    try {
                    JSONObject jobj = new JSONObject(response);
                    String myanswer = jobj.getString("answer");
                    String myresult = jobj.getString("result");
                    String myscore = jobj.getString("score");
                        // Parsed before the icon choice; a result string that isn't a number
                        // throws and is caught below, leaving the earlier state in place.
                        result = Integer.parseInt(myresult);
                    if(myresult.equals("1")){
                            zhuangtai.setBackgroundResource(R.drawable.right_s);
                            defen.setText("得分：" + myscore);
                        }else if(myresult.equals("0")){
                            zhuangtai.setBackgroundResource(R.drawable.wrong_s);
                            defen.setText("得分：" + myscore);
                        }else if(myresult.equals("9")){
                            zhuangtai.setBackgroundResource(R.drawable.noanswer);
                            defen.setText("得分：" + myscore);
                        }
                        //显示已回答状态
                        isAnswered = 1;
                        // A selected letter A to D checks that radio button; any other answer
                        // string is put back into the text field, e.g. a typed answer "bonjour"
                        // reappears in et_tv.
                        ra.setChecked(true);
                        rb.setChecked(false);
                        rc.setChecked(false);
                        rd.setChecked(false);
                        if(myanswer.equals("A")){
                            ra.setChecked(true);
                            rb.setChecked(false);
                            rc.setChecked(false);
                            rd.setChecked(false);
                        }else if(myanswer.equals("B")){
                            ra.setChecked(false);
                            rb.setChecked(true);
                            rc.setChecked(false);
                            rd.setChecked(false);
                        }else if(myanswer.equals("C")){
                            ra.setChecked(false);
                            rb.setChecked(false);
                            rc.setChecked(true);
                            rd.setChecked(false);
                        }else if(myanswer.equals("D")){
                            ra.setChecked(false);
                            rb.setChecked(false);
                            rc.setChecked(false);
                            rd.setChecked(true);
                        }else{
                            et_tv.setText(myanswer);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                ToastUtils.ShowToast(context,R.string.nointernet);
                // A failed check is treated as unanswered, so the user can still submit.
                rp.clearCheck();  // 清除选择
                et_tv.setText("");
                zhuangtai.setBackgroundResource(R.drawable.noanswer);
                isAnswered = 0 ;
                result =2;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retries the question load after a failure and brings the content back; the answer
            // state is not requested again.
            case R.id.btn_refresh: // 重新加载
                getTimu(tikuList.get(position).getId());
                btn_refresh.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                break;
            case R.id.zhuangtai:  //点击状态查看回答详情

                if(result == 0){
                    ToastUtils.ShowToast(context, "该题回答错误");
                }else if(result == 1){
                    ToastUtils.ShowToast(context,"该题回答正确");
                }else if(result == 2){
                    ToastUtils.ShowToast(context,"您还没有回答该题");
                }else if(result == 9){
                    ToastUtils.ShowToast(context,"您的答案已提交，我们会尽快为您确认！\\(^o^)/~");
                }
                break;
            case R.id.tv_tijiao: //提交答案
                // The custom keyboard is closed first so it does not cover the progress dialog or
                // the toast.
                if (keyboardutil!=null&&keyboardutil.isShown()){
                    keyboardutil.hideKeyboard();
                }
                // Submission is refused once an answer is known: result 0 or 1, or isAnswered 1,
                // which also covers result 9 after a submission.
                if(result == 0||result == 1||isAnswered==1){
                    ToastUtils.ShowToast(context,"您不能重复答题");
                }else {
                    // Radio buttons are checked A to D first; the text field is sent only when no
                    // radio is checked, and an empty field gives the "enter an answer" toast.
                    if(ra.isChecked()){
                        pd.setTitle("正在加载题目...");
                        pd.show();
                        postAnswer(spf.getString("id", ""), tikuList.get(position).getId(), "A");

                    }else if(rb.isChecked()){
                        pd.setTitle("正在加载题目...");
                        pd.show();
                        postAnswer(spf.getString("id", ""), tikuList.get(position).getId(), "B");

                    }else if(rc.isChecked()){
                        pd.setTitle("正在加载题目...");
                        pd.show();
                        postAnswer(spf.getString("id", ""), tikuList.get(position).getId(), "C");

                    }else if(rd.isChecked()){
                        pd.setTitle("正在加载题目...");
                        pd.show();
                        postAnswer(spf.getString("id", ""), tikuList.get(position).getId(), "D");

                    }else if(!TextUtils.isEmpty(et_tv.getText().toString())){
                        pd.setTitle("正在加载题目...");
                        pd.show();
                        postAnswer(spf.getString("id",""),tikuList.get(position).getId(),et_tv.getText().toString());
                    }else {
                        ToastUtils.ShowToast(context,"请输入答案");
                    }
                }
                break;
            case R.id.tv_jx: //点击查看解析
                // The analysis needs the question answered, the user logged in and a VIP check
                // from the server; a reply of "0" means not VIP.
                if(result == 0||result == 1||isAnswered==1){
                    if(spf.getBoolean("isLogin",false)){

                        params = new AbRequestParams();
                        params.put("user_id",spf.getString("id",""));
                        util.post("http://quizserver.example/vip/verify", params, new AbStringHttpResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                if(response.equals("0")){
                                    ToastUtils.ShowToast(context, "请升级法语角 VIP 后查看相关内容");
                                    Message meg = Message.obtain();
                                    meg.what = TOVIPINFO;
                                    // The delay lets the toast be read before the handler opens
                                    // the VIP info screen.
                                    handler.sendMessageDelayed(meg, 2000);
                                }else {
                                    // Shows the answer and note stored by the most recent getTimu.
                                    ianswer.setText("答案： "+daan);
                                    ianswer.setVisibility(View.VISIBLE);
                                    inote.setText("解析： "+jiexi);
                                    inote.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String response, Throwable error) {
                                ToastUtils.ShowToast(context,R.string.nointernet);
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }else {
                        ToastUtils.ShowToast(context,"请先登录法语角");
                    }

                }else {
                    ToastUtils.ShowToast(context,"请答完题后查看解析");
                }

                break;
            case R.id.tv_prev: //点击上一题
                // The bounds checks keep position in range: prev stops at 0 and next at size - 1,
                // each with its own toast.
                if (position > 0) {
                    // Clearing first keeps the last question's avatars out of the new grid,
                    // because getTimu only appends; the answer and note views are hidden again
                    // until the new question is answered and checked.
                    usersList.clear();
                    pd.setTitle("正在加载题目...");
                    pd.show();
                    position--;
                    ianswer.setVisibility(View.GONE);
                    inote.setVisibility(View.GONE);
                    getTimu(tikuList.get(position).getId());
                    getAnswer();
                    tihao.setText("#"+tikuList.get(position).getId());

                } else {
                    ToastUtils.ShowToast(context,"已经是第一题啦");
                }
                break;
            case R.id.tv_next: //点击下一题
                if (position < tikuList.size() - 1) {
                    usersList.clear();
                    pd.setTitle("正在加载题目...");
                    pd.show();
                    position++;
                    ianswer.setVisibility(View.GONE);
                    inote.setVisibility(View.GONE);
                    getTimu(tikuList.get(position).getId());
                    getAnswer();
                    tihao.setText("#"+tikuList.get(position).getId());
                } else {
                    ToastUtils.ShowToast(context,"已经是最后一题啦");
                }
                break;
        }
    }

    /*
      提交答案
     */
    private void postAnswer(String id,String tid,String answer) {
        params = new AbRequestParams();
        params.put("user_id",id);
        params.put("question_id",tid);
        params.put("answer",answer);
        util.post("http://quizserver.example/question/aanswer", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(int statusCode, String response) {
                pd.cancel();
                // Set before parsing, so any successful reply counts as a submission for the
                // caller even if its JSON can't be read.
                answered = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String score = jsonObject.getString("score");
                    String resultx = jsonObject.getString("result");
                    // An empty result changes nothing; "1" and "0" set the right or wrong icon,
                    // and "9" keeps the icon as it was, with the displayed score always taken from
                    // the server.
                    if(!TextUtils.isEmpty(resultx)){
                        if(resultx.equals("1")){
                            ToastUtils.ShowToast(context,"正确 +2分");
                            isAnswered = 1;
                            result=1;
                            zhuangtai.setBackgroundResource(R.drawable.right_s);
                            defen.setText("得分：" + score);
                        }else if(resultx.equals("0")){
                            ToastUtils.ShowToast(context,"错误 -1分");
                            isAnswered = 1;
                            result=0;
                            zhuangtai.setBackgroundResource(R.drawable.wrong_s);
                            defen.setText("得分：" + score);
                        }else if(resultx.equals("9")){
                            ToastUtils.ShowToast(context,"您的答案已提交，我们会尽快为您确认！\\(^o^)/~");
                            isAnswered = 1;
                            result=9;
                            defen.setText("得分：" + score);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                ToastUtils.ShowToast(context,R.string.nointernet);
                pd.cancel();
            }

            @Override
            public void onFinish() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast still showing so it does not outlive the screen.
        ToastUtils.CancelToast();
    }
    //点击屏幕中的返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the custom keyboard if open; otherwise it closes the screen and
            // returns code 100 with the answered flag, the same as the home button does for
            // logged-in users.
            if(keyboardutil.isShown()) {
                keyboardutil.hideKeyboard();
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", answered);
                setResult(100, intent);
                finish();
                overridePendingTransition(0, R.anim.right_back);//在关闭当前画面时，第一个参数设定退出的方式
            }
        }

        // Returns false for every key, the back key included.
        return false;
    }

    /**
     * Runs on the main thread and handles only TOVIPINFO, which opens the VIP info screen.
     */
    private Handler handler = new Handler() { // 消息传递,2秒钟后跳到VIP申请页面
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOVIPINFO:
                    startActivity(new Intent(TikuDetailActivity.this,
                            VIPinfoActivity.class));
                    break;
            }

        };
    };
    // 设置GridView高度方法
    public void RefreshGridViewVoidHeight() {
        // 获取GridView对应的Adapter
        AvatarGridAdapter2 gridViewAdapter = (AvatarGridAdapter2) user_GridView.getAdapter();
        // Height is the sum over rows of one measured item plus the vertical spacing; with 5 per
        // row, 7 avatars give (7 + 4) / 5 = 2 rows, 10 give 2, and 0 give a height of 0.
        int totalHeight = 0;
        if (gridViewAdapter != null) {

            // 每行固定放5个头像，行数为头像个数除以5向上取整，按行累加高度
            int end_num = (gridViewAdapter.getCount() + 4) / 5;

            for (int i = 0; i < end_num; i++) {
                // 获取一个item的view对象
                View view = gridViewAdapter.getView(i, null, user_GridView);

                // 测量item的宽高,主要是高度，包括Margin,Padding,自身高度
                view.measure(0, 0);

                // 累加每一行的高度
                totalHeight += view.getMeasuredHeight()
                        + user_GridView.getVerticalSpacing();

            }

            // The grid must sit in a RelativeLayout, since its layout params are cast to that type
            // before the new height is set.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) user_GridView.getLayoutParams();

            Configure.init(this);
            params.height = totalHeight;
            user_GridView.setLayoutParams(params);    // 重新设置GridView高度
        }
    }

}
