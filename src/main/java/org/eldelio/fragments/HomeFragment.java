/*
 * Builds the home screen. onCreateView inflates the layout and calls initViews to find and size
 * the views and read the preferences. It then calls loadAds, whose AdLoadListener fills the ad
 * arrays and carousel, setupGrid to build the 18-cell grid, and bindClickListeners to wire the
 * cidian and tiku buttons. The order matters because the later steps use the views that initViews
 * assigns. The package-private fields are shared state: the grid and ad listeners read and write
 * them through their fragment reference.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.view.sliding.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.activity.DictionaryActivity;
import org.eldelio.activity.TikuActivity;
import org.eldelio.adapter.MenuAdapter;
import org.eldelio.database.ContactDao;
import org.eldelio.model2.FirstList;
import org.eldelio.util.ScreenMetrics;
import org.eldelio.views.MyGridView;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private LinearLayout dictionaryButton, tikuButton;
	/**
	 * Assigned in initViews; onDestroy checks for null because the view may never have been
	 * created.
	 */
	AbSlidingPlayView slidingPlayView = null;
	private MyGridView gridView;
	private ContactDao database;			//数据库
	/**
	 * Holds the keys "0" to "17", which both MenuAdapter and GridItemClickListener use.
	 */
	List<String> gridItems = new ArrayList<String>();
	private DisplayMetrics displayMetrics;
	SharedPreferences userPrefs;
	public static boolean enabled = true;
	public static final String LOGIN_UPDATE_ACTION = "org.eldelio.action.login.UPDATE_ACTION";


	/**
	 * 加载广告
	 */
	String adTotal;
	/**
	 * Parallel arrays filled by AdLoadListener; each stays null until a successful, non-"0"
	 * response arrives.
	 */
	String[] adImages;
	String[] adTypes;
	String[] adContents;
	private void loadAds(){
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// The post is asynchronous, so this returns at once and the ad fields are filled later by
		// the listener.
		mAbHttpUtil.post("http://portal.example/ads/alist", new AdLoadListener(this));
	}
	/**
	 * 在数据库中插入一条记录
	 */
	private void insertRecord(FirstList firstList) {
		database.startReadableDatabase();
		database.insert(firstList);		//在数据库中插入
		database.closeDatabase();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lcf, null);
		initViews();
		// Null on the first build; when the view is rebuilt on the same fragment instance, the
		// arrays still hold the previous load and their count is logged.
		if(adImages!=null){
			Log.e("ad", ""+adImages.length);
		}
		loadAds();
		setupGrid();
		bindClickListeners();
		return rootView;
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		ScreenMetrics.initScreenMetrics(getActivity());
		database = new ContactDao(getActivity());		//构造函数
		gridView = (MyGridView) rootView.findViewById(R.id.vgv);
		gridView.setFocusable(true);

		dictionaryButton = (LinearLayout) rootView.findViewById(R.id.cidian);
		tikuButton = (LinearLayout) rootView.findViewById(R.id.tiku);

		userPrefs = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);

		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		ViewGroup.LayoutParams linearParams =dictionaryButton.getLayoutParams(); //取控件当前的布局参数
		// Height is half the screen width times 0.618; for example, 1080 px wide gives 540 × 0.618
		// = 333.72, stored as 333.
		linearParams .height = (int) (screenWidth/2.0 * 0.618);
		dictionaryButton.setLayoutParams(linearParams);
		// The same params object is set on both buttons, so tikuButton takes on the height
		// computed from dictionaryButton's params.
		tikuButton.setLayoutParams(linearParams);

		slidingPlayView = (AbSlidingPlayView)rootView.findViewById(R.id.mAbSlidingPlayView);
		ViewGroup.LayoutParams linearParams1 =slidingPlayView.getLayoutParams(); //取控件当前的布局参数
		// One sixth of the width times 1.5; for example, 1080 px wide gives 180 × 1.5 = 270 px.
		linearParams1.height = (int)(screenWidth/6.0 * 1.5);
		slidingPlayView.setLayoutParams(linearParams1);
	}

	private void setupGrid() {
		// Clearing first keeps a rebuilt view from growing the list to 36 keys.
		gridItems.clear();
		for (int i = 0; i < 18; i++) {
			gridItems.add("" + i);
		}
		MenuAdapter gridAdapter = new MenuAdapter(getActivity(), gridItems);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	private void bindClickListeners() {
		dictionaryButton.setOnClickListener(this);
		tikuButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cidian:
				// Both buttons open their screen only when isLogin is true; otherwise a toast is
				// shown and nothing launches.
				if (userPrefs.getBoolean("isLogin", false)) {
					startActivity(new Intent(getActivity(), DictionaryActivity.class));
				} else {
					Toast.makeText(getActivity(), "请登录法语角后查看法语词典", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.tiku:
				if (userPrefs.getBoolean("isLogin", false)) {
					startActivity(new Intent(getActivity(), TikuActivity.class));
				} else {
					Toast.makeText(getActivity(),"请登录法语角后查看法语题库",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		gridView.setFocusable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//停止播放
		if(slidingPlayView!=null) {
			// Stops the carousel's automatic cycling when the fragment goes away.
			slidingPlayView.stopPlay();
		}

	}

}
