/*
 * Shows one detail item fetched by id, with an optional looping audio track that only logged-in
 * users whose server check passes may play. onCreate binds the views, registers a receiver for
 * login-update broadcasts and starts a background fetch. The fetch posts its JSON to the
 * main-thread handler, which fills the date, abstract, picture and HTML body, and shows or hides
 * the play button. Taps on play then move through start, stop, pause and resume using the shared
 * fields durations, isPlaying, isPause and the progress bar's visibility. onDestroy stops and
 * releases the player and unregisters the receiver.
 */
package org.eldelio.activity;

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
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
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
import org.eldelio.utils.HttpTool;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

public class ShakeYijuActivity extends FragmentActivity {
	/**
	 * Holds the activity itself so the anonymous listeners and handler can show toasts and start
	 * activities with it.
	 */
	private Context context = this;
	private TextView date, nomal;
	private String detail_url = "http://app.example/jours/aview";
	private TextView abstract_i;
	private ImageView back;
	private ImageView picture;
	String pic_url;
	private String audio;
	private ImageView play;
	/**
	 * Set to false in init but never read for the play logic; isPlaying and isPause carry the real
	 * player state.
	 */
	private boolean isPlay;
	private MediaPlayer mplayer;
	private WebView webview;
	static int screenWidth, screenHeight;
	protected GestureDetector detector;
	/**
	 * Stays 0 until the first onPrepared stores the track length, so 0 means no track has finished
	 * buffering yet.
	 */
	int durations = 0;
	private boolean isPlaying;
	private boolean isPause;
	private ProgressBar pb;
	CircleImageView toRight;
	SharedPreferences spf;
	String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private String id;
	private View view;
	private Bitmap bitmap;
	private int mNum;
	private Bitmap bm;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jourdetail);
		// The same preference file is read for the login flag, the user id sent to the verify call
		// and the avatar file name.
		spf=getSharedPreferences("lcf_User", MODE_PRIVATE);
		DisplayMetrics dm = new DisplayMetrics();
		mplayer = new MediaPlayer();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// init must run after spf is set, because it reads the login flag to choose the avatar.
		init();
		progressBar();
		Intent intent = getIntent();
		intent.getStringExtra("shake");
		id = intent.getStringExtra("id");
		// Needs id from the intent first, since the background fetch reads the field.
		downLoad();
		back.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});
		toRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!spf.getBoolean("isLogin", false)){
					startActivity(new Intent(context,LoginActivity.class));
					overridePendingTransition(R.anim.otherin,R.anim.hold);
				}else{
					startActivity(new Intent(context,userInfosetActivity.class));
					overridePendingTransition(R.anim.otherin,R.anim.hold);
				}
			}
		});
		play.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(audio == null){
					Toast.makeText(context,"对不起暂时还没有音频", Toast.LENGTH_LONG).show();
				}else{
					if(!spf.getBoolean("isLogin", false)){
						Toast.makeText(context,"请先登录法语角", Toast.LENGTH_LONG).show();
					}else{
						AbHttpUtil util = AbHttpUtil.getInstance(context);
						AbRequestParams params = new AbRequestParams();
						params.put("user_id", spf.getString("id", ""));
						// A body of exactly "0" only shows a toast; any other body counts as
						// permitted and drives the player.
						util.post("http://app.example/vip/verify", params, new AbStringHttpResponseListener() {
							@Override
							public void onStart() {

							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								if(content.equals("0")){
									Toast.makeText(context,"请升级法语角 VIP 后查看相关内容", Toast.LENGTH_LONG).show();
								}else{
									// With durations 0 nothing has been prepared: a visible
									// progress bar means buffering is underway, so the tap resets
									// the player and stops; otherwise it starts buffering. Once a
									// track is prepared, each tap flips between pause and resume.
									if (durations == 0) {
										if (pb.isShown()) {
											if (mplayer != null) {
												mplayer.reset();
											}
											play.setBackgroundResource(R.drawable.pause_selector);
											pb.setVisibility(View.GONE);
											Toast.makeText(context, "播放停止", Toast.LENGTH_LONG).show();
										} else {
											pb.setVisibility(View.VISIBLE);
											play.setBackgroundResource(R.drawable.play_selector);
											play(audio);
										}
									} else if (isPlaying) {
										play.setBackgroundResource(R.drawable.pause_selector);
										pause();
										isPlaying = false;
										isPause = true;
									} else if (isPause) {
										play.setBackgroundResource(R.drawable.play_selector);
										resume();
										isPause = false;
										isPlaying = true;
									}
								}
							}

							@Override
							public void onFailure(int statusCode, String content, Throwable error) {				
								Toast.makeText(context,R.string.nointernet, Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}
		});
		// Restarting on completion makes the track loop until the user pauses or the activity is
		// destroyed.
		mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			//循环播放
			@Override
			public void onCompletion(MediaPlayer mp) {
				mplayer.start();
			}
		});
	}
	
	
	/**
	 * Runs the blocking HTTP call off the main thread and hands the result to handler, with 106
	 * for a body and 107 for a null result.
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
					// 刷新失败 请检查网络
					Message msg = Message.obtain();
					msg.what = 107;
					handler.sendEmptyMessage(msg.what);
				}
			}
		}.start();
	}

	private void progressBar() {
		new Thread() {
			public void run() {
				super.run();
				Message msg = Message.obtain();
				msg.what = 102;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 106:
				String str = (String) msg.obj;
				try {
					JSONObject detaillist = new JSONObject(str);
					date.setText(detaillist.getString("date"));
					abstract_i.setText(detaillist.getString("abstract"));
					pic_url = "http://app.example/"+detaillist.getString("picture");
					// An empty "audio" value sets audio to null and hides play, so the play tap
					// then shows the no-audio toast.
					if(TextUtils.isEmpty(detaillist.getString("audio"))){
						audio = null;
						play.setVisibility(View.GONE);
					}else{
						audio = "http://app.example/"+detaillist.getString("audio");
						play.setVisibility(View.VISIBLE);
					}
					// pic_url is assigned just above, so the image load must come after it.
					img_download();
					webview.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
					webview.loadDataWithBaseURL(null,detaillist.getString("content"), "text/html", "UTF-8", null);
					webview.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webview.getSettings().setSupportZoom(true);
					webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case -1:
				picture.setImageBitmap(bm);
				break;
			case 107:
				Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

		private void img_download() {
			LoaderBusiness.loadImage(pic_url, picture);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		bitmap = null;
		// stop throws IllegalStateException when the player is idle, for example after a reset
		// with no source; it is caught so release still runs.
		if (mplayer != null) {
			try {
				mplayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mplayer.release();
			mplayer = null;
		}
		// Pairs with the registerReceiver call in init.
		if (myBr != null) {
			unregisterReceiver(myBr);
		}
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		date = (TextView) findViewById(R.id.jour_lv_date);
		picture = (ImageView) findViewById(R.id.jour_lv_picture);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		ViewGroup.LayoutParams para = picture.getLayoutParams();
		para.width = width;
		// Keeps a 445:260 aspect ratio at full screen width; a 1080-pixel-wide screen gives 1080 /
		// 445.0 * 260 = 631.01, so 631 pixels high.
		para.height = (int) (width / 445.0 * 260);
		picture.setLayoutParams(para);
		webview = (WebView) findViewById(R.id.jour_lv_wv);
		play = (ImageView) findViewById(R.id.jour_lv_play);
		isPlay = false;
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		abstract_i = (TextView) findViewById(R.id.abstract_i);
		pb = (ProgressBar) findViewById(R.id.pb);
		toRight=(CircleImageView) findViewById(R.id.login_icon);
		if(spf.getBoolean("isLogin", false)){
			LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"+spf.getString("head", ""), toRight);
		}else{
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		// The receiver lets the avatar follow login changes made in other screens.
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		registerReceiver(myBr, filter);
	}

	/**
	 * 使用Android内OnPreparedListener接口来判定音频文件是否网络缓冲完成
	 */
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		/**
		 * Position in milliseconds to seek to once buffering ends; 0 or less means start from the
		 * beginning.
		 */
		private int currentTime;

		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		/**
		 * Starts playback, records the length in durations (moving later play taps into
		 * pause/resume mode), hides the progress bar and marks the track as playing.
		 */
		public void onPrepared(MediaPlayer mp) {
			mplayer.start();
			if (currentTime > 0) {
				mplayer.seekTo(currentTime);
			}
			durations = mplayer.getDuration();
			pb.setVisibility(View.GONE);
			isPlaying = true;
		}
	}

	/**
	 * 播放指定的音频文件
	 */
	private void play(String path) {
		// reset returns the player to the idle state, which setDataSource requires when it was
		// used before.
		mplayer.reset();
		try {
			// Any failure here returns without preparing, so onPrepared never fires and durations
			// stays 0.
			mplayer.setDataSource(path);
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
		// prepareAsync returns at once; playback begins only when the listener's onPrepared is
		// called.
		mplayer.prepareAsync();// 进行缓冲
		mplayer.setOnPreparedListener(new PreparedListener(0));// 注册一个监听器
	}

	/***
	 * 暂停播放
	 */
	private void pause() {
		// Pausing only when actually playing avoids calling pause in a state that does not allow
		// it.
		if (mplayer != null && mplayer.isPlaying()) {
			mplayer.pause();
			isPause = true;
		}
	}

	/***
	 * 若已暂停，继续播放
	 */
	private void resume() {
		// Does nothing unless a pause came first, so a stray call cannot start a stopped player.
		if (isPause) {
			mplayer.start();
			isPause = false;
		}
	}
	
	

	private MyBR myBr;

	public class MyBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2))// 判断接收的广播是不是自己定义的
			{
				if(spf.getBoolean("isLogin", false)){
					LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"+spf.getString("head", ""), toRight);
				}else{
					LoaderBusinessHead.loadImage("", toRight, R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}
}
