/*
 * Hosts the app's five-tab main screen and a header avatar that opens login or user settings
 * depending on the stored isLogin flag. onCreate loads the lcf_User preferences, builds the tabs
 * and registers a MyBR receiver, which redraws the avatar when UPDATE_ACTION is broadcast.
 * onResume repeats that redraw and starts MsgService when the user is logged in and it is not
 * already running. onDestroy stops two listening services, unregisters the receiver once and
 * clears EcouteActivity.recording.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.util.AbAppUtil;

import org.eldelio.R;
import org.eldelio.fragments.FragmentPage_ME;
import org.eldelio.fragments.HomeFragment;
import org.eldelio.fragments.MessageListFragment;
import org.eldelio.fragments.TalkListFragment;
import org.eldelio.fragments.TingLiFragment;
import org.eldelio.service.MsgService;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.DensityUtil;
import org.eldelio.views.CircleImageView;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	public static final String UPDATE_ACTION = "org.eldelio.action.login.UPDATE_ACTION";
	private FragmentTabHost tabHost;
	/**
	 * fragmentClasses, tabIcons and tabTitles are read by the same index, so tab i uses entry i of
	 * each; the loop count comes from fragmentClasses, so the other two arrays must be at least as
	 * long.
	 */
	private Class fragmentClasses[] = { HomeFragment.class,
			MessageListFragment.class, TalkListFragment.class,
			TingLiFragment.class, FragmentPage_ME.class };
	private int tabIcons[] = { R.drawable.lcf_selector,
			R.drawable.char_selector_main, R.drawable.talk_selector,
			R.drawable.listen_selector, R.drawable.me_selector, };
	private String tabTitles[] = { "法语角", "聊天列表", "说法语", "法语听力", "我" };
	private static final int requestCode = 3025;
	private Context context;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	public static MainActivity instance = null;
	private LinearLayout topLayout;
	private ViewGroup.LayoutParams topLayoutParams;
	TextView titleView;
	CircleImageView avatarView;
	private MyBR receiver;
	/**
	 * Guards against unregistering the receiver twice, since unregisterReceiver throws for a
	 * receiver that is not registered.
	 */
	private boolean receiverUnregistered;
	private LayoutInflater inflater;

	/**
	 * Inflates one tab indicator with the icon and title at index i; inflater must already be set,
	 * which initTabs does before its loop.
	 */
	private View createTabView(int i) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[i]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[i]);
		return view;
	}

	private void initTabs() {
		titleView = (TextView) findViewById(R.id.title);
		avatarView = (CircleImageView) findViewById(R.id.login_icon);
		 inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; R.id.realtabcontent is the container that the selected
		// tab's fragment is placed in.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		int count = fragmentClasses.length;
		for (int i = 0; i < count; i++) {
			System.out.println("count:" + count + "||i:" + i);
			// The title doubles as the tab tag, so titles must stay unique for the tabs to be told
			// apart.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
					.setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, fragmentClasses[i], null);
			tabHost.getTabWidget().setDividerDrawable(R.color.white);
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.color.white);
		}
		// Registered here and unregistered in onDestroy; the flag is reset so onDestroy knows the
		// receiver is live.
		receiver = new MyBR(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION);
		this.registerReceiver(receiver, filter);
		receiverUnregistered = false;
	}


	/**
	 * Skips the start when a service with that class name is already running or the user is logged
	 * out, so calls from both onCreate and onResume do not start it again.
	 */
	private void startMsgServiceIfLoggedIn() {
		if (!CommonUtils.isServiceRunning(context,
				"org.eldelio.service.MsgService")) {
			if (prefs.getBoolean("isLogin", false)) {
					Intent msgIntent = new Intent(this, MsgService.class);
					startService(msgIntent);
			}
		}
	}

	private void bindListeners() {
		avatarView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_icon:
			if (!prefs.getBoolean("isLogin", false)) {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				startActivity(new Intent(context, userInfosetActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent theme is set before super.onCreate and setContentView so that it takes
		// effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.setTheme(R.style.BaseTheme_Translucent);
		}
		super.onCreate(savedInstanceState);
		receiverUnregistered = false;
		setContentView(R.layout.activity_main);

		// prefs and context are set before initTabs and the later calls, because the receiver,
		// onClick and startMsgServiceIfLoggedIn all read them.
		prefs = getSharedPreferences("lcf_User", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		context = this;
		initTabs();
		// Under the translucent theme the top spacer is given the status bar height, pushing the
		// header below the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			topLayout = (LinearLayout) findViewById(R.id.mTopll);
			topLayoutParams = topLayout.getLayoutParams();
			topLayoutParams.height = DensityUtil.getStatusBarHeight(this);
			topLayout.setLayoutParams(topLayoutParams);
		}
		bindListeners();
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));	
		// Copies the stored notification setting into a static field on MessageAlertActivity, with
		// 0 when nothing was saved.
		MessageAlertActivity.Msg_Notification = prefs.getInt("Msg_Notification", 0);

		startMsgServiceIfLoggedIn();
	}

	@Override
	protected void onDestroy() {
		if (AbAppUtil.isServiceRunning(context,
				"org.eldelio.service.EcouteService")) {
			AbAppUtil.stopRunningService(context,
					"org.eldelio.service.EcouteService");
		}

		if (AbAppUtil.isServiceRunning(context,
				"org.eldelio.service.Ecoute2Service")) {
			AbAppUtil.stopRunningService(context,
					"org.eldelio.service.Ecoute2Service");
		}
		if (receiver != null&&!receiverUnregistered) {
			unregisterReceiver(receiver);
			receiverUnregistered = true;
		}
		EcouteActivity.recording = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果不是退回键，不处理
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
			return false;
		// 如果是按下键，提示
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			if (!DensityUtil.isDoublePress()) {
				// The first back press only shows a toast; when DensityUtil.isDoublePress reports
				// a second press, the home screen is launched rather than finishing this activity.
				Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			}
		// Always returns false, reporting the key as not consumed.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Login state is re-read on every resume, so returning from login or settings refreshes
		// the avatar and starts the message service if needed.
		if (prefs.getBoolean("isLogin", false)) {
			AvatarImageLoader.display(
					"http://app.example/uploads/avatar/"
							+ prefs.getString("head", ""), avatarView);
			startMsgServiceIfLoggedIn();
		} else {
			avatarView.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
	}

	/**
	 * Keeps a reference to the activity and reads its prefs and avatarView, so it must only
	 * receive broadcasts while the activity lives, which the unregister in onDestroy ensures.
	 */
	public static class MyBR extends BroadcastReceiver {
		final MainActivity activity;

		public MyBR(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(MainActivity.UPDATE_ACTION)) {
				if (activity.prefs.getBoolean("isLogin", false)) {
					AvatarImageLoader
							.display("http://app.example/uploads/avatar/"
									+ activity.prefs.getString("head", ""), activity.avatarView);
				} else {
					// An empty URL with a fallback drawable shows the default personal icon after
					// logout.
					AvatarImageLoader.display("", activity.avatarView,
							R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}
}
