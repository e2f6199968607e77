/*
 * Plays one channel's playlist through the playback service while showing time-synced lyrics, a
 * seek bar, a playlist view and a downloaded background. Track changes follow one pattern: reset
 * position and scroll state, load the entry's details, check for a cached copy, fetch lyrics, then
 * send the service a command. The receiver feeds durations, positions and track changes back into
 * the shared fields and the static lineIndex. Lyrics are parsed from LRC text into a map keyed by
 * line number, and each entry holds its start time. Each track shown is also stored as a History
 * record in the local database.
 */
package org.eldelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;
import com.cc.util.AbJsonUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.adapter.LessonAdapter;
import org.eldelio.adapter.ListenAdapter;
import org.eldelio.bean.BackgroundObject;
import org.eldelio.model.ImageSize;
import org.eldelio.model.Payload;
import org.eldelio.entities.Jiaocai;
import org.eldelio.database.MessageDao;
import org.eldelio.model2.History;
import org.eldelio.service.EcouteService;
import org.eldelio.util.FileSizeUtil;
import org.eldelio.util.PicImageLoader;
import org.eldelio.views.FlatToggleButton;

/**
 * Player screen for one channel. Playback runs in the service. This activity sends it
 * "org.eldelio.myservice.MUSIC_SERVICE" intents carrying an MSG code and listPosition, and
 * follows it through the broadcast actions below. Setup order matters: playlist and position must
 * be read before track info, and views must exist before lyrics, listeners or backgrounds are
 * used.
 */
public class EcouteActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnSeekBarChangeListener {
	
	/**
	 * initViews registers the receiver for MUSIC_CURRENT, MUSIC_DURATION, HC_ACTION and
	 * UPDATE_ACTION.
	 */
	public static final String MUSIC_DURATION = "org.eldelio.action.ecoute.MUSIC_DURATION";
	public static final String MUSIC_CURRENT = "org.eldelio.action.ecoute.MUSIC_CURRENT";
	public static final String UPDATE_ACTION = "org.eldelio.action.ecoute.UPDATE_ACTION";
	public static final String CTL_ACTION = "org.eldelio.action.ecoute.CTL_ACTION";
	public static final String SHUFFLE_ACTION = "org.eldelio.action.ecoute.SHUFFLE_ACTION";
	public static final String REPEAT_ACTION = "org.eldelio.action.ecoute.REPEAT_ACTION";
	public static final String HC_ACTION = "org.eldelio.action.ecoute.HC";
		
	private EcouteActivity$MyEcouteReceiver receiver;

	private SharedPreferences prefs;
	private MessageDao database;
	private List<History> existingRecords;
	
	/**
	 * Lyric lines keyed 0 to n-1 in start-time order: width is the start in ms, padding the gap to
	 * the next line and title the text. It is created in initViews and refilled in place by
	 * parseLyrics.
	 */
	private TreeMap<Integer,ImageSize> lyrics;
	private TextView titleView;
	private ImageView backButton;
	ImageView prevButton;
	ImageView nextButton;
	ImageView playButton;
	ImageView playModeButton;
	TextView reloadButton;
	ImageView menuButton;
	TextView durationView;
	TextView currentTimeView;
	TextView songTitleView;
	TextView loadingView;
	ImageView backgroundImage;
	ProgressBar loadingBar;
	ListView audioList;
	ListView lyricList;
	SeekBar seekBar;
	
	/**
	 * Static, so the receiver reads it through the class; readIntent sets it from the launching
	 * intent.
	 */
	public static ArrayList<Jiaocai> playlist;
	/**
	 * Index into lyrics of the line now playing; updateCurrentLine recomputes it on each position
	 * broadcast, and track changes and seeks reset it to 0.
	 */
	public static int lineIndex = 0;
	private String mp3Url;
	private String lyricsUrl;	
	String trackTitle;
	private String fileSize;
	private String fileName;
	private String artist;
	
	private String audioSubdir;
	private String audioDirPath;
	private String storageRoot;	
	

