/*
 * Runs one chat screen, either the group chat (peer id "0") or a private chat with one user. It
 * shows messages from the local MsgDao store and sends text, picked or camera images and
 * held-to-record MP3 voice clips over the shared MWebSocket. Intent extras set the static peer,
 * title and avatar, and stored messages are loaded into the list that backs the adapter. Server
 * history is fetched at most once per activity instance, and only when the store or preferences
 * say it is still needed. Image and voice files are uploaded on background threads, and the
 * returned resource path is wrapped in a Send frame and stored. Incoming messages arrive through a
 * registered broadcast, and an emoji pager built from asset PNGs inserts image spans into the
 * input box.
 */
package org.eldelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket.READYSTATE;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.GalleryActivity;
import org.eldelio.MP3Recorder;
import org.eldelio.R;
import org.eldelio.adapter.ChatMsgViewAdapter;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.chat.MWebSocket;
import org.eldelio.chat.mode.send.Send;
import org.eldelio.dao.MsgDao;
import org.eldelio.entities.MessageListSender;
import org.eldelio.entities.Msg;
import org.eldelio.util.FormUploader;
import org.eldelio.utils.Common;
import org.eldelio.utils.FileUtils;
import org.eldelio.utils.FilesUtil;
import org.eldelio.utils.ImgUtil;
import org.eldelio.utils.InputUtil;
import org.eldelio.utils.MyUploadHead;
import org.eldelio.utils.TimeUtil;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.ChatEditText;
import org.eldelio.views.PullToLoadView;

