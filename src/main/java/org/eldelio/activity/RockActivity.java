/*
 * Runs a shake-to-discover screen. An accelerometer reading above a threshold on any axis plays a
 * sound, vibrates and slides two panels apart; the handler then closes them after 1300 ms and
 * posts to the shake endpoint after 2000 ms. A successful response shows a card with the result's
 * type and title, and tapping the card opens a detail activity chosen by that type text. The
 * sensor listener is registered in onResume and removed in onPause, and pending handler messages
 * are dropped in onDestroy.
 */
package org.eldelio.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.utils.ToastUtils;
import org.eldelio.utils.Tool;

@SuppressLint("NewApi")
public class RockActivity extends RedBaseActivity implements OnClickListener {

	private SensorManager sensorManager;
	private Vibrator vibrator;
	/**
	 * Handler message codes; the handler handles SHAKE and RUN.
	 */
	public static final int SHAKE = 0x1;
	public static final int RUN = 0x2;
	public static final int ENDVoice = 0x3;
	private SoundPool soundPool;
	/**
	 * Sound ids returned by SoundPool.load and passed to play: the first sound plays on a shake,
	 * the second when a result arrives.
	 */
	private int Voice, VoiceEnd;
	/**
	 * isRun and isNet gate shakes: a shake is accepted while either is false, and both become true
	 * on a shake. RUN resets only isRun, so after the first shake the gate depends on isRun alone:
	 * a shake at 0 ms blocks further shakes until the RUN message at 2000 ms.
	 */
	private boolean isRun = false;
	private boolean isNet = false;
	private LinearLayout downll, upll;
	/**
	 * width and height are set only for the food type and otherwise keep earlier values.
	 */
	private String height, width, id, title, type;
	private Context context;
	private TextView tv_content, tv_type;
	private RelativeLayout rl_content;
	
	private AbHttpUtil util;
	private AbRequestParams params;
	private SharedPreferences spf;
	ProgressDialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rock);
		initActionBar();

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Up to 10 simultaneous streams on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		Voice = soundPool.load(this, R.raw.rock, 0);
		VoiceEnd = soundPool.load(this, R.raw.rock_end, 0);
		upll = (LinearLayout) findViewById(R.id.rock_up_ll);
		downll = (LinearLayout) findViewById(R.id.rock_down_ll);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_type = (TextView) findViewById(R.id.tv_type);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		// The result card stays hidden until a response arrives.
		rl_content.setVisibility(View.INVISIBLE);
		rl_content.setOnClickListener(this);
		context = this;
		pb = new ProgressDialog(context);
		pb.setMessage("正在搜索中...");
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
	}

	private void initActionBar() {
		getTv_tile().setText("摇一摇");
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHAKE:
				// Returns both panels to their resting offset over 700 ms.
				upll.animate().translationY(0).setDuration(700).start();
				downll.animate().translationY(0).setDuration(700).start();
				break;
			case RUN:
				// Clears isRun right after posting, so a new shake is accepted before the response
				// arrives.
				GetData();
				isRun = false;
				break;

			}
		};

		private void GetData() {
			// No request parameters are sent; only the URL and the listener are passed.
			util.post("http://app-server.example//shake",
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							pb.show();

						}

						@Override
						public void onFinish() {
							pb.cancel();
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							pb.cancel();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							rl_content.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils.loadAnimation(
									context, R.anim.shake);
							rl_content.startAnimation(animation);
							soundPool.play(VoiceEnd, 1, 1, 0, 0, 1);
							// A body of "[]" means nothing was found; id, title and type are
							// cleared so that onClick sees a null type.
							if ("[]".equals(content)) {
								tv_type.setText("什么也没摇到，请重新尝试！");
								tv_content.setText("");
								id = null;
								title = null;
								type = null;
							} else {
								try {
									JSONObject obj = new JSONObject(content);
									type = obj.getString("type");
									JSONObject object = obj
											.getJSONObject("content");
									id = object.getString("id");
									title = object.getString("title");
									// Only the food type also carries width and height, which are
									// forwarded to ShakeFoodActivity.
									if (type.equals("法国美食")) {
										width = object.getString("width");
										height = object.getString("height");
									}
									tv_type.setText(type);
									tv_content.setText(title);
								} catch (JSONException e) {
									// On a parse error, values from the earlier result that were
									// not yet overwritten stay in place.
									e.printStackTrace();
								}
							}

						}
					});
		}
	};

	@Override
	protected void onResume() {
		// 10 is passed as the sampling period in microseconds.
		sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				10);
		super.onResume();
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(sensorEventListener);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending SHAKE and RUN messages so that no request starts after the screen is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (!isRun || !isNet) {
				float[] values = event.values;
				float x = values[0];
				float y = values[1];
				float z = values[2];
				// Threshold compared with the absolute value of each axis: for example, x = 20
				// triggers a shake, while 18 on all three axes does not.
				int medumValue = 19;
				if (Math.abs(x) > medumValue || Math.abs(y) > medumValue
						|| Math.abs(z) > medumValue) {
					isRun = true;
					isNet = true;
					rl_content.setVisibility(View.INVISIBLE);
					soundPool.play(Voice, 1, 1, 0, 0, 1);
					// The panels move in opposite directions by Tool.px2dip(500) over 400 ms,
					// opening the centre.
					upll.animate()
							.translationY(-Tool.px2dip(RockActivity.this, 500))
							.setDuration(400).start();
					downll.animate()
							.translationY(Tool.px2dip(RockActivity.this, 500))
							.setDuration(400).start();
					vibrator.vibrate(100);
					Message msg = Message.obtain();
					msg.what = SHAKE;
					// Timeline: the panels close at 1300 ms and the request starts at 2000 ms.
					handler.sendMessageDelayed(msg, 1300);
					Message msg1 = Message.obtain();
					msg1.what = RUN;
					handler.sendMessageDelayed(msg1, 2000);

				}

			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_content:
			System.out.println("type:" + type);
			// type is null before any result or after an empty one.
			if (type == null) {
				ToastUtils.ShowToast(context, "内容为空，请再次尝试");
			} else {
				// Routing uses the displayed type text. Most targets receive the shake marker, id
				// and title; food sends width and height instead of the marker, words send only
				// the title, and listening opens nothing.
				switch (tv_type.getText().toString().trim()) {
				case "法语语法":
					intent = new Intent(context, ShakeYufaActivity.class);
					intent.putExtra("shake", "shake");
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					startActivity(intent);
					break;
				case "法语每日一句":
					intent = new Intent(context, ShakeYijuActivity.class);
					intent.putExtra("shake", "shake");
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					startActivity(intent);
					break;
				case "法语时事":
					intent = new Intent(context, ShakeZixunActivity.class);
					intent.putExtra("shake", "shake");
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					startActivity(intent);
					break;
				case "法语幽默":
					intent = new Intent(context, ShakeHumourActivity.class);
					intent.putExtra("shake", "shake");
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					startActivity(intent);
					break;
				case "法语听力":
					break;
				case "法国美食":
					intent = new Intent(context, ShakeFoodActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					intent.putExtra("width", width);
					intent.putExtra("height", height);
					startActivity(intent);
					break;
				case "法语单词":
					intent = new Intent(this, DictionaryActivity.class);
					intent.putExtra("title", title);
					startActivity(intent);
					break;
				case "法语讨论区":
					intent = new Intent(context, ShakeTaolunActivity.class);
					intent.putExtra("shake", "shake");
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					startActivity(intent);
					break;
				case "":
					ToastUtils.ShowToast(context, "内容为空，请再次尝试");
				}
			}

			break;

		}

	}
}