	private String channelName;
	private boolean vipUser;
	/**
	 * Highest line already scrolled to; the receiver scrolls only past it.
	 */
	int lastScrolledLine = 0;
	/**
	 * Counts the one-time scroll to the top for the current track; it is reset to 0 on each track
	 * change or seek.
	 */
	int initialScrollCount = 0;
	int playlistPosition;
	public static boolean recording;
	private int unusedCount;
	private int unusedIndex;
	private boolean hasPassedLine = false;
	/**
	 * 0 means the current track's duration has not been received; several handlers treat it as
	 * still loading.
	 */
	int durationMs = 0;
	int currentTimeMs = 0;
	private boolean ready;
	boolean playing;
	private boolean paused;
	/**
	 * Becomes true when a positive duration arrives; it gates seeking by tapping a lyric line.
	 */
	boolean seekEnabled = false;
	/**
	 * Set by a successful lyric download; the play button is blocked until then.
	 */
	boolean audioReady;
	/**
	 * True when the cached file matches the catalogue size, so commands send the local path
	 * instead of the remote URL.
	 */
	boolean localAvailable;
	private boolean created;
	private boolean parsing;
	Random random;
	
	ArrayList<Payload> backgroundCandidates = new ArrayList<Payload>();
	ListenAdapter lyricsAdapter;
	LessonAdapter playlistAdapter;
	/**
	 * True when the last background response had candidates; callers then pick locally instead of
	 * requesting again.
	 */
	boolean randomBackground;
	String backgroundUrl;
		
	FlatToggleButton recordButton;
	
	File audioFile;
	
	/**
	 * Refills lyrics and binds a fresh adapter to it; it runs from the HTTP callbacks, so
	 * lyricList must already exist.
	 */
	private void updateLyrics(String data){	
		parseLyrics(data);
		lyricsAdapter = null;
		lyricsAdapter = new ListenAdapter(getApplicationContext(), lyrics);
		lyricList.setAdapter(lyricsAdapter);
	}
	