public class ChattingActivity extends BaseActivity implements PullToLoadView.OnHeaderRefreshListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ChatMsgViewAdapter.OnItemInnerClickListener, TextWatcher, View.OnFocusChangeListener,
		View.OnClickListener {
	/**
	 * Editor of the "lcf_User" preferences, used to commit the hasGetChatHistory marker once group
	 * history has been fetched.
	 */
	private SharedPreferences.Editor editor;
	protected static final int ENTITY = 0;
	private ProgressDialog pd;// 加载历史记录
	private AbRequestParams abParams;
	/**
	 * Backing list shared with mAdapter. It is only changed on the UI thread, and each change is
	 * followed by notifyDataSetChanged. Store results are added at index 0 one by one, so their
	 * order is reversed here.
	 */
	private List<Msg> msgs = new ArrayList<Msg>();// 聊天信息列表
	private List<Msg> cacheMsgs = new ArrayList<Msg>();
	private LinearLayout other_container;
	private View bigPic = null;
	private ChatEditText mEditTextContent;
	public final static int CHATHISTORY = 14;
	private LinearLayout chat_face_container;
	private RelativeLayout rl_botton;
	private ImageView iv_big_pic, back;
	private TextView itemtitle;
	private MsgDao md;
	private List<String> staticFacesList;
	private List<View> views = new ArrayList<View>();
	public static final int GET_MSG = 4;
	/**
	 * Static, so the background upload threads, the receiver and the history callbacks all read
	 * the conversation set by the latest initData. "0" selects the group chat and any other value
	 * is the peer user id.
	 */
	public static String muser_id = "0";// 私信
	/**
	 * Title text, also used as the sender name when updateMsgList creates a new conversation row.
	 */
	public static String mSender = "法语角群聊";// 显示在聊天上面的用户名/群名
	/**
	 * Avatar stored on a conversation row that updateMsgList creates.
	 */
	public static String mhead_url = "";// 历史记录头像
	private PullToLoadView mPullToLoadView;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	private ListView mListView;
	private ImageButton mBtnSend, ib_send_pic, ib_take_photo, mBtnAdd, mBtnEmotic;// 发送图片和本地图片
	LinearLayout ll_no_chat_history;
	private ChatMsgViewAdapter mAdapter;// 信息适配器
	private SharedPreferences spf;
	/**
	 * Each emoji page shows columns*rows-1 = 20 faces, and its last cell is the delete key.
	 */
	private int columns = 7, rows = 3;// 表情行与列
	/**
	 * Cleared in finish. handMsg checks it.
	 */
	private boolean isStart = true;
	boolean showspeak;
	private int currentPage = 1;// 加载历史记录页码
	private int uploadingCount = 0;// 上传图片数量
	private BroadcastReceiver msgReceiver;
	public static final int IMGSNEDFAILED = 13;// 图片发送失败
	private AbHttpUtil util;
	private File PHOTO_DIR;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * True only between onResume and onPause.
	 */
	public static boolean instance = false;// 聊天页面是否位于前台，如果是前台，
	MP3Recorder recorder;
	private String mFileName;
	private ImageButton mBtnVoice;
	private LinearLayout mBtnSpeak;
	private View recordingContainer;
	private TextView recordingHint;
	private ImageView mRecordVolume;
	private File mRecAudioFile;
	private File mRecAudioPath;
	/**
	 * Recording length in seconds. The timer thread adds 0.2 to it every 200 ms while
	 * mRecord_State is RECORD_ING.
	 */
	private float mRecord_Time;
	/**
	 * Copied from MP3Recorder.volume by the timer thread and read by mRecordHandler to size the
	 * meter.
	 */
	private double mRecord_Volume;
	/**
	 * Pixel heights from initVolume. The meter grows in steps of mMINVolume, and mMAXVolume is the
	 * top step.
	 */
	private int mMINVolume;
	private int mMAXVolume;
	String noRead;

	private static final int RECORD_NO = 10;// 录音未开始
	private static final int RECORD_ING = 11; // 录音已开始
	private static final int RECORD_ED = 12;// 录音结束

	private static final int MIN_TIME = 1;// 最短录音时间，单位秒
	/**
	 * Starts at 0, which is none of the three constants. Every check compares only against
	 * RECORD_ING, so 0 behaves like "not recording".
	 */
	private int mRecord_State = 0;// 录音的状态

	private String strTempFile = "recaudio";
	MWebSocket socket;

	/**
	 * Decides whether back only finishes this screen (true) or first launches MainActivity
	 * (false).
	 */
	private boolean isRIntent = false;

	/**
	 * Filled by getNetMsgList from the server's conversation list. It is cleared at the start of
	 * each call.
	 */
	private List<MessageListSender> messageListSenders = new ArrayList<MessageListSender>();

	private final int UPLOADFINISH = 999;

	/**
	 * LoadData runs from onCreate and again from every onResume, so this flag keeps its network
	 * fetches to one per activity instance.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatting);
		// initData must run before initView, because initView reads mSender and sets mAdapter on
		// the list. delay in turn uses the buttons that initView looks up.
		initData();
		initView();
		delay();
		HavaSDCard();
		// 取消提示栏
		NotificationManager in = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted, not just those for this conversation.
		in.cancelAll();
		LoadData();
	}

	/**
	 * Group chat fetches public history only while the hasGetChatHistory preference is still
	 * empty. Private chat reads the stored conversation row. If that row is not flagged as history
	 * ("1"), the row is marked read and the list and history are fetched once. If it is flagged,
	 * the list is simply rebuilt from the store.
	 */
	private void LoadData() {
		if (muser_id.equals("0")) {
			if (spf.getString("hasGetChatHistory", "").equals("") && isFirst) {
				// Checks isFirst again inside the lock, so only one of two overlapping calls can
				// start the fetch.
				synchronized (ChattingActivity.class) {
					if (isFirst) {
						isFirst = false;
						getChatHistory();// 获取公共信息
					}
				}
			}

		} else {
			MessageListSender sender = md.getMsgSender(spf.getString("id", ""), muser_id);
			if (!"1".equals(sender.getIsHistory())) {
				md.readMsgSender(spf.getString("id", ""), muser_id);
				if (isFirst) {
					synchronized (ChattingActivity.class) {
						if (isFirst) {
							isFirst = false;
							getNetMsgList();// 设置列表已读标志
							getPrivateChatHistory();// 获取私信历史记录
						}
					}
				}
			} else {
				notifyDate();
			}
		}

	}

	/**
	 * Posts the current user id as receiver and parses the "users" array into MessageListSender
	 * entries. Each entry is saved to the store only when isMsgSenderExist says it is absent, so
	 * repeated calls add no duplicate rows.
	 */
	private void getNetMsgList() {
		messageListSenders.clear();
		abParams = new AbRequestParams();
		abParams.put("receiver", spf.getString("id", ""));
		util.post("http://chat.example//message/alist_users", abParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {}
			@Override
			public void onFinish() {
				// Runs after both success and failure, so ListHistory is set true even when the
				// request failed.
				spf.edit().putBoolean("ListHistory", true).commit();
			};
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {}
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);
					JSONArray jsonArray = jsonObject.getJSONArray("users");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
						String id = jsonObject2.optString("id");
						String avatar = jsonObject2.optString("avatar");
						String username = jsonObject2.optString("username");
						MessageListSender msgList = new MessageListSender();
						msgList.setAvatar(avatar);
						msgList.setSender(username);
						msgList.setSender_id(id);
						messageListSenders.add(msgList);
						Boolean msgSenderExist = md.isMsgSenderExist(spf.getString("id", ""), id);
						if (!msgSenderExist) {
							md.saveMsgSender(spf.getString("id", ""), msgList);
						}
					}
				} catch (JSONException e) {
					// A malformed entry ends the loop. Rows already saved before it stay in the
					// store.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Points mRecAudioPath at the external storage root when storage is mounted. Each recording
	 * start replaces it with the cache folder.
	 */
	private void HavaSDCard() {
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

			String extr = Environment.getExternalStorageDirectory().toString();
			mRecAudioPath = new File(extr);
		} else {
			Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
		}
	}

	private void initVolume() {
		// Converts dp to pixels for the current density. At density 2.0, 4.5dp gives 9 px and 65dp
		// gives 130 px.
		mMINVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f,
				getResources().getDisplayMetrics());
		mMAXVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
				getResources().getDisplayMetrics());
	}

	public void initData() {
		spf = this.getSharedPreferences("lcf_User", Activity.MODE_PRIVATE);
		editor = spf.edit();
		Intent intent = getIntent();
		// A missing extra falls back to the group chat: peer "0", the default group title and an
		// empty avatar.
		muser_id = intent.getStringExtra("tuid") == null ? "0" : intent.getStringExtra("tuid");
		mSender = intent.getStringExtra("mSender") == null ? "法语角群聊" : intent.getStringExtra("mSender");
		mhead_url = intent.getStringExtra("head_url") == null ? "" : intent.getStringExtra("head_url");
		isRIntent = intent.getBooleanExtra("isRIntent", false);
		// The receiver is registered here and unregistered in onDestroy, so each activity instance
		// registers exactly once.
		msgReceiver = new MsgReciver();
		registerBoradcastReceiver();
		initVolume();
		socket = MWebSocket.installce();
		pd = new ProgressDialog(this);
		pd.setMessage("正在加载历史记录...");
		util = AbHttpUtil.getInstance(this);
		mAdapter = new ChatMsgViewAdapter(this, msgs);
		mAdapter.setOnItemInnerClickListener(this);
		md = new MsgDao(this);
		// Group chat loads md.getMsg(). Private chat loads the messages between the current user
		// id and the peer.
		if ("0".equals(muser_id)) {
			List<Msg> tMsgs = md.getMsg();
			for (int i = 0; i < tMsgs.size(); i++) {
				// Inserting each item at index 0 reverses the store's order. A store list of [c,
				// b, a] becomes [a, b, c].
				msgs.add(0, tMsgs.get(i));
			}
		} else {
			List<Msg> tMsgs = md.getPrivateMsg(spf.getString("id", ""), muser_id);
			for (int i = 0; i < tMsgs.size(); i++) {
				msgs.add(0, tMsgs.get(i));
			}
		}
		//这里会默认已读
		setNoread();
	}

	@SuppressLint("NewApi")
	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		itemtitle = (TextView) findViewById(R.id.itemtitle);
		itemtitle.setText(mSender);
		back.setOnClickListener(this);
		chat_face_container = (LinearLayout) findViewById(R.id.chat_face_container);
		rl_botton = (RelativeLayout) findViewById(R.id.rl_bottom);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setFocusable(true);
		// 底部按钮区域
		mBtnSend = (ImageButton) findViewById(R.id.ib_send);
		mBtnVoice = (ImageButton) findViewById(R.id.btn_voice);
		mBtnAdd = (ImageButton) findViewById(R.id.ib_add);
		mBtnEmotic = (ImageButton) findViewById(R.id.ib_emoticon);
		mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mEditTextContent = (ChatEditText) findViewById(R.id.et_sendmessage);
		ib_send_pic = (ImageButton) findViewById(R.id.ib_send_pic);
		ib_send_pic.setOnClickListener(this);
		ib_take_photo = (ImageButton) findViewById(R.id.ib_take_photo);
		ib_take_photo.setOnClickListener(this);
		other_container = (LinearLayout) findViewById(R.id.other_container);
		ll_no_chat_history = (LinearLayout) findViewById(R.id.ll_no_chat_history);
		bigPic = getLayoutInflater().inflate(R.layout.chat_big_pic, null);
		iv_big_pic = (ImageView) bigPic.findViewById(R.id.iv_big_img);

		mBtnSpeak = (LinearLayout) findViewById(R.id.tv_press_speak);
		mBtnSpeak.setOnTouchListener(new PressToSpeakListen());

		recordingContainer = findViewById(R.id.recording_container);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		mRecordVolume = (ImageView) findViewById(R.id.voice_recording_volume);

		// 当输入框有内容时，隐藏上传图片的按钮，显示发送按钮
		mEditTextContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					mBtnSend.setVisibility(View.VISIBLE);
					mBtnAdd.setVisibility(View.INVISIBLE);
				} else {
					mBtnSend.setVisibility(View.INVISIBLE);
					mBtnAdd.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mBtnVoice.setOnClickListener(this);
		mListView.setAdapter(mAdapter);
		// Scrolls to the last message, since msgs runs from oldest to newest.
		mListView.setSelection(mAdapter.getCount() - 1);

		/* 大图部分 */
		iv_big_pic.setOnClickListener(this);
		bigPic.setOnClickListener(this);
	}

	/**
	 * Builds the emoji pager and wires the remaining listeners. The activity registers itself as a
	 * second TextWatcher, which is used only for the length warning.
	 */
	protected void delay() {
		initStaticFaces();
		mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
		InitViewPager();
		mBtnSend.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnEmotic.setOnClickListener(this);
		mPullToLoadView.setOnHeaderRefreshListener(this);
		mListView.setOnTouchListener(this);
		mListView.setOnScrollListener(mAdapter);
		mEditTextContent.setOnClickListener(this);
		mEditTextContent.addTextChangedListener(this);
		mEditTextContent.setOnFocusChangeListener(this);
		// 获取保存拍照文件的SDCARD
		String photo_dir = FilesUtil.getImageDownFullDir();
		if (Common.isEmpty(photo_dir)) {
			Toast.makeText(this, "存储卡不存在", Toast.LENGTH_SHORT).show();
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
	}

	/**
	 * Shows the voice message at once from the local file, then uploads the recording on a new
	 * thread. The local voicelength is rounded, so 3.4 s shows as "3". The frame later sent
	 * carries the unrounded mRecord_Time string.
	 */
	public void sendVoice(String path) {
		final Msg msg = new Msg();
		msg.setSend(true);
		msg.localFilePath = "file://" + path;
		msg.setType("4");
		msg.setSender(spf.getString("id", ""));
		msg.setContent(path);
		msg.setVoicelength(Math.round(mRecord_Time) + "");
		msg.setName(spf.getString("nicheng", ""));
		msg.setAvatar(spf.getString("head", ""));
		msg.setTime(TimeUtil.getDate() + "");
		msg.setSender_type("U");
		msg.setReceiver_type("U");
		msg.setPtype("");
		msg.setRead("");
		msgs.add(msg);
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mListView.getCount() - 1);
		new Thread() {
			@Override
			public void run() {
				String result;
				// MyUploadHead.result is a static slot. Resetting it, uploading and reading it all
				// happen under one lock, so a concurrent image upload cannot overwrite this result
				// between the upload and the read.
				synchronized (FormUploader.class) {
					MyUploadHead.result = "";
					MyUploadHead.getInstance().uploadOne(new File(mRecAudioFile.getAbsolutePath()),
							"http://chat.example//comm/file_upload/", "file");
					result = MyUploadHead.result;
				}
				try {
					// A reply of five characters or fewer counts as a failed upload.
					if (result.length() > 5) {
						JSONObject j = new JSONObject(result);
						String res = j.getString("res");
						// An empty "res" or "9" means the server refused the file.
						if (res == null || "".equals(res)|| "9".equals(res)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ChattingActivity.this, "语音发送失败", Toast.LENGTH_SHORT).show();
								}
							});
							return;
						}
						String duration = mRecord_Time + "";
						// Builds the JSON payload {"res": path, "duration": seconds} that goes in
						// the Send frame.
						data _data = new data(res, duration);
						String data1 = _data.toString();
						READYSTATE readyState = socket.getReadyState();
						if (readyState == READYSTATE.OPEN) {
							// The last Send argument is "0" for group and "1" for private. Voice
							// frames use Ttype.S, while text and image frames use Ttype.U.
							if (muser_id.equals("0")) {
								// 发送语音
								socket.send(
										new Send(spf.getString("id", ""), muser_id, Send.Ttype.S, data1, Send.Type.audio, "0").toString());
								// Group messages are stored only after the frame has been handed
								// to the socket.
								md.saveMsg(spf.getString("id", ""), muser_id, msg);
							} else {
								socket.send(new Send(spf.getString("id", ""), muser_id, Send.Ttype.S, data1, Send.Type.audio,
										"1").toString());
								// Private messages carry the peer id, are stored, and keep the
								// conversation list row up to date.
								msg.setUser_id(muser_id);
								md.savePrivateMsg(msg);
								updateMsgList(msg);
							}
						} else if (readyState == READYSTATE.CLOSED) {// 如果连接关闭，重新连接
							socket = MWebSocket.installce();
							// Toasts are posted with runOnUiThread because this code runs on the
							// upload thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ChattingActivity.this, "未能连接到服务器", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.ShowToast(ChattingActivity.this, "上传录音失败！");
							}
						});
					}
				}  catch (NotYetConnectedException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ChattingActivity.this, "未连接到服务器", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
	};

	/*
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		L.e("注册消息接收广播");
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("org.hualin.eldelio.brodcast.newmsg");
		registerReceiver(msgReceiver, myIntentFilter);
	}

	/*
	 * 注销广播
	 */
	public void unRegisterBroadcastReceiver() {
		L.e("解除消息接收广播");
		unregisterReceiver(msgReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcastReceiver();
	}

	/**
	 * 重写监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the emoji or extras panel is open, back closes that panel. Returning false without
		// calling super keeps the activity open.
		if (chat_face_container.getVisibility() == View.VISIBLE) {
			chat_face_container.setVisibility(View.GONE);
			return false;
		} else if (other_container.getVisibility() == View.VISIBLE) {
			other_container.setVisibility(View.GONE);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the focus and hiding both panels means the screen comes back with neither panel
		// open.
		instance = false;
		mEditTextContent.clearFocus();
		chat_face_container.setVisibility(View.GONE);
		other_container.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = true;
		LoadData();
	}

	@Override
	public void finish() {
		super.finish();
		// Clears isStart and stops the adapter's animations after the activity has been asked to
		// finish.
		isStart = false;
		L.e("取消消息获取！");
		if (mAdapter != null) {
			mAdapter.finishAnimation();
		}
		System.gc();
	}

	/**
	 * 按住屏幕重置键盘布局
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each touch on the list closes one open panel, emoji first. Only when both are closed
		// does it hide a visible keyboard.
		if (chat_face_container.getVisibility() == View.VISIBLE) {
			chat_face_container.setVisibility(View.GONE);
		} else if (other_container.getVisibility() == View.VISIBLE) {
			other_container.setVisibility(View.GONE);
		} else {
			if (InputUtil.KeyBoard(mEditTextContent)) {
				InputUtil.HideKeyboard(this);
			}
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 当触摸列表时，暂停当前Gif动画
			if (mAdapter.moreThanOneScreen()) {
				mAdapter.pauseSpan();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/* 接受到消息的处理 */
	protected void handMsg(Message msg) {
		// Only GET_MSG is recognised, and it only logs.
		switch (msg.what) {
		case GET_MSG:// 接收消息
			L.d("接收消息");
			if (isStart) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 删除字符操作
	 */
	private void delete() {
		if (mEditTextContent.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd(mEditTextContent.getText());
			int iCursorStart = Selection.getSelectionStart(mEditTextContent.getText());
			if (iCursorEnd > 0) {
				if (iCursorEnd == iCursorStart) {
					if (isDeletePng(iCursorEnd)) {
						String st = "#00";
						mEditTextContent.getText().delete(iCursorEnd - st.length(), iCursorEnd);
					} else {
						mEditTextContent.getText().delete(iCursorEnd - 2, iCursorEnd);
					}
				} else {
					mEditTextContent.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}

	/**
	 * 每一个表情页面的底部小圆点
	 */
	private ImageView dotsItem(int position) {
		// The dot's view id is set to its page index. PageChange relies on dots being added in
		// page order.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}

	/**
	 * 给SppanableString加上要显示的图片
	 */
	private SpannableStringBuilder getFace(String png) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			String sub = png.substring(png.lastIndexOf("/") + 1, png.indexOf("."));
			String tempText = "#" + sub;
			sb.append(tempText);
			Bitmap im = BitmapFactory.decodeStream(getAssets().open(png));
			float toWidth = Common.getDemin(R.dimen.lcf_28dp);
			float nowWidth = im.getWidth();
			// Scales uniformly so the bitmap width matches lcf_28dp. A 112 px image with a 56 px
			// target gets 0.5 on both axes, which keeps the aspect ratio.
			float scaleBalance = (toWidth / nowWidth);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleBalance, scaleBalance);
			im = Bitmap.createBitmap(im, 0, 0, im.getWidth(), im.getHeight(), matrix, true);
			sb.setSpan(new ImageSpan(this, im), sb.length() - tempText.length(), sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * 获取表情有几页
	 */
	private int getPagerCount() {
		// Rounds up. With 45 faces and 20 per page, 45/20 = 2 with remainder 5, giving 3 pages.
		// With no faces it returns 0.
		int count = staticFacesList.size();
		int itemsOnePage = columns * rows - 1;
		int canDivide = count % itemsOnePage;
		int pageCount = count / itemsOnePage;
		if (canDivide != 0) {
			pageCount++;
		}
		return pageCount;
	}

	/**
	 * 初始化静态表情列表
	 */
	private void initStaticFaces() {
		try {
			staticFacesList = new ArrayList<String>();
			// Lists the file names under assets/face/png. An IOException leaves the list empty or
			// partly filled.
			String[] faces = getAssets().list("face/png");
			// 将Assets中的表情名称转为字符串一一添加进staticFacesList
			for (int i = 0; i < faces.length; i++) {
				staticFacesList.add(faces[i]);
			}
			// Drops the delete icon so that it appears only as the fixed last cell that
			// viewPagerItem adds to each page.
			staticFacesList.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 表情页切换时，底部小圆点
	 */
	private void InitViewPager() {
		// Adds one grid page and one dot per page, so dot index and page index match.
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));
			mDotsLayout.addView(dotsItem(i));
		}
		ViewPagerAdapter mVpAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	/**
	 * 往输入框插入相应挑选的表情
	 */
	private void insert(CharSequence text) {
		// Replaces any selection with nothing first, then inserts at the cursor that is left.
		int iCursorStart = Selection.getSelectionStart(mEditTextContent.getText());
		int iCursorEnd = Selection.getSelectionEnd(mEditTextContent.getText());
		if (iCursorStart != iCursorEnd) {
			mEditTextContent.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd(mEditTextContent.getText());
		mEditTextContent.getText().insert(iCursor, text);
	}

	/* 判断是否选择了表情图片，如果是，则对应之删除掉 */
	private boolean isDeletePng(int cursor) {
		String st = "#00";
		String content = mEditTextContent.getText().toString().substring(0, cursor);
		if (content.length() >= st.length()) {
			String checkStr = content.substring(content.length() - st.length(), content.length());
			String regex = "(#[0-9]{1,2})";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(checkStr);
			return m.matches();
		}
		return false;
	}

	class PageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Deselects every dot and then selects the one whose child index equals the selected
			// page.
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(arg0).setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Mirrors onBackPressed without its exit animation.
			if (isRIntent) {
				finish();
			} else {
				Intent intent2 = new Intent(this, MainActivity.class);
				startActivity(intent2);
				finish();
			}
			break;
		case R.id.ib_add:
			InputUtil.HideKeyboard(this);
			chat_face_container.setVisibility(View.GONE);
			// The panel toggle is posted 100 ms after the keyboard hide request. The add button
			// rotates open or closed to match the new state.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (other_container.getVisibility() == View.GONE) {
						other_container.setVisibility(View.VISIBLE);
						Animation anim = AnimationUtils.loadAnimation(ChattingActivity.this,
								R.anim.button_roate_open);
						mBtnAdd.startAnimation(anim);
					} else {
						other_container.setVisibility(View.GONE);
						Animation anim = AnimationUtils.loadAnimation(ChattingActivity.this,
								R.anim.button_roate_close);
						mBtnAdd.startAnimation(anim);
					}
				}
			}, 100L);
			break;
		case R.id.ib_send:
			send();
			break;
		case R.id.btn_voice://显示语音按钮
			btnVoice();
			break;
		case R.id.ib_emoticon:
			InputUtil.HideKeyboard(this);
			other_container.setVisibility(View.GONE);
			// Same delayed toggle as the add button, for the emoji panel, with no animation.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (chat_face_container.getVisibility() == View.GONE) {
						chat_face_container.setVisibility(View.VISIBLE);
					} else {
						chat_face_container.setVisibility(View.GONE);
					}
				}
			}, 100L);
			break;
		case R.id.et_sendmessage:
			chat_face_container.setVisibility(View.GONE);
			other_container.setVisibility(View.GONE);
			break;

		case R.id.ib_send_pic:
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				// The picked image comes back to onActivityResult under PHOTO_PICKED_WITH_DATA.
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到照片", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ib_take_photo:
			doPickPhotoAction();
			break;
		}
	}

	/**
	 * 按下语音录制按钮时
	 */
	@SuppressLint("NewApi")
	private void btnVoice() {
		showspeak = !showspeak;
		if (showspeak) {
			mBtnVoice.setBackground(getResources().getDrawable(R.drawable.chatting_setmode_keyboard_btn_normal));
			mEditTextContent.clearFocus();
			mEditTextContent.setVisibility(View.GONE);
			mBtnSpeak.setVisibility(View.VISIBLE);
			mBtnEmotic.setVisibility(View.GONE);
			chat_face_container.setVisibility(View.GONE);
		} else {
			mBtnVoice.setBackground(getResources().getDrawable(R.drawable.icon_chat_voice));
			mEditTextContent.setVisibility(View.VISIBLE);
			mBtnSpeak.setVisibility(View.GONE);
			mBtnEmotic.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 拍照发送图片
	 */
	private void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			Toast.makeText(this, "没有可用的存储卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 拍摄图片
	 */
	protected void doTakePhoto() {
		try {
			// Names the photo after the current millisecond. The camera writes the full image to
			// this file through EXTRA_OUTPUT, and onActivityResult reads mCurrentPhotoFile back.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			Toast.makeText(this, "未找到系统相机程序", Toast.LENGTH_SHORT).show();
		}
	}

	/* 加载更多消息 */
	@Override
	public void onHeaderRefresh(PullToLoadView view) {
		// Completes the pull at once. No older messages are loaded.
		mPullToLoadView.onHeaderRefreshComplete();
	}

	/**
	 * 选择表情操作
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The second child of each grid cell is a TextView that holds the face's asset name.
			// The delete cell holds "emotion_del_normal.png".
			String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
			if (!png.contains("emotion_del_normal")) {
				insert(getFace(png));
			} else {
				delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 长按删除
	 * 
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
			if (png.contains("emotion_del_normal")) {
				// Keeps deleting until the box is empty. It stops early when a pass removes
				// nothing, for example when the cursor sits at 0 with text after it, so the loop
				// always ends.
				while (mEditTextContent.length() > 0) {
					int len = mEditTextContent.length();
					delete();
					if (mEditTextContent.length() == len) {
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 使用java-websocket发送消息
	 * 
	 */
	private void send() {
		// Only a string of length zero is ignored, so whitespace-only text is still sent.
		String contString = mEditTextContent.getText().toString();
		if (contString.length() > 0) {
			Msg msg = new Msg();
			msg.setSender(spf.getString("id", ""));
			msg.setSend(true);
			msg.setName(spf.getString("nicheng", ""));
			msg.setAvatar(spf.getString("head", ""));
			msg.setType("1");
			msg.setContent(contString);
			msg.setTime(TimeUtil.getDate() + "");
			msg.setSender_type("U");
			msg.setReceiver_type("U");
			msg.setPtype("");
			msg.setRead("");
			// The message is shown and the box cleared before the connection is checked. If the
			// socket is not OPEN, the message stays on screen but is neither sent nor stored.
			msgs.add(msg);
			mAdapter.notifyDataSetChanged();
			mEditTextContent.setText("");
			mListView.setSelection(mListView.getCount() - 1);
			READYSTATE readyState = socket.getReadyState();
			if (readyState == READYSTATE.OPEN) {
				// Group text is stored and then sent. Private text gets the peer id, is stored,
				// updates the conversation row and is then sent.
				if (muser_id.equals("0")) {
					md.saveMsg(spf.getString("id", ""), muser_id, msg);
					socket.send(new Send(spf.getString("id", "0"), muser_id, Send.Ttype.U, contString, Send.Type.text, "0")
							.toString());
				} else {
					msg.setUser_id(muser_id);
					md.savePrivateMsg(msg);
					updateMsgList(msg);
					socket.send(new Send(spf.getString("id", "0"), muser_id, Send.Ttype.U, contString, Send.Type.text, "1")
							.toString());
				}
			} else {// 未连接时，重新连接
				// Any state other than OPEN takes this branch.
				socket = MWebSocket.installce();
				Toast.makeText(this, "未能连接到服务器", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 生成一页表情
	 */
	private View viewPagerItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList<String>();
		// Page p takes faces [20p, min(20p+20, size)) and then adds the delete cell. With 45
		// faces, page 2 gets faces 40 to 44 plus delete.
		int startOffSet = position * (columns * rows - 1);
		int endOffSet = startOffSet + (columns * rows - 1);
		if (endOffSet > staticFacesList.size()) {
			endOffSet = staticFacesList.size();
		}
		subList.addAll(staticFacesList.subList(startOffSet, endOffSet));
		subList.add("emotion_del_normal.png");
		FaceAdapter mGvAdapter = new FaceAdapter(subList, this);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(this);
		gridview.setOnItemLongClickListener(this);
		return gridview;
	}

	// adapter中的button点击事件
	@Override
	public void onInnerClick(int position, View view) {
		// Tapping an avatar in a view of type 0 opens that sender's profile. Other view types open
		// the current user's settings.
		switch (view.getId()) {
		case R.id.iv_userhead:
			Intent itt = new Intent();
			int type = mAdapter.getItemViewType(position);
			if (type == 0) {
				itt.putExtra("user_id", msgs.get(position).getSender());
				itt.setClass(this, RendezvousPersonInfoActivity.class);
			} else {
				itt.setClass(this, userInfosetActivity.class);
			}
			startActivity(itt);
			overridePendingTransition(R.anim.scale_in, R.anim.activity_out);
			break;
		case R.id.iv_pic:
			Msg msg = msgs.get(position);
			if (msg.getType().equals("2")) {
				ArrayList<String> picList = new ArrayList<String>();
				int loction = 0;
				// Collects every image message's path in list order, preferring the local file
				// over the remote content. It also records where the tapped message falls. With
				// types [1,2,1,2,2] and a tap at position 3, the list has two entries by then, so
				// the gallery opens at index 1.
				for (int i = 0; i < msgs.size(); i++) {
					Msg m = msgs.get(i);
					if (m.getType().equals("2")) {
						if (null != m.localFilePath) {
							picList.add(m.localFilePath);
						} else {
							picList.add(m.getContent());
						}
					}
					if (i == position) {
						// 记录选中图片在图片列表中的位置
						loction = picList.size() - 1;
					}
				}
				Intent intent = new Intent(this, GalleryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("url_position", loction);
				bundle.putSerializable("list_url", picList);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.scale_in, R.anim.activity_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only warns. Text longer than 400 characters is kept and can still be sent.
		if (s.length() > 400) {
			Toast.makeText(this, "超过最大长度", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Group-chat store call keyed by the current user and the message's sender id.
	 */
	private void savemsg(String fuid, Msg msg) {
		md.saveMsg(spf.getString("id", ""), fuid, msg);
	}

	/* 保存私信 */
	private void savemsg(Msg msg) {
		md.savePrivateMsg(msg, muser_id);
	}

	/**
	 * 内部通信类
	 * 
	 */
	class MsgReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 动态广播接受的消息
			if (intent.getAction().equals("org.hualin.eldelio.brodcast.newmsg")) {
				// Unchecked cast: the extra must be a serializable List<Msg>. Only its first
				// element is used.
				List<Msg> tMsgs = (List<Msg>) intent.getSerializableExtra("msgList");
				if (tMsgs != null) {
					// In a private chat, any delivery marks the open conversation read and
					// refreshes its row, whoever sent the message.
					if (!muser_id.equals("0")) {
						// 当前聊天窗口已读
						md.readMsgSender(spf.getString("id", ""), muser_id);
						updateMsgList(tMsgs.get(0));
					}
					// Appends messages whose sender is the open peer. In group chat it also
					// appends those whose user id is "0".
					if ((tMsgs.get(0).getSender().equals(muser_id))) {
						msgs.add(tMsgs.get(0));
					}
					if ((tMsgs.get(0).getUser_id().equals(muser_id)) && muser_id.equals("0")) {
						msgs.add(tMsgs.get(0));
					}
					mAdapter.notifyDataSetChanged();
					mListView.setSelection(msgs.size() - 1);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked. A cancelled picker returns null data, and the camera
		// case sends only when the target file exists.
		switch (requestCode) {
		// 系统相册返回
		case PHOTO_PICKED_WITH_DATA:
			if (data != null) {
				Uri uri = data.getData();
				// Resolves the content Uri to a file path. A null path means the image cannot be
				// read from disk.
				String currentFilePath = ImgUtil.getPath(this, uri);
				if (currentFilePath != null) {
					sendPic(currentFilePath);
				} else {
					Toast.makeText(this, "请选择正确的图片路径", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 照相机程序返回
		case CAMERA_WITH_DATA:
			if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
				String currentFilePath = mCurrentPhotoFile.getPath();
				sendPic(currentFilePath);
			}
			break;
		}

	}

	/* 发送图片 */
	public void sendPic(String filePath) {
		final Msg msg = new Msg();
		msg.setSend(true);
		msg.setSender(spf.getString("id", ""));
		msg.localFilePath = "file://" + filePath;
		msg.setType("2");
		msg.setTime(TimeUtil.getDate());
		msg.setName(spf.getString("nicheng", ""));
		msg.setAvatar(spf.getString("head", ""));
		msg.setSender_type("U");
		msg.setReceiver_type("U");
		msg.setPtype("");
		msg.setRead("");
		msgs.add(msg);
		mAdapter.notifyDataSetChanged();
		if (!muser_id.equals("0")) {
			msg.setUser_id(muser_id);
			md.savePrivateMsg(msg);
		}
		mListView.setSelection(mListView.getCount() - 1);
		Bitmap bp = ImgUtil.comp(filePath);
		File mCacheFolder = null;
		try {
			mCacheFolder = FileUtils.getCacheFolder();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		final File file = new File(mCacheFolder, "upload" + System.currentTimeMillis() + ".jpg");
		ImgUtil.saveBitmapFile(bp, file);
		new Thread() {
			@Override
			public void run() {
				String result;
				// Shares the same lock and static result slot as sendVoice.
				synchronized (FormUploader.class) {
					MyUploadHead.result = "";
					MyUploadHead.getInstance().uploadOne(file, "http://chat.example//comm/file_upload/", "file");
					result = MyUploadHead.result;
				}
				try {
					if (result.length() > 5) {
						// 取得上传后图片的路径
						JSONObject j = new JSONObject(result);
						String res = j.getString("res");
						// Content is set to the media host plus res before the "9" failure check,
						// so a refused upload also leaves this value on the message.
						msg.setContent("http://media.example" + res);
						if ("9".equals(res)) {
							Message img = Message.obtain();
							img.what = IMGSNEDFAILED;
							// Reports the failure through the main-thread handler rather than
							// runOnUiThread.
							handler.sendMessage(img);
							return;
						}
						READYSTATE readyState = socket.getReadyState();
						if (readyState == READYSTATE.OPEN) {
							if (muser_id.equals("0")) {
								// The frame carries the whole upload reply, not just res. Group
								// images are stored only after sending.
								socket.send(new Send(spf.getString("id", ""), muser_id, Send.Ttype.U, result,
										Send.Type.image, "0").toString());
								md.saveMsg(spf.getString("id", ""), muser_id, msg);
							} else {
								socket.send(new Send(spf.getString("id", ""), muser_id, Send.Ttype.U, result,
										Send.Type.image, "1").toString());
								// Private images were stored before the upload, so the stored row
								// is updated here with the remote content.
								if (md.updatePrivateMsg(msg, muser_id)) {

								}
								updateMsgList(msg);
							}
						} else if (readyState == READYSTATE.CLOSED) {// 如果连接关闭，重新连接
							socket = MWebSocket.installce();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ChattingActivity.this, "未能连接到服务器", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.ShowToast(ChattingActivity.this,"图片发送失败");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ChattingActivity.this, "未连接到服务器", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	/* Handler更新消息 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case IMGSNEDFAILED:
				Toast.makeText(ChattingActivity.this, "图片发送失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * update msgSender list,when msgs changed
	 * 
	 * @param msg
	 */
	private void updateMsgList(Msg msg) {

		if (md.isMsgSenderExist(spf.getString("id", ""), muser_id)) {
			md.showMsgSender(spf.getString("id", ""), muser_id);
		} else {
			MessageListSender addMsgsender = new MessageListSender();
			addMsgsender.setAvatar(mhead_url);
			addMsgsender.setSender_id(muser_id);
			addMsgsender.setSender(mSender);
			addMsgsender.setNoread("0");
			//设为历史记录，利于更新显示会话列表
			addMsgsender.setIsHistory("1");
			md.saveMsgSender(spf.getString("id", ""), addMsgsender);
			setNoread();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the input closes both panels.
		if (hasFocus) {
			chat_face_container.setVisibility(View.GONE);
			other_container.setVisibility(View.GONE);
		}
	}

	/* 获取私信记录 */
	private void getPrivateChatHistory() {
		abParams = new AbRequestParams();
		abParams.put("sender", spf.getString("id", ""));
		abParams.put("receiver", muser_id);
		util.post("http://chat.example/message/ahistory", abParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				mListView.setVisibility(View.GONE);
				pd.show();
			}

			@Override
			public void onFinish() {
				if (pd != null) {
					pd.cancel();
				}
				mListView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int arg0, String result) {
				// An empty body, "9" or "0" means there is no history, and the list is not
				// rebuilt.
				if (null == result || "".equals(result) || "9".equals(result) || "0".equals(result)) {

				} else {
					try {
						JSONObject object = new JSONObject(result);
						JSONArray history = object.getJSONArray("history");
						// Each entry holds a "msg" object (data, fuid, tuid, type, time) and a
						// "user" object (name, avatar). A message counts as sent when fuid equals
						// the current user id. Types other than text, audio and image are skipped.
						for (int i = 0; i < history.length(); i++) {
							JSONObject object2 = (JSONObject) history.get(i);
							JSONObject jsmsg = object2.getJSONObject("msg");
							String data = jsmsg.optString("data");
							String fuid = jsmsg.optString("fuid");
							String tuid = jsmsg.optString("tuid");
							String type = jsmsg.optString("type");
							String time = jsmsg.optString("time");
							JSONObject user = object2.getJSONObject("user");
							String name = user.optString("name");
							String avatar = user.optString("avatar");
							Msg message = null;
							switch (type) {
							case "text":
								message = new Msg();
								// Server text encodes spaces as "&nbsp;", which are turned back
								// into plain spaces.
								data = data.replaceAll("&nbsp;", " ");
								message.setContent(data);
								message.setSender(fuid);
								message.setName(name);
								message.setAvatar(avatar);
								message.setSend(fuid.equals(spf.getString("id", "")));
								message.setTime(time);
								message.setType("1");
								message.setUser_id(tuid);
								message.setSender_type("U");
								message.setReceiver_type("U");
								message.setPtype("");
								message.setRead("");
								savemsg(message);
								break;
							case "audio":
								// For audio and image, data is itself a JSON string holding "res"
								// and, for audio, "duration". A missing key throws and ends the
								// loop.
								String audioData = jsmsg.getString("data");
								JSONObject audioJson = new JSONObject(audioData);
								String path = audioJson.getString("res");
								String str = audioJson.getString("duration");
								Msg msg1 = new Msg();
								msg1.setContent("http://media.example" + path);
								msg1.setSender(fuid);
								msg1.setName(name);
								msg1.setAvatar(avatar);
								msg1.setTime(time);
								msg1.setType("4");
								msg1.setVoicelength(str);
								msg1.setSend(fuid.equals(spf.getString("id", "")));
								msg1.setUser_id(tuid);
								msg1.setSender_type("U");
								msg1.setReceiver_type("U");
								msg1.setPtype("");
								msg1.setRead("");
								savemsg(msg1);
								break;
							case "image":
								String imageData = jsmsg.getString("data");
								JSONObject obj = new JSONObject(imageData);
								String res = obj.getString("res");
								Msg message1 = new Msg();
								message1.setContent("http://media.example" + res);
								message1.setSender(fuid);
								message1.setName(name);
								message1.setAvatar(avatar);
								message1.setTime(time);
								message1.setType("2");
								message1.setUser_id(tuid);
								message1.setSender_type("U");
								message1.setReceiver_type("U");
								message1.setSend(fuid.equals(spf.getString("id", "")));
								message1.setPtype("");
								message1.setRead("");
								message1.isUpLoadSucess = true;
								savemsg(message1);
								break;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (pd != null) {
						pd.cancel();
					}
					// Runs even when parsing stopped early. Flagging the row as history makes
					// later LoadData calls skip the fetch and read from the store.
					setHistory();//设置为历史记录
					//适配器刷新历史记录，显示出来
					notifyDate();
				}
			}
		});
	}

	/* 获取聊天记录 */
	private synchronized void getChatHistory() {
		abParams = new AbRequestParams();
		abParams.put("lang", "fr");
		util.post("http://media.example/message/history", abParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				mListView.setVisibility(View.GONE);
				pd.show();
			}

			@Override
			public void onFinish() {
				if (pd != null) {
					pd.cancel();
				}
				mListView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int arg0, String result) {
				if (null == result || "".equals(result) || "9".equals(result) || "0".equals(result)) {

				} else {
					// The marker is committed before parsing, so a reply that fails to parse still
					// counts as fetched for this install.
					editor.putString("hasGetChatHistory", spf.getString("id", ""));// 保存当前用户的记录标志
					editor.commit();
					try {
						JSONObject object = new JSONObject(result);
						JSONArray history = object.getJSONArray("history");
						for (int i = 0; i < history.length(); i++) {
							JSONObject object2 = (JSONObject) history.get(i);
							JSONObject jsmsg = object2.getJSONObject("msg");
							// These values are not used, but getString throws when a key is
							// missing, so such an entry ends the loop.
							jsmsg.getString("channal");
							jsmsg.getString("cmd");
							String data = jsmsg.getString("data");
							String fuid = jsmsg.getString("fuid");
							String type = jsmsg.getString("type");
							String ptype = jsmsg.getString("ptype");
							String time = jsmsg.getString("time");
							JSONObject user = object2.getJSONObject("user");
							String name = user.getString("name");
							String avatar = user.getString("avatar");
							Msg message = null;
							if ("fr".equals(ptype)) {
								switch (type) {
								case "text":
									message = new Msg();
									message.setContent(data);
									message.setSender(fuid);
									message.setName(name);
									message.setAvatar(avatar);
									message.setSend(fuid.equals(spf.getString("id", "")));
									message.setTime(time);
									message.setType("1");
									// Group history rows are stored with the current user's id as
									// user id, not the sender's.
									message.setUser_id(spf.getString("id", ""));
									message.setSender_type("U");
									message.setReceiver_type("U");
									message.setPtype("");
									message.setRead("");
									savemsg(fuid, message);
									break;
								case "audio":
									String audioData = jsmsg.getString("data");
									JSONObject audioJson = new JSONObject(audioData);
									String path = audioJson.getString("res");
									String str = audioJson.getString("duration");
									Msg msg1 = new Msg();
									msg1.setContent("http://media.example" + path);
									msg1.setSender(fuid);
									msg1.setName(name);
									msg1.setAvatar(avatar);
									msg1.setTime(time);
									msg1.setType("4");
									msg1.setVoicelength(str);
									msg1.setSend(fuid.equals(spf.getString("id", "")));
									msg1.setUser_id(spf.getString("id", ""));
									msg1.setSender_type("U");
									msg1.setReceiver_type("U");
									msg1.setPtype("");
									msg1.setRead("");
									savemsg(fuid, msg1);
									break;
								case "image":
									String imageData = jsmsg.getString("data");
									JSONObject obj = new JSONObject(imageData);
									String res = obj.getString("res");
									Msg message1 = new Msg();
									message1.setContent("http://media.example" + res);
									message1.setSender(fuid);
									message1.setName(name);
									message1.setAvatar(avatar);
									message1.setTime(time);
									message1.setType("2");
									message1.setUser_id(spf.getString("id", ""));
									message1.setSender_type("U");
									message1.setReceiver_type("U");
									message1.setSend(fuid.equals(spf.getString("id", "")));
									message1.setPtype("");
									message1.setRead("");
									message1.isUpLoadSucess = true;
									savemsg(fuid, message1);
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (pd != null) {
						pd.cancel();
					}
					mListView.setVisibility(View.VISIBLE);
					// Rebuilds the list from the store, reversed the same way as in initData, and
					// scrolls to the newest message.
					msgs.clear();
					List<Msg> tMsgs = md.getMsg();
					for (int i = 0; i < tMsgs.size(); i++) {
						msgs.add(0, tMsgs.get(i));
					}
					mAdapter.notifyDataSetChanged();
					mListView.setSelection(msgs.size() - 1);
				}
			}
		});
	}

	/* 加载信息后通知adpater改变 */
	private void notifyDate() {
		mListView.setVisibility(View.VISIBLE);
		msgs.clear();
		List<Msg> tMsgs;
		if (muser_id.equals("0")) {
			tMsgs = md.getMsg();
		} else {
			tMsgs = md.getPrivateMsg(spf.getString("id", ""), muser_id);
		}
		for (int i = 0; i < tMsgs.size(); i++) {
			msgs.add(0, tMsgs.get(i));
		}
		setNoread();//这里会设置已读
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(msgs.size() - 1);
	}

	/* 获取历史记录标志 */
	private void setHistory() {
		// Does nothing in group chat, which has no conversation row.
		if (!muser_id.equals("0")) {
			md.SetHistoryMsgSender(spf.getString("id", ""), muser_id);
		}
	}

	/* 已读消息通知 */
	private void setNoread() {
		if (!muser_id.equals("0")) {
			md.readMsgSender(spf.getString("id", ""), muser_id);
		}
	}

	@Override
	public void onBackPressed() {
		if (isRIntent) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, R.anim.right_back);
			finish();
		}
	}

	/**
	 * JSON payload for voice frames. The one-argument constructor leaves duration null.
	 * JSONObject.put with a null value removes the key, so toString then yields only {"res": ...}.
	 */
	public static class data {
		String res;
		String duration;

		public data(String res, String duration) {
			super();
			this.res = res;
			this.duration = duration;
		}

		public data(String res) {
			super();
			this.res = res;
		}

		public String getRes() {
			return res;
		}

		public void setRes(String res) {
			this.res = res;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		/**
		 * format：{res:"url",duration:"time"}
		 */
		@Override
		public String toString() {
			JSONObject json = new JSONObject();
			try {
				json.put("res", res);
				json.put("duration", duration);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}

	}

	/**
	 * 录音的点击事件
	 * 
	 */
	class PressToSpeakListen implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true for DOWN, MOVE and UP keeps the rest of the gesture coming to this
			// bar. DOWN returns false when no SD card is present, which ends the gesture there.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按住说话
				if (!Common.isExistSdCard()) {
					Toast.makeText(ChattingActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
					return false;
				} else {
					v.setPressed(true);
					recordingContainer.setVisibility(View.VISIBLE);
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
					// A new recording starts only when one is not already running. It writes an
					// .mp3 named after the current millisecond into the cache folder, and 8000 is
					// passed to MP3Recorder.
					if (mRecord_State != RECORD_ING) {
						mRecord_State = RECORD_ING;// 变量初始化
						try {
							mRecAudioPath = FileUtils.getCacheFolder();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						mRecAudioFile = new File(mRecAudioPath + "/" + System.currentTimeMillis() + ".mp3");
						recorder = new MP3Recorder(mRecAudioFile.getAbsolutePath(), 8000);
						recorder.start2();
						// Timer thread. Every 200 ms it adds 0.2 s and, while still recording,
						// copies the volume and asks mRecordHandler to redraw. It exits once the
						// state leaves RECORD_ING.
						new Thread(new Runnable() {
							@Override
							public void run() {
								mRecord_Time = 0;
								while (mRecord_State == RECORD_ING) {
									try {
										Thread.sleep(200);
										mRecord_Time += 0.2;
										if (mRecord_State == RECORD_ING) {
											mRecord_Volume = MP3Recorder.volume;
											mRecordHandler.sendEmptyMessage(1);
										}
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					}
				}
				break;
			case MotionEvent.ACTION_UP:// 抬起
				v.setPressed(false);
				if (mRecord_State == RECORD_ING) {
					mRecord_State = RECORD_ED;
					recorder.stop();
					mRecord_Volume = 0;
					// A clip of one second or less is dropped. A 0.8 s hold (four ticks) is
					// rejected with a toast and the meter is reset to height 0. A 3 s hold is
					// sent.
					if (mRecord_Time <= MIN_TIME) {
						Toast.makeText(ChattingActivity.this, "录音时间过短", Toast.LENGTH_SHORT).show();
						mRecord_State = RECORD_NO;
						mRecord_Time = 0;
						ViewGroup.LayoutParams params = mRecordVolume.getLayoutParams();
						params.height = 0;
						mRecordVolume.setLayoutParams(params);
					} else {
						// A negative Y means the finger was lifted above the bar's top edge, which
						// cancels the send. The state then stays RECORD_ED.
						if (event.getY() > 0) {
							sendVoice(mRecAudioFile.getAbsolutePath());
						}
					}
				}
				recordingContainer.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_MOVE: { // 移动时
				// The hint switches to release-to-cancel whenever the finger is above the bar,
				// matching the cancel check on ACTION_UP.
				if (event.getY() < 0) {
					recordingHint.setText(getString(R.string.release_to_cancel));
					recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				v.setPressed(false);
				// A cancelled gesture stops the recorder, resets the state to RECORD_NO and sends
				// nothing.
				if (mRecord_State == RECORD_ING) {
					mRecord_State = RECORD_NO;
					recorder.stop();
					mRecord_Volume = 0;
				}
				recordingContainer.setVisibility(View.INVISIBLE);
				return false;
			default:
				recordingContainer.setVisibility(View.INVISIBLE);
				return false;
			}
			return true;
		}
	};

	/**
	 * Created on the main thread, so the meter resize runs on the UI thread even though the timer
	 * thread sends the messages.
	 */
	Handler mRecordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 录音音量的改变
				ViewGroup.LayoutParams params = mRecordVolume.getLayoutParams();
				// Maps volume bands to meter heights: negative gives 1x mMINVolume, (0,10) gives
				// 2x, and so on up to (80,90) at 13x, with above 90 using mMAXVolume. With a 9 px
				// step, volume 33 gives 45 px. Exact boundaries such as 0, 10 or 90 match no
				// branch, so the previous height stays.
				if (mRecord_Volume < 0) {
					params.height = mMINVolume;
				} else if (mRecord_Volume > 0 && mRecord_Volume < 10) {
					params.height = mMINVolume * 2;
				} else if (mRecord_Volume > 10 && mRecord_Volume < 20) {
					params.height = mMINVolume * 3;
				} else if (mRecord_Volume > 20 && mRecord_Volume < 30) {
					params.height = mMINVolume * 4;
				} else if (mRecord_Volume > 30 && mRecord_Volume < 35) {
					params.height = mMINVolume * 5;
				} else if (mRecord_Volume > 35 && mRecord_Volume < 40) {
					params.height = mMINVolume * 6;
				} else if (mRecord_Volume > 40 && mRecord_Volume < 45) {
					params.height = mMINVolume * 7;
				} else if (mRecord_Volume > 45 && mRecord_Volume < 50) {
					params.height = mMINVolume * 8;
				} else if (mRecord_Volume > 50 && mRecord_Volume < 55) {
					params.height = mMINVolume * 9;
				} else if (mRecord_Volume > 55 && mRecord_Volume < 60) {
					params.height = mMINVolume * 10;
				} else if (mRecord_Volume > 60 && mRecord_Volume < 70) {
					params.height = mMINVolume * 11;
				} else if (mRecord_Volume > 70 && mRecord_Volume < 80) {
					params.height = mMINVolume * 12;
				} else if (mRecord_Volume > 80 && mRecord_Volume < 90) {
					params.height = mMINVolume * 13;
				} else if (mRecord_Volume > 90) {
					params.height = mMAXVolume;
				}
				mRecordVolume.setLayoutParams(params);
				break;
			}
		};
	};

	/**
	 * Created in an instance initialiser, so it binds to the thread that constructs the activity.
	 * It runs the delayed 100 ms panel toggles.
	 */
	private Handler mHandler;
	{
		mHandler = new Handler();// 使用默认的构造函数
	}
}
