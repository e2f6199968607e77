/*
 * Builds the settings screen: each row is a click target routed through onClick, and the login
 * flag in the "lcf_User" preferences decides which actions apply and whether the logout row is
 * shown. Clearing play history deletes rows by user id. Cache cleanup empties the image-loader
 * cache folder and shows its remaining size. The version check posts to the server, then hands the
 * server's code and name plus the installed version to UpdateManager together with mHandler.
 * Logout posts the session and, only on success, clears stored login data, local messages and
 * notifications, then sends the UPDATE_ACTION2 broadcast.
 */
package org.eldelio.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.ResetPWActivity;
import org.eldelio.dao.HistoryDao;
import org.eldelio.dao.MsgDao;
import org.eldelio.utils.FileUtils;
import org.eldelio.utils.SDcardUtils;
import org.eldelio.utils.UpdateManager;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends RedBaseActivity implements
		OnClickListener {
	/**
	 * Clickable rows from activity_setting, all wired to this activity's onClick in onCreate.
	 */
	private RelativeLayout about, feedback, guanzhu, genxin, cleandisc,
			message_alters, tuijian, clean, tclg, etangke,rl_reset_pw;
	private TelephonyManager tm;// 获取IMEI码，IMSI码，手机型号，运营商信息等
	ProgressDialog proDia;
	private HistoryDao hd;
	private FileUtils fileutils;
	private String appcode, appname;
	/**
	 * Filled in onCreate and left null if the package lookup throws; both the version label and
	 * checkversion read its versionName and versionCode.
	 */
	public static PackageInfo info = null;
	public static PackageManager manager;
	SharedPreferences spf;

	private TextView clean_right, genxin_right;
	/**
	 * Action of the broadcast sent after a successful logout, with extra "current" set to "good".
	 */
	public static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private AbHttpUtil util;
	private AbRequestParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		initActionBar();
		// Login state lives here: "isLogin" gates history, password reset and logout, "id" keys
		// history deletion, and "session" is sent on logout.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);

		manager = this.getPackageManager();
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		hd = new HistoryDao(SettingActivity.this);
		clean_right = (TextView) findViewById(R.id.clean_right);
		// Shows the size of the image-loader cache folder plus "MB"; cleandisc recomputes the
		// label from the same path after deleting.
		clean_right
				.setText(SDcardUtils.getFileOrFilesSize(StorageUtils
						.getOwnCacheDirectory(this, "imageloader/Cache")
						.getPath(), 3) + "MB");
		fileutils = new FileUtils(SettingActivity.this);

		genxin_right = (TextView) findViewById(R.id.check_right);
		genxin_right.setText(info.versionName + "");

		tuijian = (RelativeLayout) findViewById(R.id.tuijian);
		guanzhu = (RelativeLayout) findViewById(R.id.follow);
		about = (RelativeLayout) findViewById(R.id.about);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		message_alters = (RelativeLayout) findViewById(R.id.message_alters);
		genxin = (RelativeLayout) findViewById(R.id.check);
		clean = (RelativeLayout) findViewById(R.id.clean);
		cleandisc = (RelativeLayout) findViewById(R.id.cleandisc);
		tclg = (RelativeLayout) findViewById(R.id.tclg);
		etangke = (RelativeLayout) findViewById(R.id.etangke);
		rl_reset_pw= (RelativeLayout) findViewById(R.id.rl_reset_pw);

		tuijian.setOnClickListener(this);
		guanzhu.setOnClickListener(this);
		about.setOnClickListener(this);
		feedback.setOnClickListener(this);
		message_alters.setOnClickListener(this);
		genxin.setOnClickListener(this);
		tclg.setOnClickListener(this);
		clean.setOnClickListener(this);
		cleandisc.setOnClickListener(this);
		etangke.setOnClickListener(this);
		rl_reset_pw.setOnClickListener(this);
		// onResume runs right after onCreate, so this first refresh is repeated once at start; the
		// onResume call also refreshes the logout row after returning from other screens.
		load_Data();
	}

	private void initActionBar() {
		getTv_tile().setText("设置");
		removeLoginBtn();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		load_Data();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuijian:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "法语角（Le Coin Français）官网");
			intent.putExtra(Intent.EXTRA_TEXT,
					"法语角（Le Coin Français），http://www.site.example");
			// The chooser is started with a new-task flag, so the share target opens in its own
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "分享法语角"));
			break;
		case R.id.rl_reset_pw:
			if(spf.getBoolean("isLogin", false)){
				Intent intent_pw=new Intent(this,ResetPWActivity.class);
				startActivity(intent_pw);
			}
			else {
				Toast.makeText(getApplicationContext(),
						"请登录法语角后进行修改密码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.etangke:
			// checkBrowser is used here only as an installed-package test; if the package is
			// absent, a VIEW intent on the download URL hands it to whatever app handles the link.
			if (checkBrowser("com.etanke")) {
				startActivity(getPackageManager().getLaunchIntentForPackage(
						"com.etanke"));
			} else {
				String url = "http://download.example/uploads/apps/app.apk";
				Intent intent_jump = new Intent("android.intent.action.VIEW");
				intent_jump.setData(Uri.parse(url));
				startActivity(intent_jump);
			}
			break;
		case R.id.check:
			if (AbAppUtil.isNetworkAvailable(this)) {
				// The dialog opens before the storage test; it is cancelled below when storage is
				// unmounted, and otherwise closed by checkversion's callbacks.
				proDia = ProgressDialog.show(SettingActivity.this, null,
						"正在检查软件版本，请稍后...");
				proDia.setCancelable(true);
				proDia.show();
				// 检测是否有存储卡
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					checkversion();
				} else {
					Toast.makeText(SettingActivity.this, "存储卡不可用不能完成更新...",
							Toast.LENGTH_SHORT).show();
					proDia.cancel();
				}
			} else {
				Toast.makeText(SettingActivity.this, R.string.nointernet,
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.feedback:
			Intent intent3 = new Intent(SettingActivity.this,
					FeedBackActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.otherin, R.anim.hold);
			break;
		case R.id.message_alters:
			Intent intent9 = new Intent(SettingActivity.this,
					MessageAlertActivity.class);
			startActivity(intent9);
			overridePendingTransition(R.anim.otherin, R.anim.hold);
			break;
		case R.id.follow:
			startActivity(new Intent(SettingActivity.this,
					GuanzhuActivity.class));
			overridePendingTransition(R.anim.otherin, R.anim.hold);
			break;
		case R.id.about:
			Intent intent2 = new Intent(SettingActivity.this,
					AboutActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.otherin, R.anim.hold);
			break;
		case R.id.clean:
			// A logged-in user's history is deleted by the stored "id"; a guest's rows use u_id
			// "0". Any result of 0 or more, including zero rows, counts as success.
			if (spf.getBoolean("isLogin", false)) {
				hd.startReadableDatabase();
				long delete_flag = hd.delete("u_id=?",
						new String[] { spf.getString("id", "") });
				hd.closeDatabase();
				if (delete_flag >= 0)
					Toast.makeText(SettingActivity.this, "播放记录清空成功",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(SettingActivity.this, "播放记录清空异常",
							Toast.LENGTH_SHORT).show();
			} else {
				hd.startReadableDatabase();
				long delete_flag = hd.delete("u_id=?", new String[] { "0" });
				hd.closeDatabase();
				if (delete_flag >= 0)
					Toast.makeText(SettingActivity.this, "播放记录清空成功",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(SettingActivity.this, "播放记录清空异常",
							Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.cleandisc:
			File path = new File(StorageUtils.getOwnCacheDirectory(this,
					"imageloader/Cache").getPath());
			// Deletes the cache folder contents, then the label below is recomputed so it shows
			// what is left.
			fileutils.deleteFile2(SettingActivity.this, path);
			clean_right.setText(SDcardUtils.getFileOrFilesSize(StorageUtils
					.getOwnCacheDirectory(this, "imageloader/Cache").getPath(),
					3) + "MB");
			break;
		case R.id.tclg:
			// 先判断是否已经登录
			if (spf.getBoolean("isLogin", false)) {
				// The server call is asynchronous: preferences stay logged in until onSuccess. The
				// chat client logout on the next line runs whatever the server answers.
				logout();
				EMClient.getInstance().logout(true);
			}
			else {
				Toast.makeText(SettingActivity.this, "您已经退出登录",
						Toast.LENGTH_LONG).show();
			}
			// Runs before the logout response arrives, so the row is still visible here; onSuccess
			// calls load_Data again to hide it.
			load_Data();
			break;
		default:
			break;
		}
	}

	private void logout() {
		// A fresh params object keeps keys from earlier requests out of the logout body.
		params = new AbRequestParams();
		params.put("session", spf.getString("session", ""));
		util.post("http://site.example/site/alogout", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					// On failure nothing is cleared, so the app stays logged in locally.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// commit writes synchronously, so every cleared login value is stored
						// before the messages are wiped and the broadcast goes out.
						Editor editor = spf.edit();
						editor.putBoolean("isLogin", false);
						editor.putBoolean("autoLogin", false);
						editor.putString("QM", "");
						editor.putString("background", "");
						editor.putString("id", "");
						editor.putBoolean("ListHistory", false);
						editor.putBoolean("vip", false);
						editor.putString("session", "");
						editor.putString("pwd", "");
						editor.commit();
						MsgDao md = new MsgDao(getApplicationContext());
						md.clearMsg();
						md.clearMsgSender();
						Intent sendIntent = new Intent(
								UPDATE_ACTION2);
						sendIntent.putExtra("current", "good");
						sendBroadcast(sendIntent);
						// 清空通知栏
						NotificationManager manger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						manger.cancelAll();
						Toast.makeText(getApplicationContext(), "您已经退出登录",
								Toast.LENGTH_LONG).show();
						load_Data();

					}
				});
	}

	/**
	 * Created on the main thread, so its messages run there. It is passed to
	 * UpdateManager.checkVersion and checkUpdateInfo; what 111 and 112 mean comes from that code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 如果有更新就提示
			case 111:
				// An empty device id, or any id except the all-zero string, goes on to
				// checkUpdateInfo; only that exact string shows the "cannot update" toast.
				if (TextUtils.isEmpty(tm.getDeviceId())) {
					UpdateManager mUpdateManager = new UpdateManager(
							SettingActivity.this);
					mUpdateManager.checkUpdateInfo(mHandler);
				} else {
					if (tm.getDeviceId().equals("000000000000000")) {
						Toast.makeText(SettingActivity.this, "无法更新",
								Toast.LENGTH_LONG).show();
					} else {
						UpdateManager mUpdateManager = new UpdateManager(
								SettingActivity.this);
						mUpdateManager.checkUpdateInfo(mHandler);
					}
				}
				break;
			// 如果无更新就提示
			case 112:
				Toast.makeText(SettingActivity.this, R.string.notfindnewversion,
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Returns true when getApplicationInfo finds the package; GET_UNINSTALLED_PACKAGES also
	 * matches packages removed with their data kept. Null or empty names return false without a
	 * lookup.
	 */
	private boolean checkBrowser(String packageName) {
		boolean installed = false;
		if (packageName == null || "".equals(packageName))
			return installed;
		try {
			getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (NameNotFoundException e) {
			installed = false;
		}
		return installed;

	}

	/**
	 * Only toggles the logout row: visible when logged in, gone otherwise; the background check
	 * has no effect.
	 */
	private void load_Data() {
		if (spf.getBoolean("isLogin", false)) {
			tclg.setVisibility(View.VISIBLE);
			if (spf.getString("background", "").equals("")) {
			}
		} else {
			tclg.setVisibility(View.GONE);
		}
	}

	private void checkversion() {
		// util comes from AbHttpUtil.getInstance, so this 20 000 ms timeout stays set for later
		// requests through it, such as logout.
		util.setTimeout(20 * 1000);
		AbRequestParams mAbRequestParams = new AbRequestParams();
		mAbRequestParams.put("type", "LCF");
		util.post("http://site.example/apps/version", mAbRequestParams,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// The response must be a JSON array whose first object has "code" and
							// "name"; an empty array or a missing key throws JSONException and
							// takes the error path below.
							JSONArray jarr = new JSONArray(content);
							JSONObject jobj = jarr.getJSONObject(0);
							appcode = jobj.getString("code");
							appname = jobj.getString("name");

							// Runs UpdateManager.checkVersion off the callback thread with the
							// server's code and name and the installed versionCode and
							// versionName; results come back through mHandler.
							new Thread() {
								@Override
								public void run() {
									proDia.dismiss();
									UpdateManager.checkVersion(
											SettingActivity.this, mHandler,
											true, appcode, appname,
											info.versionCode, info.versionName);
								}
							}.start();

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(SettingActivity.this, "网络异常,无法检查更新",
									Toast.LENGTH_SHORT).show();
							proDia.dismiss();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Any HTTP failure closes the progress dialog and shows the same network
						// error as a bad response.
						Toast.makeText(SettingActivity.this, "网络异常,无法检查更新",
								Toast.LENGTH_SHORT).show();
						proDia.dismiss();
					}
				});
	}

}
