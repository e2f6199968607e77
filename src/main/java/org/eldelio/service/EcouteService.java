/*
 * Streams one audio URL at a time with a single MediaPlayer in a foreground service that is driven
 * by start intents and cannot be bound. onStart reads the url, list position and a MSG code, then
 * pauses, resumes, stops, restarts, seeks, messages the handler or prepares playback at a given
 * position. A broadcast receiver sets the static playMode and listPosition. Setup in onCreate and
 * teardown in onDestroy pair up: notification, player, receiver.
 */
package org.eldelio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.TimerTask;

import org.eldelio.R;
import org.eldelio.activity.EcouteActivity;

public class EcouteService extends Service {
	MediaPlayer mediaPlayer;
	private MyReceiver receiver;
	int progress;
	String url;
	int bufferPercent;
	int savedPosition;
	/**
	 * Only cancelled here, in onStart codes 5 and 6 and in onDestroy.
	 */
	TimerTask timer;
	private boolean paused;
	boolean isPrepared;
	private int message;
	public static final String ACTION_UPDATE = "org.eldelio.action.ecoute.UPDATE_ACTION";
	public static final String ACTION_CTL = "org.eldelio.action.ecoute.CTL_ACTION";
	public static final String ACTION_MUSIC_CURRENT = "org.eldelio.action.ecoute.MUSIC_CURRENT";
	public static final String ACTION_MUSIC_DURATION = "org.eldelio.action.ecoute.MUSIC_DURATION";
	public static final String ACTION_SHOW_LRC = "org.eldelio.action.ecoute.SHOW_LRC";
	public static final String ACTION_HC = "org.eldelio.action.ecoute.HC";
	public static int playMode = 1;
	public static int listPosition = -1;
	// 重新播放的次数
	private int retryCount = 0;
	// 通知的ID
	private int NOTIFICATION_ID = 3338;

	/**
	 * Gets message 1 after each prepare request and on command 8.
	 */
	Handler handler = new EcouteMessageHandler(this);

	// 状态栏通知
	private Notification notification = null;
	private NotificationManager notificationManager = null;

	// 暂停播放
	private void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;
		}
	}

	/**
	 * 继续播放
	 */
	private void resumePlayback() {
		// Starts again only after a pause that succeeded; any other state leaves the player
		// untouched.
		if (paused) {
			mediaPlayer.start();
			paused = false;

		}
	}

	// 准备并播放
	final void prepareAndPlay(int progress) {
		try {
			Log.e("eee", "eee");
			// reset first so setDataSource is valid from any prior state; preparation is
			// asynchronous, and a failure at any step is printed and skips the rest.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			Log.e("src", url);
			mediaPlayer.prepareAsync();
			// The listener is given the position to play from, 0 for plain playback and restarts.
			mediaPlayer.setOnPreparedListener(new EcoutePreparedListener(this, progress));
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 从头开始播放
	private void playFromStart() {
		prepareAndPlay(0);

	}

	private void seekTo(int position) {
		// MediaPlayer positions are in milliseconds; command 9 passes -1 when the progress extra
		// is absent.
		if (mediaPlayer != null)
			mediaPlayer.seekTo(position);
	}

	private void replay() {
		prepareAndPlay(0);

	}

	private void stopAndPrepare() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			try {
				// Stop requires a new prepare before start; preparation runs asynchronously, with no
				// prepared listener so playback does not start on its own.
				mediaPlayer.setOnPreparedListener(null);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 创建随机数
	protected int randomIndex(int size) {
		// Gives 0 to size - 1; size 10 with random 0.42 yields 4, and size 0 always yields 0.
		return (int) (Math.random() * size);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind and must send start intents.
		return null;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, EcouteActivity.class);
		// These flags reuse an EcouteActivity already at the top of its task when the notification
		// is tapped.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setTicker("法语角听力")
				.setContentTitle("Eldelio").setContentText("法语角听力")
				.setContentIntent(contentIntent).getNotification();

		notificationManager.notify(NOTIFICATION_ID, notification);

		notification.flags |= Notification.FLAG_NO_CLEAR;
		// Same ID as the notify call above, so the notification is replaced, not duplicated.
		startForeground(NOTIFICATION_ID, notification);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new EcouteCompletionListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new EcouteBufferingListener(this));
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction(ACTION_CTL);
		filter.addAction(ACTION_SHOW_LRC);
		this.registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (timer != null)
			timer.cancel();
		// The receiver registered in onCreate must be unregistered before the service ends.
		if (receiver != null)
			unregisterReceiver(receiver);

		stopForeground(true);
		notificationManager.cancel(NOTIFICATION_ID);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Null intents are skipped, but every other intent resets url and listPosition, to null
		// and -1 when the extras are missing.
		if (intent != null) {
			url = intent.getStringExtra("url");
			listPosition = intent.getIntExtra("listPosition", -1);
			message = intent.getIntExtra("MSG", 0);

			// Codes outside 1 to 9, including the 0 default, do nothing.
			if (message == 1)
				prepareAndPlay(0);
			else if (message == 2)
				pausePlayback();
			else if (message == 3)
				stopAndPrepare();
			else if (message == 4)
				resumePlayback();
			else if (message == 5) {
				playFromStart();

				if (timer != null)
					timer.cancel();
			} else if (message == 6) {
				replay();

				if (timer != null)
					timer.cancel();
			} else if (message == 7) {
				// The position is also kept in the progress field.
				progress = intent.getIntExtra("progress", -1);
				prepareAndPlay(progress);
			}else if( message == 8)
				{
				handler.sendEmptyMessage(1);
			}
			else if (message == 9)
			{
				seekTo(intent.getIntExtra("progress", -1));

			}
		}

		super.onStart(intent, startId);
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int control = intent.getIntExtra("control", -1);
			// Only values 1 to 4 set playMode; -1, the default when control is absent, is ignored.
			switch (control) {
			// 播放模式
			case 1:
				playMode = 1;
				break;
			case 2:
				playMode = 2;
				break;
			case 3:
				playMode = 3;
				break;
			case 4:
				playMode = 4;
				break;

			}

			// Broadcasts with the control action keep the current list position; only SHOW_LRC
			// changes it.
			if (intent.getAction().equals(EcouteService.ACTION_SHOW_LRC))
				listPosition = intent.getIntExtra("listPosition", -1);

		}
	}

}
