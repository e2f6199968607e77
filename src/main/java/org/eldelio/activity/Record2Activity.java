/*
 * An Android screen that shows a passage passed in through its launch intent and lets a logged-in
 * user record it as an MP3, play it back, and upload it, beneath a server-loaded list of other
 * users' recordings. A single record button moves through phases kept in isStartRecord and
 * isStopRecord: idle, recording, recorded (playback), and back to idle after upload or discard. A
 * one-second TimerTask posts tick (11) and time-limit (22) messages to a main-thread Handler. The
 * upload thread posts 33, and the Handler then registers the uploaded file with a second HTTP
 * request. Animators on a shared CircularProgressDrawable mirror each phase, and only one of them,
 * currentAnimation, runs at a time.
 */
package org.eldelio.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.MP3Recorder;
import org.eldelio.R;
import org.eldelio.adapter.ShoutingAdapter;
import org.eldelio.entities.ShouTing;
import org.eldelio.utils.Common;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.MyUploadMp3;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.CircularProgressDrawable;
import org.eldelio.views.FlatToggleButton;

/**
 * Implements OnClickListener only to serve the refresh button, and the blank image, through the
 * switch in onClick.
 */
public class Record2Activity extends Activity implements OnClickListener {
	private TextView title_tv;
	private TextView content_tv;
	private TextView content_tv2;
	TextView record_info;
	TextView record_info1;
	private ImageView record;
	private ImageView blank;
	/**
	 * Minimum recording length in seconds, parsed from the "mini" extra; stopping before reaching
	 * it discards the recording.
	 */
	private int mini;
	private TextView lefttv;
	private TextView rigthtv;
	private ImageView back;
	private CircleImageView login;
	private ImageView bf_flag;
	private MediaPlayer mplayer;
	private MediaPlayer mplayer2;
	private FlatToggleButton record_open;
	private RelativeLayout record_rl;
	private ProgressBar mProgress;
	Button send;
	Button cancel;
	TextView btn_refresh;
	private ProgressBar pb2;
	LinearLayout ll;
	/**
	 * Appended to a millisecond timestamp to name each recording file.
	 */
	private final String SUFFIX = ".mp3";

	private File myPlayFile;
	private File myRecAudioDir;
	private File myRecAudioFile;
	MP3Recorder recorder;
	private ShoutingAdapter adp;
	private ArrayList<ShouTing> list = new ArrayList<ShouTing>();
	/**
	 * Together with isStopRecord, selects what a tap on the record button does: neither set starts
	 * recording, started but not stopped stops it, and both set controls playback.
	 */
	private boolean isStartRecord;
	private boolean isStopRecord;
	private boolean isStartPlay;
	private boolean isPause;
	private boolean sdcardExit;
	/**
	 * Incremented on the Timer thread by the recording tick task and reset on the main thread; the
	 * collapse animations also read it as elapsed seconds.
	 */
	int seconds;
	/**
	 * timer is created fresh for each recording; timer2 is created once in init, shared with the
	 * list adapter and the playback progress task, and cancelled in onDestroy.
	 */
	Timer timer, timer2;
	Handler handler;
	/**
	 * Shared by the recording ticker and the playback progress updater; each new task cancels the
	 * previous one first.
	 */
	private TimerTask timerTask;
	private boolean isPlaying;
	/**
	 * Track length in ms of the prepared playback, or 0 when nothing is prepared; a tap with 0
	 * starts play() from the beginning.
	 */
	private int durations = 0;
	private String id;
	private String tittle;
	private String content2;
	private ListView recordListView;
	private LinearLayout ll_pl, ll_zan;
	private SharedPreferences spf;
	/**
	 * Red ring shown while recording and animated by every prepareStyle method; drawable_play and
	 * drawable_pause replace it during playback.
	 */
	private CircularProgressDrawable drawable;
	private CircularProgressDrawable drawable_play;
	private CircularProgressDrawable drawable_pause;
	String path;
	private ShouTing st;
	private String total;
	private AbRequestParams params;
	private AbHttpUtil util;
	ProgressDialog pd;
	ProgressDialog pd2;
	ProgressDialog pd3;
	/**
	 * The one running button animation; each phase change cancels it before assigning a new one.
	 */
	Animator currentAnimation;

