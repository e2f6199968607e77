/*
 * Shows one journal-style entry, fetched by id, with a date, summary, header picture, HTML body
 * and optional audio track. onCreateView binds the views, registers a login-change receiver and
 * starts a background fetch. The fetch's JSON result reaches the UI thread through handler as
 * message 106, or 107 on failure. The play button first asks the server whether the logged-in user
 * is a VIP, then drives a single MediaPlayer through load, pause and resume, keeping its state in
 * durations, isPlaying, isPause and the progress bar. Paging away resets the player, and onDestroy
 * releases it and unregisters the receiver.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.utils.HttpTool;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

/**
 * 一句详细信息的fragment
 * 
 */
public class YijuDetailFragment extends Fragment {

	private TextView abstract_i;
	private View view;
	private ImageView picture;
	private TextView date;
	private ImageView back;
	ProgressBar pb;
	private WebView webview;
	ImageView play;
	String audio;
	private CircleImageView toRight;
	SharedPreferences spf;
	/**
	 * Message code that opens VIPinfoActivity; onDestroy removes pending messages of this value
	 * (1000) so a delayed launch does not run after the fragment is destroyed.
	 */
	public static final int TOVIPINFO = 1000;

	private MyBR myBr;
	/**
	 * Broadcast action MyBR listens for to refresh the avatar after a login change.
	 */
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";

	private int mNum;

	/**
	 * Create a new instance of YijuDetailFragment, providing "num" and "id" as
	 * arguments.
	 */
	public static YijuDetailFragment newInstance(int num, String id) {
		YijuDetailFragment f = new YijuDetailFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putString("id", id);
		f.setArguments(args);

		return f;
	}

	/**
	 * 当需要处理手势的view
	 */
	protected GestureDetector detector;
	/**
	 * Static, so shared by all instances and overwritten with the display size on each
	 * onCreateView.
	 */
	static int screenWidth, screenHeight;
	String id;
	private Bitmap bm;
	private Bitmap bitmap;

