/*
 * Shows one humour item fetched by the id passed in the launching Intent: its title, an HTML body
 * in a WebView, the author's avatar and the item's comment list, with a bottom bar for writing
 * comments that includes a paged emoji picker. onCreate must call initStaticFaces before init,
 * because init builds the emoji pages from staticFacesList, and init must run before any request,
 * because it creates mAbHttpUtil. The same id and type_id feed the detail, comment-list,
 * comment-post and like requests. share_id, share_title and img_url are filled when the detail
 * arrives and are read later by the WeChat share sheet. The login state is always read from the
 * "isLogin", "id" and "head" keys of spf.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.wxapi.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.adapter.TaolunComments_Adapter;
import org.eldelio.entities.ChatInfo;
import org.eldelio.entities.TaolunComments;
import org.eldelio.utils.Common;
import org.eldelio.utils.ImageDownLoader;
import org.eldelio.utils.ImageDownLoader.onImageLoaderListener;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.Utility;
import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheet.ActionSheetListener;
import org.eldelio.listener.QuickReturnType;
import org.eldelio.listener.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.FloatingActionMenu;
import org.eldelio.views.KeyboardLayout;
import org.eldelio.views.MListView;
import org.eldelio.views.MarqueeText;
import org.eldelio.views.MyEditText;
import org.eldelio.views.NotifyingScrollView;
import org.eldelio.views.SubActionButton;

/**
 * Implements OnGestureListener only so the activity can be passed to gestureScanner. Every
 * callback below returns false, so the detector never consumes a touch.
 */
