/*
 * Runs the splash screen: a launch image fades out, the avatar animates in, then a greeting fades
 * in, and only after that does the activity either ask for an older package to be removed or ask
 * the server for the latest version. Meanwhile onCreate uses the "lcf_User" preferences to report
 * the install, repeat a stored password login when auto-login is on, and refresh the "vip" flag
 * over HTTP. The version reply goes to UpdateManager together with mHandler, and the codes posted
 * back decide whether to show the update button, check again or move on to MainActivity. A
 * package-removed broadcast also ends the splash and opens MainActivity.
 */
package org.eldelio.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.activity.AbActivity;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.dao.MsgDao;
import org.eldelio.entities.Constant;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.UpdateManager;
import org.eldelio.views.CircleImageView;

public class WelcomeActivity extends AbActivity implements View.OnClickListener {
    /** 更新检测 **/
    public static PackageInfo info = null;
    /**
     * Static, set in init; used only there to look up this app's own PackageInfo into info.
     */
    public static PackageManager manager;
    /**
     * Static, set in init.
     */
    public static Vibrator vibrator;
    /**
     * Copied in init from the "isFirst" preference, which defaults to true, so a fresh install
     * takes the first-run path in spf_Settings.
     */
    private boolean isFirst;
    private String TAG = "WelcomeActivity";
    private String code;
    private String name;
    //判断显示或隐藏检测更新按钮
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, first clears the stored messages and senders and
            // resets "ListHistory" before the switch picks an action.
            MsgDao md = new MsgDao(WelcomeActivity.this);
            md.clearMsg();
            md.clearMsgSender();
            editor.putBoolean("ListHistory", false).commit();
            switch (msg.what) {
                // Code 111 hides the progress bar and, when the device ID is empty or differs from
                // both values tested, runs UpdateManager.checkUpdateInfo again with this same
                // handler; otherwise it only shows a no-permission toast.
                case 111:
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(tm.getDeviceId())) {
                        UpdateManager mUpdateManager = new UpdateManager(WelcomeActivity.this);
                        mUpdateManager.checkUpdateInfo(mHandler);
                    } else if (!tm.getDeviceId().equals("0000000000000000") && !tm.getDeviceId().equals("")) {
                        UpdateManager mUpdateManager = new UpdateManager(WelcomeActivity.this);
                        mUpdateManager.checkUpdateInfo(mHandler);
                    } else {
                        Toast.makeText(WelcomeActivity.this, "无权限进入", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Code 112 opens MainActivity with the custom transition and finishes the splash,
                // except when the device ID equals one of the two rejected values, where only a
                // toast appears and the splash stays open; the update button is hidden either way.
                case 112:
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(tm.getDeviceId())) {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.otherin, R.anim.hold);
                        finish();
                    } else if (tm.getDeviceId().equals("0000000000000000") || tm.getDeviceId().equals("")) {
                        Toast.makeText(WelcomeActivity.this, "无权限进入", Toast.LENGTH_LONG).show();
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.otherin, R.anim.hold);
                        finish();
                    }
                    update_app.setVisibility(View.INVISIBLE);
                    break;
                // Code 1112 only reveals the update button; onClick ties that button to
                // UpdateManager.showUpdateDialog.
                case 1112:
                    if (update_app != null) {
                        update_app.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    ImageView flag;
    CircleImageView head;
    TextView welcome, btn_refresh;
    Thread thread;
    /**
     * Comes from AbHttpUtil.getInstance with the application context and serves only the login
     * request; the other requests go through httpUtil.
     */
    private AbHttpUtil utils;
    private String signature;
    private String bg;
    private String location;
    /**
     * Used by getUserData, isVip and checkversion; onDestroy sets it to null, so none of them may
     * run after the activity is destroyed.
     */
    private AbHttpUtil httpUtil;
    private MonitorSysReceiver sysReceiver;
    private IntentFilter filter;
    /**
     * Source of the device ID read by the handler and sent with the install report.
     */
    private TelephonyManager tm;
    public SharedPreferences.Editor editor;
    public SharedPreferences lcf_spf;
    /**
     * Shared by getLoginPost and getUserData; each replaces it with a new instance before posting.
     */
    private AbRequestParams params;
    /**
     * The session from the last successful login, written both to the "session" preference and to
     * Constant.SSON.
     */
    private String strSession;

    private String nicheng, picture, userId;

    private String ip;

    private WifiManager wifiManager;

    ProgressBar pb;
    /**
     * Hidden by message code 112 and shown by code 1112.
     */
    public Button update_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 19 and above only the title text is cleared; below that the title bar is removed,
        // which must happen before super.onCreate and setContentView.
        if (android.os.Build.VERSION.SDK_INT >= 19) {//去除标题栏
            setTitle("");
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_layout);
        // init must run first: spf_Settings and isVip read lcf_spf, editor, httpUtil, info and tm,
        // which init sets.
        init();
        spf_Settings();
        isVip();
        // The version check is not started here; it runs only at the end of the animation chain.
        animation_Settiongs_first();

        // The refresh button is shown only after a failed version check; a click retries only when
        // a network is available, and then hides the button.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbAppUtil.isNetworkAvailable(WelcomeActivity.this)) {
                    checkversion();
                    btn_refresh.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.nointernet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Binds the views, registers the package receiver, caches the package info, telephony service
     * and preferences, and sets the avatar and greeting from the stored login state.
     */
    private void init() {
        // 网络工具上下文和初始化
        utils = AbHttpUtil.getInstance(getApplicationContext());

        /** 绑定头像 **/
        head = (CircleImageView) findViewById(R.id.image_portrait);
        welcome = (TextView) findViewById(R.id.tv_description);
        btn_refresh = (TextView) findViewById(R.id.btn_refresh);
        flag = (ImageView) findViewById(R.id.img_welcome);

        update_app = (Button) findViewById(R.id.btn_update_app);
        update_app.setOnClickListener(this);

        //安装移除程序时，启动广播
        sysReceiver = new MonitorSysReceiver();
        filter = new IntentFilter();
        filter.addAction("androd.intent.action.PACKAGE_ADDED");
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without this data scheme
        // would not match them.
        filter.addDataScheme("package");
        // Registered for the activity's lifetime; onDestroy unregisters it.
        registerReceiver(sysReceiver, filter);

        tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE); // imei
        // PackageManager管理器对象
        httpUtil = AbHttpUtil.getInstance(this);
        manager = getPackageManager();
        try {
            // If this lookup fails, info stays null, while getUserData and checkversion later read
            // versionName and versionCode from it.
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 获取SharedPreferences,私有文件
        lcf_spf = this.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        editor = lcf_spf.edit();

        isFirst = lcf_spf.getBoolean("isFirst", true);


        vibrator = (Vibrator) getSystemService(getApplication().VIBRATOR_SERVICE);

        // When logged in, the avatar is loaded from the stored "head" file name appended to the
        // upload path, and the greeting adds the stored nickname.
        if (lcf_spf.getBoolean("isLogin", false)) {
            LoaderBusinessHead.loadImage("http://learnhub.example/uploads/avatar/" + lcf_spf.getString("head", ""), head);
            welcome.setText("Bonjour，" + lcf_spf.getString("nicheng", ""));
        } else {
            head.setImageResource(R.drawable.portrait);
            welcome.setText("Bonjour");
        }

        // pb is bound last; the handler and callbacks null-check it because onDestroy clears it.
        pb = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * Walks every network interface and returns the first non-loopback IPv4 address as text; when
     * none exists it returns the literal string "null", not a null reference.
     */
    private String getLocalIpAddress() throws SocketException {
        String address = "null";
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                    address = inetAddress.getHostAddress().toString();
                    return address;
                }
            }
        }
        return address;
    }

    /**
     * A first run writes default flags and reports the install. Later runs resend the report until
     * the server has confirmed it ("isUpLoad"), and repeat the login when autoLogin is set;
     * without autoLogin the login flag is cleared, so that start counts as logged out.
     */
    private void spf_Settings() {
        if (isFirst) {
            editor.putBoolean("isFirst", false);
            editor.putBoolean("isLogin", false);
            editor.putBoolean("isRemember", false);
            editor.putBoolean("autoLogin", false);
            editor.commit();
            getUserData();
        } else {
            // 激活用户信息
            if (!lcf_spf.getBoolean("isUpLoad", false)) {
                getUserData();
            }
            if (lcf_spf.getBoolean("autoLogin", false)) {
                // social logins (WeChat) keep no password: they stay logged in without a new login
                if (!lcf_spf.getString("pwd", "").equals("")) {
                    getLoginPost(lcf_spf.getString("name", ""), lcf_spf.getString("pwd", ""));
                }
            } else {
                editor.putBoolean("isLogin", false);
                editor.commit();
            }
        }
    }

    /**
     * Posts the credentials; a body of exactly "0" means rejection, and any other body is read as
     * a JSON object whose fields become the stored profile.
     */
    private void getLoginPost(final String email, String pwd) {
        params = new AbRequestParams();
        params.put("email", email);
        params.put("password", pwd);
        utils.post("http://learnhub.example/site/alogin", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }


            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("999", "login response received");
                // Only a JSON parse failure can throw here, since optString returns "" for missing
                // keys; it shows the failure toast and returns before anything is written to the
                // editor.
                if (!content.equals("0")) {
                    Log.e("success", "login succeeded");
                    try {
                        JSONObject jobj = new JSONObject(content);
                        nicheng = jobj.optString("username");
                        picture = jobj.optString("avatar");
                        userId = jobj.optString("id");
                        signature = jobj.optString("signature");
                        // Stored as the server host plus the relative path from "bg"; when "bg" is
                        // missing only the host prefix is stored.
                        bg = "http://learnhub.example" + jobj.optString("bg");
                        location = jobj.optString("location");
                        strSession = jobj.optString("session");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    editor.putBoolean("isLogin", true);
                    editor.putBoolean("autoLogin", true);
                    editor.putString("id", userId);
                    editor.putString("nicheng", nicheng);
                    editor.putString("head", picture);
                    editor.putString("QM", signature);
                    editor.putString("background", bg);
                    editor.putString("location", location);
                    editor.putString("session", strSession);
                    // Constant.SSON receives the same session, so code that reads it sees the new
                    // session without reading the preferences.
                    Constant.SSON = strSession;
                    editor.commit();
                } else {
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            // 下载数据失败会调用这里
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(getApplicationContext(), R.string.nointernet, Toast.LENGTH_LONG).show();
            }

            // 结束都会调用这里，成功，失败都会调用
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Posts the stored user id, which is empty when none is stored; a body of exactly "0" stores
     * vip false and any other body stores true, while a failure leaves the earlier value.
     */
    private void isVip() {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", lcf_spf.getString("id", ""));
        httpUtil.post("http://learnhub.example/vip/verify", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        if (arg1.equals("0")) {
                            editor.putBoolean("vip", false);
                        } else {
                            editor.putBoolean("vip", true);
                        }
                        editor.commit();
                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {

                    }

                });
    }

    /**
     * Reports the install with app version, device ID, OS release and model. Only a reply of
     * exactly "1" sets "isUpLoad", which stops spf_Settings from resending; any other reply or a
     * failure leaves it unset, so the next launch tries again.
     */
    private void getUserData() {
        params = new AbRequestParams();
        params.put("type", "LCF");
        params.put("version", info.versionName);
        params.put("imei", tm.getDeviceId());
        // The empty-string concatenation passes the release and model as strings.
        params.put("phone_code", "" + android.os.Build.VERSION.RELEASE);// 系统信息
        params.put("phone_type", "" + android.os.Build.MODEL);// 机型
        httpUtil.post("http://learnhub.example/apps/install", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                if (result.equals("1")) {
                    editor.putBoolean("isUpLoad", true);
                    editor.commit();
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

            }
        });
    }

    /**
     * 动画设置,启动图淡出后显示头像
     */
    private void animation_Settiongs_first() {
        // The launch image fades from fully opaque to transparent over 1500 ms; when that ends,
        // the image is removed, the avatar is shown and the next stage starts.
        AlphaAnimation anim1 = new AlphaAnimation(1.0f, 0.0f);
        anim1.setDuration(1500);// 设置动画显示时间
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flag.setVisibility(View.GONE);
                head.setVisibility(View.VISIBLE);
                animation_Settiongs();
            }
        });

        // startAnimation starts the fade now; setAnimation alone would only attach it.
        flag.setAnimation(anim1);
        flag.startAnimation(anim1);

    }

    /**
     * 动画设置,头像入场后渐显欢迎语
     */
    private void animation_Settiongs() {
        // When the avatar's entry animation ends, the greeting is made visible and faded in over
        // 800 ms, overriding the duration set in the resource.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_portrait_enter);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                welcome.setVisibility(View.VISIBLE);
                Animation ani = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.fade_in);
                ani.setDuration(800);
                ani.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // If the package "org.eldelio.dictionnaire" is installed, a removal dialog
                        // replaces the version check. Confirming opens the system uninstall
                        // screen, and the removal broadcast reaches MonitorSysReceiver, which
                        // continues from there. Cancelling does nothing, so the splash stays
                        // without a version check.
                        if (checkBrowser("org.eldelio.dictionnaire")) {

                            AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomeActivity.this);
                            dialog.setTitle("您的手机上存在法语角旧版本，请删除后再打开，谢谢！");
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse("package:org.eldelio.dictionnaire");
                                    Intent it = new Intent(Intent.ACTION_DELETE, uri);
                                    startActivity(it);
                                }
                            });

                            dialog.create();
                            dialog.show();

                        } else {
                            checkversion();
                        }


                    }
                });
                welcome.startAnimation(ani);
            }

            // Returns false for a null or empty name without any lookup; otherwise true when the
            // package manager knows the package, and GET_UNINSTALLED_PACKAGES also counts packages
            // uninstalled with their data kept.
            private boolean checkBrowser(String packageName) {
                if (packageName == null || "".equals(packageName))
                    return false;
                try {
                    getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        });


        // The entry animation is attached to the avatar and started from a separate thread, which
        // onDestroy interrupts.
        head.setAnimation(anim);

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                anim.start();
            }
        });
        thread.start();

    }

    /**
     * 广播接收器，监测程序移除，移除后进入主界面
     */
    public class MonitorSysReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            }
            // Any removal that matches the filter, not only that of the older package, starts a
            // version check and also opens MainActivity at once and finishes the splash.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                checkversion();
                WelcomeActivity.this.startActivity(new Intent(context, MainActivity.class));
                WelcomeActivity.this.overridePendingTransition(R.anim.otherin, R.anim.hold);
                WelcomeActivity.this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in init.
        this.unregisterReceiver(sysReceiver);
        httpUtil = null;
        if (thread != null) {
            thread.interrupt();
        }
        thread = null;
        // Hiding and clearing pb lets the null checks in the handler and callbacks skip it after
        // destroy.
        if (pb != null) {
            pb.setVisibility(View.GONE);
            pb = null;
        }
    }

    /**
     * Sets a 5000 ms timeout on the shared httpUtil and asks for the latest version. The reply
     * must be a JSON array whose first object holds "code" and "name"; these go to
     * UpdateManager.checkVersion with the installed versionCode and versionName. A parse or
     * network failure hides the progress bar and shows the refresh button.
     */
    private void checkversion() {
        httpUtil.setTimeout(5000);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        mAbRequestParams.put("type", "LCF");
        httpUtil.post("http://learnhub.example/apps/version", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                btn_refresh.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    // An empty array makes getJSONObject(0) throw JSONException, which takes the
                    // same path as malformed content.
                    JSONObject jobj = jsonArray.getJSONObject(0);
                    code = jobj.getString("code");
                    name = jobj.getString("name");
                    // checkVersion runs on its own thread, and its results come back through
                    // mHandler. That handler was created on the main thread, so handleMessage runs
                    // there.
                    new Thread() {
                        @Override
                        public void run() {
                            UpdateManager.checkVersion(WelcomeActivity.this, mHandler, true, code, name, info.versionCode, info.versionName);
                        }
                    }.start();

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                    btn_refresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {
                // The progress bar is shown when the request starts, and each of the ending paths
                // hides it.
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                Toast.makeText(WelcomeActivity.this, R.string.nointernet, Toast.LENGTH_SHORT).show();
                btn_refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only the update button uses this listener; it opens UpdateManager's update dialog, which
     * reports back through mHandler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_app:
                UpdateManager mUpdateManager = new UpdateManager(WelcomeActivity.this);
                mUpdateManager.showUpdateDialog(mHandler);
                break;
        }

    }

}
