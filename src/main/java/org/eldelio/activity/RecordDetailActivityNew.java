/*
 * A detail screen for one recorded voice item. It reads the speaker, avatar, audio path, parent id
 * and title, user id and text from the launching intent, shows them in a header, and hosts three
 * fragment tabs. Tapping the name text loads the audio through MediaPlayer, and a Timer copies the
 * play position to a horizontal bar every 500 ms; later taps pause and resume using the isPlaying
 * and isPause flags. Tapping the avatar posts a visit record and opens the person's info screen.
 */
package org.eldelio.activity;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;
import com.cc.view.sliding.AbSlidingTabView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.fragments.CommentFragment;
import org.eldelio.fragments.SpeechContentFragment;
import org.eldelio.fragments.ShuofayuFragment3;
import org.eldelio.utils.LoaderAD;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.CircleImageView;

public class RecordDetailActivityNew extends RedBaseActivity implements
		View.OnClickListener {
	/**
	 * Filled from intent extras in getData; init and init3View read them, so getData has to run
	 * before both.
	 */
	private String nicheng, head, path, parent_id, parent_title, user_id,
			content2;
	// 播放语音
	MediaPlayer mplayer;
	ProgressBar pb_v;
	ProgressBar pb_h;
	Timer progressTimer;
	/**
	 * isPlaying is first set by PreparedListener; after that onClick and onPause swap the two
	 * flags to choose between pausing and resuming.
	 */
	private boolean isPause, isPlaying;

	private CircleImageView head_left;
	TextView nicheng_tv, newtv;
	private AbAppUtil abapp;
	private AbHttpUtil util;
	Context context;
	private ProgressDialog pd;
	RelativeLayout play_rl;
	ImageView bf_flag;
	private AbSlidingTabView mAbSlidingTabView;
	/**
	 * Zero means no track is loaded; PreparedListener sets it to the track length in milliseconds,
	 * and the completion listener puts it back to 0.
	 */
	int durations = 0;
	/**
	 * Opened in init from "lcf_User"; submitVisitor reads the visitor id from it.
	 */
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorddetail_new);
		// getData runs first because init uses head, nicheng and parent_title; init runs before
		// btn_lis and the listeners below because they need its views and mplayer.
		getData();
		initActionBar();
		init();
		btn_lis();
		init3View();
		// 滑动视图改变事件
		mAbSlidingTabView
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
					}

					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// Any page scroll hides the soft keyboard, so it does not stay open after
						// leaving the comment tab.
						abapp.closeSoftInput(context);
					}

					public void onPageScrollStateChanged(int state) {
					}
				});

		mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// The polling timer is stopped first, then the bar is set to the full duration so
				// it ends filled.
				progressTimer.cancel();
				pb_h.setProgress(durations);
				if (mplayer != null) {
					mplayer.pause();
					// With durations back at 0, the next tap on the name goes through play and
					// loads the track again instead of resuming.
					durations = 0;
					pb_v.setVisibility(View.GONE);
					pb_h.setVisibility(View.GONE);
					if (bf_flag != null) {
						bf_flag.setBackgroundResource(R.drawable.record_stop_blue);
					}
					play_rl.setBackgroundResource(R.drawable.slt_as_ios7_other_bt_middle);
					nicheng_tv.setTextColor(getResources().getColor(
							R.color.black));
				}
			}
		});
	}

	private void initActionBar() {
	}

	private void btn_lis() {
		nicheng_tv.setOnClickListener(this);
		head_left.setOnClickListener(this);
	}

	private void init() {
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		head_left = (CircleImageView) findViewById(R.id.head_left);
		LoaderAD.loadImage(head, head_left);
		nicheng_tv = (TextView) findViewById(R.id.head_tv);
		nicheng_tv.setText(nicheng);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		getTv_tile().setText(parent_title);
		mplayer = new MediaPlayer();
		pb_v = (ProgressBar) findViewById(R.id.vertical_pb);
		pb_h = (ProgressBar) findViewById(R.id.horizontal_pb);
		// 播放盒子
		play_rl = (RelativeLayout) findViewById(R.id.play_rl);
		// 标记
		bf_flag = (ImageView) findViewById(R.id.bf_flag);
		bf_flag.setBackgroundResource(R.drawable.record_stop_blue);

		mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
		// A limit of 3 keeps all three tab fragments alive while the user switches between them.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(3);
		abapp = new AbAppUtil();
	}

	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		nicheng = bundle.getString("nicheng");
		head = bundle.getString("head");
		path = bundle.getString("path");
		parent_id = bundle.getString("p_id");
		parent_title = bundle.getString("p_title");
		// 可以根据这个user_id找到此人，查看信息
		user_id = bundle.getString("user_id");
		content2 = bundle.getString("content");
	}

	@SuppressWarnings("deprecation")
	private void init3View() {
		// 默认嵌入fragment
		CommentFragment fg1 = new CommentFragment(parent_id);
		// Each fragment receives its data through its constructor; the tab labels are matched to
		// mFragments by index.
		SpeechContentFragment fg2 = new SpeechContentFragment(content2);
		ShuofayuFragment3 fg3 = new ShuofayuFragment3(parent_id);
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(fg1);
		mFragments.add(fg2);
		mFragments.add(fg3);
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("评论");
		tabTexts.add("内容");
		tabTexts.add("点赞");
		mAbSlidingTabView.setTabTextColor(getResources().getColor(
				R.color.text_type10));
		mAbSlidingTabView.setTabSelectColor(Color.BLACK);
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		mAbSlidingTabView.addItemViews(tabTexts, mFragments);
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
	}

	/*
	 * MediaPlayer 类的核心方法是 start()--状态变为 Started stop()—把状态变为 Stopped
	 * pause()—-把状态变为 Paused 当播放结束的时候，播放状态自动变为 Playback Completed 紧接着调用
	 * start()方法能够重新播放音频文件。当在 Started 或 Paused 状态下调用 stop()结束播放音频后，要在 start()
	 * 前要调用 prepare()或 prepareAsync()才能使状态重新变为 Prepared 状态。 pause()播放暂停后可以调用 start()
	 * 恢复播放。
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			submitVisitor(user_id);
			Intent intent = new Intent(context,
					RendezvousPersonInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("user_id", user_id);
			bundle.putString("head", head);
			bundle.putString("nicheng", nicheng);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.otherin, R.anim.hold);
			break;
		case R.id.head_tv:
			// First tap: durations is 0 and pb_v is hidden, so loading starts and pb_v shows. A
			// second tap during buffering finds pb_v visible and only shows a wait toast. Once
			// prepared, durations is nonzero and taps toggle pause and resume.
			if (durations == 0) {
				if (!pb_v.isShown()) {
					String videoUrl = path;
					pb_v.setVisibility(View.VISIBLE);
					play(videoUrl);
					bf_flag.setBackgroundResource(R.drawable.playing);
					pb_h.setVisibility(View.VISIBLE);
					play_rl.setBackgroundResource(R.color.coloryyitempressed);
					nicheng_tv.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					showShortToast("正在加载请稍等");
				}
			} else {
				// If neither flag is set, the tap does nothing.
				if (isPlaying) {
					pause();
					isPlaying = false;
					isPause = true;
					bf_flag.setBackgroundResource(R.drawable.record_stop);
				} else if (isPause) {
					resume();
					isPause = false;
					isPlaying = true;
					bf_flag.setBackgroundResource(R.drawable.playing);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * pause 转跳的时候暂停该页面
	 */
	@Override
	protected void onPause() {
		// The flags and the stop icon change only when audio is actually playing, so after the
		// user returns, a tap on the name resumes playback.
		if (mplayer != null && mplayer.isPlaying()) {
			isPlaying = false;
			isPause = true;
			bf_flag.setBackgroundResource(R.drawable.record_stop);
		}
		pause();
		super.onPause();
	}

	/**
	 * pause acts only on a playing player. It sets isPause, but isPlaying is left to the caller.
	 */
	private void pause() {
		if (mplayer == null) {
		} else {
			if (mplayer.isPlaying()) {
				mplayer.pause();
				isPause = true;
			}
		}
	}

	/**
	 * resume restarts the player only after a pause has been recorded.
	 */
	private void resume() {
		if (isPause == false) {

		} else {
			mplayer.start();
			isPause = false;
		}
	}

	private void play(String url) {
		// reset puts the player back to idle, so setDataSource is allowed even after a previous
		// track.
		mplayer.reset();// 把各项参数恢复到初始状态
		boolean sourceSet = false;
		try {
			// A failing data source is logged, and play returns before prepareAsync.
			mplayer.setDataSource(url);
			sourceSet = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Hiding pb_v while durations is still 0 lets the next tap try to load the track again.
		if (!sourceSet) {
			pb_v.setVisibility(View.GONE);
			return;
		}
		mplayer.prepareAsync();// 进行缓冲
		// An offset of 0 makes playback start from the beginning of the track.
		mplayer.setOnPreparedListener(new PreparedListener(0));// 注册一个监听器
		// 立即开始，每隔 500ms 更新一次播放进度
		final TimerTask progressTask = new TimerTask() {
			public void run() {
				pb_h.setProgress(mplayer.getCurrentPosition()); // 设置进度
				Log.e("sb", mplayer.getCurrentPosition() + "*");
			}
		};

		progressTimer = new Timer();
		// Runs at once and then every 500 ms on the Timer's own thread until it is cancelled on
		// completion or in onDestroy.
		progressTimer.schedule(progressTask, 0, 500);
	}

	/**
	 * Called when prepareAsync finishes. It starts playback, seeks if a start offset was given,
	 * and records the length that the bar and onClick depend on.
	 */
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		private int currentTime;

		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		public void onPrepared(MediaPlayer mp) {
			mplayer.start(); // 开始播放
			if (currentTime > 0) { // 如果音乐不是从头播放
				mplayer.seekTo(currentTime);
			}
			// Example: a 42000 ms track gives the bar a max of 42000, and halfway through it reads
			// 21000.
			durations = mplayer.getDuration();
			pb_h.setMax(durations);
			pb_v.setVisibility(View.GONE);
			isPlaying = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled and the native player released; setting mplayer to null lets the
		// completion listener's null check skip it.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (mplayer != null) {
			mplayer.release();
			mplayer = null;
		}
		if (util != null) {
			util = null;
		}
		CancelToast();
	}

	private void submitVisitor(String id) {
		// host_id is the shown user and visitor_id the stored id, or an empty string if none is
		// stored. A failure shows a no-internet toast, and a success is ignored.
		AbRequestParams params = new AbRequestParams();
		params.put("host_id", id);
		params.put("visitor_id", spf.getString("id", ""));
		util.post("http://api.example/ami/avisit", params,
				new AbStringHttpResponseListener() {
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						ToastUtils.ShowToast(context, R.string.nointernet);
					}
				});
	}

}
