/*
 * Shows a list of internet radio stations as nine pages in a ViewFlipper and streams the chosen
 * one with one shared MediaPlayer. onCreate binds the views, wires the click handler and posts for
 * the station list. Its JSON reply either fills radioList and the nine title and intro views, or
 * swaps in the failure layout. Prev and next move currentposition and the flipper together and
 * repaint the play button from the player state. Play either starts preparing the shown station,
 * or toggles pause and resume when that station is the one already loaded. The fields myradiocode,
 * durations, isPlaying and isPause hold that player state, shared by the click handler and the
 * prepared listener.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbStringHttpResponseListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.entities.Radio;
import org.eldelio.utils.ToastUtils;

public class RadioActivity2 extends RedBaseActivity implements View.OnClickListener {
	private Context context;
	private SharedPreferences spf;
	/**
	 * Filled in reply order by load_list's success handler; it is only appended to, so refresh
	 * clears it before each reload.
	 */
	public ArrayList<Radio> radioList = new ArrayList<Radio>();
	private String radio_url = "http://radio-app.example/radio/list";
	private AbHttpUtil util;
	private ProgressDialog pd;
	private RelativeLayout rl1, rl2;
	private Typeface typeface;
	private ViewFlipper flipper;
	private ImageView play, prev, next;
	private TextView refresh;
	/**
	 * isPlaying and isPause describe the loaded station once it is prepared; canbofang stays true
	 * until onDestroy, after which a pending background play request does nothing.
	 */
	private boolean isPause, isPlaying, canbofang;

	private ImageView tip_im;
	/**
	 * Index of the flipper page on show; prev and next change it only together with showPrevious
	 * or showNext, which keeps it in step with the page.
	 */
	private int currentposition = 0;
	private TextView intro1, intro2, intro3, intro4, intro5, intro6, intro7,
			intro8, intro9;
	private TextView title1, title2, title3, title4, title5, title6, title7,
			title8, title9;
	/**
	 * 播放器
	 */
	private MediaPlayer mplayer;
	/**
	 * 0 while no stream for myradiocode has finished preparing, set to 1 by onPrepared; the play
	 * handler reads it to choose between starting a load and toggling pause.
	 */
	private int durations = 0;
	private ProgressBar pb;
	/**
	 * Index of the station last handed to play, or -1 before any; comparing it with
	 * currentposition tells whether the shown page is the loaded station.
	 */
	private int myradiocode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio);
		initActionBar();
		init();
		btn_lis();
		// The list is requested last, after init has created pd, rl1 and rl2, which its callbacks
		// use.
		load_list();
	}

	private void initActionBar() {
		getTv_tile().setText("法语电台");
	}

	private void init() {
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		util = AbHttpUtil.getInstance(this);

		play = (ImageView) findViewById(R.id.play);
		prev = (ImageView) findViewById(R.id.prev);
		next = (ImageView) findViewById(R.id.next);
		flipper = (ViewFlipper) findViewById(R.id.fl_result_pic);
		tip_im = (ImageView) findViewById(R.id.quick_return_footer_iv);

		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载电台列表...");
		pd.setCanceledOnTouchOutside(false);

		intro1 = (TextView) findViewById(R.id.intro1);
		intro2 = (TextView) findViewById(R.id.intro2);
		intro3 = (TextView) findViewById(R.id.intro3);
		intro4 = (TextView) findViewById(R.id.intro4);
		intro5 = (TextView) findViewById(R.id.intro5);
		intro6 = (TextView) findViewById(R.id.intro6);
		intro7 = (TextView) findViewById(R.id.intro7);
		intro8 = (TextView) findViewById(R.id.intro8);
		intro9 = (TextView) findViewById(R.id.intro9);
		title1 = (TextView) findViewById(R.id.title1);
		title2 = (TextView) findViewById(R.id.title2);
		title3 = (TextView) findViewById(R.id.title3);
		title4 = (TextView) findViewById(R.id.title4);
		title5 = (TextView) findViewById(R.id.title5);
		title6 = (TextView) findViewById(R.id.title6);
		title7 = (TextView) findViewById(R.id.title7);
		title8 = (TextView) findViewById(R.id.title8);
		title9 = (TextView) findViewById(R.id.title9);
		typeface = Typeface.createFromAsset(this.getAssets(),
				"font/JUICE_Bold_Italic.ttf");
		title1.setTypeface(typeface);
		title2.setTypeface(typeface);
		title3.setTypeface(typeface);
		title4.setTypeface(typeface);
		title5.setTypeface(typeface);
		title6.setTypeface(typeface);
		title7.setTypeface(typeface);
		title8.setTypeface(typeface);
		title9.setTypeface(typeface);

		refresh = (TextView) findViewById(R.id.btn_refresh);
		rl1 = (RelativeLayout) findViewById(R.id.ll);
		rl2 = (RelativeLayout) findViewById(R.id.ll2);

		pb = (ProgressBar) findViewById(R.id.pb);
		// The single player is reused for every station: play resets it before each new source,
		// and onDestroy releases it.
		mplayer = new MediaPlayer();
		myradiocode = -1;
		canbofang = true;
	}

	private void btn_lis() {
		refresh.setOnClickListener(this);
		tip_im.setOnClickListener(this);
		play.setOnClickListener(this);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	private void load_list() {
		util.setTimeout(5000);
		util.post(radio_url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				pd.show();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				pd.cancel();
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.GONE);
				try {
					// The reply must be a JSON array of objects, each with intro, src and title;
					// getString throws on a missing key, which lands in the catch below.
					JSONArray ja = new JSONArray(content);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jobj = ja.getJSONObject(i);
						Radio radio = new Radio();
						radio.setIntro(jobj.getString("intro"));
						radio.setSrc(jobj.getString("src"));// 地址
						radio.setTitle(jobj.getString("title"));
						radioList.add(radio);
					}
					// Nine is the number of title and intro views filled below, so a reply of 7
					// stations takes the failure path, while entries beyond the ninth stay in the
					// list.
					if (radioList.size() < 9)
						throw new JSONException("fewer than nine stations");
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that does not parse, or holds fewer than the nine stations the pages
					// need, shows onFailure's state; its entries are dropped so a retry shows none.
					radioList.clear();
					onFailure(statusCode, content, e);
					return;
				}
				// title1 to title9 and intro1 to intro9 take entries 0 to 8 in order.
				title1.setText(radioList.get(0).getTitle());
				title2.setText(radioList.get(1).getTitle());
				title3.setText(radioList.get(2).getTitle());
				title4.setText(radioList.get(3).getTitle());
				title5.setText(radioList.get(4).getTitle());
				title6.setText(radioList.get(5).getTitle());
				title7.setText(radioList.get(6).getTitle());
				title8.setText(radioList.get(7).getTitle());
				title9.setText(radioList.get(8).getTitle());
				intro1.setText(radioList.get(0).getIntro());
				intro2.setText(radioList.get(1).getIntro());
				intro3.setText(radioList.get(2).getIntro());
				intro4.setText(radioList.get(3).getIntro());
				intro5.setText(radioList.get(4).getIntro());
				intro6.setText(radioList.get(5).getIntro());
				intro7.setText(radioList.get(6).getIntro());
				intro8.setText(radioList.get(7).getIntro());
				intro9.setText(radioList.get(8).getIntro());

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				pd.cancel();
				rl1.setVisibility(View.GONE);
				rl2.setVisibility(View.VISIBLE);
				ToastUtils.ShowToast(context, "加载失败");
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Clearing first keeps the reload from appending a second copy of the stations;
			// currentposition and the flipper page are left unchanged.
			radioList.clear();
			load_list();
			break;
		case R.id.prev:
			// At index 0 there is no earlier page, so nothing happens; with an empty list
			// currentposition stays 0 and this branch is skipped.
			if (currentposition != 0) {
				// Example: with nine stations and currentposition 3, it becomes 2 and the flipper
				// shows the previous page.
				if (currentposition > 0 && currentposition <= radioList.size() - 1) {
					currentposition--;
				} else {
					return;
				}
				if (currentposition < 0) {
					currentposition = radioList.size() - 1;
				}
				flipper.setInAnimation(AnimationUtils.loadAnimation(context,
						R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
						R.anim.push_right_out));
				// flipper切换到上一张(页)
				flipper.showPrevious();
				// The button follows the player only on the loaded station's page: play_selector
				// while it plays or is still preparing (with the spinner shown), pause_selector
				// when paused. Any other page shows pause_selector and hides the spinner.
				if (currentposition == myradiocode) {
					if (durations != 0) {
						if (isPlaying) {
							play.setBackgroundResource(R.drawable.play_selector);
						} else if (isPause) {
							// 暂停状态则切换到暂停按钮状态
							play.setBackgroundResource(R.drawable.pause_selector);
						}
					} else {
						// 等待软件端播放按钮状态
						pb.setVisibility(View.VISIBLE);
						play.setBackgroundResource(R.drawable.play_selector);
					}
				} else {
					// 切换的不是当前播放的，默认还是播放按钮样式
					pb.setVisibility(View.GONE);
					play.setBackgroundResource(R.drawable.pause_selector);
				}
			}
			break;
		case R.id.play:
			// 当前页面就是正在播放的电台
			if (currentposition == myradiocode) {
				// durations 0 on the loaded station's page means it was started but has not
				// prepared yet; a visible spinner marks that pending load, so a second one is not
				// started.
				if (durations == 0) {
					// 正在加载----提示用户等待
					if (!pb.isShown()) {
						// 开启软件播放按钮状态
						final String videoUrl = radioList.get(currentposition)
								.getSrc();
						// A station with an empty src cannot be played, so the pages are swapped
						// for the failure layout.
						if (TextUtils.isEmpty(videoUrl)) {
							rl1.setVisibility(View.GONE);
							rl2.setVisibility(View.VISIBLE);
							ToastUtils.ShowToast(context, "电台信息加载失败...");
							return;
						}
						pb.setVisibility(View.VISIBLE);
						play.setBackgroundResource(R.drawable.play_selector);
						// 执行播放
						new Thread(new Runnable() {
							@Override
							public void run() {
								// currentposition is read when the thread runs, not when play was
								// pressed; once onDestroy has cleared canbofang, the thread
								// returns before touching the released player.
								if (!canbofang)
									return;
								play(videoUrl, currentposition);
							}
						}).start();
					} else {
						ToastUtils.ShowToast(context, "正在加载请稍等");
					}
				} else {
					// Once prepared, the button toggles; after either branch exactly one of
					// isPlaying and isPause is true.
					if (isPlaying) {
						pause();
						isPlaying = false;
						isPause = true;
					} else if (isPause) {
						resume();
						isPause = false;
						isPlaying = true;
					}
				}
			} else {// 当前页面不是正在播放的电台
				// Pressing play on a page other than the loaded station drops the old station's
				// state, and play then resets the shared player, which stops the old stream.
				// Unlike the branch above, play runs here on the calling thread.
				durations = 0;
				isPlaying = false;
				isPause = false;
				if (durations == 0) {
					// 正在加载----提示用户等待
					if (!pb.isShown()) {
						// 开启软件播放按钮状态
						String videoUrl = radioList.get(currentposition)
								.getSrc();
						if (TextUtils.isEmpty(videoUrl)) {
							rl1.setVisibility(View.GONE);
							rl2.setVisibility(View.VISIBLE);
							ToastUtils.ShowToast(context, "电台信息加载失败...");
							return;
						}
						pb.setVisibility(View.VISIBLE);
						play.setBackgroundResource(R.drawable.play_selector);
						// 执行播放
						play(videoUrl, currentposition);
					} else {
						ToastUtils.ShowToast(context, "正在加载请稍等");
					}
				} else {
					if (isPlaying) {
						pause();
						isPlaying = false;
						isPause = true;
					} else if (isPause) {
						resume();
						isPause = false;
						isPlaying = true;
					}
				}
			}
			break;
		case R.id.next:
			if (currentposition != -1) {
				// Example: with nine stations, index 8 is the last, so next does nothing; from 5
				// it moves to 6.
				if (currentposition >= 0
						&& currentposition < radioList.size() - 1) {
					currentposition++;
				} else {
					return;
				}
				flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_out));
				// flipper切换播放下一张(页)
				flipper.showNext();
				// Same button and spinner rules as the prev branch.
				if (currentposition == myradiocode) {
					if (durations != 0) {
						// 已加载完成---判断完成才是否播放
						if (isPlaying) {
							play.setBackgroundResource(R.drawable.play_selector);
						} else if (isPause) {
							// 暂停状态则切换到暂停按钮状态
							play.setBackgroundResource(R.drawable.pause_selector);
						}
					} else {
						// 等待软件端播放按钮状态
						pb.setVisibility(View.VISIBLE);
						play.setBackgroundResource(R.drawable.play_selector);
					}
				} else {
					pb.setVisibility(View.GONE);
					play.setBackgroundResource(R.drawable.pause_selector);
				}
			}
			break;
		case R.id.quick_return_footer_iv:
			// Shows a warning dialog with a hint about slow loading; its only button closes it.
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("小提示!")
					.setContentText("由于是国外电台，所以加载会很慢，请见谅~~~")
					.setConfirmText("确定")
					.showCancelButton(false)
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.cancel();
								}
							}).show();
			break;
		}
	}

	/**
	 * Acts only when the player is actually playing, so while preparing or stopped the player and
	 * icon are left alone; the caller still updates the flags.
	 */
	private void pause() {
		if (mplayer != null && mplayer.isPlaying()) {
			// 保留播放暂停时的播放位置
			mplayer.pause();
			isPause = true;
			play.setBackgroundResource(R.drawable.pause_selector);
		}
	}

	/**
	 * Restarts only a player paused by pause, which keeps its position.
	 */
	private void resume() {
		if (isPause) {
			mplayer.start();
			isPause = false;
			play.setBackgroundResource(R.drawable.play_selector);
		}
	}

	/**
	 * 使用MediaPlayer来播放网络电台
	 * @param videoUrl
	 * @param currentposition
	 */
	private void play(final String videoUrl, int currentposition) {

		// reset returns the shared player to its idle state, so a new source can be set even while
		// another station plays or prepares.
		mplayer.reset();
		// Any failure to set the source returns early, leaving myradiocode unchanged and no
		// prepare started.
		try {
			mplayer.setDataSource(videoUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// 准备播放器(异步)
		mplayer.prepareAsync();
		// 准备播放的监听---onPrepared()
		mplayer.setOnPreparedListener(new PreparedListener(0));
		// The parameter, not the field, is stored: the page index when play was called, which the
		// click handler later compares with currentposition.
		myradiocode = currentposition;

	}

	/**
	 * 准备监听
	 * 
	 */
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		/**
		 * Start offset in milliseconds for seekTo; play always passes 0, so playback begins at the
		 * start of the stream.
		 */
		private int currentTime;

		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			if (mp == null) {
				return;
			}
			// 开始播放
			mplayer.start();
			if (currentTime > 0) { // 如果音乐不是从头播放
				mplayer.seekTo(currentTime);
			}
			// Marks the loaded station as prepared, so the next play press on its page toggles
			// pause instead of starting a new load.
			durations = 1;
			isPlaying = true;
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the player and clearing canbofang ends playback; a play thread that has not
		// yet run then returns early.
		if (mplayer != null) {
			mplayer.release();
		}
		ToastUtils.CancelToast();
		canbofang = false;
	}

}