	// Sets lineIndex to the last lyric line that starts before the given playback position.
	void updateCurrentLine(int progress){
		int currentLine = 0;
		// Counts the lines whose start is strictly before progress. With starts 0, 2000 and 5000
		// and progress 3000, two lines count, so lineIndex becomes 1. At progress 0 none count,
		// and the clamp keeps the index at 0.
		for(int i = 0; i < lyrics.size(); i++){
			if(lyrics.get(i).width < progress){
				currentLine++;
				hasPassedLine = true;
			}
		}
	
		lineIndex = currentLine - 1;
		if(lineIndex < 0){
			lineIndex = 0;
		}
	}

	
	// Parses LRC text into lines ordered by start time; padding holds the time until the next line.
	private void parseLyrics(String data) {
		// Next sequential key when the sorted entries are copied into lyrics.
		int counter2 = 0;
		TreeMap<Integer, ImageSize> tmpTreeMap = new TreeMap<Integer, ImageSize>();
        try{
	        parsing = true;    	
	        InputStream is = new ByteArrayInputStream(data.getBytes("UTF-8")); 
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	        final String XIAOSHU_STRING = "\\d{2}"; 
	        Pattern p = Pattern.compile(XIAOSHU_STRING);
	        int counter = 0;
	        String listItem;
	        while( ( listItem = reader.readLine() ) != null ){
	 	        // A line like '[01:02.50]Bonjour' becomes '01:02.50@Bonjour'.
	 	        listItem = listItem.replace("[", "").replace("]", "@");
	 	        // lines too short to hold a timestamp are skipped
	 	        if(listItem.replaceAll("@", "").length() < 8){
	 	        	continue;
	 	        }
	 	        String line;
	        	// A timestamp-only line such as '[01:02.50]' ends with the marker. The marker
	        	// inserted after it is then the last character and is cut off, leaving '01:02.50',
	        	// which adds no entry below because it has no text part.
	        	if(listItem.endsWith("@")){
	        		// All markers are dropped and one is put back after the eighth character, so
	        		// only the first eight characters are read as a time. Further bracketed times
	        		// stay inside the text.
	        		String temp = listItem.replaceAll("@", "");
	        		StringBuffer sb = new StringBuffer(temp);
	        		sb.insert(8, "@");
	        		line = sb.toString();
	        		line = line.substring(0, line.length() - 1);
	        	} else {
	        		String temp = listItem.replaceAll("@", "");
	        		StringBuffer sb = new StringBuffer(temp);
	        		sb.insert(8, "@");
	        		line = sb.toString();
	        		line = line.substring(0, line.length());
	        	}

	        	String[] s = line.split("@");
	        	// Reached by a bare time with no brackets, such as '01:02.50'; the time is kept
	        	// with an empty title.
	        	if(line.endsWith("@")){
		        	for(int i = 0; i < s.length; i++){
		        		// '01:02.50' splits into 01, 02 and 50; the first part must be two digits
		        		// and there must be exactly three parts.
		        		String[] time = s[i].replace(":", ".").replace(".", "@").split("@");
		    	        Matcher m = p.matcher(time[0]);
		    	        if(time.length == 3 && m.matches()){	        			        			        			        			
							int minute = Integer.parseInt(time[0]);
							int second = Integer.parseInt(time[1]);
							// The last part is hundredths: 50*10 + (1*60+2)*1000 = 62500 ms.
							int milliseconds = Integer.parseInt(time[2]) * 10 + (minute * 60 + second) * 1000;
							ImageSize img = new ImageSize();
							img.width = milliseconds;
							img.title = "";
							tmpTreeMap.put(milliseconds, img);
		    	        }
		        	}
		        	continue;
	        	}

	        	// Text after the marker; the valid time before it gets this text.
	        	String pureTime = s[s.length - 1];
	        	for(int i = 0; i < s.length - 1; i++){
	        		String[] time = s[i].replace(":", ".").replace(".", "@").split("@");
	    	        Matcher m = p.matcher(time[0]);
	    	        if(time.length == 3 && m.matches()){
						int minute = Integer.parseInt(time[0]);
						int second = Integer.parseInt(time[1]);
						// Same conversion as above; a repeated time overwrites the earlier line in
						// the TreeMap.
						int milliseconds = Integer.parseInt(time[2]) * 10 + (minute * 60 + second) * 1000;
						ImageSize img = new ImageSize();
						img.width = milliseconds;
	    	        	img.title = pureTime; 
						tmpTreeMap.put(milliseconds, img);
						counter++;
	    	        }
	        	}
	        }    
		    is.close();   
        } catch(FileNotFoundException e) {
        	
        } catch(IOException e){      	
        }

        // The map is cleared in place even when nothing parsed, so an empty or failed download
        // shows an empty list. The time-sorted entries are then renumbered from 0, and each
        // padding is the next start minus its own: starts 1000 and 4500 give the first line a
        // padding of 3500.
        lyrics.clear();
        Iterator<Integer> iterator = tmpTreeMap.keySet().iterator(); 
        ImageSize lastSping = null;
        while(iterator.hasNext()) {
        	ImageSize nextSing = tmpTreeMap.get(iterator.next());
        	if(lastSping == null){
        		lastSping = nextSing;
        	} else {
        		new ImageSize();
        		lastSping.padding = nextSing.width - lastSping.width;
        		lyrics.put(new Integer(counter2), lastSping);
        		counter2++;
        		lastSping = nextSing;
        	} 
        	
        	// The final entry has no successor and keeps its default padding; with a single entry
        	// this is the only put.
        	if(!iterator.hasNext()){
        		lyrics.put(new Integer(counter2), nextSing);
        	}
        }
	}

	/**
	 * Requests background candidates for position 4 asynchronously and returns before the response
	 * arrives. The callback replaces the candidate list and shows a background at once only when
	 * none has been chosen yet, which is the case on first creation.
	 */
	final void fetchBackgrounds() {
		backgroundCandidates.clear();
	    AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
	    AbRequestParams params = new AbRequestParams();
	    params.put("position","4");

		mAbHttpUtil.post("http://app.example/app_back", params, new AbStringHttpResponseListener() {

	    @Override
	    public void onSuccess(int statusCode, String content) {
	    	BackgroundObject bgObject = AbJsonUtil.fromJson(content, BackgroundObject.class);
	    	   	
	        // Only a state of 'ok' is accepted; the candidate list is replaced, not appended to.
	        if(bgObject.getState().equals("ok")){
	        	backgroundCandidates.clear();
		        for(Payload mPayload: bgObject.getPayload()){ 
		        	backgroundCandidates.add(mPayload);
		        }
		        randomBackground = !backgroundCandidates.isEmpty();
		        if(randomBackground && backgroundUrl.isEmpty()){
		        	pickRandomBackground();
		        	PicImageLoader.display(backgroundUrl, backgroundImage);
		        }
	        }
	     }
	   });
	}
	