	MediaPlayer mplayer;
	private boolean isPlay;
	/**
	 * Null at construction because the fragment is not attached yet; onCreateView replaces it with
	 * the activity, which the click listeners and the handler's network toast use.
	 */
	private Context context = getActivity();
	String detail_url = "http://learning-site.example/jours/aview";
	boolean isPause;
	boolean isPlaying;
	/**
	 * Length in ms of the prepared audio. While it is 0, a tap on play starts or cancels a load;
	 * any other value makes the tap toggle pause and resume. onPrepared sets it and
	 * setUserVisibleHint clears it.
	 */
	int durations = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments mNum falls back to 1; id comes from the same bundle and is sent with
		// the detail request.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		id = getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		view = inflater.inflate(org.eldelio.R.layout.jourdetail,
				container, false);
		// Supplies isLogin, the user id and the avatar file name (head) read throughout this
		// fragment.
		spf = getActivity().getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		context = getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		// Created before init and the listeners so that they and setUserVisibleHint always find a
		// player; play() resets it before each new source.
		mplayer = new MediaPlayer();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Must run first: the listeners below and the handler cases use the views it looks up.
		init();
		progressBar();
		downLoad();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
				getActivity().overridePendingTransition(0,
						org.eldelio.R.anim.right_back);
			}
		});
		/**
		 * 点击头像跳转登录或用户信息
		 */
		toRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spf.getBoolean("isLogin", false) == true) {
					startActivity(new Intent(context, userInfosetActivity.class));
					getActivity().overridePendingTransition(
							org.eldelio.R.anim.otherin,
							org.eldelio.R.anim.hold);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
					getActivity().overridePendingTransition(
							org.eldelio.R.anim.otherin,
							org.eldelio.R.anim.hold);
				}
			}
		});
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// audio stays null until a response with a non-empty audio field arrives, so an
				// early tap or an entry without audio only shows a toast.
				if (audio == null) {
					Toast.makeText(getActivity(), "对不起暂时还没有音频", Toast.LENGTH_LONG)
							.show();
				} else if (spf.getBoolean("isLogin", false) == true) {
					final AbHttpUtil util = AbHttpUtil
							.getInstance(getActivity());
					AbRequestParams param = new AbRequestParams();
					param.put("user_id", spf.getString("id", ""));
					// The server answers the string 0 when the user is not a VIP; any other body
					// is treated as allowed.
					util.post("http://learning-site.example/vip/verify", param,
							new AbStringHttpResponseListener() {

								@Override
								public void onSuccess(int statusCode,
										String content) {
									if (content.equals("0")) {
										Toast.makeText(getActivity(),
												"请升级学习园 VIP 后查看相关内容",
												Toast.LENGTH_SHORT).show();
										Message meg = Message.obtain();
										meg.what = TOVIPINFO;
										// Opens VIPinfoActivity one second later through handler's
										// TOVIPINFO case.
										handler.sendMessageDelayed(meg, 1000);
									} else {
										// Nothing prepared yet. A visible progress bar means a
										// load is running, so this tap cancels it by resetting the
										// player; otherwise the tap starts a load and shows the
										// bar until onPrepared hides it.
										if (durations == 0) {
											if (pb.isShown()) {
												if (mplayer != null) {
													mplayer.reset();
												}
												play.setBackgroundResource(org.eldelio.R.drawable.pause_selector);
												pb.setVisibility(View.GONE);
												Toast.makeText(getActivity(),
														"播放停止",
														Toast.LENGTH_LONG)
														.show();
											} else {
												pb.setVisibility(View.VISIBLE);
												play.setBackgroundResource(org.eldelio.R.drawable.play_selector);
												play(audio);
											}
										} else {
											// Player prepared: toggle between playing and paused.
											// pause_selector is shown while stopped or paused, and
											// play_selector while sound is playing.
											if (isPlaying) {
												play.setBackgroundResource(R.drawable.pause_selector);
												pause();
												isPlaying = false;
												isPause = true;
											} else if (isPause) {
												play.setBackgroundResource(org.eldelio.R.drawable.play_selector);
												resume();
												isPause = false;
												isPlaying = true;
											}
										}
									}
								}

								@Override
								public void onStart() {
									;
								}

								@Override
								public void onFinish() {
									;
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									Toast.makeText(
											getActivity(),
											org.eldelio.R.string.nointernet,
											Toast.LENGTH_LONG).show();
								}
							});
				} else {
					Toast.makeText(getActivity(), "请先登录学习园", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		// Once the track ends, start() replays it from the beginning, so the audio loops until the
		// player is reset or released.
		mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mplayer.start();
			}
		});
		return view;
	}

	String pic_url;

	/**
	 * Runs the blocking HttpTool call on a new thread and hands the result to handler, which
	 * applies it on the thread that created the handler.
	 */
	private void downLoad() {
		new Thread() {
			public void run() {
				super.run();
				String listview_result = HttpTool.getJourDetail(detail_url, id);

				if (listview_result != null) {
					Message msg = Message.obtain();
					msg.what = 106;
					msg.obj = listview_result;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 107;
					// Failure carries no payload, so only code 107 is sent.
					handler.sendEmptyMessage(msg.what);
				}
			};
		}.start();

	}

	/**
	 * Posts message 102 from a new thread; the handler's switch has no case for 102, so it reaches
	 * default.
	 */
	private void progressBar() {
		new Thread() {
			public void run() {
				super.run();
				Message msg = Message.obtain();
				msg.what = 102;
				handler.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeMessages(1000);
		}

		bitmap = null;
		if (mplayer != null) {
			// An IllegalStateException from stop() is caught so release() still runs and the
			// player is dropped.
			try {
				mplayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mplayer.release();
			mplayer = null;
		}
		if (myBr != null) {
			// Pairs with the registration in init.
			getActivity().unregisterReceiver(myBr);
		}
	}

	private void init() {
		back = (ImageView) view
				.findViewById(org.eldelio.R.id.back);
		date = (TextView) view.findViewById(org.eldelio.R.id.jour_lv_date);
		picture = (ImageView) view.findViewById(org.eldelio.R.id.jour_lv_picture);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels; // 获取屏幕分辨率宽度
		ViewGroup.LayoutParams para = picture.getLayoutParams();
		para.width = width;
		// Keeps the picture at a 445:260 width-to-height ratio across the full screen width. A
		// 1080 px wide screen gives 1080 / 445.0 * 260 ≈ 631 px of height.
		para.height = (int) (width / 445.0 * 260);
		picture.setLayoutParams(para);
		
		webview = (WebView) view.findViewById(org.eldelio.R.id.jour_lv_wv);
		play = (ImageView) view.findViewById(org.eldelio.R.id.jour_lv_play);
		isPlay = false;
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Starts the web view on an empty page until message 106 supplies the content.
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		abstract_i = (TextView) view.findViewById(org.eldelio.R.id.abstract_i);
		pb = (ProgressBar) view.findViewById(org.eldelio.R.id.pb);
		toRight = (CircleImageView) view.findViewById(R.id.login_icon);
		// Logged in: avatar loaded from the uploads folder under the name stored as head;
		// otherwise the default personal icon.
		if (spf.getBoolean("isLogin", false) == true) {
			LoaderBusinessHead.loadImage("http://learning-site.example/uploads/avatar/"
					+ spf.getString("head", ""), toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		// Drops a receiver left by an earlier init before registering a new one, so a recreated
		// view does not leave two registered.
		if (myBr != null) {
			getActivity().unregisterReceiver(myBr);
		}
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		getActivity().registerReceiver(myBr, filter);
	}

	/**
	 * Each call resets the player, so any current track is discarded. If setDataSource throws, it
	 * returns with the player idle and the progress bar still visible. Preparation is asynchronous
	 * and finishes in PreparedListener.
	 */
	void play(String url) {
		mplayer.reset();
		try {
			mplayer.setDataSource(url);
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
		mplayer.prepareAsync();
		mplayer.setOnPreparedListener(new PreparedListener(0));
	}

	/**
	 * Starts playback once the source is ready, seeking to currentTime in ms when it is positive.
	 * play() passes 0, so playback begins at the start. Setting durations and isPlaying here
	 * switches the play button from load mode to pause/resume mode.
	 */
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		private int currentTime;

		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mplayer.start(); // 开始播放
			if (currentTime > 0) { // 如果音乐不是从头播放
				mplayer.seekTo(currentTime);
			}
			durations = mplayer.getDuration();
			pb.setVisibility(View.GONE);
			isPlaying = true;
		}
	}

	/**
	 * Acts only while the player is actually playing; when it is paused or idle, nothing happens.
	 */
	void pause() {
		if (null != mplayer && mplayer.isPlaying()) {
			mplayer.pause();
			isPause = true;
		}
	}

	/**
	 * Continues only a track that pause() stopped; otherwise nothing happens.
	 */
	void resume() {
		if (isPause) {
			mplayer.start();
			isPause = false;
		}
	}

	/**
	 * On the login-update broadcast, reloads the avatar from preferences or, when logged out,
	 * shows the default icon by passing an empty URL.
	 */
	public class MyBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false) == true) {
					LoaderBusinessHead.loadImage("http://learning-site.example/uploads/avatar/"
							+ spf.getString("head", ""), toRight);
				} else {
					LoaderBusinessHead
							.loadImage(
									"",
									toRight,
									R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}

	/**
	 * Created as a field, so it is bound to the thread that constructs the fragment, normally the
	 * main thread. This lets downLoad's worker thread update views through it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 107:
				Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 106:
				String detailJson = (String) msg.obj;
				try {
					// Each getString throws JSONException when its key is missing, which skips
					// every update after that point. The picture and audio values are paths
					// relative to the site root.
					JSONObject detaillist = new JSONObject(detailJson);

					// 日期
					date.setText(detaillist.getString("date"));
					// 摘要
					abstract_i.setText(detaillist.getString("abstract"));
					// 图片
					pic_url = "http://learning-site.example/"
							+ detaillist.getString("picture");

					// An empty audio field hides the play button and leaves audio null, so a later
					// tap only shows a toast.
					if (TextUtils.isEmpty(detaillist.getString("audio"))) {
						audio = null;
						play.setVisibility(View.GONE);
					} else {
						audio = "http://learning-site.example/"
								+ detaillist.getString("audio");
						play.setVisibility(View.VISIBLE);
					}

					img_download();
					webview.getSettings().setTextSize(
							WebSettings.TextSize.SMALLER);

					webview.loadDataWithBaseURL(null,
							detaillist.getString("content"), "text/html",
							"UTF-8", null);
					webview.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webview.getSettings().setSupportZoom(true);
					webview.getSettings().setTextSize(
							WebSettings.TextSize.NORMAL);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case -1:
				picture.setImageBitmap(bm);
				break;
			case TOVIPINFO: {

				startActivity(new Intent(getActivity(), VIPinfoActivity.class));
				break;
			}
			default:
				break;
			}
		}

		// Loads pic_url into the header picture, so it must run after pic_url is set from the
		// response.
		private void img_download() {
			LoaderBusiness.loadImage(pic_url, picture);
		}

	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the user pages away, playback stops and durations returns to 0, so coming back and
		// tapping play reloads the track from the start.
		if (!isVisibleToUser && mplayer != null) {
			mplayer.reset();
			play.setBackgroundResource(R.drawable.pause_selector);
			pb.setVisibility(View.GONE);
			durations = 0;
		}
	}
}
