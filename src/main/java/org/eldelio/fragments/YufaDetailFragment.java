/*
 * Shows one grammar lesson. The title and level badge come from the arguments set by newInstance,
 * and the HTML body is requested by id and rendered in a WebView. onCreateView runs init, then the
 * avatar and button listeners, then the first request. A failed request swaps the WebView for a
 * refresh bar that repeats the same request. A receiver registered in init and removed in
 * onDestroy keeps the avatar in step with the login state.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.entities.Yufa;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

/**
 * 语法详细信息的fragment
 * 
 */
public class YufaDetailFragment extends Fragment {

	/**
	 * 创建一个新的fragment ，为一个number提供参数
	 */
	public static YufaDetailFragment newInstance(int num, Yufa yufa) {
		// Copies id, gid and title out of the Yufa object, so the fragment keeps only these
		// strings and not the object.
		YufaDetailFragment f = new YufaDetailFragment();

		// 为上面的fragment提供参数
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putString("id", yufa.getId());
		args.putString("gid", yufa.getGid());
		args.putString("title", yufa.getTitle());
		f.setArguments(args);

		return f;
	}

	private int mNum;
	String id;
	private String gid;
	private String title;
	Context context;
	private CircleImageView login_icon;
	private TextView tv_title;
	private TextView tv_ctitle;
	private TextView tv_level;
	private ImageView back;
	WebView wv;
	SharedPreferences spf;
	private AbHttpUtil util;
	private AbRequestParams params;
	private ProgressDialog pd;
	private TextView btn_refresh;
	LinearLayout ll;
	private Typeface typeface;
	private MyBR myBr;

	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate reads these arguments before onCreateView uses them in init and getDetail.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		id = getArguments().getString("id");
		gid = getArguments().getString("gid");
		title = getArguments().getString("title");
		String DEFAULT_IMAGE_CACHE_DIR = Environment
				.getExternalStorageDirectory().getPath()
				+ "/hualinfor/tupian_d";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View view = inflater.inflate(org.eldelio.R.layout.activity_yufa_detail,
				container, false);
		// Order matters: init looks up the views and creates util, which the listener setup and
		// getDetail rely on.
		init(view);
		skip_login();
		btn_lis();
		getDetail(id);
		return view;
	}

	private void getData() {
		Intent intent = getActivity().getIntent();
		Bundle bundle = intent.getExtras();
		title = bundle.getString("title");
		gid = bundle.getString("gid");
		id = bundle.getString("id");
	}

	private void init(View view) {
		context = getActivity();
		login_icon = (CircleImageView) view.findViewById(org.eldelio.R.id.login_icon);
		tv_title = (TextView) view.findViewById(org.eldelio.R.id.title);
		tv_ctitle = (TextView) view.findViewById(org.eldelio.R.id.ctitle);
		tv_level = (TextView) view.findViewById(org.eldelio.R.id.level);
		back = (ImageView) view.findViewById(org.eldelio.R.id.main_homePageBtn);
		tv_ctitle.setText(title);
		// gid picks the level badge: 1, 2 and 3 map to the low, middle and high drawables with 初,
		// 中 and 高; any other value keeps the badge as inflated.
		if (gid.equals("1")) {
			tv_level.setBackgroundResource(org.eldelio.R.drawable.yufa_level_low);
			tv_level.setText("初");
		} else if (gid.equals("2")) {
			tv_level.setBackgroundResource(org.eldelio.R.drawable.yufa_level_middle);
			tv_level.setText("中");
		} else if (gid.equals("3")) {
			tv_level.setBackgroundResource(org.eldelio.R.drawable.yufa_level_hight);
			tv_level.setText("高");
		}
		wv = (WebView) view.findViewById(org.eldelio.R.id.web);
		wv.getSettings().setDefaultFontSize(14);
		// Shared HTTP helper that getDetail uses for the first request and every retry.
		util = AbHttpUtil.getInstance(context);
		spf = getActivity().getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		pd = new ProgressDialog(context);
		pd.setTitle(org.eldelio.R.string.loading);
		// Refresh bar shown in place of the WebView after a failed request.
		ll = (LinearLayout) view.findViewById(org.eldelio.R.id.ll_btn_refresh);
		btn_refresh = (TextView) view.findViewById(org.eldelio.R.id.btn_refresh);
		if (spf.getBoolean("isLogin", false) == true) {
			LoaderBusinessHead.loadImage("http://learning-site.example/uploads/avatar/"
					+ spf.getString("head", ""), login_icon);
		} else {
			login_icon
					.setBackgroundResource(org.eldelio.R.drawable.base_main_action_personal_normal);
		}
		// Unregisters a receiver left by an earlier init so only one is registered.
		if (myBr != null) {
			getActivity().unregisterReceiver(myBr);
		}
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		getActivity().registerReceiver(myBr, filter);
	}

	private void skip_login() {
		login_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (spf.getBoolean("isLogin", false) == true) {
					startActivity(new Intent(context, userInfosetActivity.class));
					getActivity().overridePendingTransition(
							org.eldelio.R.anim.otherin,
							org.eldelio.R.anim.hold);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
					getActivity().overridePendingTransition(
							org.eldelio.R.anim.otherin,
							org.eldelio.R.anim.hold);
				}
			}
		});
	}

	/**
	 * Posts grammaire_id to the lesson endpoint; the response is JSON whose content field holds
	 * the HTML body. The callbacks run after the request ends and switch between the WebView and
	 * the refresh bar.
	 */
	void getDetail(String grammaireId) {
		params = new AbRequestParams();
		params.put("grammaire_id", grammaireId);
		util.post("http://learning-site.example/grammaire/aview", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On failure the WebView is hidden and the refresh bar shown, so the user
						// can retry with btn_refresh.
						Toast.makeText(context, org.eldelio.R.string.nointernet, Toast.LENGTH_SHORT).show();
						ll.setVisibility(View.VISIBLE);
						wv.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// A body that is not JSON or lacks content throws JSONException, which
							// is printed and leaves both views as they were.
							JSONObject obj = new JSONObject(content);
							String content_tv = obj.getString("content");
							wv.loadDataWithBaseURL(null, content_tv,
									"text/html", "UTF-8", null);
							wv.getSettings().setLayoutAlgorithm(
									WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							wv.getSettings().setSupportZoom(true);
							wv.getSettings().setTextSize(
									WebSettings.TextSize.NORMAL);
							// Success hides the refresh bar again, undoing an earlier failure.
							ll.setVisibility(View.GONE);
							wv.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void btn_lis() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
				getActivity().overridePendingTransition(0,
						org.eldelio.R.anim.right_back);
			}
		});
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries with the same id read in onCreate.
				getDetail(id);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init.
		getActivity().unregisterReceiver(myBr);
	}

	/**
	 * Reacts to the login-update broadcast by reloading the avatar from preferences, or by showing
	 * the default icon when logged out.
	 */
	public class MyBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false) == true) {
					LoaderBusinessHead.loadImage("http://learning-site.example/uploads/avatar/"
							+ spf.getString("head", ""), login_icon);
				} else {
					LoaderBusinessHead
							.loadImage(
									"",
									login_icon,
									org.eldelio.R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}
}