	/**
	 * Picks a uniformly random candidate and prefixes the server host to its path; the list must
	 * be non-empty, since nextInt(0) throws IllegalArgumentException.
	 */
	final void pickRandomBackground(){
		random = new Random();
		backgroundUrl = "http://app.example" + backgroundCandidates.get(random.nextInt(backgroundCandidates.size())).getData();
	}
	
	/**
	 * Copies the current entry into fields, then records it as History. playlistPosition must
	 * already point at the new track, and prepareFile relies on the fileName set here.
	 */
	final void loadTrackInfo(){
		fileName = playlist.get(playlistPosition).getName();
		fileSize = playlist.get(playlistPosition).getAudioSize();
		artist = playlist.get(playlistPosition).getLyricSize();
		mp3Url = playlist.get(playlistPosition).getAudioUri();
		lyricsUrl = playlist.get(playlistPosition).getLyricUri();
		trackTitle = playlist.get(playlistPosition).getTitle();
		
		History mHist = new History();
		if(vipUser){
			mHist.setIsVip(true);
		} else {
			mHist.setIsVip(false);
		}
		
		// The record key is the user id plus the title when logged in, else '0' plus the title.
		// Only logged-in users are checked for an existing record, so for others existingRecords
		// is null and a record is written on each call.
		if(prefs.getBoolean("isLogin", false)){
			mHist.setUId(prefs.getString("id", ""));
			database.startReadableDatabase();
			existingRecords = database.queryList(
					"fix=?", new String[] { prefs.getString("id", "") + trackTitle });
			database.closeDatabase();
			mHist.setFix(prefs.getString("id", "") + trackTitle);
		} else {
			mHist.setUId("0");
			mHist.setFix("0" + trackTitle);
		}
		
		mHist.setLSize(artist);
		mHist.setMSize(fileSize);
		mHist.setLUri(lyricsUrl);
		mHist.setMUri(mp3Url);
		mHist.setName(fileName);
		mHist.setTitle(trackTitle);
		mHist.setTime(playlist.get(playlistPosition).getTime());	

		// Saves only if no record with this key exists, external storage is mounted and
		// FileSizeUtil reports more than 10 available; in the storage cases a long toast is shown
		// instead.
		if(existingRecords == null || existingRecords.size() <= 0){
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				if(FileSizeUtil.getAvailableSize(this) > 10L){
					saveRecord(mHist);
				} else {
					Toast.makeText(this, "SD卡存储空间不足，无法存储播放记录", Toast.LENGTH_LONG).show();							
				}		
			} else {
				Toast.makeText(this, "未插入SD卡，无法存储播放记录", Toast.LENGTH_LONG).show();
			}
		}
		
