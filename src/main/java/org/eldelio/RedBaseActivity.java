/*
 * Gives subclasses a red title bar, built in code and placed above their layout. onCreate opens
 * the shared preferences, builds the bar and registers a receiver for UPDATE_ACTION.
 * setContentView then wraps the subclass's view in a vertical LinearLayout below the bar, so
 * subclasses must call super.onCreate before setContentView. The right-hand icon shows the stored
 * avatar while the isLogin flag is set and is refreshed whenever the broadcast arrives. Tapping it
 * opens the user-info or the login screen depending on that flag.
 */
package org.eldelio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.views.CircleImageView;

/**
 * Base of the screens with the red title bar: back arrow, title, register text, right icon and the
 * login icon, which follows the login-update broadcast.
 */
public class RedBaseActivity extends FragmentActivity {
    /**
     * Broadcast that makes every live screen of this kind reload its login icon from the
     * preferences.
     */
    public static final String UPDATE_ACTION = "org.eldelio.action.login.UPDATE_ACTION";

    /**
     * Preferences holding isLogin, head, id and session; subclasses read it directly.
     */
    protected SharedPreferences spf;
    /** The title bar. */
    protected View customView;
    private TextView tv_title, tv_register, iv_back;
    private ImageView iv_right;
    private CircleImageView login_icon;
    private Toast toast;

    /**
     * Registered in onCreate and unregistered in onDestroy; while registered it refreshes the icon
     * on each UPDATE_ACTION.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoginIcon();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
        // Must follow the preferences lookup, because buildTitleBar ends with showLoginIcon, which
        // reads spf.
        buildTitleBar();
        registerReceiver(loginReceiver, new IntentFilter(UPDATE_ACTION));
    }

    /**
     * Converts dp to pixels for this display; a fractional result is truncated.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void buildTitleBar() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundResource(R.color.red_color);
        bar.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(48)));
        // Shared by the back arrow and the login icon; any view other than the back arrow is
        // treated as the icon.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == iv_back) {
                    onBack();
                } else if (spf.getBoolean("isLogin", false)) {
                    startActivity(new Intent(RedBaseActivity.this, userInfosetActivity.class));
                    overridePendingTransition(R.anim.otherin, R.anim.hold);
                } else {
                    startActivity(new Intent(RedBaseActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.otherin, R.anim.hold);
                }
            }
        };
        iv_back = new TextView(this);
        iv_back.setId(R.id.iv_content2left);
        iv_back.setText("\u2039");
        iv_back.setTextColor(0xffffffff);
        iv_back.setTextSize(30);
        iv_back.setGravity(Gravity.CENTER);
        iv_back.setOnClickListener(l);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(48), -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(iv_back, lp);

        tv_title = new TextView(this);
        tv_title.setId(R.id.tv_title);
        tv_title.setTextColor(0xffffffff);
        tv_title.setTextSize(18);
        tv_title.setSingleLine(true);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(tv_title, lp);

        LinearLayout right = new LinearLayout(this);
        right.setGravity(Gravity.CENTER_VERTICAL);
        lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(right, lp);

        tv_register = new TextView(this);
        tv_register.setId(R.id.tv_register);
        tv_register.setText("注册");
        tv_register.setTextColor(0xffffffff);
        tv_register.setPadding(dp(8), 0, dp(8), 0);
        // Starts hidden; subclasses reach it through getTv_register.
        tv_register.setVisibility(View.GONE);
        right.addView(tv_register);

        iv_right = new ImageView(this);
        iv_right.setId(R.id.iv_right);
        // Starts hidden; subclasses reach it through getIv.
        iv_right.setVisibility(View.GONE);
        right.addView(iv_right, new LinearLayout.LayoutParams(dp(40), dp(40)));

        login_icon = new CircleImageView(this);
        login_icon.setId(R.id.login_icon);
        login_icon.setOnClickListener(l);
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(dp(34), dp(34));
        ip.setMargins(dp(6), 0, dp(8), 0);
        right.addView(login_icon, ip);
        // Kept so setContentView can attach the bar above the content.
        customView = bar;
        showLoginIcon();
    }

    private void showLoginIcon() {
        if (spf.getBoolean("isLogin", false)) {
            // The avatar address is the fixed upload path plus the stored head file name.
            AvatarImageLoader.display("http://app.example/uploads/avatar/" + spf.getString("head", ""), login_icon);
        } else {
            // When logged out, passes an empty address with the default personal icon as the
            // image.
            AvatarImageLoader.display("", login_icon, R.drawable.base_main_action_personal_normal);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own layout params are dropped and the
        // wrapper below decides its size.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(customView);
        // Height 0 with weight 1 makes the content fill all the space the bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(-1, 0, 1));
        super.setContentView(root);
    }

    public TextView getTv_tile() {
        return tv_title;
    }

    public TextView getTv_register() {
        return tv_register;
    }

    public View getLogin_icon() {
        return login_icon;
    }

    public ImageView getIv() {
        return iv_right;
    }

    public void removeLoginBtn() {
        // Detaches the login icon from the bar; a second call does nothing because the icon then
        // has no parent.
        ViewGroup parent = (ViewGroup) login_icon.getParent();
        if (parent != null) {
            parent.removeView(login_icon);
        }
    }

    /** The back arrow. */
    public void onBack() {
        // The exit animation is set right after finish so it applies to this closing transition.
        finish();
        overridePendingTransition(0, R.anim.right_back);
    }

    public void showShortToast(String text) {
        // Cancels the previous toast first, so rapid calls replace the message instead of queueing
        // it.
        CancelToast();
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void CancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