public class ShakeHumourActivity extends FragmentActivity implements
		OnGestureListener {

	/**
	 * Category id sent with every comment and like request, as "type_id" for comments and as
	 * "type" for likes.
	 */
	private String type_id = "8";
	LayoutInflater inflater1;
	/**
	 * Registered with VIEWPAGER_MENU and UPDATE_ACTION2 on myReceiver in init; only UPDATE_ACTION2
	 * changes anything on screen.
	 */
	public final String VIEWPAGER_ACTION = "org.eldelio.action.zixun.VIEWPAGER_ACTION";
	public final String VIEWPAGER_MENU = "org.eldelio.action.zixun.VIEWPAGER_MENU";
	private ImageView back;// 返回键
	private MarqueeText title;// 标题
	private TextView others;// 眼睛

	private TextView others1;
	private TextView zixun_title;
	private ImageView headimg; // 头像
	private TextView comment_tv; // 评论
	private View line1;//评论上边的分隔线
	/**
	 * Item id from the launching Intent's "id" extra. It is sent as "blague_id" to fetch the
	 * detail and as "parent_id" for comments and likes, and stays null if the extra is absent.
	 */
	private String id;// 内容id

	View view;
	private String Sharetitle;
	/**
	 * Set from the detail response's "title" and passed to ZixunCommentsActivity; it is still null
	 * if the comments button is tapped before the detail arrives.
	 */
	private String tittle;
	private String url;

	private WebView webview;
	int firClick;
	int secClick;
	int count;

	NotifyingScrollView scrol_v;
	// 底部导航栏
	private TextView send;
	private MyEditText et;
	ImageView mQuickReturnFooterImageView;

	// 声明弹出宣传栏的控件
	private ImageView cancel;
	private ImageView biaoqing;

	/**
	 * Shown only while a comment is being posted; pd2 is shared by the like-status, like and
	 * unlike requests.
	 */
	private ProgressDialog pd;
	private ProgressDialog pd2;
	private AbHttpUtil mAbHttpUtil;

	private MListView comment_listview;
	private TaolunComments_Adapter adapter;

	// 分享
	private IWXAPI api;
	/**
	 * Compared with api.getWXAppSupportAPI() before sharing to the timeline; a lower value from
	 * the installed client leads to a toast instead of a share.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	GestureDetector gestureScanner; // 手势识别器

	// 布局文件
	private RelativeLayout rl;
	/**
	 * The bottom write bar, revealed by the reply button and also handed to the scroll listener
	 * together with the floating menu.
	 */
	private RelativeLayout ll; // 初始时底部布局，以及点击分享评论时显示的底部布局
	private Animation ani_in;
	private Animation ani_out;

	// 是否已经写了评论
	private boolean tlIsWrite;
	private Context context;
	private SharedPreferences spf;
	private CircleImageView toRight;
	private Typeface typeface;

	/**
	 * Together with rows, this gives each emoji page columns * rows - 1 faces; the last cell of
	 * each page is the delete key.
	 */
	private int columns;
	private int rows;

	/**
	 * One GridView per emoji page, in page order, supplied to the ViewPagerAdapter by
	 * InitViewPager.
	 */
	private List<View> views = new ArrayList<View>();
	private LinkedList<ChatInfo> infos = new LinkedList<ChatInfo>();
	private List<String> staticFacesList;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	private LinearLayout vp_ll;

	// 登录成功的Intent
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";

	private MyTaolunReceiver myReceiver;

	/**
	 * Value that Common.replaceImgTagFromHTML returns for the detail content. It is downloaded to
	 * make the share thumbnail and also decides whether that thumbnail is scaled.
	 */
	private String img_url;
	private List<String> share_imglist = new ArrayList<String>();
	private String share_id;
	private String share_title;
	/**
	 * Share thumbnail. The download call's return value is stored first, then the loader callback
	 * replaces it when a non-null bitmap arrives.
	 */
	private Bitmap bitmap2;

	/**
	 * Backing list of adapter. initListViewDatas clears and refills this same instance, so the
	 * adapter never needs a new list.
	 */
	private ArrayList<TaolunComments> list = new ArrayList<TaolunComments>();

	/**
	 * Acts only on messages whose what is 889, storing msg.obj as img_url; any other message is
	 * ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 889:
				img_url = (String) msg.obj;
				Log.e("handler", img_url);
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init calls findViewById; otherwise every view field would
		// be null.
		setContentView(R.layout.fragment_pager_list2);
		context = this;
		// Must precede init: init calls InitViewPager, which reads staticFacesList through
		// getPagerCount and viewPagerItem.
		initStaticFaces();
		init();

		//传递之前页面的字段和下一页面需要的id
		Intent intent = getIntent();
		intent.getStringExtra("shake");
		id = intent.getStringExtra("id");
		// Both requests below use mAbHttpUtil, which init creates, and id, which was just read, so
		// they cannot move above either step.
		initListViewDatas();

		// 调用后台获取数据的方法
		getTaolun(id);

		// Touches on the WebView go through imageViewTouchListener, which nudges the scroll
		// position on ACTION_DOWN.
		webview.setOnTouchListener(imageViewTouchListener);

		// Tapping the text field forces the soft keyboard open (flag 2 is
		// InputMethodManager.SHOW_FORCED) and closes the emoji panel so the two never share the
		// screen. Returning false lets the EditText still handle the touch and place the cursor.
		et.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE))).showSoftInput(v, 2);
				biaoqing.setSelected(false);
				vp_ll.setVisibility(View.GONE);
				return false;
			}
		});

		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field closes the emoji panel as well, keeping biaoqing's selected
				// state in step with vp_ll's visibility.
				if (!hasFocus) {

					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);

				}
			}
		});

		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guests are sent to LoginActivity instead of posting; after logging in they must
				// tap send again.
				if (spf.getBoolean("isLogin", false)) {
					sendContent(et.getText().toString());
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}

				tlIsWrite = false;
			}

			/**
			 * 发表评论
			 * 
			 * @param str
			 */
			private void sendContent(String str) {
				// Only the exact empty string is rejected; text made of spaces is posted as is.
				// Emoji appear in the text as img tags (see getFace), so that markup is what gets
				// posted.
				if (str.equals("")) {
					Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// post方式提交评论
					getNum(spf.getString("id", ""), id, str);
				}
			}
			
			// Posts the comment with the user id from spf. On success it clears the field through
			// hideInput and reloads the whole list through initListViewDatas. On failure only pd
			// is closed and a toast shown, so the typed text stays in the field for another try.
			private void getNum(String user_id,String id,String content) {
				AbRequestParams params = new AbRequestParams();// 实例化这个类即可
				params.put("user_id", user_id);
				params.put("parent_id", id);
				params.put("type_id", type_id);
				params.put("content", content);
				Log.i("123", "params===>" + params);
				mAbHttpUtil
				.post("http://site.example/comment/new", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
								pd.show();
							}

							@Override
							public void onSuccess(int arg0, String arg1) {
								pd.cancel();
								Toast.makeText(ShakeHumourActivity.this, "发送成功",
										Toast.LENGTH_LONG).show();
								hideInput();
								initListViewDatas();
							}

							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(int arg0, String arg1,
									Throwable arg2) {
								pd.cancel();
								Toast.makeText(ShakeHumourActivity.this,
										"评论提交失败", Toast.LENGTH_SHORT).show();
							}
						});
			}
		});

		KeyboardLayout mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				// Only state -2 is handled; every other keyboard state leaves tlIsWrite unchanged.
				switch (state) {
				case -2:
					tlIsWrite = false;
					break;
				}
			}
		});



		// 点击图标切换到个人中心页面
		toRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guests go to LoginActivity and logged-in users to userInfosetActivity, both with
				// the same slide-in transition.
				if (!spf.getBoolean("isLogin", false)) {
					startActivity(new Intent(context, LoginActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);

				} else {
					startActivity(new Intent(context,
							userInfosetActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});

		// 点击取消时隐藏输入
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// hideInput also clears the text field, so cancelling throws away an unsent
				// comment.
				hideInput();
			}
		});

		biaoqing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// biaoqing's selected state is the flag for whether the emoji panel is open. Both
				// branches hide the keyboard: closing the panel does not bring the keyboard back,
				// and opening it keeps the keyboard from covering it.
				if (biaoqing.isSelected()) {
					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);
					View view = ShakeHumourActivity.this.getWindow()
							.peekDecorView();// 键盘在布局不存在时不能隐藏
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// 隐藏软键盘
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
				} else {
					biaoqing.setSelected(true);
					vp_ll.setVisibility(View.VISIBLE);
					View view = ShakeHumourActivity.this.getWindow()
							.peekDecorView();// 键盘在布局不存在时不能隐藏
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// 隐藏软键盘
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
				}
			}
		});

		// Buttons of the floating menu, in order: like (rlIcon1), share (rlIcon2), open the full
		// comment page (rlIcon3) and reveal the reply bar (rlIcon4). Their click listeners are set
		// further down.
		ImageView rlIcon1 = new ImageView(context);
		ImageView rlIcon2 = new ImageView(context);
		ImageView rlIcon3 = new ImageView(context);
		ImageView rlIcon4 = new ImageView(context);

		// One builder serves all four buttons: each setContentView(...).build() call below makes a
		// separate sub-button around a different icon.
		SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
		rLSubBuilder.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_action_blue_selector));

		rlIcon1.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_support));
		rlIcon2.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_share));
		rlIcon3.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_copy));
		rlIcon4.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_reply));
		// The scroll view's listener receives the footer image view, the floating menu attached to
		// that view and the bottom bar ll.
		scrol_v.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(
				context, QuickReturnType.FOOTER, null, mQuickReturnFooterImageView,
				new FloatingActionMenu.Builder(this)
						.addSubActionView(rLSubBuilder.setContentView(rlIcon1).build())
						.addSubActionView(rLSubBuilder.setContentView(rlIcon2).build())
						.addSubActionView(rLSubBuilder.setContentView(rlIcon3).build())
						.addSubActionView(rLSubBuilder.setContentView(rlIcon4).build())
						.attachTo(mQuickReturnFooterImageView).build(), ll));

		rlIcon1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Liking takes two round trips. The status request here answers "2" when the user
				// has already liked, which offers an unlike, or "1" when not, which offers a like.
				// Any other answer, including an empty one, only shows a data-error toast.
				if (spf.getBoolean("isLogin", false)) {
					AbRequestParams params = new AbRequestParams();// 实例化这个类即可

					params.put("user_id", spf.getString("id", ""));
					params.put("parent_id", id);
					
					params.put("type", type_id);

					mAbHttpUtil.post("http://site.example/comm/liked", params,
							new AbStringHttpResponseListener() {
								@Override
								public void onFailure(int arg0, String arg1,
										Throwable arg2) {
									pd2.cancel();
									Toast.makeText(context,
											R.string.nointernet,
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onFinish() {
									// pd2 is closed both here and in onFailure, so it closes
									// whether the request succeeds or fails.
									pd2.cancel();
								}

								@Override
								public void onStart() {
									pd2.show();

								}

								@Override
								public void onSuccess(int arg0, String arg1) {
									Log.e("content", arg1);
									if (!TextUtils.isEmpty(arg1)
											&& arg1.equals("2")) {
										new SweetAlertDialog(context,
												SweetAlertDialog.CUSTOM_IMAGE_TYPE)
												.setTitleText("您已经点赞！")
												.setContentText("是否取消点赞？")
												.setCancelText("返回")
												.setConfirmText("确定")
												.setCustomImage(R.drawable.lcf)
												.showCancelButton(true)
												.setCancelClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(
																	SweetAlertDialog sDialog) {
																sDialog.cancel();
															}
														})
												.setConfirmClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(
																	SweetAlertDialog sDialog) {
																sDialog.cancel();
																// Login is checked again at confirm time because the
																// dialog may stay open while the login state
																// changes.
																if (spf
																		.getBoolean(
																				"isLogin",
																				false)) {

																	deleteZan(
																			spf.getString(
																					"id",
																					""),
																			id,type_id);
																} else {

																	Toast.makeText(
																			context,
																			"请登录法语角后点赞...",
																			Toast.LENGTH_SHORT)
																			.show();
																}

															}

															// Posts the unlike. Only the answer "1" counts as
															// success; anything else shows an error dialog. On
															// network failure, the retry dialog calls deleteZan
															// again with the user id read afresh from spf, and
															// each retry is a new request with its own listener.
															private void deleteZan(
																	String user_id,
																	String p_id,String types) {
																AbRequestParams params = new AbRequestParams();// 实例化这个类即可

																params.put("user_id",
																		user_id);
																params.put("parent_id",
																		p_id);
																params.put("type", types);

																mAbHttpUtil
																		.post("http://site.example/comm/like_del",
																				params,
																				new AbStringHttpResponseListener() {
																					@Override
																					public void onFailure(
																							int arg0,
																							String arg1,
																							Throwable arg2) {
																						pd2.cancel();
																						new SweetAlertDialog(
																								context,
																								SweetAlertDialog.WARNING_TYPE)
																								.setTitleText("网络异常")
																								.setContentText(
																										"是否重新执行操作？")
																								.setCancelText(
																										"取消")
																								.setConfirmText(
																										"确定")
																								.showCancelButton(
																										true)
																								.setCancelClickListener(
																										new SweetAlertDialog.OnSweetClickListener() {
																											@Override
																											public void onClick(
																													SweetAlertDialog sDialog) {
																												sDialog.cancel();
																											}
																										})
																								.setConfirmClickListener(
																										new SweetAlertDialog.OnSweetClickListener() {
																											@Override
																											public void onClick(
																													SweetAlertDialog sDialog) {
																												sDialog.cancel();
																												deleteZan(
																														spf.getString(
																																"id",
																																""),
																														id,type_id);

																											}
																										})
																								.show();
																					}

																					@Override
																					public void onFinish() {
																						pd2.cancel();
																					}

																					@Override
																					public void onStart() {
																						// pd2 keeps this message after closing, so later
																						// shows of pd2, including the like-status check,
																						// display it until another request sets its own.
																						pd2.setMessage("正在取消点赞...");
																						pd2.show();
																					}

																					@Override
																					public void onSuccess(
																							int arg0,
																							String arg1) {
																						if (!TextUtils
																								.isEmpty(arg1)
																								&& arg1.equals("1")) {
																							new SweetAlertDialog(
																									context,
																									SweetAlertDialog.SUCCESS_TYPE)
																									.setTitleText(
																											"操作成功")
																									.setContentText(
																											"")
																									.show();
																						} else {
																							new SweetAlertDialog(
																									context,
																									SweetAlertDialog.ERROR_TYPE)
																									.setTitleText(
																											"操作异常")
																									.setContentText(
																											"")
																									.show();
																						}
																					}
																				});

															}
														}).show();
										
									} else if (!TextUtils.isEmpty(arg1)
											&& arg1.equals("1")) {
										new SweetAlertDialog(context,
												SweetAlertDialog.CUSTOM_IMAGE_TYPE)
												.setTitleText("您还没有点赞！")
												.setContentText("是否点赞？")
												.setCancelText("返回")
												.setConfirmText("确定")
												.setCustomImage(R.drawable.lcf)
												.showCancelButton(true)
												.setCancelClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(
																	SweetAlertDialog sDialog) {
																sDialog.cancel();
															}
														})
												.setConfirmClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(
																	SweetAlertDialog sDialog) {
																sDialog.cancel();
																if (spf
																		.getBoolean(
																				"isLogin",
																				false)) {

																	// Same flow as deleteZan, posted to the like-add
																	// endpoint.
																	addZan(spf.getString(
																			"id",
																			""),
																			id,type_id);
																} else {

																	Toast.makeText(
																			context,
																			"请登录法语角后点赞...",
																			Toast.LENGTH_SHORT)
																			.show();
																}

															}

															// Mirrors deleteZan: only "1" counts as success, and
															// a failed request offers a retry that calls addZan
															// again with the current user id.
															private void addZan(
																	String user_id,
																	String p_id,String types) {
																AbRequestParams params = new AbRequestParams();// 实例化这个类即可

																params.put("user_id",
																		user_id);
																params.put("parent_id",
																		p_id);
																params.put("type", types);
																mAbHttpUtil
																		.post("http://site.example/comm/like_add",
																				params,
																				new AbStringHttpResponseListener() {
																					@Override
																					public void onSuccess(
																							int arg0,
																							String arg1) {
																						if (!TextUtils
																								.isEmpty(arg1)
																								&& arg1.equals("1")) {
																							new SweetAlertDialog(
																									context,
																									SweetAlertDialog.SUCCESS_TYPE)
																									.setTitleText(
																											"操作成功")
																									.setContentText(
																											"")
																									.show();
																						} else {
																							new SweetAlertDialog(
																									context,
																									SweetAlertDialog.ERROR_TYPE)
																									.setTitleText(
																											"操作异常")
																									.setContentText(
																											"")
																									.show();
																						}
																					}

																					@Override
																					public void onStart() {
																						pd2.setMessage("正在点赞...");
																						pd2.show();
																					}

																					@Override
																					public void onFinish() {
																						pd2.cancel();
																					}

																					@Override
																					public void onFailure(
																							int arg0,
																							String arg1,
																							Throwable arg2) {
																						pd2.cancel();
																						new SweetAlertDialog(
																								context,
																								SweetAlertDialog.WARNING_TYPE)
																								.setTitleText("网络异常")
																								.setContentText(
																										"是否重新执行操作？")
																								.setCancelText(
																										"取消")
																								.setConfirmText(
																										"确定")
																								.showCancelButton(
																										true)
																								.setCancelClickListener(
																										new SweetAlertDialog.OnSweetClickListener() {
																											@Override
																											public void onClick(
																													SweetAlertDialog sDialog) {
																												sDialog.cancel();
																											}
																										})
																								.setConfirmClickListener(
																										new SweetAlertDialog.OnSweetClickListener() {
																											@Override
																											public void onClick(
																													SweetAlertDialog sDialog) {
																												sDialog.cancel();
																												addZan(spf.getString(
																														"id",
																														""),
																														id,type_id);

																											}
																										})
																								.show();
																					}
																				});

															}
														}).show();

									} else {
										
										Toast.makeText(context, "数据异常...",
												Toast.LENGTH_SHORT).show();
									}

								}

								
							});

				} else {
					Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		rlIcon2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts loading img_url into a bitmap before the sheet opens. The thumbnail used
				// is whatever bitmap2 holds when a share button is tapped, so a slow download
				// leaves it null or earlier.
				ImageDownLoader mImageDownLoader = new ImageDownLoader(context);
				bitmap2 = mImageDownLoader.downloadImage(img_url,
						new onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								if (bitmap != null) {
									bitmap2 = bitmap;
								}
							}
						});

				// The share sheet opens only when the WeChat client is installed; otherwise a
				// toast is shown.
				if (api.isWXAppInstalled()) {
					// The theme is applied to the context before the builder runs so the
					// ActionSheet picks up this style.
					context.setTheme(R.style.ActionSheetStyleIOS7);
					ActionSheet
							.createBuilder(context,
									ShakeHumourActivity.this
											.getSupportFragmentManager())
							.setCancelButtonTitle("返回")
							.setOtherButtonTitles("分享到微信好友", "分享到朋友圈")
							.setCancelableOnTouchOutside(true)
							.setListener(new ActionSheetListener() {

								@Override
								public void onOtherButtonClick(
										ActionSheet actionSheet, int index) {

									// Index 0 is the first button title (share to a friend) and
									// index 1 the second (share to the timeline), matching the
									// setOtherButtonTitles order.
									if (index == 0) {

										WXWebpageObject webpage = new WXWebpageObject();

										webpage.webpageUrl = "http://site.example/news/"
												+ share_id;
										WXMediaMessage msg = new WXMediaMessage(
												webpage);
										msg.title = share_title;
										msg.description = "";
										// Thumbnail rule. With a bitmap and a non-empty img_url,
										// the bitmap is scaled to 99x99 by ImageCrop2. With a
										// bitmap and an empty img_url, the bitmap is sent
										// unscaled. With no bitmap, thumbData is left unset. For
										// example, a 640x480 download with a set img_url becomes a
										// 99x99 thumbnail.
										if (bitmap2 == null || !TextUtils.isEmpty(img_url)) {
											Log.e("ss", String.valueOf(img_url));
											if (bitmap2 != null) {
												msg.thumbData = Util
														.bmpToByteArray(
																ShakeHumourActivity
																		.ImageCrop2(bitmap2),
																true);
											}
										} else {

											msg.thumbData = Util
													.bmpToByteArray(bitmap2,
															true);
										}
										SendMessageToWX.Req req = new SendMessageToWX.Req();
										// A fresh transaction string per request, such as
										// "webpage" followed by the current milliseconds.
										req.transaction = buildTransaction("webpage");
										req.message = msg;
										// WXSceneSession sends to a single chat; the branch below
										// uses WXSceneTimeline instead.
										req.scene = SendMessageToWX.Req.WXSceneSession;
										api.sendReq(req);

									} else if (index == 1) {
										// The timeline is offered only when the client's reported
										// API level reaches TIMELINE_SUPPORTED_VERSION; the
										// message is otherwise built the same way as for a chat.
										int wxSdkVersion = api
												.getWXAppSupportAPI();
										if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
											WXWebpageObject webpage = new WXWebpageObject();

											webpage.webpageUrl = "http://site.example/news/"
													+ share_id;
											WXMediaMessage msg = new WXMediaMessage(
													webpage);
											msg.title = share_title;
											msg.description = "";

											if (bitmap2 == null || !TextUtils.isEmpty(img_url)) {
												if (bitmap2 != null) {
													msg.thumbData = Util
															.bmpToByteArray(
																	ShakeHumourActivity
																			.ImageCrop2(bitmap2),
																	true);
												}
											} else {

												msg.thumbData = Util
														.bmpToByteArray(
																bitmap2, true);
											}
											SendMessageToWX.Req req = new SendMessageToWX.Req();
											req.transaction = buildTransaction("webpage");
											req.message = msg;
											req.scene = SendMessageToWX.Req.WXSceneTimeline;
											api.sendReq(req);
										} else {
											Toast.makeText(context,
													"对不起您的微信不支持分享到朋友圈",
													Toast.LENGTH_SHORT).show();
										}
									}
								}

								@Override
								public void onDismiss(ActionSheet actionSheet,
										boolean isCancel) {

								}
							}).show();
				} else {
					Toast.makeText(context, "对不起您还没有安装微信",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		rlIcon3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the full comment page with this item's id as parent_id and its title; the
				// title is null if the detail has not loaded yet.
				Intent intent = new Intent(context, ZixunCommentsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("parent_id", id);
				bundle.putString("title", tittle);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
			}
		});

		rlIcon4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows the bottom bar with the overshoot slide-up animation and moves focus into
				// the field; the keyboard itself opens only when the field is touched.
				ll.setVisibility(View.VISIBLE);
				ll.startAnimation(ani_out);
				et.setFocusableInTouchMode(true);
				et.requestFocus();
			

			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish is called first, and the exit animation set right after it applies to
				// this closing transition.
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});

		List<String> imgList = new ArrayList<String>();
		int height = getResources().getDimensionPixelSize(
				R.dimen.footer_height);

	}

	/**
	 * 根据表情数量以及GridView设置的行数和列数计算Pager数量
	 */
	private int getPagerCount() {
		// Ceiling division by the faces per page. With 7x3 pages, each holds 20 faces: 45 faces
		// give 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40 faces give exactly 2; an empty list gives
		// 0.
		int count = staticFacesList.size();
		return count % (columns * rows - 1) == 0 ? count
				/ (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}

	/**
	 * Lists the emoji asset names in directory order. The delete icon is removed so it is not
	 * counted as a face, and viewPagerItem appends it to every page instead. If listing the assets
	 * throws, the exception is printed and the list stays as far as it was filled.
	 */
	private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            String[] faces = getAssets().list("face/png");
            //将Assets中的表情名称转为字符串一一添加进staticFacesList
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 根据ID获取详细信息
	 * 
	 * */
	private void getTaolun(String id) {
		// 创建对象
		AbRequestParams params = new AbRequestParams();
		// 设置参数id为从前台获取的id参数
		params.put("blague_id", id);
		// The timeout is set on the shared AbHttpUtil instance, so it also applies to every later
		// request made through mAbHttpUtil.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://site.example/blague/aview", params,
				new AbStringHttpResponseListener() {
					// Failures are ignored: the title stays empty and the WebView keeps the blank
					// page loaded in init.
					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int arg0, String arg1) {
						System.out.println("arg1:" + arg1);
						try {
							// The response is one JSON object with "title", "content" (HTML) and
							// "useravatar"; a missing key throws JSONException, and that is only
							// printed, so later fields stay unset.
							JSONObject jobj = new JSONObject(arg1);

							title.setTypeface(typeface);
							title.setText(jobj.getString("title"));
							Sharetitle = jobj.getString("title");
							tittle = jobj.getString("title");
							// The share fields are set only here, so sharing before the detail
							// arrives sends a null id and title.
							share_id = id;
							share_title = jobj.getString("title");
							title.getPaint().setFakeBoldText(true);
							// share_imglist is passed along with the HTML; the returned value
							// becomes img_url, which the share button downloads as the thumbnail.
							img_url=Common.replaceImgTagFromHTML(jobj.getString("content"), share_imglist);
							// Passes img_url to handler as a message with what 0x379.
							Message msg = Message.obtain();
							msg.what = 0x379;
							msg.obj = img_url;
							handler.sendMessage(msg);
							webview.getSettings().setCacheMode(
									WebSettings.LOAD_NO_CACHE);
							// A null base URL makes the WebView treat the content as having no
							// origin, so relative links in it do not resolve against any server.
							webview.loadDataWithBaseURL(null,
							 	jobj.getString("content"), "text/html",
							 	"UTF-8", null);

							// 开启JavaScript支持
							webview.getSettings().setJavaScriptEnabled(true);
							// 允许访问文件
							webview.getSettings().setAllowFileAccess(true);
							// 开启插件支持
							webview.getSettings().setPluginState(PluginState.ON);
							// 适应屏幕
							webview.getSettings().setLoadWithOverviewMode(true);
							// 设置编码格式
							webview.getSettings().setDefaultTextEncodingName(
									"UTF-8");
							// SINGLE_COLUMN lays content out as one column as wide as the WebView,
							// and setTextZoom(100) keeps text at its normal size.
							webview.getSettings().setLayoutAlgorithm(
									LayoutAlgorithm.SINGLE_COLUMN);// 把所有内容放到webview等宽的列中
							webview.getSettings().setSupportZoom(true);
							webview.getSettings().setTextZoom(100);
						
							// The avatar URL is the uploads path plus the file name from
							// "useravatar"; LoaderBusiness loads it into headimg.
							url = "http://site.example/uploads/avatar/"
									+ jobj.getString("useravatar");

							LoaderBusiness.loadImage(url, headimg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onStart() {

					}
				});
	}

	

	/**
	 * Finds the offset of the centred square (side = shorter edge) but copies only a square a
	 * quarter of that side, starting at the offset. For 800x600: wh = 600, retX = 100, retY = 0,
	 * giving a 150x150 bitmap taken from (100, 0).
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int retX = 0;
		int retY = 0;
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
		retX = w > h ? (w - h) / 2 : 0;
		retY = w > h ? 0 : (h - w) / 2;
		return Bitmap.createBitmap(bitmap, retX, retY, wh / 4, wh / 4, null,
				false);
	}

	/**
	 * Scales to exactly 99x99 with filtering, ignoring the aspect ratio: 640x480 uses factors of
	 * about 0.155 and 0.206, so a non-square image is stretched.
	 */
	public static Bitmap ImageCrop2(Bitmap bitMap) {
		// 获得图片的宽高
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 设置想要的大小
		int newWidth = 99;
		int newHeight = 99;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
				matrix, true);
		return newBitMap;
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		// The SDK instance is created and registered once here, before any share request calls
		// api.sendReq.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
				true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		zixun_title = (TextView) findViewById(R.id.tv_weather_city);
		zixun_title.setText(R.string.f2humour);
		// Private preferences holding "isLogin", "id" and "head"; every login check in this class
		// reads this file.
		spf = getSharedPreferences("lcf_User", context.MODE_PRIVATE);
		rl = (RelativeLayout) findViewById(R.id.content);
		typeface = Typeface.createFromAsset(getAssets(), "font/segoeui.ttf");
		headimg = (ImageView) findViewById(R.id.headimg);
		title = (MarqueeText) findViewById(R.id.title);
		others = (TextView) findViewById(R.id.others);
		webview = (WebView) findViewById(R.id.webview);
		// 创建请求对象
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		back = (ImageView) findViewById(R.id.back);
		others1 = (TextView) findViewById(R.id.others1);
		others.setVisibility(View.GONE);
		others1.setVisibility(View.GONE);
		comment_tv = (TextView) findViewById(R.id.comment_tv);
		line1 = findViewById(R.id.line1);
		comment_listview = (MListView) findViewById(R.id.comment_list);
		// The adapter wraps the list field itself, so initListViewDatas only has to mutate list
		// and call notifyDataSetChanged.
		adapter = new TaolunComments_Adapter(list, this);
		comment_listview.setAdapter(adapter);
		
		ll = (RelativeLayout) findViewById(R.id.ll_news_text_send);// 底部
		send = (TextView) findViewById(R.id.iv_news_text_base_send);// 发表
		et = (MyEditText) findViewById(R.id.et_news_text_write);// 编写文字

		// 设置webvirw的缓存模式
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Loads an empty page so the WebView shows nothing until getTaolun replaces it with the
		// item content.
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		mQuickReturnFooterImageView = (ImageView) findViewById(R.id.quick_return_footer_iv);
		mQuickReturnFooterImageView.setVisibility(View.GONE);
		scrol_v = (NotifyingScrollView) findViewById(R.id.taolun_scroll);
		scrol_v.setVerticalScrollBarEnabled(false);// 垂直滚动条不显示

		// 注册自定义的广播接收器
		myReceiver = new MyTaolunReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(VIEWPAGER_ACTION);
		filter.addAction(VIEWPAGER_MENU);
		filter.addAction(UPDATE_ACTION2);
		// Paired with unregisterReceiver in onDestroy; registering here means the avatar refreshes
		// on login broadcasts while the activity is alive.
		registerReceiver(myReceiver, filter);

		// pd's title is fixed here for comment posting; pd2 gets its message per request in the
		// like flow.
		pd = new ProgressDialog(context);
		pd.setTitle("正在提交评论...");
		pd2 = new ProgressDialog(context);

		cancel = (ImageView) findViewById(R.id.cancel);

		ani_in = AnimationUtils.loadAnimation(context,
				R.anim.anticipate_slide_footer_down);
		ani_out = AnimationUtils.loadAnimation(context,
				R.anim.overshoot_slide_footer_up);

		biaoqing = (ImageView) findViewById(R.id.biaoqing);
		biaoqing.setSelected(false);

		mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
		vp_ll = (LinearLayout) findViewById(R.id.vp_ll);

		// The activity is its own listener; since all callbacks return false, the detector reports
		// every touch as not handled.
		gestureScanner = new GestureDetector(this);
		gestureScanner.setIsLongpressEnabled(true);

		// 每页显示的表情数量（共3行7列，减去最后一个作为删除键，剩余20个图标可以显示）
		columns = 7;
		rows = 3;
		// Must come after columns, rows, mViewPager and mDotsLayout are set, because it reads all
		// four.
		InitViewPager();

		// 顶部右侧Icon
		toRight = (CircleImageView) findViewById(R.id.login_icon);

		// Logged-in users see their avatar from the "head" preference; guests see the default
		// personal icon as the background.
		if (spf.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/"
					+ spf.getString("head", ""), toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
	}

	/**
	 * Builds one GridView page and one 16x16-pixel dot per page in the same loop, so dot i always
	 * matches page i. The first dot is then marked as the current page.
	 */
	private void InitViewPager() {
		// 这里是GridView
		// 取得Assets中的所有表情。这里也可以加入除表情外的其他自定义的小图标
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));// 这个是对每一页facechart的设置
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}
		ViewPagerAdapter mVpAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		mDotsLayout.getChildAt(0).setSelected(true);// 表示点
	}

	/**
	 * 注销广播
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in init; the WebView is then destroyed to release its
		// resources.
		unregisterReceiver(myReceiver);
		webview.destroy();
	}

	/**
	 * 生成对应页表情的View
	 */

	private View viewPagerItem(int position) {
		// Page position takes faces [position * 20, min((position + 1) * 20, size)). With 45
		// faces, page 2 takes indices 40 to 44, so it shows 5 faces plus the delete key.
		LayoutInflater inflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
		GridView gridview = (GridView) inflater.inflate(
				R.layout.face_gridview, null).findViewById(R.id.chart_face_gv);// 表情布局
		List<String> subList = new ArrayList<String>();
		subList.addAll(staticFacesList
				.subList(
						position * (columns * rows - 1),
						(columns * rows - 1) * (position + 1) > staticFacesList
								.size() ? staticFacesList.size()
								: (columns * rows - 1) * (position + 1)));
		// 在这里加入最后一个删除图标
		subList.add("emotion_del_normal.png");
		FaceAdapter mGvAdapter = new FaceAdapter(subList, context);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);

		// 单击表情执行的操作
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					// The face name is read back from the second child of the cell layout that
					// FaceAdapter builds. Any mismatch in that layout throws, and the exception is
					// only printed, so the tap does nothing.
					String png = ((TextView) ((LinearLayout) view)
							.getChildAt(1)).getText().toString();
					if (!png.contains("emotion_del_normal")) { // 如果不是删除图标

						// Faces are inserted at the cursor; the delete key calls delete, which
						// removes a whole face tag or one character.
						insert(getFace(png));
					} else {
						delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return gridview;
	}

	/**
	 * 生成表情对应的图片标签字符串
	 */

	private SpannableStringBuilder getFace(String png) {
		// Makes the img tag for a face and covers the entire tag with an ImageSpan drawn from the
		// face asset. The field therefore shows one picture while its text, which is what gets
		// posted, is the whole tag. The file name loses its first nine characters and its
		// four-character extension to form the remote gif name.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			String tempText = "<img src=\"http://site.example/static/img/emoicons/default/"+png.substring(9, png.length() - 4)+".gif\" width=\"28\">";
			
			sb.append(tempText);
			sb.setSpan(
					new ImageSpan(ShakeHumourActivity.this, BitmapFactory
							.decodeStream(getAssets().open(png))), sb.length()
							- tempText.length(), sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * 向输入框里添加元素
	 */
	private void insert(CharSequence text) {
		// Any selected text is removed first; the selection then collapses to its start, and the
		// face is inserted at that point.
		int iCursorStart = Selection.getSelectionStart((et.getText()));
		int iCursorEnd = Selection.getSelectionEnd((et.getText()));
		if (iCursorStart != iCursorEnd) {
			et.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd((et.getText()));
		et.getText().insert(iCursor, text);
	}

	/**
	 * 删除图标执行事件 删除逻辑
	 * 有选中内容时删除选中内容；
	 * 光标前是表情占位字符串时整体删除，否则删除一个字符
	 */
	private void delete() {
		// Empty text, or a cursor at position 0, deletes nothing. A selection is deleted whole.
		// With no selection, a tag ending at the cursor is removed in one step, and otherwise one
		// character is.
		if (et.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd(et.getText());
			int iCursorStart = Selection.getSelectionStart(et.getText());
			if (iCursorEnd > 0) {
				if (iCursorEnd == iCursorStart) {
					if (isDeletePng(iCursorEnd)) {
						// The template's length sets how many characters are removed, so a whole
						// tag is removed only when the face name in it has the same length as the
						// template's name.
						String st = "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">";
						et.getText().delete(iCursorEnd - st.length(),
								iCursorEnd);
					} else {
						et.getText().delete(iCursorEnd - 1, iCursorEnd);
					}
				} else {
					et.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}

	/**
	 * 判断即将删除的字符串是否是表情占位字符串（<img ...>标签），
	 * 返回true，则说明即将删除的是表情占位字符串，应整体删除
	 */
	private boolean isDeletePng(int cursor) {
		// Checks the st.length() characters just before the cursor: they must contain the emoji
		// URL prefix and end with ">". For "hi" followed by one tag of length L, a cursor at 2 + L
		// returns true, while a cursor at 2 returns false because only "hi" lies before it.
		String st = "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">";
		String content = et.getText().toString().substring(0, cursor);
		if (content.length() >= st.length()) {
			String checkStr = content.substring(content.length() - st.length(),
					content.length());
			if (checkStr.length() == st.length()
					&& checkStr
							.contains("<img src=\"http://site.example/static/img/emoicons/default/")
					&& checkStr.endsWith(">")) {
				return true;
			}
		}
		return false;
	}

	// 表情页改变时，dots效果也要跟着改变
	class PageChange implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Clears every dot and selects the one at the new page index; this works because
		 * InitViewPager adds exactly one dot per page, in page order.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(arg0).setSelected(true);
		}
	}

	/**
	 * Each dot gets its page index as its view id; a fresh layout is inflated for each call, so no
	 * dot is shared.
	 */
	private ImageView dotsItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}
	/**
	 * Returning false from onDown means the detector reports no handled gesture, so it never
	 * consumes touches meant for the WebView.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	// 保证webview上下滑动的触摸监听
	private OnTouchListener imageViewTouchListener = new OnTouchListener() {
		// On ACTION_DOWN the WebView is scrolled down one pixel and straight back, so its net
		// position is unchanged. gestureScanner always returns false here, so the WebView still
		// receives and handles the event itself.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int temp_ScrollY = webview.getScrollY();
				webview.scrollTo(webview.getScrollX(),
						webview.getScrollY() + 1);
				webview.scrollTo(webview.getScrollX(), temp_ScrollY);
			}
			return gestureScanner.onTouchEvent(event);
		}
	};

	/**
	 * 自定义广播接收器
	 */
	public class MyTaolunReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only actions registered in init arrive, so action is never null here.
			String action = intent.getAction();
			if (action.equals(VIEWPAGER_ACTION)) {
				intent.getIntExtra("position", 0);
			}
			if (action.equals(VIEWPAGER_MENU)) {

			}
			// After a login broadcast, the top-right icon is reloaded from the "head" preference,
			// or set back to the default icon when logged out.
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/"
							+ spf.getString("head", ""), toRight);
				} else {
					LoaderBusinessHead.loadImage("", toRight,
							R.drawable.base_main_action_personal_normal);
				}
			}
		}

	}

	/**
	 * 构造一个用于请求的唯一标识
	 * 
	 * @param type
	 *            分享的消息类型 文本、图片、链接、音乐
	 * @return 唯一标识
	 */
	private String buildTransaction(final String type) {
		// A null type yields only the milliseconds; otherwise the type is prefixed, so "webpage"
		// plus 12345 gives "webpage12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	

	// 向后台获取评论数据的方法并完成解析
	private void initListViewDatas() {

		// Fetches every comment for this item and category. The answer "null" or "0" means there
		// are no comments; any other answer is parsed as a JSON array of objects with userId,
		// cavatar, cuser, content and ctime.
		AbRequestParams params = new AbRequestParams();// 实例化这个类即可
	
		params.put("parent_id", id);
		params.put("type_id", type_id);
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://site.example//comment/all", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The list is cleared before parsing, so a reload replaces the old rows;
						// if parsing fails partway, the rows read so far are kept and shown.
						list.clear();
						// This local id shadows the item id field inside the callback, so the
						// field's value is never read here.
						String id;
						String cavatar;
						String cuser;
						String content1;
						String ctime;
						try {
							if (!content.equals("null")
									&& !content.equals("0")) {
								comment_tv.setText("全部评论");
								line1.setVisibility(View.VISIBLE);
								JSONArray ja = new JSONArray(content);

								for (int i = 0; i < ja.length(); i++) {
									JSONObject jobj2 = ja.getJSONObject(i);
									// 获取值
									id = jobj2.getString("userId");
									cavatar = jobj2.getString("cavatar");
									cuser = jobj2.getString("cuser");
									content1 = jobj2.getString("content");
									ctime = jobj2.getString("ctime");
									
									TaolunComments taolun = new TaolunComments();
									taolun.setContent(content1);
									taolun.setCuser(cuser);
									taolun.setImg(cavatar);
									taolun.setTime(ctime);
									taolun.setUserId(id);
									list.add(taolun);

								}
								// Notifying before Utility.setListViewHeightBasedOnChildren lets
								// that call see the new rows of the MListView inside the scroll
								// view.
								adapter.notifyDataSetChanged();
								Utility.setListViewHeightBasedOnChildren(comment_listview);
							} else {
								// With no comments, the header text changes and the divider is
								// hidden, while the list is notified so that it shows as empty.
								comment_tv.setText("暂无评论");
								line1.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
								Utility.setListViewHeightBasedOnChildren(comment_listview);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
						adapter.notifyDataSetChanged();

					}
				});
	}
	
	/**
	 * Clears the field, closes the emoji panel if it is open and hides the keyboard; used by the
	 * cancel button and after a successful post.
	 */
	private void hideInput() {
		et.setText("");
		if (biaoqing.isSelected()) {
			biaoqing.setSelected(false);
			vp_ll.setVisibility(View.GONE);
		}
		View view = getWindow().peekDecorView();// 键盘在布局不存在时不能隐藏
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	

}
