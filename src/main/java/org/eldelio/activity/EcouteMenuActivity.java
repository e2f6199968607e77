/*
 * Builds a fixed six-entry listening menu and shows it in a list. onCreate sets up the window,
 * then initViews finds the list and registers a receiver for the login update action, and
 * loadMenuItems fills the adapter. The click listener is attached last, once the list exists.
 * onDestroy unregisters the receiver that initViews registered.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.EcouteAdapter;
import org.eldelio.entities.Ecoute;

public class EcouteMenuActivity extends Activity {

	Context context;
	private EcouteAdapter menuAdapter;
	private ListView menuListView = null;
	/**
	 * Rebuilt by loadMenuItems. Entry i pairs chineseTitles[i] with titles[i], so both arrays must
	 * share one order and hold at least six entries.
	 */
	ArrayList<Ecoute> items = new ArrayList<Ecoute>();
	private String[] titles = new String[] { "Texte", "Actualité", "Littérature",
			"Pratiques", "Romantique", "Records" };
	private String[] chineseTitles = new String[] { "法语教材", "新闻时事", "法语文学",
			"实用法语", "浪漫法语", "播放记录" };

	SharedPreferences userPrefs;

	private String updateAction = "org.eldelio.action.login.UPDATE_ACTION";

	private MyBR receiver;

	private void initViews() {
		context = this;
		userPrefs = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		menuListView = (ListView) findViewById(R.id.ecoutelist);
		this.receiver = new MyBR(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(updateAction);
		this.registerReceiver(receiver, intentFilter);
	}

	private void loadMenuItems() {
		// Clearing first keeps a repeated call from duplicating the entries.
		items.clear();
		for (int i = 0; i < 6; i++) {
			Ecoute kv = new Ecoute();
			kv.setCname(chineseTitles[i]);
			kv.setFname(titles[i]);
			items.add(kv);
		}
		menuAdapter = new EcouteAdapter(context, items);
		menuListView.setAdapter(menuAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// API 19 and above only blank the title text. Older versions request a window feature
		// instead, which must happen before content is set.
		if (Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			this.requestWindowFeature(1);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecoutemenu);
		initViews();
		loadMenuItems();
		menuListView
				.setOnItemClickListener(new EcouteMenuItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Finishes with a custom exit animation, yet still passes the key on to super.
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	public static class MyBR extends BroadcastReceiver {
		final EcouteMenuActivity activity;

		public MyBR(EcouteMenuActivity val) {
			activity = val;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent.getAction();
		}
	}
}