		// Cleared so the next call does not see this track's query result.
		existingRecords = null;
	}

	/**
	 * Opens, inserts and closes on each call.
	 */
	private void saveRecord(History bg){
		
		database.startReadableDatabase();
		database.insert(bg);
		database.closeDatabase();
	}
	
	/**
	 * A cached copy counts only when its byte length equals the catalogue size exactly, such as
	 * 1048576 for '1048576'. fileSize must parse as a number, or parseFloat throws
	 * NumberFormatException.
	 */
	final void checkLocalFile(){
		if(audioFile.exists() && audioFile.length() == Float.parseFloat(fileSize)){
			localAvailable = true;
		} else {
			localAvailable = false;
		}
	}
	
	/**
	 * Builds the expected cache path in the audio folder under external storage and creates the
	 * folder if missing. The file itself is not created; checkLocalFile decides whether it is
	 * usable.
	 */
	final void prepareFile(){
	    storageRoot = Environment.getExternalStorageDirectory().getPath();
	    audioSubdir = "/examplevendor/lcfe/audio";
	    audioDirPath = storageRoot + audioSubdir;
	    File audioDir = new File(audioDirPath);
	    if(!audioDir.exists()){
	    	audioDir.mkdirs();
	    }
	    
	    audioFile = new File(audioDirPath + File.separator + fileName + ".mp3");
	}

	/**
	 * Needs the views from initViews. The playlist list gets its own handler, while lyric taps and
	 * seek-bar changes go to this activity's methods.
	 */
	private void bindListeners(){
        backButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        lyricList.setOnItemClickListener(this);
        playModeButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        audioList.setOnItemClickListener(new OnItemClickListener(){
	        @Override
	        public void onItemClick(AdapterView<?> parent,View view,int position,long id){	        	
	        	// Picking a track from the playlist is ignored until the current track has
	        	// reported its duration.
	        	if(durationMs != 0){
		    		lyricList.setVisibility(View.VISIBLE);
		    		audioList.setVisibility(View.INVISIBLE);						
		    		menuButton.setSelected(false);	    				   		

		    		prevButton.setEnabled(true);
		    		nextButton.setEnabled(true);
		    		playModeButton.setEnabled(true);
	        		// Same reset sequence as the next button, without the network check or
	        		// background change; MSG 6 carries the chosen position.
	        		playlistPosition = position;
	        		seekEnabled = false;
	        		durationMs = 0;
	        		loadingBar.setVisibility(View.VISIBLE);
	        		loadTrackInfo();
	        		prepareFile();
	        		checkLocalFile();
	                Intent intent = new Intent("org.eldelio.myservice.MUSIC_SERVICE");
	                intent.putExtra("MSG", 6);
	                intent.putExtra("url", localAvailable ? audioFile.getAbsolutePath() : playlist.get(playlistPosition).getAudioUri());
	    			intent.putExtra("listPosition", playlistPosition);
	                if(intent != null) startService(intent);
	                
					currentTimeView.setText(formatTime(0));
					durationView.setText(playlist.get(playlistPosition).getTime());
					songTitleView.setText(trackTitle);
					
					fetchLyrics();	
					
					lastScrolledLine = 0;
					lineIndex = 0;
					
					initialScrollCount = 0;

					playButton.setBackgroundResource(R.drawable.pause_selector2);	
	        	}
	        }
        });
	}

	/**
	 * The launching intent must carry 'list', 'position', 'cname' and 'isvip'.
	 */
	private void readIntent() {

		Intent i = getIntent();
		playlist = (ArrayList<Jiaocai>) i.getSerializableExtra("list");
		Bundle mBundle = i.getExtras(); 
		playlistPosition = mBundle.getInt("position");
		channelName = mBundle.getString("cname");
		vipUser = mBundle.getBoolean("isvip");
	}

    /**
     * Downloads the lyrics asynchronously. Success marks the track ready for the play button and
     * shows the lines. Failure shows an empty list and leaves audioReady unchanged. The loading
     * label is visible only while the request runs.
     */
    final void fetchLyrics(){
    	
    	AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.post(lyricsUrl, new AbStringHttpResponseListener() {

      	@Override
        public void onSuccess(int statusCode, String content) {
      		audioReady = true;
	        updateLyrics(content);
         }

     	@Override
     	public void onFailure(int statusCode, String content,
     			Throwable error) {
     		updateLyrics("");
     	}

     	@Override
     	public void onStart() {
     		loadingView.setVisibility(View.VISIBLE);
     	}

     	@Override
     	public void onFinish() {
     		loadingView.setVisibility(View.GONE);
     	}
       });
    	
    }
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 19 and later the title is blanked; older versions drop the title bar, which must
		// be requested before setContentView.
		if (Build.VERSION.SDK_INT >= 19) {
			this.setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecouteactivitylayout);
		created = true;
		prefs = this.getSharedPreferences("lcf_User",Context.MODE_PRIVATE);
		database = new MessageDao(this);
		backgroundUrl = "";

		random = new Random();
		fetchBackgrounds();
		
		if(randomBackground){
			pickRandomBackground();
		} else {
			fetchBackgrounds();
		}
		
		
		// prepareFile needs fileName from loadTrackInfo, checkLocalFile needs the file from
		// prepareFile, and fetchLyrics must follow initViews because parseLyrics clears the map
		// created there.
		readIntent();
		loadTrackInfo();	
		prepareFile();
		initViews();

		PicImageLoader.display(backgroundUrl, backgroundImage);	
		checkLocalFile();
		fetchLyrics();
		bindListeners();
		
		lastScrolledLine = 0;
		lineIndex = 0;
		if(lineIndex == 0){
			initialScrollCount = 0;
		}
	}	
	
	/**
	 * Looks up the views, creates the lyric map, resets the record toggle and play mode, and
	 * registers the receiver.
	 */
	private void initViews(){
		
		recording = false;
		
		recordButton = (FlatToggleButton)findViewById(R.id.record_record);
		recordButton.setChecked(false);
		
		backgroundImage = (ImageView)findViewById(R.id.img_bg);
		
		receiver = new EcouteActivity$MyEcouteReceiver(this);
		titleView = (TextView)findViewById(R.id.itemtt);
		titleView.setText("法语听力 - " + channelName);
		songTitleView = (TextView)findViewById(R.id.i_title);
		songTitleView.setText(trackTitle);
		lyrics = new TreeMap<Integer, ImageSize>();
		prevButton = (ImageView)findViewById(R.id.prev);
		nextButton = (ImageView)findViewById(R.id.next);
		playButton = (ImageView)findViewById(R.id.button);		
		playButton.setBackgroundResource(R.drawable.pause_selector2);

		seekBar = (SeekBar)findViewById(R.id.seekbarmusic);
		seekBar.setProgress(0);
		
		
		currentTimeView = (TextView)findViewById(R.id.current);
		currentTimeView.setText(formatTime(0));
		durationView = (TextView)findViewById(R.id.duration);
		durationView.setText(playlist.get(playlistPosition).getTime());
		lyricList = (ListView)findViewById(R.id.jiaocaiaudiolist);
		backButton = (ImageView)findViewById(R.id.iv_content2left);		
	    playModeButton = (ImageView)findViewById(R.id.playmode);
	    playModeButton.setBackgroundResource(R.drawable.playmode2);
	    // Each opening of this screen resets the shared play mode to 2 to match the icon set
	    // above.
	    EcouteService.playMode = 2;
	    reloadButton = (TextView)findViewById(R.id.reload);
	    loadingView = (TextView)findViewById(R.id.loading);
	    loadingBar = (ProgressBar)findViewById(R.id.pb);
	    ready = true;
	    
	    IntentFilter filter = new IntentFilter();
		filter.addAction(MUSIC_CURRENT);
		filter.addAction(MUSIC_DURATION);
		filter.addAction(HC_ACTION);
		filter.addAction(UPDATE_ACTION);
    	// Unregistered in onDestroy. Broadcasts are delivered on the main thread, so none are
    	// handled before onCreate returns, and the fields assigned below are set by then.
    	this.registerReceiver(receiver,filter);
 
	 	initialScrollCount = 0;

		menuButton = (ImageView)findViewById(R.id.menu);
		menuButton.setEnabled(true);
		audioList = (ListView)findViewById(R.id.audiolist);
		playlistAdapter = new LessonAdapter(playlist, this);
		audioList.setAdapter(playlistAdapter);

		// Stays false until fetchLyrics succeeds.
		audioReady = false;
		
		recordButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            	
            	// Mirrors the toggle into the static flag.
            	if(b){
		        	recording = true;
            	} else {
		        	recording = false;
            	}
            
            }
		});
		
	}
	
	/**
	 * Converts milliseconds to mm:ss, truncating: 75999 gives 75 s and '01:15'. Minutes are not
	 * capped, so 6000000 gives '100:00'.
	 */
	public String formatTime(int time){
		int t = time / 1000;
		int min = t / 60;
		int sec = t % 60;
		String minStr,secStr;
		if(min < 10){
			minStr = "0" + min;
		}else
			minStr = "" + min;
		if(sec < 10){
			secStr = "0" + sec;
		}else
			secStr = "" + sec;
		return minStr + ":" + secStr;
	}
	 

	/**
	 * Asks the service to start the current track (MSG 1) using the cached file if present, else
	 * the remote URL, else an empty URL when the entry has none.
	 */
	public void startPlayback(){
		
		playButton.setBackgroundResource(R.drawable.play_selector2);	 
        Intent intent = new Intent();
        Jiaocai mUserProfile = playlist.get(playlistPosition); 
        intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                 
        intent.putExtra("listPosition", playlistPosition);
        if(localAvailable){
        	intent.putExtra("url",  audioFile.getAbsolutePath());
        } else if(TextUtils.isEmpty(mUserProfile.getAudioUri())){
	        intent.putExtra("url", "");
        } else {
            intent.putExtra("url", mUserProfile.getAudioUri());
        }
        intent.putExtra("MSG", 1);
        if(intent != null) startService(intent);    
		
	}
	
     @Override
     public void onClick(View source) {        
         switch (source.getId()) {
         case R.id.iv_content2left:
        	 finish();
        	 break;
         case R.id.prev:
         	// Needs network even when the file is cached. State is reset and the new track loaded
         	// before the service gets MSG 5, so the receiver's updates for it start from zero.
         	if(playlistPosition > 0){
         		if(AbAppUtil.isNetworkAvailable(this)){
                	if(randomBackground){
    					pickRandomBackground();	
    				} else {
    					fetchBackgrounds();
    				}        			
        			PicImageLoader.display(backgroundUrl, backgroundImage);	
				
        			seekEnabled = false;
        			loadingBar.setVisibility(View.VISIBLE);
					durationMs = 0;
					playlistPosition = playlistPosition - 1;
					playButton.setBackgroundResource(R.drawable.play_selector2);	
					loadTrackInfo();	
	        		prepareFile();
	        		checkLocalFile();
					currentTimeView.setText(formatTime(0));
					durationView.setText(playlist.get(playlistPosition).getTime());
					songTitleView.setText(trackTitle);
					
					fetchLyrics();	
										
					lastScrolledLine = 0;
					lineIndex = 0;
					if(lineIndex == 0){
						initialScrollCount = 0;
					}

                    Intent intent = new Intent();
                    intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                             
                    intent.putExtra("MSG", 5);
        	        if(localAvailable){
        	        	intent.putExtra("url", audioFile.getAbsolutePath());
        	        } else if(TextUtils.isEmpty(playlist.get(playlistPosition).getAudioUri())){
                        intent.putExtra("url", "");
        	        } else {
                        intent.putExtra("url", playlist.get(playlistPosition).getAudioUri());
        	        }
	                intent.putExtra("listPosition", playlistPosition);
	                if(intent != null) startService(intent);					
                    
        		} else {
        			Toast.makeText(this, R.string.nointernet, Toast.LENGTH_LONG).show();
        		}

         	} else {
         		Toast toast = Toast.makeText( getApplicationContext(), "没有上一首了", Toast.LENGTH_SHORT);        
         		toast.show();
         	}        	 
                	
         	break; 
         case R.id.next:
            // Mirrors the previous button but moves forward and sends MSG 6.
            if(playlistPosition < playlist.size() - 1){
            	if(AbAppUtil.isNetworkAvailable(this)){
                	if(randomBackground){
    					pickRandomBackground();	
    				} else {
    					fetchBackgrounds();
    				}
            	
        			PicImageLoader.display(backgroundUrl, backgroundImage);	
				
        			seekEnabled = false;
        			loadingBar.setVisibility(View.VISIBLE);
					durationMs = 0;
					playlistPosition = playlistPosition + 1;
					playButton.setBackgroundResource(R.drawable.play_selector2);	
					loadTrackInfo();	
        			prepareFile();
        			checkLocalFile();
					currentTimeView.setText(formatTime(0));
					durationView.setText(playlist.get(playlistPosition).getTime());
					songTitleView.setText(trackTitle);	
					
					fetchLyrics();	
										
					lastScrolledLine = 0;
					lineIndex = 0;
					if(lineIndex == 0){
						initialScrollCount = 0;
					}
					
                    Intent intent = new Intent();
                    intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                             
                    intent.putExtra("MSG", 6);
        	        if(localAvailable){
        	        	intent.putExtra("url", audioFile.getAbsolutePath());
        	        } else if(TextUtils.isEmpty(playlist.get(playlistPosition).getAudioUri())){
                        intent.putExtra("url", "");
        	        } else {
                        intent.putExtra("url", playlist.get(playlistPosition).getAudioUri());
        	        }
	                intent.putExtra("listPosition", playlistPosition);
	                if(intent != null) startService(intent);	
	                
            	} else {
        			Toast.makeText(this, R.string.nointernet, Toast.LENGTH_LONG).show();
        		}
					
            } else {
            	Toast toast = Toast.makeText( getApplicationContext(), "没有 下一首了", Toast.LENGTH_SHORT);        
         		toast.show();
            }       	   	
            
            break;      
         case R.id.reload:
        	fetchLyrics();
        	break;
         // Cycles the service's static playMode 1, 2, 3, 4, 1, swapping the icon and showing a
         // short toast; any other value is left unchanged.
         case R.id.playmode:
        	if(EcouteService.playMode == 1){
        		playModeButton.setBackgroundResource(R.drawable.playmode2);
        		EcouteService.playMode = 2;
        		Toast.makeText(this, "全部循环", Toast.LENGTH_SHORT).show();
        	}
        	else if(EcouteService.playMode == 2){
        		playModeButton.setBackgroundResource(R.drawable.playmode3);
        		EcouteService.playMode = 3;
        		Toast.makeText(this, "顺序播放", Toast.LENGTH_SHORT).show();
        	} else if(EcouteService.playMode == 3){
        		playModeButton.setBackgroundResource(R.drawable.playmode4);
        		EcouteService.playMode = 4;
        		Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
        	} else if(EcouteService.playMode == 4){
        		playModeButton.setBackgroundResource(R.drawable.playmode1);
        		EcouteService.playMode = 1;
        		Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
        	}   	
           break;
         case R.id.button:	      

        	 // Blocked until lyrics have loaded. With no duration it starts playback unless the
        	 // loading bar already shows; afterwards it toggles pause (MSG 2) and resume (MSG 4).
        	 // If neither playing nor paused is set, a press does nothing.
        	 if (!audioReady) {

 				Toast.makeText(this, "听力内容还没有准备好", Toast.LENGTH_LONG).show();		
             } else {
            	 if(durationMs == 0){
            		 if(loadingBar.isShown()){
            			 Toast.makeText(this, "正在加载请稍等", Toast.LENGTH_LONG).show();
            		 } else {
                 		loadingBar.setVisibility(View.VISIBLE);

                         startPlayback();
            		 }
            	 } else {
 	                if(playing){
 	                    Intent intent = new Intent();
 	                    playButton.setBackgroundResource(R.drawable.pause_selector2);	
 	                    intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                             
 	                    intent.putExtra("MSG", 2);
 	                    intent.putExtra("listPosition", playlistPosition);
 	                    if(intent != null) startService(intent); 
 	                    playing = false;
 	                    paused = true;
 	                } else {
 	                	if(paused){
 	           	           Intent intent = new Intent();
 	        	           playButton.setBackgroundResource(R.drawable.play_selector2);	 
 	        	           intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                 
 	        	           intent.putExtra("MSG", 4); 
 	        	           intent.putExtra("listPosition", playlistPosition);
 	        	           if(intent != null) startService(intent);  
 	        	           paused = false;
 	        	           playing = true;
 	                	}

 	               }
 	                               		            		 
            	 }
            	 

             }                     	  
             break;   
         case R.id.menu:
        	 
     		// Swaps the lyric list and the playlist; prev, next and play-mode buttons are disabled
     		// while the playlist shows.
     		if(menuButton.isSelected()){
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
	    		
	    		playlistAdapter.notifyDataSetChanged();
        	 }
        	 
        	 break;
         default: 
       	 	break;
         }

	
     }     

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
			
		if (receiver != null){
			unregisterReceiver(receiver);		
		}
		// Stops the service if it is running, so playback ends with this screen.
		if(AbAppUtil.isServiceRunning(this, "org.eldelio.service.EcouteService")){
			AbAppUtil.stopRunningService(this, "org.eldelio.service.EcouteService");
		}	

	}
	

	@Override
	public ComponentName startService(Intent service) {
		// Every service command from this activity passes through here and is limited to this
		// app's package. Android 5.0 and later reject implicit intents when starting a service.
		return super.startService(service.setPackage(getPackageName()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Lyric taps seek only after the duration has arrived. The target is the line start plus
		// 10 ms, so the strict comparison in updateCurrentLine counts the tapped line: a line
		// starting at 62500 is sought to 62510.
		if(seekEnabled){
			ImageSize lineImage = lyrics.get(position);
				
            Intent intent = new Intent();
            intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                 
            intent.putExtra("MSG", 9);
            intent.putExtra("progress", lineImage.width + 10);
            intent.putExtra("listPosition", playlistPosition);
            if(intent != null) startService(intent); 
            
			// Resetting lastScrolledLine lets the receiver scroll again, including backwards.
			lastScrolledLine = 0;
			if(position == 0){
				initialScrollCount = 0;
			}
		}
	}
	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is false for the receiver's own setProgress calls, so only the user's drags and
		// taps send a seek (MSG 9), and nothing is sent before the duration is known.
		if(fromUser && durationMs > 0){
			
	    	Intent intent = new Intent();
	    	intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");                 
	    	intent.putExtra("MSG", 9);
	    	intent.putExtra("progress", progress);
	    	intent.putExtra("listPosition", playlistPosition); 
	    	if(intent != null) startService(intent);
			
			lastScrolledLine = 0;
			lineIndex = 0;
			if(lineIndex == 0){
				initialScrollCount = 0;
			}

		}
	}
	

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
