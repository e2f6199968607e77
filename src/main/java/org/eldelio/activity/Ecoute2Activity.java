/*
 * Plays one item of a shared playlist through a background service and shows its timed lyrics,
 * highlighting and scrolling the current line as playback moves on. onCreate reads the start
 * position and category from the intent, copies that entry's fields, resolves a local .mp3 path,
 * builds the views, registers MyEcouteReceiver and requests the lyrics over HTTP. Each user action
 * becomes an intent to the service action with a numeric MSG code: 1 to start, 2 when playing, 4
 * when paused, 5 for previous, 6 for next and 9 to seek. The service answers with broadcasts that
 * the receiver applies directly to this activity's fields. The static playlist and
 * currentLyricIndex, and Ecoute2Service.playMode, are shared with other classes, and each step of
 * an item change reads fields set by the step before it.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.util.AbAppUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.adapter.ListenTextAdapter;
import org.eldelio.adapter.PlaylistAdapter;
import org.eldelio.model.ImageSize;
import org.eldelio.model.Payload;
import org.eldelio.model2.History;
import org.eldelio.service.Ecoute2Service;
import org.eldelio.util.PicImageLoader;

/**
 * Implements all three listener interfaces itself, so taps, list clicks and seek bar moves land in
 * this class, while the nested receiver writes to the same package-visible fields.
 */