	/**
	 * Broadcast action that makes MyBR reload the avatar after a login change.
	 */
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";// 切换图像

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only works before setContentView, so the title is handled before
		// the layout is set.
		if (Build.VERSION.SDK_INT >= 19) {
			this.setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		// getData must run before init, because init writes the title and passage taken from the
		// extras.
		getData();
		init();
		myBr = new MyBR();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(UPDATE_ACTION2);
		// Unregistered in onDestroy.
		this.registerReceiver(myBr, filter2);
		initRecord();
		btn_refresh.setOnClickListener(this);
		blank.setOnClickListener(this);
	}

	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list when the user comes back from the login or
		// profile screens.
		initListView();
	}

	private void initListView() {
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		params.put("ptheme_id", id);
		util.post("http://app.example/parlons/aview", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the refresh bar replaces the list; its button calls initListView
				// again through onClick.
				ll.setVisibility(View.VISIBLE);
				recordListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The list is rebuilt from scratch on every successful load; a JSON error leaves
				// it holding only the rows parsed before the error, and an adapter already shown is
				// told of it.
				list.clear();
				ll.setVisibility(View.GONE);
				recordListView.setVisibility(View.VISIBLE);
				try {
					JSONObject jourlist = new JSONObject(content);
					// Expects an object with a "total" string and a "cont" array; every element
					// must have all eight keys, or getString throws and parsing stops at that row.
					total = jourlist.getString("total");
					JSONArray jourlistarray = jourlist.getJSONArray("cont");
					for (int i = 0; i < jourlistarray.length(); i++) {
						st = new ShouTing();
						JSONObject jourlistobj = jourlistarray.getJSONObject(i);
						st.setId(jourlistobj.getString("user_id"));
						st.setPath(jourlistobj.getString("voix"));
						st.setNc(jourlistobj.getString("username"));
						st.setHead(jourlistobj.getString("avatar"));
						// The duration gets a seconds suffix, so "12" is stored as "12秒".
						st.setDate(jourlistobj.getString("duration") + "秒");
						st.setParlons_id(jourlistobj.getString("parlons_id"));
						st.setPl_num(jourlistobj.getString("comments"));
						st.setZan_num(jourlistobj.getString("likes"));
						list.add(st);
					}
					// A new adapter is built on each load and handed the shared mplayer and
					// timer2, so list rows play through the activity's player.
					adp = new ShoutingAdapter(list, Record2Activity.this, tittle, mplayer, timer2, id, content2);
					recordListView.setAdapter(adp);
					adp.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					if (adp != null) {
						adp.notifyDataSetChanged();
					}
				}
			}

		});
	}

	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Precondition: the extras exist and hold "id", "tittle", "content" and "mini", with
		// "mini" a decimal integer string, or getExtras/parseInt throw here.
		id = bundle.getString("id");
		tittle = bundle.getString("tittle");
		content2 = bundle.getString("content");
		mini = Integer.parseInt(bundle.getString("mini"));
	}

	private void init() {
		pb2 = (ProgressBar) findViewById(R.id.horizontal_pb);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		back = (ImageView) findViewById(R.id.main_homePageBtn);
		login = (CircleImageView) findViewById(R.id.login_icon);
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		// When logged in, the stored "head" file name is appended to the server's avatar path.
		if (spf.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/" + spf.getString("head", ""), login);
		} else {
			login.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		record_open = (FlatToggleButton) findViewById(R.id.record_record);
		record_rl = (RelativeLayout) findViewById(R.id.record_rl);
		record = (ImageView) findViewById(R.id.record_button);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		ViewGroup.LayoutParams para = record.getLayoutParams();// 获取控件布局参数
		Log.e("height", height + "");
		// The button is a square with sides 5/24 of the screen height; a 1920 px display gives
		// 1920 / 24.0 * 5 = 400 px.
		para.height = (int) ((height / 24.0) * 5);// 修改高
		para.width = (int) ((height / 24.0) * 5);// 修改宽
		record.setLayoutParams(para);
		record_info = (TextView) findViewById(R.id.record_info);
		record_info1 = (TextView) findViewById(R.id.record_info1);
		record_info1.setText("点击录音");
		cancel = (Button) findViewById(R.id.cancel_letter);
		send = (Button) findViewById(R.id.send_letter);
		// Send and cancel stay disabled until a recording is finished.
		send.setEnabled(false);
		cancel.setEnabled(false);
		pd = new ProgressDialog(this);
		pd.setMessage("正在上传音频...");
		pd.setCanceledOnTouchOutside(false);
		pd2 = new ProgressDialog(this);
		pd2.setMessage("正在上传点评内容...");
		pd3 = new ProgressDialog(this);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText(tittle);
		content_tv = (TextView) findViewById(R.id.content);
		content_tv2 = (TextView) findViewById(R.id.content2);
		content_tv.setText(content2);
		content_tv2.setText("请点击上方按钮打开录音，朗读该段法语，完成录音后点击发送提交");
		recordListView = (ListView) findViewById(R.id.recordlistview);
		// mplayer is lent to the list adapter; mplayer2 plays back the user's own recording.
		mplayer = new MediaPlayer();
		mplayer2 = new MediaPlayer();
		timer2 = new Timer();
		// The three drawables differ only in ring width and colour: red while recording, blue
		// while playing, orange while paused.
		drawable = new CircularProgressDrawable.Builder()
				.setRingWidth(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
				.setOutlineColor(getResources().getColor(android.R.color.white))
				.setRingColor(getResources().getColor(android.R.color.holo_red_light))
				.setCenterColor(getResources().getColor(android.R.color.holo_red_light)).create();
		drawable_play = new CircularProgressDrawable.Builder()
				.setRingWidth(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size2))
				.setOutlineColor(getResources().getColor(android.R.color.white))
				.setRingColor(getResources().getColor(android.R.color.holo_blue_light))
				.setCenterColor(getResources().getColor(android.R.color.holo_blue_light)).create();
		drawable_pause = new CircularProgressDrawable.Builder()
				.setRingWidth(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size2))
				.setOutlineColor(getResources().getColor(android.R.color.white))
				.setRingColor(getResources().getColor(android.R.color.holo_orange_light))
				.setCenterColor(getResources().getColor(android.R.color.holo_orange_light)).create();
		record.setImageDrawable(drawable);
		blank = (ImageView) findViewById(R.id.blank);
	}

	@SuppressLint("HandlerLeak")
	private void initRecord() {

		myPlayFile = null;
		// Recording needs mounted external storage; otherwise myRecAudioDir stays null and a
		// record tap only shows a toast.
		sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdcardExit) {
			String pathStr = Environment.getExternalStorageDirectory().getPath()
					+ "/hualinfor/records";
			myRecAudioDir = new File(pathStr);
			if (!myRecAudioDir.exists()) {
				myRecAudioDir.mkdirs();
			}
		}
		isStartRecord = false;
		isStopRecord = false;
		isStartPlay = false;
		// Created on the main thread during onCreate, so messages from the Timer and upload
		// threads are handled where views may be touched.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Tick: obj is the elapsed seconds as a string; at "1" the 60-second sweep starts,
				// and its 60000 ms length matches the 60-tick limit.
				case 11:
					String time = (String) msg.obj;
					if (time.equals("1")) {
						if (currentAnimation != null) {
							currentAnimation.cancel();
						}
						currentAnimation = prepareStyle2Animation();
						currentAnimation.start();
						record_info.setText(time + "秒");
					} else {
						record_info.setText(time + "秒");
					}
					break;
				// Sent by the tick task when seconds reaches 60; repeats the manual stop sequence
				// but skips the minimum-length check.
				case 22:
					// 停止录音
					Toast.makeText(Record2Activity.this, "已达到最大时长停止录音", Toast.LENGTH_SHORT).show();
					if (myRecAudioFile != null) {
						timer.cancel();
						recorder.stop();
						isStopRecord = true;
						record_info1.setText("点击试听");
						record_info.setText("录音完成， 点击试听");
						currentAnimation.cancel();
						// The collapse starts from seconds/60 of the ring, so seconds must be read
						// here before it is reset on the next line.
						currentAnimation = prepareStyle3Animation(seconds);
						seconds = 0;
						send.setEnabled(true);
						cancel.setEnabled(true);
						currentAnimation.start();
						currentAnimation.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								record.setImageDrawable(drawable_play);
								record.setSelected(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
					}
					break;
				// Sent by the upload thread only when MyUploadMp3.result is non-empty; "0" means
				// the upload failed, any other value is parsed as JSON carrying the stored "path".
				case 33:
					Log.e("ss", MyUploadMp3.result);
					if (!MyUploadMp3.result.equals("0")) {
						if (!MyUploadMp3.result.equals("") && myRecAudioFile != null) {
							long length = myRecAudioFile.length();
							// The byte length is formatted to KB by Common and sent with a "kb"
							// suffix in tijiaoAudio.
							String audioSize = Common.formatByteToKB2(length);
							try {
								JSONObject jobj = new JSONObject(MyUploadMp3.result);
								path = jobj.getString("path");
							} catch (JSONException e1) {
								e1.printStackTrace();
								pd.cancel();
								Toast.makeText(Record2Activity.this, "音频上传失败,请重新提交", Toast.LENGTH_LONG).show();
								send.setEnabled(true);
								cancel.setEnabled(true);
								return;
							}
							// Passes the logged-in user id from preferences and the theme id from
							// the intent.
							tijiaoAudio(spf.getString("id", ""), id, path, audioSize);
						}
					} else {
						pd.cancel();
						Toast.makeText(Record2Activity.this, "音频上传失败,请重新提交", Toast.LENGTH_LONG).show();
						send.setEnabled(true);
						cancel.setEnabled(true);
					}
					break;
				}
			}

			// Registers the uploaded file under the user and theme; a response body of exactly "1"
			// counts as success, anything else re-enables send and cancel for a retry.
			private void tijiaoAudio(String id, String id2, String path2, String audioSize) {
				util = AbHttpUtil.getInstance(Record2Activity.this);
				params = new AbRequestParams();
				params.put("user_id", id);
				params.put("ptheme_id", id2);
				params.put("voix", path2);
				params.put("size", audioSize + "kb");
				util.post("http://app.example/parlons/arecord", params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						// Runs after success or failure, so the upload dialog is dismissed either
						// way.
						pd.cancel();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(Record2Activity.this, R.string.nointernet, Toast.LENGTH_SHORT)
								.show();
						pd.cancel();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Success returns the screen to idle: flags cleared, local file deleted,
						// list reloaded, panel slid away and the red drawable restored.
						if (content.equals("1")) {
							Toast.makeText(Record2Activity.this, "音频上传成功", Toast.LENGTH_LONG).show();
							send.setEnabled(false);
							cancel.setEnabled(false);
							pb2.setVisibility(View.GONE);
							isStopRecord = false;
							isStartRecord = false;
							if (myRecAudioFile != null) {
								myRecAudioFile.delete();
							}
							record_info1.setText("点击录音");
							record_info.setText("重新录音");
							initListView();
							record_open.setChecked(false);
							record_rl.startAnimation(AnimationUtils.loadAnimation(
									Record2Activity.this, R.anim.slide_up_out));
							record_rl.setVisibility(View.GONE);
							record.setImageDrawable(drawable);
							durations = 0;
							if (currentAnimation != null) {
								currentAnimation.cancel();
							}
							// The send click already set seconds to 0, so this collapse starts
							// from an empty ring before the inner circle grows back.
							currentAnimation = prepareStyle4Animation(seconds);
							currentAnimation.start();
						} else {
							Toast.makeText(Record2Activity.this, "音频上传失败", Toast.LENGTH_LONG)
									.show();
							send.setEnabled(true);
							cancel.setEnabled(true);
						}
					}
				});
			}
		};
	}

	protected void onStart() {
		super.onStart();
		// Listeners are attached in onStart; re-attaching on each start replaces the earlier ones.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});
		login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转登录
				if (!spf.getBoolean("isLogin", false)) {
					Intent intent1 = new Intent(Record2Activity.this, LoginActivity.class);
					startActivity(intent1);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				} else {
					Intent intent2 = new Intent(Record2Activity.this, userInfosetActivity.class);
					startActivity(intent2);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});

		record_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				record_open.setChecked(isChecked);
				// Checked slides the recording panel in; unchecked slides it out and hides it.
				if (isChecked) {
					record_rl.setVisibility(View.VISIBLE);
					record_rl.startAnimation(AnimationUtils.loadAnimation(Record2Activity.this,
							R.anim.slide_up_in));
				} else {
					record_rl.startAnimation(AnimationUtils.loadAnimation(Record2Activity.this,
							R.anim.slide_up_out));
					record_rl.setVisibility(View.GONE);
				}
			}
		});
		record.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every record action needs the stored login flag.
				if (spf.getBoolean("isLogin", false)) {
					if (!isStartRecord) {
						record_info1.setText("点击完成录音");
						if (timerTask != null) {
							timerTask.cancel();
						}
						// Runs on the Timer thread every 1000 ms after a 1000 ms delay, posting
						// the count as message 11 and, at exactly 60, message 22 as well.
						timerTask = new TimerTask() {
							public void run() {
								seconds++;
								Message message = Message.obtain();
								message.what = 11;
								message.obj = seconds + "";
								handler.sendMessage(message);
								if (seconds == 60) {
									handler.sendEmptyMessage(22);
								}
							}
						};
						timer = new Timer();
						timer.schedule(timerTask, 1000, 1000);
						// Without mounted storage no file or recorder is made and isStartRecord
						// stays false, so the next tap comes back through this start branch.
						if (!sdcardExit) {
							Toast.makeText(Record2Activity.this, "请插入SD card", Toast.LENGTH_LONG)
									.show();
						} else {
							String time = System.currentTimeMillis() + "";
							// Named by the current time in ms, for example 12345.mp3, inside the
							// records directory.
							myRecAudioFile = new File(myRecAudioDir, time + SUFFIX);
							recorder = new MP3Recorder(myRecAudioFile.getAbsolutePath(), 8000);
							recorder.start2();
							isStartRecord = true;
						}
					} else {
						if (!isStopRecord) {
							// With mini = 5, stopping after 3 ticks discards the file, while
							// stopping after 5 keeps it.
							if (seconds >= mini) {
								timer.cancel();
								if (myRecAudioFile != null) {
									recorder.stop();
									isStopRecord = true;
									record_info1.setText("点击试听");
									record_info.setText("录音完成，点击试听");
									currentAnimation.cancel();
									currentAnimation = prepareStyle3Animation(seconds);
									seconds = 0;
									send.setEnabled(true);
									cancel.setEnabled(true);
									currentAnimation.start();
									currentAnimation
											.addListener(new Animator.AnimatorListener() {

												@Override
												public void onAnimationStart(Animator animation) {
												}

												@Override
												public void onAnimationRepeat(Animator animation) {
												}

												@Override
												public void onAnimationEnd(Animator animation) {
													record.setImageDrawable(drawable_play);
													record.setSelected(true);
												}

												@Override
												public void onAnimationCancel(Animator animation) {
												}
											});
								}
							} else {
								// A too-short take is stopped and deleted, the flags return to
								// idle and the ring collapses.
								Toast.makeText(Record2Activity.this, "录音时长小于设定值:" + mini + "秒，录音失败",
										Toast.LENGTH_LONG).show();
								timer.cancel();
								recorder.stop();
								isStopRecord = false;
								isStartRecord = false;
								myRecAudioFile.delete();
								record_info1.setText("点击录音按钮重新录音");
								record_info.setText("录音失败");
								if (currentAnimation != null) {
									currentAnimation.cancel();
								}
								currentAnimation = prepareStyle4Animation(seconds);
								seconds = 0;
								send.setEnabled(false);
								cancel.setEnabled(false);
								currentAnimation.start();
							}
						} else {
							// In the recorded phase: durations 0 plays from the start, isPlaying
							// pauses and isPause resumes; the selected state marks the paused
							// button.
							if (!isStartPlay) {
								// 试听、暂停或继续播放录音
								myPlayFile = new File(myRecAudioFile.getAbsolutePath());
								if (myRecAudioFile != null) {
									if (durations == 0) {
										play(myPlayFile.getAbsolutePath());
									} else if (isPlaying) {
										pause1();
										isPlaying = false;
										isPause = true;
										view.setSelected(true);
									} else if (isPause) {
										resume1();
										isPause = false;
										isPlaying = true;
										view.setSelected(false);
									}
								}
							}
						}
					}

				} else {
					Toast.makeText(Record2Activity.this, "请登录法语角后进行录音", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Completion cancels the progress task and zeroes durations, so the next tap calls play()
		// again from the beginning.
		mplayer2.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (timerTask != null) {
					timerTask.cancel();
				}
				if (mplayer2 != null) {
					mplayer2.pause();
					durations = 0;
					record_info.setText("试听完毕");
					pb2.setVisibility(View.GONE);
					seconds = 0;
					record.setImageDrawable(drawable_play);
					record.setSelected(true);
				}
				if (currentAnimation != null) {
					currentAnimation.cancel();
				}
			}
		});
		// Discards the take: stops playback, deletes the file, resets the flags and replays the
		// idle intro animation.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timerTask != null) {
					timerTask.cancel();
				}
				durations = 0;
				pause1();
				pb2.setVisibility(View.GONE);
				isStartRecord = false;
				isStopRecord = false;
				myRecAudioFile.delete();
				send.setEnabled(false);
				record_info1.setText("点击录音");
				record_info.setText("");
				cancel.setEnabled(false);
				record.setImageDrawable(drawable);
				currentAnimation.cancel();
				currentAnimation = prepareStyle1Animation();
				currentAnimation.start();
			}
		});
		// Pauses playback and hands the file to upload(), which works on a background thread.
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pause1();
				seconds = 0;
				pb2.setVisibility(View.GONE);
				record_info.setText("正在提交...");
				upload();
			}
		});
		// Item clicks only look up two child layouts of the tapped row into fields.
		recordListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ll_pl = (LinearLayout) view.findViewById(R.id.pl_ll);
				ll_zan = (LinearLayout) view.findViewById(R.id.zan_ll);
			}
		});
	}

	// 试听
	private void play(String url) {
		// Any exception from setDataSource returns before prepareAsync, so nothing starts; on
		// success onPrepared starts playback.
		record_info.setText("正在试听");
		mplayer2.reset();
		try {
			mplayer2.setDataSource(url);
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
		mplayer2.prepareAsync();// prepar,自动不播放
		mplayer2.setOnPreparedListener(new PreparedListener(0));// 这里是指定播放的位置
		if (timerTask != null) {
			timerTask.cancel();
		}
		// Every 500 ms on timer2, the player position in ms is written to the bar whose max
		// onPrepared sets.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				pb2.setProgress(mplayer2.getCurrentPosition());
			}
		};
		timer2.schedule(timerTask, 0, 500);
	}

	/**
	 * currentTime is a start offset in ms; play() passes 0, so the seekTo branch is skipped and
	 * playback starts at the beginning.
	 */
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		private int currentTime;

		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		public void onPrepared(MediaPlayer mp) {
			mplayer2.start(); // 开始播放
			if (currentTime > 0) {
				mplayer2.seekTo(currentTime);
			} // 从指定的位置开始播放
			// The bar's max is the track length in ms, so positions in ms map onto it directly.
			durations = mplayer2.getDuration();
			pb2.setVisibility(View.VISIBLE);
			pb2.setMax(durations);
			isPlaying = true;
			record.setImageDrawable(drawable_play);
			record.setSelected(false);
		}
	}

	/**
	 * Acts only while the player is actually playing, so calling it from cancel or send with
	 * nothing playing changes nothing.
	 */
	private void pause1() {
		if (mplayer2 != null) {
			if (mplayer2.isPlaying()) {
				mplayer2.pause();
				isPause = true;
				record.setImageDrawable(drawable_pause);
			}
		}
	}

	/**
	 * Acts only after a pause, restarting from the paused position with the play drawable.
	 */
	private void resume1() {
		if (isPause) {
			mplayer2.start();
			isPause = false;
			record.setImageDrawable(drawable_play);
		}
	}

	// 上传
	private void upload() {
		// The dialog is dismissed later by the Handler's failure path for message 33 or by
		// tijiaoAudio's onFinish.
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				// The static result is cleared before uploading and read after uploadOne returns;
				// if it is still empty, no message is sent.
				MyUploadMp3.result = "";
				// 上传音频
				if (myRecAudioFile != null) {
					MyUploadMp3.getInstance().uploadOne(myRecAudioFile, "parlons/aupload");
					Message message = Message.obtain();
					if (!MyUploadMp3.result.equals("")) {
						message.what = 33;
						handler.sendEmptyMessage(33);
					}
				}
			}
		}).start();
	}

	/**
	 * 这个方法是根据文件的后缀名来获取文件的MIME type
	 * 
	 * @param f
	 *            文件
	 * @return ~文件的MIME type
	 */
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		// Takes the text after the last dot, lowercased; with no dot, lastIndexOf gives -1 and the
		// whole name is used. "a.MP3" gives "mp3" and then "audio/".
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (end.equals("mp3") || end.equals("aac") || end.equals("amr") || end.equals("mpeg")
				|| end.equals("mp4")) {
			type = "audio";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg")) {
			type = "image";
		} else {
			type = "*";
		}
		type += "/";
		return type;
	}

	/**
	 * Stops any recording, deletes an unsent file, cancels both timers and releases both players;
	 * pause and stop sit in try blocks because MediaPlayer throws IllegalStateException in states
	 * where they are not allowed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (recorder != null) {
			recorder.stop();
		}
		if (myRecAudioFile != null) {
			myRecAudioFile.delete();
		}
		if (timer != null) {
			timer.cancel();
		}
		if (timer2 != null) {
			timer2.cancel();
		}
		if (mplayer != null) {
			try {
				mplayer.pause();
				mplayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mplayer.release();
		}
		if (mplayer2 != null) {
			try {
				mplayer2.pause();
				mplayer2.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mplayer2.release();
		}
		if (myBr != null) {
			unregisterReceiver(myBr);
		}
		// Clears the shared static result so a later screen does not read this upload's reply.
		MyUploadMp3.result = "";
	}

	// 更新登录头像
	private MyBR myBr;

	/**
	 * On the login-change broadcast, reloads the avatar from the stored file name or falls back to
	 * the default icon.
	 */
	public class MyBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead.loadImage(
							"http://app.example/uploads/avatar/" + spf.getString("head", ""),
							login);
				} else {
					LoaderBusinessHead.loadImage("", login,
							R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the refresh button has an action; other ids, including the blank image, fall
		// through to default.
		case R.id.btn_refresh:
			initListView();
			break;
		default:
			break;
		}
	}

	/**
	 * Recording sweep: progress goes 0 to 1 over 60 s, the colour animator runs from red to the
	 * same red, and the inner circle dips to 0.88 and back over 300 ms via CycleInterpolator.
	 */
	private Animator prepareStyle2Animation() {
		AnimatorSet animationSet = new AnimatorSet();

		ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
		progressAnimation.setDuration(60000);
		progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator colorAnimator = ObjectAnimator.ofInt(drawable, "ringColor", getResources()
				.getColor(android.R.color.holo_red_light), getResources().getColor(
				android.R.color.holo_red_light));
		colorAnimator.setEvaluator(new ArgbEvaluator());
		colorAnimator.setDuration(63000);

		Animator firstBounce = ObjectAnimator.ofFloat(drawable, "circleScale",
				drawable.getCircleScale(), 0.88f);
		firstBounce.setDuration(300);
		firstBounce.setInterpolator(new CycleInterpolator(1f));

		animationSet.playTogether(firstBounce, progressAnimation, colorAnimator);

		return animationSet;
	}

	/**
	 * Collapse after recording: progress falls from the elapsed fraction, for example 30 s gives
	 * 30000 / 60000 = 0.5, to 0 while the inner circle shrinks from 0.75 to 0, both over 1.2 s.
	 */
	private Animator prepareStyle3Animation(int iterTime) {
		AnimatorSet animationSet = new AnimatorSet();

		ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress",
				(iterTime * 1000) / 60000F, 0f);
		progressAnimation.setDuration(1200);
		progressAnimation.setInterpolator(new AnticipateInterpolator());

		Animator innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0f);
		innerCircleAnimation.setDuration(1200);
		innerCircleAnimation.setInterpolator(new AnticipateInterpolator());

		animationSet.playTogether(progressAnimation, innerCircleAnimation);

		return animationSet;
	}

	/**
	 * The same 1.2 s collapse, plus animators that start 300 ms in and overlap it, growing the
	 * inner circle from 0 back to 0.75 with overshoot.
	 */
	private Animator prepareStyle4Animation(int iterTime) {
		AnimatorSet animationSet = new AnimatorSet();

		ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress",
				(iterTime * 1000) / 60000F, 0f);
		progressAnimation.setDuration(1200);
		progressAnimation.setInterpolator(new AnticipateInterpolator());

		Animator innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0f);
		innerCircleAnimation.setDuration(1200);
		innerCircleAnimation.setInterpolator(new AnticipateInterpolator());

		ObjectAnimator invertedProgress = ObjectAnimator.ofFloat(drawable, "progress", 0f, 0f);
		invertedProgress.setDuration(1200);
		invertedProgress.setStartDelay(300);
		invertedProgress.setInterpolator(new OvershootInterpolator());

		Animator invertedCircle = ObjectAnimator.ofFloat(drawable, "circleScale", 0f, 0.75f);
		invertedCircle.setDuration(1200);
		invertedCircle.setStartDelay(300);
		invertedCircle.setInterpolator(new OvershootInterpolator());

		animationSet.playTogether(progressAnimation, innerCircleAnimation, invertedProgress,
				invertedCircle);

		return animationSet;
	}

	/**
	 * Idle intro: the drawable stays indeterminate while the inner circle grows to 0.75 over 1.5
	 * s; at the end indeterminate mode is cleared and progress reset to 0.
	 */
	private Animator prepareStyle1Animation() {
		AnimatorSet animationSet = new AnimatorSet();

		final Animator indeterminateAnimation = ObjectAnimator
				.ofFloat(drawable, "progress", 0f, 1500f);
		indeterminateAnimation.setDuration(1500);

		Animator innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0f, 0.75f);
		innerCircleAnimation.setDuration(1500);
		innerCircleAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				drawable.setIndeterminate(true);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				indeterminateAnimation.end();
				drawable.setIndeterminate(false);
				drawable.setProgress(0f);
			}
		});

		animationSet.playTogether(innerCircleAnimation, indeterminateAnimation);

		return animationSet;
	}

	/**
	 * Back finishes the screen with the exit animation, then the key is still passed to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}
}
