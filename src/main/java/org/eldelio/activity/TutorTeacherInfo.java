/*
 * Shows the details of one tutor, using the id and status that the list screen passes as intent
 * extras. onCreate binds the views and reads the "isLogin" flag. From that flag and the status it
 * shows either the details block or a notice in its place, then always requests the tutor's data
 * by id. On success the text fields and avatar are filled from the JSON reply, even if the block
 * is hidden. Tapping the avatar while logged out opens the login screen.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

/**
 * 法语家教的详情 页面
 * */
public class TutorTeacherInfo extends RedBaseActivity implements
		View.OnClickListener {

	/**
	 * Login preferences; the "isLogin" flag is read both at creation and when the avatar is
	 * tapped.
	 */
	private SharedPreferences spf;

	private Context context;

	/** 头像 */
	CircleImageView avatar;

	/** 姓名 */
	TextView name;
	/** 电话 */
	TextView telephone;
	/** qq号码*/
	TextView QQ;
	/** 授课方式 */
	TextView method;
	/** 费用 */
	TextView fee;
	/** 教学经验 */
	TextView experience;
	/** 上课地址 */
	TextView address;
	/** 毕业院校 */
	TextView university;
	/** 级别 */
	TextView ability;
	/** 身份状态 */
	TextView status;
	/** 注册时间 */
	TextView time;
	/** 备注 */
	TextView note;
	/** 未认证的话信息隐藏，给出提示 */
	private TextView nopass;
	/**
	 * 有关老师的基本信息
	 */
	private LinearLayout baseInfo;
	/**
	 * 认证的标志
	 */
	private ImageView ava_status;

	private AbHttpUtil util;
	private AbRequestParams params;

	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorteacherinfo);
		
		initActionBar();
		
		// Runs before context is set, which is fine because InitView only looks up views and
		// registers this activity as a listener.
		InitView();

		context = this;

		util = AbHttpUtil.getInstance(context);
		params = new AbRequestParams();

		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		
		pd = new ProgressDialog(context);
		pd.setMessage("正在加载相关信息...");

		Intent intent = getIntent();

		String prof_id = intent.getStringExtra("prof_id");
		String avatar_status = intent.getStringExtra("avatar_status");
		// There are three outcomes. Logged in with status "3": details and badge are shown. Logged
		// in with any other status: details are hidden, the not-certified notice is shown, and the
		// badge is made invisible while still keeping its space. Not logged in: details are hidden
		// and a login prompt is shown, with the badge left as the layout sets it.
		if(spf.getBoolean("isLogin", false)){
			if("3".equals(avatar_status)){
				baseInfo.setVisibility(View.VISIBLE);
				nopass.setVisibility(View.GONE);
				ava_status.setVisibility(View.VISIBLE);
			}
			else{
				baseInfo.setVisibility(View.GONE);
				nopass.setVisibility(View.VISIBLE);
				nopass.setText("信息已通过审核，但尚未认证！");
				ava_status.setVisibility(View.INVISIBLE);
			}
		}
		else{
			baseInfo.setVisibility(View.GONE);
			nopass.setVisibility(View.VISIBLE);
			nopass.setText("请登录法语角后查看相关信息!");
		}
		// The request is sent in every case; the visibility chosen above only controls what the
		// user sees.
		loadData(prof_id);

	}

	private void initActionBar() {
		getTv_tile().setText("法语家教");
	}
	
	private void InitView() {
		avatar = (CircleImageView) findViewById(R.id.info_avatar);
		avatar.setOnClickListener(this);

		name = (TextView) findViewById(R.id.tv_name);
		telephone = (TextView) findViewById(R.id.tv_telephone);
		QQ = (TextView) findViewById(R.id.tv_QQ);
		method = (TextView) findViewById(R.id.tv_method);
		fee = (TextView) findViewById(R.id.tv_fee);
		experience = (TextView) findViewById(R.id.tv_experience);
		address = (TextView) findViewById(R.id.tv_address);
		university = (TextView) findViewById(R.id.tv_university);
		ability = (TextView) findViewById(R.id.tv_ability);
		status = (TextView) findViewById(R.id.tv_status);
		time = (TextView) findViewById(R.id.tv_time);
		note = (TextView) findViewById(R.id.tv_note);
		baseInfo = (LinearLayout) findViewById(R.id.ll_baseInfo);
		nopass = (TextView) findViewById(R.id.tv_nopass);
		ava_status = (ImageView) findViewById(R.id.avatar_status);
	}

	/**
	 * 获取具体的详情
	 */
	private void loadData(String prof_id) {
		params.put("prof_id", prof_id);
		util.post("http://api.example/prof/aview", params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onFinish() {
						if (pd != null) {
							pd.cancel();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (pd != null) {
							pd.cancel();
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// A reply of exactly "0" is skipped, leaving every field unchanged.
						if (!"0".equals(content)) {
							JSONObject object;
							try {
								object = new JSONObject(content);
								name.setText(object.getString("name"));
								// The avatar value is passed to the loader exactly as received.
								LoaderBusinessHead.loadImage(object.getString("avatar"),avatar);
								telephone.setText(object.getString("telephone"));
								// getString returns a JSON null as the text "null", so the QQ
								// field shows empty in that case. The other fields would display
								// the word itself.
								QQ.setText(object.getString("qq").equals("null")?"":object.getString("qq"));
								method.setText(object.getString("method"));
								fee.setText(object.getString("fee"));
								experience.setText(object.getString("experience"));
								address.setText(object.getString("address"));
								university.setText(object.getString("university"));
								ability.setText(object.getString("ability"));
								status.setText(object.getString("status"));
								time.setText(object.getString("time"));
								note.setText(object.getString("note"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_avatar:
			// Acts only when logged out. It opens LoginActivity with a custom enter animation,
			// while this screen holds in place.
			if (!spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the dialog here makes the callbacks' null checks skip it once the activity is
		// destroyed.
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}
}