public class Ecoute2Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Broadcast action names; initViews registers the receiver for MUSIC_CURRENT, MUSIC_DURATION,
	 * HC and UPDATE.
	 */
	public static final String ACTION_UPDATE = "org.eldelio.action.ecoute.UPDATE_ACTION";
	public static final String ACTION_CTL = "org.eldelio.action.ecoute.CTL_ACTION";
	public static final String ACTION_MUSIC_CURRENT = "org.eldelio.action.ecoute.MUSIC_CURRENT";
	public static final String ACTION_MUSIC_DURATION = "org.eldelio.action.ecoute.MUSIC_DURATION";
	public static final String ACTION_REPEAT = "org.eldelio.action.ecoute.REPEAT_ACTION";
	public static final String ACTION_SHUFFLE = "org.eldelio.action.ecoute.SHUFFLE_ACTION";
	public static final String ACTION_HC = "org.eldelio.action.ecoute.HC";
	/**
	 * Highest lyric index highlighted so far for the current item; the receiver moves the
	 * highlight only when currentLyricIndex exceeds it, so every seek and item change resets it to
	 * 0.
	 */
	int highlightedIndex = 0;
	int scrollCount = 0;
	/**
	 * Track length in milliseconds as reported by the service; 0 means not yet known, and both the
	 * play button and the loading bar depend on that.
	 */
	int duration = 0;
	int currentTime = 0;
	private int lyricOffset;
	private TextView titleBarText;
	TextView titleText;
	ImageView prevButton;
	ImageView nextButton;
	ImageView playButton;
	private ImageView backButton;
	ImageView playModeButton;
	ImageView menuButton;
	ImageView backgroundImage;
	ProgressBar loadingBar;
	TextView currentTimeText;
	TextView durationText;
	SeekBar progressBar;
	ListView lyricList;
	ListView audioList;
	TextView reloadText;
	File audioFile;
	String title;
	private String categoryName;
	private String fileName;
	private String date;
	private String fileSizeText;
	private String audioUrl;
	private String lyricsUrl;
	private String storageRoot;
	private String audioSubDir;
	private String audioDir;
	String imageUrl;
	/**
	 * Lyric lines keyed by order, 0 to n-1, each holding its start time in width, the time until
	 * the next line in padding and its text in title; the sequential keys let get(i) and
	 * get(position) index it like a list.
	 */
	private TreeMap<Integer, ImageSize> lyrics;
	/**
	 * Written by updateCurrentIndex and read by the receiver through the class name; being static,
	 * it is shared by every instance.
	 */
	public static int currentLyricIndex = 0;
	int currentPosition;
	/**
	 * Positions sent to and received from the service index into this list.
	 */
	public static List<History> playlist;
	ArrayList<Payload> playlistItems = new ArrayList<Payload>();
	ListenTextAdapter lyricAdapter;
	PlaylistAdapter audioAdapter;
	TextView loadingText;
	boolean playing;
	private boolean paused;
	private boolean initialized;
	Random random;
	/**
	 * Set true only once a positive duration arrives, and gates seeking from a lyric tap; prev and
	 * next set it back to false.
	 */
	boolean seekable = false;
	private MyEcouteReceiver ecouteReceiver;
	boolean ready;
	boolean randomOrder;
	/**
	 * True when checkLocalFile finds a complete copy; the playback intents then carry the local
	 * path instead of the remote URI.
	 */
	boolean localFileExists;
	private boolean hasLyricPassed = false;
	private boolean lyricsParsing;
	/**
	 * parseLyrics refills the existing lyrics map in place and a fresh adapter is then bound to
	 * it, so lyricList must already exist, which means this can only run after initViews.
	 */
	private void setLyrics(String lyrics) {
		parseLyrics(lyrics);
		lyricAdapter = new ListenTextAdapter(this.getApplicationContext(),
				this.lyrics);
		lyricList.setAdapter(lyricAdapter);

		lyricAdapter.notifyDataSetChanged();
	}

	// Gives the receiver access to the private updateCurrentIndex
	static void updateCurrentIndexFor(Ecoute2Activity activity, int currentTime) {
		activity.updateCurrentIndex(currentTime);
	}

	/**
	 * nextInt needs a positive bound, so playlistItems must be non-empty here; the chosen item's
	 * data is appended to the fixed host to form imageUrl.
	 */
	final void pickRandomUrl() {
		random = new Random();
		int i = random.nextInt(playlistItems.size());
		imageUrl = "http://site.example" + playlistItems.get(i).getData();
	}

	/**
	 * Counts the lines whose start is strictly before currentTime and takes the last of them. With
	 * starts of 0, 5000 and 9000 ms and a currentTime of 6000, the count is 2, so the index is 1.
	 * At currentTime 0 nothing counts, giving -1, which is clamped to 0. The whole map is scanned
	 * on each update.
	 */
	private void updateCurrentIndex(int currentTime) {
		int num_before = 0;
		for (int i = 0; i < lyrics.size(); i++) {

			if (lyrics.get(i).width < currentTime) {
				num_before++;
				hasLyricPassed=true;
			}
		}

		currentLyricIndex = num_before -1;
		
		if (currentLyricIndex < 0){
			currentLyricIndex = 0;
		}

	}

	// Lines look like "[mm:ss.xx]text"; times are stored in milliseconds
	private void parseLyrics(String lyricsContent) {
		int i = 0;
		int j = 0;
		TreeMap<Integer, ImageSize> tempLyrics = new TreeMap<Integer, ImageSize>();
		try {
			lyricsParsing = true;
			ByteArrayInputStream bis = new ByteArrayInputStream(
					lyricsContent.getBytes("UTF-8"));
			BufferedReader br;

			String line = "";
			br = new BufferedReader(new InputStreamReader(bis, "UTF-8"));

			String pattern = "\\d{2}";
			Pattern ptn = Pattern.compile(pattern);

			while ((line = br.readLine()) != null) {

				// Opening brackets are dropped and closing ones become @. A line shorter than
				// eight characters without its @ cannot hold an mm:ss.xx stamp and is skipped,
				// which also keeps insert(8) below within range.
				line = line.replace("[", "");
				String temp = line.replace("]", "@");
				if (temp.replace("@", "").length() < 8) continue;
				// A line holding only a timestamp, such as "[01:02.50]", loses its trailing "@"
				// here and then falls into the loop below with no iterations, so it adds no
				// entry.
				if (temp.endsWith("@")) {
					temp = temp.replaceAll("@", "");
					StringBuffer buffer = new StringBuffer(temp);
					buffer.insert(8, "@");
					temp = buffer.toString();
					temp = temp.substring(0, temp.length() - 1);
				} else {

					// Only the first eight characters are taken as the stamp: every @ is removed
					// and one is put back at index 8, so "01:02.50@Bonjour" splits into "01:02.50"
					// and "Bonjour".
					temp = temp.replaceAll("@", "");
					StringBuffer buffer = new StringBuffer(temp);
					buffer.insert(8, "@");
					temp = buffer.toString();
					temp = temp.substring(0, temp.length());
				}
				String[] s = temp.split("@");

				// When the @ ends up last, the split holds only stamp parts and each of them gets
				// an empty title.
				if (temp.endsWith("@")) {
					for (int k = 0; k < s.length; k++) {
						String s2 = s[k].replace(":", ".");
						String ss2 = s2.replace(".", "@");
						String[] aa = ss2.split("@");
						Matcher m = ptn.matcher(aa[0].toString());
						// A stamp needs three parts with a two-digit minute; "01:02.50" gives 1, 2
						// and 50, so (1 * 60 + 2) * 1000 + 50 * 10 = 62500 ms, with the last part
						// counted as hundredths.
						if (aa.length == 3 && m.matches()) {
							int min = Integer.parseInt(aa[0]);
							int sec = Integer.parseInt(aa[1]);
							int mil = Integer.parseInt(aa[2]);
							int time = min * 60 + sec;
							i = time * 1000 + mil * 10;
							ImageSize img = new ImageSize();
							img.width = i;
							img.title = "";
							tempLyrics.put(i, img);

						}
					}

				} else {
					// The last part is the line's text, and each earlier part is tried as a stamp.
					temp = s[s.length - 1];
					for (int k = 0; k < (s.length - 1); k++) {

						String s2 = s[k].replace(":", ".");
						String ss2 = s2.replace(".", "@");
						String[] aa = ss2.split("@");
						Matcher m = ptn.matcher(aa[0].toString());
						if (aa.length == 3 && m.matches()) {
							int min = Integer.parseInt(aa[0]);
							int sec = Integer.parseInt(aa[1]);
							int mil = Integer.parseInt(aa[2]);
							int time = min * 60 + sec;
							i = time * 1000 + mil * 10;
							ImageSize img = new ImageSize();
							img.width = i;
							img.title = temp;
							// A later line with the same start time replaces the earlier one,
							// because the map is keyed by milliseconds.
							tempLyrics.put(i, img);
							j++;

						}
					}
				}

			}
			bis.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// Second pass: walks the time-sorted entries and rekeys them 0, 1, 2 and so on, setting
		// each line's padding to the gap before the next start. Starts of 1000, 4000 and 9000 give
		// key 0 with padding 3000, key 1 with padding 5000, and key 2 with its padding untouched.
		// An empty parse leaves lyrics empty.
		ImageSize tempLyric = null;
		// Cleared in place rather than replaced, so an adapter already holding this map sees the
		// new lines.
		lyrics.clear();
		Set<Integer> setOfTemps = tempLyrics.keySet();
		Iterator<Integer> iteratorOfTemps = setOfTemps.iterator();
		int time = 0;
		while (iteratorOfTemps.hasNext()) {
			int temp = iteratorOfTemps.next();
			ImageSize Tempy = tempLyrics.get(temp);
			if (tempLyric == null) {
				tempLyric = Tempy;
			} else {
				ImageSize lyric = new ImageSize();
				tempLyric.padding = Tempy.width - tempLyric.width;
				lyrics.put(time, tempLyric);
				time++;
				tempLyric = Tempy;
			}
			// The final entry is stored here because the else branch only stores the one before
			// it; a single parsed line lands at key 0 this way.
			if (!iteratorOfTemps.hasNext()) {
				lyrics.put(time, Tempy);
			}
		}

	}

	// Gives other classes access to the private setLyrics
	static void setLyricsFor(Ecoute2Activity activity, String lyrics) {
		activity.setLyrics(lyrics);
	}

	/**
	 * Empties playlistItems before sending the POST; the reply is handled by
	 * BackgroundResponseListener, not here.
	 */
	final void fetchPlaylist() {
		playlistItems.clear();
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("position", "4");
		String url = "http://site.example/app_back";
		mAbHttpUtil.post(url, params, new BackgroundResponseListener(this));
	}

	/**
	 * A local copy counts only when it exists and its byte length equals the item's size text
	 * parsed as a number, so "2048000" matches a 2048000-byte file and a partial download does
	 * not. fileSizeText must be numeric or parseFloat throws, and loadItem and prepareAudioFile
	 * must run first.
	 */
	final void checkLocalFile() {
		if (audioFile.exists()
				&& audioFile.length() == Float.parseFloat(fileSizeText)) {
			localFileExists = true;
		} else {
			localFileExists = false;
		}
	}

	/**
	 * Must run after initViews, since every view used here is looked up there; the playlist view
	 * gets its own listener, while lyric taps come back to onItemClick.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
		lyricList.setOnItemClickListener(this);
		playModeButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		audioList.setOnItemClickListener(new Ecoute2ItemClickListener(this));
	}

	/**
	 * Extras must be present, or getInt fails on a null bundle. playlist is the same list object
	 * as EcouteListHistoryActivity.list_h, not a copy.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		playlist = EcouteListHistoryActivity.list_h;
		
		Bundle bundle = intent.getExtras();
		currentPosition = bundle.getInt("position");
		categoryName = bundle.getString("cname");
	}

	/**
	 * Copies the entry at currentPosition into the fields used by prepareAudioFile, fetchLyrics
	 * and the title views; currentPosition must lie within playlist.
	 */
	final void loadItem() {
		fileName = playlist.get(currentPosition).getName();
		fileSizeText = playlist.get(currentPosition).getMSize();
		date = playlist.get(currentPosition).getLSize();
		audioUrl = playlist.get(currentPosition).getMUri();
		lyricsUrl = playlist.get(currentPosition).getLUri();
		title = playlist.get(currentPosition).getTitle();
	}

	/**
	 * Resolves external storage plus /examplevendor/lcfe/audio/ plus fileName plus .mp3, creating
	 * the folder first. It relies on fileName from loadItem and only sets audioFile, leaving the
	 * existence check to checkLocalFile.
	 */
	final void prepareAudioFile() {
		storageRoot = Environment.getExternalStorageDirectory().getPath();
		audioSubDir = "/examplevendor/lcfe/audio";
		audioDir = storageRoot + audioSubDir;
		File file = new File(audioDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		audioFile = new File(audioDir + File.separator + fileName + ".mp3");
	}

	/**
	 * Needs readIntent and loadItem done first for categoryName, title and currentPosition. It
	 * creates the empty lyrics map before any lyrics arrive, sets the service play mode to 2 to
	 * match the initial icon, and registers the receiver that onDestroy unregisters.
	 */
	private void initViews() {
		backgroundImage = (ImageView) findViewById(R.id.img_bg);
		ecouteReceiver = new MyEcouteReceiver(this);
		titleBarText = (TextView) findViewById(R.id.itemtt);
		titleBarText.setText("法语听力" + " - " + categoryName);
		titleText = (TextView) findViewById(R.id.i_title);
		titleText.setText(title);
		lyrics = new TreeMap<Integer, ImageSize>();
		prevButton = (ImageView) findViewById(R.id.prev);
		nextButton = (ImageView) findViewById(R.id.next);
		playButton = (ImageView) findViewById(R.id.button);
		playButton.setBackgroundResource(R.drawable.pause_selector2);
		progressBar = (SeekBar) findViewById(R.id.seekbarmusic);
		progressBar.setProgress(0);
		currentTimeText = (TextView) findViewById(R.id.current);
		currentTimeText.setText(formatTime(0));
		durationText = (TextView) findViewById(R.id.duration);
		durationText.setText(playlist.get(currentPosition).getTime());
		lyricList = (ListView) findViewById(R.id.jiaocaiaudiolist);

		backButton = (ImageView) findViewById(R.id.iv_content2left);
		playModeButton = (ImageView) findViewById(R.id.playmode);
		playModeButton.setBackgroundResource(R.drawable.playmode2);
		Ecoute2Service.playMode = 2;
		reloadText = (TextView) findViewById(R.id.reload);
		loadingText = (TextView) findViewById(R.id.loading);
		loadingBar = (ProgressBar) findViewById(R.id.pb);
		initialized = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_MUSIC_CURRENT);
		intentFilter.addAction(ACTION_MUSIC_DURATION);
		intentFilter.addAction(ACTION_HC);
		intentFilter.addAction(ACTION_UPDATE);
		registerReceiver(ecouteReceiver, intentFilter);
		scrollCount = 0;
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setEnabled(true);
		audioList = (ListView) findViewById(R.id.audiolist);
		audioAdapter = new PlaylistAdapter(playlist, this);
		audioList.setAdapter(audioAdapter);
		ready = false;
	}

	/**
	 * The reply goes to Ecoute2HttpListener; lyricsUrl must already be set by loadItem. The reload
	 * text calls this again to retry.
	 */
	final void fetchLyrics() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.post(lyricsUrl, new Ecoute2HttpListener(this));
	}

	/**
	 * Truncates to whole seconds and pads minutes and seconds to two digits, so 125900 ms becomes
	 * 125 s and then "02:05". Minutes are not folded into hours, so 6000000 ms shows as "100:00".
	 */
	public String formatTime(int timeInMiliseconds) {

		int time_ms = timeInMiliseconds / 1000;
		String minute = "";
		String simpletime = "";
		String second = "";

		int min_int = (time_ms) / 60;
		minute = min_int < 10 ? "0" + min_int : min_int + "";
		int second_int = (time_ms) % 60;
		second = second_int < 10 ? "0" + second_int : second_int + "";
		simpletime = minute + ":" + second;
		return simpletime;
	}
	/**
	 * Sends MSG 1 with the local path when checkLocalFile found a complete copy, and with the
	 * item's remote URI otherwise.
	 */
	public void startPlayback(){
		playButton.setBackgroundResource(R.drawable.play_selector2);
		Intent playserv = new Intent();
		History item = playlist.get(currentPosition);
		playserv.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
		playserv.putExtra("listPosition", currentPosition);
		if (localFileExists) {
			playserv.putExtra("url", audioFile.getAbsolutePath());
		} else {
			playserv.putExtra("url", item.getMUri());
		}
		playserv.putExtra("MSG", 1);
		if (playserv != null) {
			startService(playserv);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_content2left:
			finish();
			break;
		// Prev and next do nothing without a network connection. Their steps run in a set order
		// because each step reads what the one before it set: the position, then loadItem,
		// prepareAudioFile and checkLocalFile, then the MSG 5 intent, whose url depends on
		// localFileExists.
		case R.id.prev:
			if (currentPosition > 0) {
				if (AbAppUtil.isNetworkAvailable(this)) {
					if (randomOrder) {
						pickRandomUrl();
					} else {
						fetchPlaylist();
					}
					// In the non-random branch imageUrl is not changed here, so the image URL
					// already set is shown again.
					PicImageLoader.display(imageUrl, backgroundImage);
					// Seeking stays off and the loading bar stays up until the service reports a
					// positive duration for the new item.
					seekable = false;
					loadingBar.setVisibility(View.VISIBLE);
					duration = 0;
					--currentPosition;
					playButton.setBackgroundResource(R.drawable.play_selector2);
					loadItem();
					prepareAudioFile();
					checkLocalFile();
					currentTimeText.setText(formatTime(0));
					durationText.setText(playlist.get(currentPosition).getTime());
					titleText.setText(title);
					fetchLyrics();
					highlightedIndex = 0;
					currentLyricIndex = 0;
					if (currentLyricIndex == 0) {
						scrollCount = 0;
					}
					Intent intent = new Intent();
					intent.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
					intent.putExtra("MSG", 5);
					if (localFileExists) {
						intent.putExtra("url", audioFile.getAbsolutePath());
					} else {
						intent.putExtra("url", playlist
								.get(currentPosition).getMUri());
					}
					intent.putExtra("listPosition", currentPosition);
					if (intent != null) {
						startService(intent);
					}
				} else {
					Toast.makeText(this, R.string.nointernet,
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this.getApplicationContext(),
						"没有上一首了", Toast.LENGTH_SHORT).show();
			}
			break;
		// Same sequence as prev, bounded by the last index and sending MSG 6.
		case R.id.next:
			if (currentPosition < playlist.size() - 1) {
				if (AbAppUtil.isNetworkAvailable(this)) {
					if (randomOrder) {
						pickRandomUrl();
					} else {
						fetchPlaylist();
					}
					PicImageLoader.display(imageUrl, backgroundImage);
					seekable = false;
					loadingBar.setVisibility(View.VISIBLE);
					duration = 0;
					++currentPosition;
					playButton.setBackgroundResource(R.drawable.play_selector2);
					loadItem();
					prepareAudioFile();
					checkLocalFile();
					currentTimeText.setText(formatTime(0));
					durationText.setText(playlist.get(currentPosition).getTime());
					titleText.setText(title);
					fetchLyrics();
					highlightedIndex = 0;
					currentLyricIndex = 0;
					if (Ecoute2Activity.currentLyricIndex == 0) {
						scrollCount = 0;
					}
					Intent intent = new Intent();
					intent.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
					intent.putExtra("MSG", 6);
					if (localFileExists) {
						intent.putExtra("url", audioFile.getAbsolutePath());
					} else {
						intent.putExtra("url", playlist
								.get(currentPosition).getMUri());
					}
					intent.putExtra("listPosition", currentPosition);
					if (intent != null) {
						startService(intent);
					}
				} else {
					Toast.makeText(this, R.string.nointernet,
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this.getApplicationContext(),
						"没有 下一首了", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.reload:
			fetchLyrics();
			break;

		case R.id.playmode:
			// Cycles 1 to 2 to 3 to 4 and back to 1, each step with its own icon and toast: 2 loop
			// all, 3 in order, 4 shuffle, 1 repeat one. Any other value is left as it is.
			if (Ecoute2Service.playMode == 1) {
				playModeButton.setBackgroundResource(R.drawable.playmode2);
				Ecoute2Service.playMode = 2;
				Toast.makeText(Ecoute2Activity.this, "全部循环",
						Toast.LENGTH_SHORT).show();
			} else if (Ecoute2Service.playMode == 2) {
				playModeButton.setBackgroundResource(R.drawable.playmode3);
				Ecoute2Service.playMode = 3;
				Toast.makeText(Ecoute2Activity.this, "顺序播放",
						Toast.LENGTH_SHORT).show();
			} else if (Ecoute2Service.playMode == 3) {
				playModeButton.setBackgroundResource(R.drawable.playmode4);
				Ecoute2Service.playMode = 4;
				Toast.makeText(Ecoute2Activity.this, "随机播放",
						Toast.LENGTH_SHORT).show();
			} else if (Ecoute2Service.playMode == 4) {
				playModeButton.setBackgroundResource(R.drawable.playmode1);
				Ecoute2Service.playMode = 1;
				Toast.makeText(Ecoute2Activity.this, "单曲循环",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button:
			// A duration of 0 means the service has not reported one yet, so the tap starts
			// playback unless loading is already showing. Otherwise it sends MSG 2 while playing
			// and MSG 4 while paused, and with neither flag set the tap does nothing.
			if (ready) {
				if (duration == 0) {
					if (loadingBar.isShown()){
						Toast.makeText(this, "正在加载请稍等", Toast.LENGTH_LONG).show();
					} else{
						loadingBar.setVisibility(View.VISIBLE);
						this.startPlayback();
					}

				} else {
					if (playing) {
						Intent playserv = new Intent();
						playButton.setBackgroundResource(R.drawable.pause_selector2);
						playserv.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
						playserv.putExtra("MSG", 2);
						playserv.putExtra("listPosition", currentPosition);
						if (playserv != null) {
							startService(playserv);
						}
						playing = false;
						paused = true;
					} else if (paused) {
						Intent playserv = new Intent();
						playButton.setBackgroundResource(R.drawable.play_selector2);
						playserv.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
						playserv.putExtra("MSG", 4);
						playserv.putExtra("listPosition", currentPosition);
						if (playserv != null) {
							startService(playserv);
						}
						paused = false;
						playing = true;
					}
				}
			} else {
				Toast.makeText(this, "听力内容还没有准备好", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.menu:
			// The selected state marks that the playlist view is showing; while it is, prev, next
			// and play mode are disabled.
			if (menuButton.isSelected()) {
				lyricList.setVisibility(View.VISIBLE);
				audioList.setVisibility(View.INVISIBLE);
				menuButton.setSelected(false);
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
				playModeButton.setEnabled(true);
			} else {
				lyricList.setVisibility(View.INVISIBLE);
				audioList.setVisibility(View.VISIBLE);
				menuButton.setSelected(true);
				prevButton.setEnabled(false);
				nextButton.setEnabled(false);
				playModeButton.setEnabled(false);
				audioAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, so it runs ahead of
		// super.onCreate; on API 19 and above only the title text is cleared.
		if (Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ecouteactivitylayout);
		imageUrl = "";
		random = new Random();
		fetchPlaylist();
		if (randomOrder) {
			pickRandomUrl();
		} else {
			fetchPlaylist();
		}
		// Order matters: readIntent sets currentPosition, loadItem reads it, prepareAudioFile
		// needs fileName, initViews needs title and creates lyrics and backgroundImage,
		// checkLocalFile needs audioFile, and fetchLyrics needs lyricsUrl.
		readIntent();
		loadItem();
		prepareAudioFile();
		initViews();
		// imageUrl is still empty at this point unless pickRandomUrl ran above.
		PicImageLoader.display(imageUrl, backgroundImage);
		checkLocalFile();
		fetchLyrics();
		bindListeners();
		highlightedIndex = 0;
		currentLyricIndex = 0;
		if (Ecoute2Activity.currentLyricIndex == 0) {
			scrollCount = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also asks AbAppUtil to stop the service if it is running, so leaving this screen ends
		// playback along with the receiver.
		if (ecouteReceiver != null) {
			unregisterReceiver(ecouteReceiver);
		}
		if (AbAppUtil.isServiceRunning(this,
				"org.eldelio.service.Ecoute2Service")) {
			AbAppUtil.stopRunningService(this,
					"org.eldelio.service.Ecoute2Service");
		}

	}

	@Override
	public ComponentName startService(Intent service) {
		// Every startService call in this class passes through here; setPackage ties the intent to
		// this app, which newer Android versions require when a service is started by action.
		return super.startService(service.setPackage(getPackageName()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignored until a duration has arrived. It seeks to the tapped line's start plus 10 ms, so
		// a line at 62500 ms sends 62510 and the next update counts that line as passed.
		// highlightedIndex goes back to 0 so that a backward seek can still move the highlight.
		if (seekable == true) {
			ImageSize r = this.lyrics.get(position);
			Intent intent = new Intent();
			intent.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
			intent.putExtra("MSG", 9);
			intent.putExtra("progress", r.width + 10);
			intent.putExtra("listPosition", currentPosition);
			if (intent != null) {
				startService(intent);
			}

			highlightedIndex = 0;
			if (position == 0) {
				scrollCount = 0;
			}
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags by the user seek; the bar's max is the duration, so progress is already in
		// milliseconds. Resetting the lyric state lets the next update highlight from the new
		// position.
		if (fromUser == true) {
			Intent intent = new Intent();
			intent.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
			intent.putExtra("MSG", 9);
			intent.putExtra("progress", progress);
			intent.putExtra("listPosition", currentPosition);
			if (intent != null) {
				startService(intent);
			}
			highlightedIndex = 0;
			currentLyricIndex = 0;
			if (Ecoute2Activity.currentLyricIndex == 0) {
				scrollCount = 0;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Registered in initViews without a handler, so onReceive runs on the main thread and can
	 * touch the activity's views directly; each if block handles one action.
	 */
	public static class MyEcouteReceiver extends BroadcastReceiver{

	    final Ecoute2Activity activity;

	    public MyEcouteReceiver(Ecoute2Activity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action.equals(Ecoute2Activity.ACTION_MUSIC_DURATION)) {
	            activity.duration = intent.getIntExtra("duration", 0);
	            // Only a positive duration ends loading and enables seeking; 0 or a missing extra
	            // leaves the loading bar up.
	            if (activity.duration > 0){
	                activity.loadingBar.setVisibility(View.GONE);
	                activity.progressBar.setMax(activity.duration);
	                activity.playing = true;
	                activity.seekable = true;
	                activity.audioAdapter.notifyDataSetChanged();
	            }
	        }
	        if (action.equals(Ecoute2Activity.ACTION_MUSIC_CURRENT)){

	            activity.currentTimeText.setText(activity.formatTime(intent.getIntExtra("currentTime", 0)));
	            activity.currentTime = intent.getIntExtra("currentTime",
	                    0);
	            activity.progressBar.setProgress(activity.currentTime);
	            Ecoute2Activity.updateCurrentIndexFor(activity, activity.currentTime);
	            // The highlight only moves forward: a new index is applied only when it exceeds
	            // highlightedIndex, and the list scrolls only when that line is at or past the
	            // edge of the visible rows, placing it 150 pixels from the top.
	            if (Ecoute2Activity.currentLyricIndex > activity.highlightedIndex) {
	                activity.highlightedIndex = Ecoute2Activity.currentLyricIndex;
	                activity.lyricAdapter.notifyDataSetChanged();
	                if (Ecoute2Activity.currentLyricIndex >= activity.lyricList
	                        .getLastVisiblePosition()
	                        || Ecoute2Activity.currentLyricIndex <= activity.lyricList
	                        .getFirstVisiblePosition()) {
	                    activity.lyricList.smoothScrollToPositionFromTop(
	                            Ecoute2Activity.currentLyricIndex, 150);
	                }
	            }
	            // Covers the start of an item, where the index stays 0 and the forward check above
	            // never fires; scrollCount limits this scroll to once.
	            if (Ecoute2Activity.currentLyricIndex == 0
	                    && activity.highlightedIndex == 0
	                    && activity.scrollCount == 0) {
	                activity.lyricAdapter.notifyDataSetChanged();
	                activity.lyricList.smoothScrollToPositionFromTop(
	                        Ecoute2Activity.currentLyricIndex, 150);
	                activity.scrollCount++;
	            }
	        }
	        if (action.equals(Ecoute2Activity.ACTION_HC)) {
	            // Buffered percent scaled to the duration in milliseconds, so 40 percent of 200000
	            // gives 80000; it stays 0 while the duration is 0.
	            activity.progressBar.setSecondaryProgress((int) ((intent.getIntExtra("percent", 0) / 100f)
	                    * activity.duration));
	        }
	        if (action.equals(Ecoute2Activity.ACTION_UPDATE)) {
	            int current = intent.getIntExtra("current", 0);
	            // A position outside the playlist is ignored, because the lines below index into
	            // it.
	            if (Ecoute2Activity.playlist == null || current < 0
	                    || current >= Ecoute2Activity.playlist.size()) {
	                return;
	            }
	            if (activity.randomOrder) {
	                activity.pickRandomUrl();
	            } else {
	                activity.fetchPlaylist();
	            }
	            PicImageLoader.display(activity.imageUrl, activity.backgroundImage);
	            activity.playButton.setBackgroundResource(R.drawable.play_selector2);
	            activity.currentPosition = current;
	            // In play mode 1 the previous item's fields and lyrics are kept; other modes
	            // reload both for the new position.
	            if (Ecoute2Service.playMode != 1) {
	                activity.loadItem();
	                activity.fetchLyrics();
	            }
	            activity.currentTimeText.setText(activity.formatTime(0));
	            activity.durationText.setText(Ecoute2Activity.playlist.get(activity.currentPosition).getTime());
	            activity.titleText.setText(activity.title);
	            activity.highlightedIndex = 0;
	            Ecoute2Activity.currentLyricIndex = 0;
	            activity.scrollCount = 0;
	            activity.lyricList.setVisibility(View.VISIBLE);
	            activity.audioList.setVisibility(View.INVISIBLE);
	            activity.menuButton.setSelected(false);
	            activity.prevButton.setEnabled(true);
	            activity.nextButton.setEnabled(true);
	            activity.playModeButton.setEnabled(true);
	            // The loading bar stays up until a duration is known for the new item.
	            if (activity.duration == 0){
	                activity.loadingBar.setVisibility(View.VISIBLE);
	            } else{
	                activity.loadingBar.setVisibility(View.GONE);
	            }
	        }
	    }
	}
}
