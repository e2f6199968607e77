/*
 * Shows the user's profile page, with login state in the "lcf_User" preferences deciding whether
 * the avatar, nickname, background and VIP badge are loaded or placeholders are shown.
 * onCreateView reuses one inflated view and then calls init, load_Data and btn_lis in that order,
 * because the later two read the view and preference fields that init sets. A UPDATE_ACTION2
 * broadcast, a return from the profile editor, or a pull turn on the scroll view refreshes the
 * display. Taps open the account, order, course, profile and settings screens, most only when
 * logged in. mHandler and checkversion route version checks through UpdateManager.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MyAccountActivity;
import org.eldelio.activity.MyCourseActivity;
import org.eldelio.activity.OrderList;
import org.eldelio.activity.SettingActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.dao.HistoryDao;
import org.eldelio.utils.Common;
import org.eldelio.utils.FileUtils;
import org.eldelio.utils.LoadBusinessBG;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.UpdateManager;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.PullScrollView;

public class FragmentPage_ME extends Fragment implements View.OnClickListener,
		PullScrollView.OnTurnListener {

	View view;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult reloads the profile for
	 * either one.
	 */
	private static final int USER_CHANGE = 3025;
	private static final int USER_CHANGE2 = 3026;
	private RelativeLayout zh, zl, zd, mycourse, setting;
	CircleImageView head;
	ImageView big_bg;
	private PullScrollView mScrollView;
	private SharedPreferences.Editor editor;
	private TextView name;
	SharedPreferences spf;
	private RelativeLayout pull_exp;
	private MyBR myBr;
	/**
	 * Set true once the receiver is unregistered, so onDestroyView never unregisters it twice.
	 */
	private boolean isUngrgister;
	/**
	 * Broadcast action that MyBR answers by re-running load_Data.
	 */
	public static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private AbHttpUtil util;
	private AbRequestParams params;
	private TelephonyManager tm;
	/**
	 * Static, so these are shared by every instance; info stays null until init reads the package
	 * info, and checkversion later reads its versionCode and versionName.
	 */
	public static PackageManager manager;
	public static PackageInfo info = null;
	ProgressDialog proDia;
	private HistoryDao hd;
	private String appcode;
	private String appname;
	private FileUtils fileutils;
	private ImageView vipflag;
	/**
	 * Created on the thread that builds the fragment, so UpdateManager's messages are handled
	 * there: 111 goes on with the update check and 112 reports that no newer version exists.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:// 下载更新
				// An empty device ID still goes ahead with the update check; only one fixed ID
				// value shows the "cannot update" toast instead.
				if (TextUtils.isEmpty(tm.getDeviceId())) {
					UpdateManager mUpdateManager = new UpdateManager(
							getActivity());
					mUpdateManager.checkUpdateInfo(mHandler);
				} else if (tm.getDeviceId().equals("000000000000000")) {
					Toast.makeText(getActivity(), "无法更新", Toast.LENGTH_LONG).show();
				} else {
					UpdateManager mUpdateManager = new UpdateManager(
							getActivity());
					mUpdateManager.checkUpdateInfo(mHandler);
				}
				break;
			case 112:// 新版暂无
				Toast.makeText(getActivity(), R.string.notfindnewversion, Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化页面布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls and detached from any previous parent first,
		// since a view that still has a parent cannot be returned for a new container.
		if (view == null)
			view = inflater.inflate(R.layout.fragment_me, null);
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null)
			p.removeView(view);
		init();
		load_Data();
		btn_lis();
		return view;
	}

	private void load_Data() {
		// When logged in, the avatar URL is built from the stored "head" file name and the VIP
		// badge is fetched; when logged out, placeholders are shown and the badge is hidden.
		if (spf.getBoolean("isLogin", false)) {
			head.setBorderColor(getActivity().getResources().getColor(
					R.color.white));
			LoaderBusinessHead.loadImage(
					"http://app-host.example/uploads/avatar/"
							+ spf.getString("head", ""), head);
			name.setText(spf.getString("nicheng", ""));
			if(spf.getString("background", "").equals("")) {
				LoadBusinessBG.loadImage("",big_bg);
			}else {
			LoadBusinessBG.loadImage(spf.getString("background", ""), big_bg);
			}
			isVIP();
		} else {
			head.setBorderColor(getActivity().getResources().getColor(
					R.color.transparent));
			name.setText("未登录");
			vipflag.setVisibility(View.GONE);
			LoaderBusinessHead
					.loadImage(
							"",
							head,
							R.drawable.biz_pc_main_info_profile_avatar_bg_dark);
			LoadBusinessBG.loadImage("", big_bg);
		}
	}

	/**
	 * Posts the stored user id; a response body of exactly "0" hides the badge, any other body
	 * shows it, and a failed request hides it.
	 */
	private void isVIP() {
		AbHttpUtil httputil=AbHttpUtil.getInstance(getActivity());
		AbRequestParams params =new AbRequestParams();
		params.put("user_id", spf.getString("id", ""));
		httputil.post("http://app-host.example/vip/verify", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
					if(content.equals("0")) {
						vipflag.setVisibility(View.GONE);
					}else {
						vipflag.setVisibility(View.VISIBLE);
					}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				vipflag.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 初始化变量
	 */
	private void init() {
		// Runs on every onCreateView, so the receiver, HTTP helper and package info are set up
		// again each time the view is created.
		hd=new HistoryDao(getActivity());
		mScrollView = (PullScrollView) view.findViewById(R.id.scroll_view);
		spf = getActivity().getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		editor = spf.edit();
		name = (TextView) view.findViewById(R.id.username);
		DisplayMetrics metric = new DisplayMetrics();
		spf = getActivity().getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		pull_exp = (RelativeLayout) view.findViewById(R.id.rl_pull_expand);
		big_bg = (ImageView) view.findViewById(R.id.big_bg);
		head = (CircleImageView) view.findViewById(R.id.head_circle);
		mScrollView.setHeader(pull_exp);
		mScrollView.setOnTurnListener(this);
		zh = (RelativeLayout) view.findViewById(R.id.zh);
		zl = (RelativeLayout) view.findViewById(R.id.zl);
		zd = (RelativeLayout) view.findViewById(R.id.zd);
		mycourse = (RelativeLayout) view.findViewById(R.id.mycourse);
		setting = (RelativeLayout) view.findViewById(R.id.setting);
		
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		// Registered here and unregistered in onDestroyView; the flag is reset so the next
		// unregister call goes through.
		getActivity().registerReceiver(myBr, filter);
		isUngrgister = false;
		util = AbHttpUtil.getInstance(getActivity());
		params = new AbRequestParams();
		tm = (TelephonyManager) getActivity().getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		manager = getActivity().getPackageManager();
		try {
			// If the package lookup fails, info keeps its earlier value, which is null on first
			// use.
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		fileutils=new FileUtils(getActivity());
		vipflag = (ImageView) view.findViewById(R.id.img_flag);
		// 每月逢10的日子清理一次历史记录
		int date = Calendar.getInstance().get(Calendar.DATE); 
		// Clears history on days 10, 20 and 30; for example, on day 20 the test gives 20 % 10 = 0,
		// while day 15 gives 5 and skips it.
		if(date%10==0) {
			mySetClean();
		}
	}

	private void mySetClean() {
		// Deletes only the history rows whose u_id matches the logged-in user's stored id, or "0"
		// when no one is logged in.
		if (spf.getBoolean("isLogin", false)) {
			hd.startReadableDatabase();
			hd.delete("u_id=?",new String[]{spf.getString("id", "")});
			hd.closeDatabase();
		}else {
			hd.startReadableDatabase();
			hd.delete("u_id=?",new String[]{"0"});
			hd.closeDatabase();
		}
	}

	/**
	 * 设置Button点击事件
	 */
	private void btn_lis() {
		head.setOnClickListener(this);
		zh.setOnClickListener(this);
		zl.setOnClickListener(this);
		zd.setOnClickListener(this);
		mycourse.setOnClickListener(this);
		setting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The avatar and the "zl" row both open the profile editor with USER_CHANGE so that
		// returning reloads the data; settings opens without a login check, and the other rows
		// show a login toast when logged out.
		switch (v.getId()) {
		case R.id.head_circle:
			if (spf.getBoolean("isLogin", false)) {
				Intent in = new Intent(getActivity(), userInfosetActivity.class);
				startActivityForResult(in, USER_CHANGE);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			}
			break;
		case R.id.zh:
			if (spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(getActivity(), MyAccountActivity.class));
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			} else {
				Toast.makeText(getActivity(), "请先登录法语角", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.zl:
			if (spf.getBoolean("isLogin", false)) {
				Intent in = new Intent(getActivity(), userInfosetActivity.class);
				startActivityForResult(in, USER_CHANGE);
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			} else {
				Toast.makeText(getActivity(), "请先登录法语角", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.zd:
			if (spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(getActivity(), OrderList.class));
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			} else {
				Toast.makeText(getActivity(), "请先登录法语角", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.mycourse:
			if (spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(getActivity(), MyCourseActivity.class));
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			} else {
				Toast.makeText(getActivity(), "请先登录法语角", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			getActivity().overridePendingTransition(R.anim.otherin,
					R.anim.hold);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logs whether the message service is running; the display is not refreshed here.
		boolean serviceWork = Common.isServiceWork(getActivity(),
				"org.eldelio.service.MsgService");
		System.out.println("serviceWork:" + serviceWork);
	}

	/**
	 * Looks up a hard-coded package and returns silently if it is not installed or has no launcher
	 * activity; otherwise it launches the first launcher activity found through an explicit
	 * component.
	 */
	public static void openCLD(String packname, Context mContext)// packname是要跳转的第三方app的包名
	{
		String cldPacknameString = "com.etanke";
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(cldPacknameString, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			return;
		}
		// This intent only queries the launcher activities inside that package; the launch itself
		// uses a second intent with the resolved class name.
		Intent Ientent = new Intent(Intent.ACTION_MAIN, null);
		Ientent.addCategory(Intent.CATEGORY_LAUNCHER);
		Ientent.setPackage(packageInfo.packageName);

		List<ResolveInfo> apps = packageManager.queryIntentActivities(Ientent,
				0);
		if (apps == null || apps.isEmpty()) {
			return;
		}
		// 通过遍历，得到该应用程序的包名和类名。
		ResolveInfo ri = apps.iterator().next();
		if (ri != null) {
			String className = ri.activityInfo.name;

			// 得到该页面的包名，和类名后，我们便可组成新的intent.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(ri.activityInfo.packageName, className);

			intent.setComponent(cn);
			mContext.startActivity(intent);

		}
	}

	/**
	 * 用于检查版本是否是最新版本
	 */
	private void checkversion() {
		// Waits up to 20 seconds and expects a JSON array whose first object holds "code" and
		// "name"; every path dismisses proDia, so it must be showing before this is called.
		util.setTimeout(20000);
		AbRequestParams mAbRequestParams = new AbRequestParams();
		mAbRequestParams.put("type", "LCF");// 于服务器的type要一致
		util.post("http://app-host.example/apps/version", mAbRequestParams,
				new AbStringHttpResponseListener() {

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(getActivity(), "网络异常,无法检查更新", Toast.LENGTH_SHORT)
								.show();
						proDia.dismiss();

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jobj = new JSONArray(content)
									.getJSONObject(0);
							appcode = jobj.getString("code");
							appname = jobj.getString("name");
							// UpdateManager.checkVersion compares the server code and name with
							// the installed versionCode and versionName and reports back through
							// mHandler.
							new Thread() {
								public void run() {
									proDia.dismiss();
									UpdateManager.checkVersion(getActivity(),
											mHandler, true, appcode, appname,
											info.versionCode, info.versionName);
								}
							}.start();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "网络异常,无法检查更新", Toast.LENGTH_SHORT)
									.show();
							proDia.dismiss();
						}
					}
				});
	}

	/**
	 * 广播接收器
	 * 
	 */
	public class MyBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any refresh broadcast reloads the whole profile, images included.
			if (intent.getAction().equals(UPDATE_ACTION2)) {
				load_Data();
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in init, and the flag keeps a second onDestroyView from
		// unregistering again.
		if (myBr != null && !isUngrgister) {
			getActivity().unregisterReceiver(myBr);
			isUngrgister = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 对希望返回后要更新数据的页面，或者返回但没有成功要处理事件的页面进行调用接口，重新获取数据
		Log.e("sgsgs", "" + requestCode + resultCode);
		// Both request codes reload regardless of resultCode, so a cancelled edit also refreshes.
		switch (requestCode) {
		case USER_CHANGE:
			load_Data();
			break;
		case USER_CHANGE2:
			load_Data();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTurn() {
		// A pull turn refreshes only the nickname and VIP badge; the avatar and background images
		// are not reloaded.
		if (spf.getBoolean("isLogin", false)) {
			name.setText(spf.getString("nicheng", ""));
			isVIP();
		} else {
			name.setText("未登录");
		}
	}

}
