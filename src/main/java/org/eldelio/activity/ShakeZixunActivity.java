/*
 * Shows a news article with its comment thread, and lets a logged-in user post comments, like or
 * unlike the article, and share it through the WeChat API. onCreate runs initStaticFaces, then
 * init to bind views and shared helpers. Only when the launching intent carries a non-empty
 * "shake" extra does it take the "id" extra and call getTaolun to fetch the article;
 * initListViewDatas then loads comments for that id. The like, comment, share and comments-page
 * handlers read id, the titles and img_url, and getTaolun fills most of these, so those actions
 * rely on the article response having arrived. A face picker built from assets inserts markup into
 * the comment field, and a broadcast receiver registered in init stays active until onDestroy.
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
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import java.util.HashMap;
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
import org.eldelio.listener.QuickReturnType;
import org.eldelio.listener.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import org.eldelio.utils.Common;
import org.eldelio.utils.ImageDownLoader;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.Utility;
import org.eldelio.views.ActionSheet;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.FloatingActionMenu;
import org.eldelio.views.KeyboardLayout;
import org.eldelio.views.MListView;
import org.eldelio.views.MarqueeText;
import org.eldelio.views.MyEditText;
import org.eldelio.views.NotifyingScrollView;
import org.eldelio.views.SubActionButton;

/**
 * Also serves as its own GestureDetector listener: every single-gesture callback returns false, so
 * only the double-tap listener set in onCreate reacts to touches forwarded from the web view.
 */
public class ShakeZixunActivity extends FragmentActivity implements
		GestureDetector.OnGestureListener {
	private SharedPreferences spf;
	private TextView zixun_title;
	private MarqueeText title;
	private RelativeLayout rl, ll;
	private CircleImageView toRight;
	private LinearLayout vp_ll;
	private ImageView cancel;
	ImageView mQuickReturnFooterImageView;
	private TextView others, others1, send;
	private MListView comment_listview;
	private MyEditText et;
	private Animation ani_in, ani_out;
	FloatingActionMenu rightLowerMenu;
	private TextView comment_tv;
	private boolean tlIsWrite;
	GestureDetector gestureScanner;
	/**
	 * Broadcast actions handled by MyTaolunReceiver: the first always closes the floating menu,
	 * the second toggles it.
	 */
	public final String VIEWPAGER_ACTION = "org.eldelio.action.zixun.VIEWPAGER_ACTION";
	public final String VIEWPAGER_MENU = "org.eldelio.action.zixun.VIEWPAGER_MENU";
	NotifyingScrollView scrol_v;
	private Typeface typeface;
	private ImageView headimg;
	/**
	 * Backing list shared with adapter; initListViewDatas clears and refills it in place, so the
	 * adapter keeps the same list instance.
	 */
	private ArrayList<TaolunComments> list = new ArrayList<TaolunComments>();
	private TaolunComments_Adapter adapter;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Article id from the launch intent; it is sent as parent_id by comment, like and
	 * comments-page requests and stays null when no "shake" extra was given.
	 */
	private String id, Sharetitle;
	private String tittle;
	private WebView webview;
	private ImageView back;
	private View line1;
	private Context context;
	View view;
	private ImageView biaoqing;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	/**
	 * A face page holds columns * rows - 1 = 20 faces plus one delete cell, filling the 7-column
	 * grid.
	 */
	private int columns = 7, rows = 3;
	private List<String> staticFacesList;
	private List<View> views = new ArrayList<View>();
	private IWXAPI api;
	private LinkedList<ChatInfo> infos = new LinkedList<ChatInfo>();
	private String url;
	/**
	 * bitmap2 holds the share thumbnail; the share button's download callback replaces it once a
	 * non-null image arrives.
	 */
	private Bitmap bitmap, bitmap2;
	private MyTaolunReceiver myReceiver;
	/**
	 * Login-state broadcast; on receipt the avatar in toRight is reloaded from the saved "head"
	 * value or reset to the default icon.
	 */
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private String share_id, share_title;
	private List<String> share_imglist = new ArrayList<String>();
	/**
	 * Value returned by Common.replaceImgTagFromHTML for the article content; a non-empty value
	 * makes the share thumbnail go through ImageCrop2 first.
	 */
	private String img_url;
	/**
	 * pd is shown only while a comment is being posted; pd2 is reused by the like check and by the
	 * add and remove like requests, which change its message.
	 */
	private ProgressDialog pd, pd2;// 设置进度条
	/**
	 * Takes the shorter side as the square size, centred along the longer axis, then cuts a region
	 * a quarter of that size starting at that offset. For a 400x200 bitmap, nw and nh are 200,
	 * retX is (400 - 200) / 2 = 100 and retY is 0, so the result is the 50x50 region starting at
	 * (100, 0).
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int withd = bitmap.getWidth();// 获取位图的宽
		int height = bitmap.getHeight();// 获取位图的高

		int nw;// 定义要裁剪后的图片宽度
		int nh;// 定义要裁剪后的图片高度
		int retX;// 基准点X轴的位置
		int retY;// 基准点Y轴的位置

		nw = withd > height ? height : withd;// 判断图片的宽和高那个小，取小的做裁剪的宽和高
		nh = withd > height ? height : withd;
		retX = withd > height ? (withd - height) / 2 : 0;// 判断那个大
		retY = withd > height ? 0 : (height - withd) / 2;

		// 下面这句是关键:建立新的位图，其实是由原图截取。
		return Bitmap.createBitmap(bitmap, retX, retY, nw / 4, nh / 4, null,
				false);
	}

	/**
	 * Scales the whole bitmap to exactly 99x99 with a matrix, so the aspect ratio is not kept; for
	 * 300x200 the factors are 99/300 = 0.33 and 99/200 = 0.495. The filter flag smooths the scaled
	 * pixels; the result becomes the share thumbnail.
	 */
	public static Bitmap ImageCrop2(Bitmap bitMap)

	{

		int width = bitMap.getWidth();

		int height = bitMap.getHeight();

		// 设置想要的大小 99x99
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
	 * Compared with getWXAppSupportAPI before a timeline share; a lower reported value shows a
	 * toast instead of sending.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Order matters here: the face list must exist before init builds the face pager, and init
	 * must create mAbHttpUtil, the views and gestureScanner before the article request and the
	 * listeners below use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pager_list2);
		context = this;
		initStaticFaces();
		init();
		// The article is fetched only when a non-empty "shake" extra is present; otherwise id
		// stays null and the page shows no article.
		Intent intent = getIntent();
		String shake = intent.getStringExtra("shake");
		if (!TextUtils.isEmpty(shake)) {
			id = intent.getStringExtra("id");
			getTaolun(id);
		}
		// Runs even without an article id, in which case the request is sent with a null
		// parent_id.
		initListViewDatas();
		// Double tap anywhere in the web view opens the comment bar and toggles the soft keyboard;
		// returning true marks the gesture as consumed.
		gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				ll.setVisibility(View.VISIBLE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
			}
		});
		// Routes the web view's touches into gestureScanner so the double-tap listener above can
		// fire.
		webview.setOnTouchListener(imageViewTouchListener);
		// Forces the keyboard up and closes the face panel; returning false lets the edit field
		// still process the touch to place the cursor.
		et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(v,
								InputMethodManager.SHOW_FORCED);
				biaoqing.setSelected(false);
				vp_ll.setVisibility(View.GONE);
				return false;
			}
		});
		// Losing focus also closes the face panel, so it never stays open without the field.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);
				}
			}
		});

		// A logged-out user is sent to the login screen instead of posting; the text is kept in
		// the field.
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spf.getBoolean("isLogin", false)) {
					sendContent(et.getText().toString());
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				tlIsWrite = false;
			}

			// Only an exactly empty string is rejected; whitespace-only text is posted.
			private void sendContent(String text) {
				if (text.equals("")) {
					Toast.makeText(context, "输入内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// The user id comes from the "id" preference, defaulting to an empty string.
					getNum(spf.getString("id", ""), id, text);
				}
			}

			// Posts the comment with type_id "4", the same type initListViewDatas fetches, so
			// reloading after success shows the new comment.
			private void getNum(String userId, String id,
					String commentText) {
				AbRequestParams params = new AbRequestParams();
				params.put("user_id", userId);
				params.put("parent_id", id);
				params.put("type_id", "4");
				params.put("content", commentText);
				mAbHttpUtil.post("http://app.example/comment/new", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
								// pd.cancel() is done in onSuccess and onFailure rather than
								// onFinish, which is left empty.
								pd.show();
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								// 获取数据成功会调用这里
								pd.cancel();
								Toast.makeText(ShakeZixunActivity.this,
										"发送成功",  Toast.LENGTH_LONG).show();
								// Clears the field and hides the keyboard and face panel before
								// the comment list is fetched again.
								hideInput();
								initListViewDatas();
							}

							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {
								pd.cancel();
								Toast.makeText(ShakeZixunActivity.this,
										"评论提交失败",  Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {

							}
						});
			}
		});
		// Only state -2 is handled; any other keyboard state leaves tlIsWrite unchanged.
		final KeyboardLayout mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				case -2:// 收起
					tlIsWrite = false;
					break;
				}
			}
		});

		// Both branches use the same transition; only the target screen depends on the "isLogin"
		// flag.
		toRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spf.getBoolean("isLogin", false)) {
					startActivity(new Intent(context, userInfosetActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInput();
			}
		});
		// Toggles the face panel with the button's selected state; both branches hide the soft
		// keyboard so panel and keyboard never show together.
		biaoqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if (biaoqing.isSelected()) {
						biaoqing.setSelected(false);
						vp_ll.setVisibility(View.GONE);
						View view = ShakeZixunActivity.this.getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									view.getWindowToken(), 0);
						}
					} else {
						biaoqing.setSelected(true);
						vp_ll.setVisibility(View.VISIBLE);
						View view = ShakeZixunActivity.this.getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									view.getWindowToken(), 0);
						}
					}
				}
			});

		// Four sub-buttons of the floating menu, attached below to the footer image in order:
		// like, share, comments page, reply.
		ImageView rlIcon1 = new ImageView(context); // Create an icon
		ImageView rlIcon2 = new ImageView(context);
		ImageView rlIcon3 = new ImageView(context);
		ImageView rlIcon4 = new ImageView(context);
		SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(
				this);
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

		rightLowerMenu = new FloatingActionMenu.Builder(this)
				.addSubActionView(rLSubBuilder.setContentView(rlIcon1).build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcon2).build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcon3).build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcon4).build())
				.attachTo(mQuickReturnFooterImageView).build();
		// Like button: first asks the server for the current like state, then offers to remove or
		// add a like depending on the answer.
		rlIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点赞
				if (spf.getBoolean("isLogin", false)) {
					AbRequestParams params = new AbRequestParams();
					params.put("user_id", spf.getString("id", ""));
					params.put("parent_id", id);
					// Type "2" marks an article; deleteZan and addZan send the same value.
					params.put("type", "2");// 资讯为2
					mAbHttpUtil.post("http://app.example/comm/liked", params,
							new AbStringHttpResponseListener() {

								@Override
								public void onStart() {
									pd2.show();
								}

								@Override
								public void onFinish() {
									pd2.cancel();
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									pd2.cancel();
									Toast.makeText(context,
											R.string.nointernet,
											 Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(int statusCode, String content) {
									Log.e("content", content);
									// A response of "2" means already liked and leads to the
									// remove dialog, "1" leads to the add dialog, and anything
									// else shows a data-error toast.
									if (!TextUtils.isEmpty(content)
											&& content.equals("2")) {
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
																// Login is checked again when confirming, since the
																// state may change while the dialog is open.
																sDialog.cancel();
																if (spf.getBoolean(
																		"isLogin",
																		false)) {
																	deleteZan(
																			spf.getString(
																					"id",
																					""),
																			id,
																			"2");
																} else {
																	Toast.makeText(
																					context,
																					"请登录后点赞...",
																					 Toast.LENGTH_SHORT)
																			.show();
																}
															}

															// Removes the like; on network failure a warning
															// dialog lets the user retry, which calls this
															// method again with the current user id.
															private void deleteZan(
																	String user_id,
																	String p_id,
																	String type) {
																AbRequestParams params = new AbRequestParams();
																params.put(
																		"user_id",
																		user_id);
																params.put(
																		"parent_id",
																		p_id);
																params.put(
																		"type",
																		type);
																// Only a body of exactly "1" counts as success; any
																// other body shows the error dialog.
																mAbHttpUtil.post(
																		"http://app.example/comm/like_del",
																		params,
																		new AbStringHttpResponseListener() {

																			@Override
																			public void onStart() {
																				pd2.setMessage("正在取消点赞...");
																				pd2.show();
																			}

																			@Override
																			public void onFinish() {
																				pd2.cancel();
																			}

																			@Override
																			public void onFailure(
																					int statusCode,
																					String content,
																					Throwable error) {
																				pd2.cancel();
																				new SweetAlertDialog(
																						context,
																						SweetAlertDialog.WARNING_TYPE)
																						.setTitleText(
																								"网络异常")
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
																												id,
																												"2");
																									}
																								})
																						.show();
																			}

																			@Override
																			public void onSuccess(
																					int statusCode,
																					String content) {
																				if (!TextUtils
																						.isEmpty(content)
																						&& content.equals("1")) {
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
									} else if(!TextUtils
											.isEmpty(content)
											&& content.equals("1")){
										// Mirrors the remove dialog above, but confirming calls
										// addZan instead.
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
																if (spf.getBoolean("isLogin", false)) {
																	addZan(spf.getString("id", ""),
																			id,
																			"2");
																} else {
																	Toast.makeText(
																					context,
																					"请登录后点赞...",
																					 Toast.LENGTH_SHORT)
																			.show();
																}
															}

															// Adds the like with the same parameters as
															// deleteZan; a failure offers the same retry loop.
															private void addZan(
																	String user_id,
																	String p_id,
																	String type) {
																AbRequestParams params = new AbRequestParams();
																params.put(
																		"user_id",
																		user_id);
																params.put(
																		"parent_id",
																		p_id);
																params.put(
																		"type",
																		type);
																mAbHttpUtil.post(
																		"http://app.example/comm/like_add",
																		params,
																		new AbStringHttpResponseListener() {
																			@Override
																			public void onSuccess(
																					int statusCode,
																					String content) {
																				if (!TextUtils
																						.isEmpty(content)
																						&& content.equals("1")) {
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
																					int statusCode,
																					String content,
																					Throwable error) {
																				pd2.cancel();
																				new SweetAlertDialog(
																						context,
																						SweetAlertDialog.WARNING_TYPE)
																						.setTitleText(
																								"网络异常")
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
																										addZan(
																												spf.getString(
																														"id",
																														""),
																												id,
																												"2");
																									}
																								})
																						.show();
																			}
																		});
															}
														}).show();
									} else {
										// Shown for an empty body or any value other than "1" or
										// "2".
										Toast.makeText(context, "数据异常...",
												 Toast.LENGTH_SHORT).show();
									}
								}
							});
				} else {
					// Logged-out users only get this toast; no request is sent.
					Toast.makeText(context, "请登录后点赞...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Share button: starts fetching the article image into bitmap2, then offers friend or
		// timeline sharing when the WeChat app is installed.
		rlIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 异步请求获得Bitmap对象
				ImageDownLoader mImageDownLoader = new ImageDownLoader(context);
				// bitmap2 gets the return value now and is replaced in the callback when a
				// non-null image arrives; a share uses whatever bitmap2 holds when the option is
				// tapped, and is sent without a thumbnail if it is still null.
				bitmap2 = mImageDownLoader.downloadImage(img_url,
						new ImageDownLoader.onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								if (bitmap != null) {
									bitmap2 = bitmap;
								}
							}
						});
				
				if (api.isWXAppInstalled()) {
					// The activity theme is set before building the sheet so the sheet picks up
					// the iOS7-style look.
					context.setTheme(R.style.ActionSheetStyleIOS7);
					ActionSheet
							.createBuilder(
									context,
									ShakeZixunActivity.this
											.getSupportFragmentManager())
							.setCancelButtonTitle("返回")
							.setOtherButtonTitles("分享到微信好友", "分享到朋友圈")
							.setCancelableOnTouchOutside(true)
							.setListener(new ActionSheet.ActionSheetListener() {
								@Override
								public void onOtherButtonClick(
										ActionSheet actionSheet, int index) {
									// Index 0 shares to a chat session, index 1 to the timeline;
									// both link to the article page built from share_id.
									if (index == 0) {
										WXWebpageObject webpage = new WXWebpageObject();
										webpage.webpageUrl = "http://app.example/news/"
												+ share_id;
										WXMediaMessage msg = new WXMediaMessage(
												webpage);
										msg.title = share_title;
										msg.description = "";
										// With a non-empty img_url the thumbnail is shrunk to
										// 99x99 first; otherwise the downloaded bitmap is encoded
										// at its own size.
										if (!TextUtils.isEmpty(img_url)) {
											Log.e("ss", img_url);
											if (bitmap2 != null) {
												msg.thumbData = Util
														.bmpToByteArray(
																ImageCrop2(bitmap2),
																true);
											}
										} else if (bitmap2 != null) {
											msg.thumbData = Util.bmpToByteArray(
													bitmap2, true);
										}
										SendMessageToWX.Req req = new SendMessageToWX.Req();
										// The transaction tag is "webpage" followed by the current
										// time in milliseconds, distinct for each share.
										req.transaction = buildTransaction("webpage");
										req.message = msg;
										req.scene = SendMessageToWX.Req.WXSceneSession;
										api.sendReq(req);
									} else if (index == 1) {
										// Timeline sharing is allowed only when the app reports
										// API support at or above TIMELINE_SUPPORTED_VERSION.
										if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
											WXWebpageObject webpage = new WXWebpageObject();
											webpage.webpageUrl = "http://app.example/news/"
													+ share_id;
											WXMediaMessage msg = new WXMediaMessage(
													webpage);
											msg.title = share_title;
											msg.description = "";
											if (!TextUtils.isEmpty(img_url)) {
												if (bitmap2 != null) {
													msg.thumbData = Util
															.bmpToByteArray(
																	ImageCrop2(bitmap2),
																	true);
												}
											} else if (bitmap2 != null) {
												msg.thumbData = Util
														.bmpToByteArray(bitmap2,
																true);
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
		// Opens the full comments screen with the article id and the title stored by getTaolun,
		// which is null if the article has not loaded.
		rlIcon3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZixunCommentsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("parent_id", id);
				bundle.putString("title", tittle);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_up_out);
			}
		});
		// Reply button: hides the footer and closes the menu, then slides in the comment bar and
		// gives the edit field focus.
		rlIcon4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mQuickReturnFooterImageView.setVisibility(View.GONE);
				mQuickReturnFooterImageView.startAnimation(AnimationUtils
						.loadAnimation(context,
								R.anim.overshoot_slide_footer_up));
				rightLowerMenu.close(true);
				ll.setVisibility(View.VISIBLE);
				ll.startAnimation(ani_out);
				et.setFocusableInTouchMode(true);
				et.requestFocus();
			}
		});
		// Finishing before overridePendingTransition applies the right_back exit animation to this
		// screen.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});

		ArrayList<HashMap<String, Object>> vp_list = new ArrayList<HashMap<String, Object>>();
		// The footer starts hidden and is shown or hidden by the scroll listener, which also
		// receives the menu and comment bar.
		mQuickReturnFooterImageView.setTag(R.id.scroll_threshold_key, 4);
		getResources().getDimensionPixelSize(R.dimen.footer_height);
		mQuickReturnFooterImageView.setVisibility(View.GONE);
		scrol_v.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(
				context, QuickReturnType.FOOTER, null,
				mQuickReturnFooterImageView, rightLowerMenu, ll));
		scrol_v.setOverScrollEnabled(false);
	}

	/**
	 * Fills staticFacesList with every file name under assets "face/png" except the delete icon,
	 * which viewPagerItem appends to each page itself. If listing fails the list stays empty and
	 * the exception is only printed.
	 */
	private void initStaticFaces() {
		try {
			staticFacesList = new ArrayList<String>();
			String[] faces = getAssets().list("face/png");
			// 将Assets中的表情名称转为字符串一一添加进staticFacesList
			for (int i = 0; i < faces.length; i++) {
				staticFacesList.add(faces[i]);
			}
			// 去掉删除图片
			staticFacesList.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads one article by id, fills the header views and web view, and stores the titles, share
	 * id, img_url and avatar url that later handlers read.
	 */
	private void getTaolun(String newsId) {
		AbRequestParams params = new AbRequestParams();
		params.put("news_id", newsId);
		// The 5000 ms timeout is set on mAbHttpUtil before this request; initListViewDatas sets
		// the same value.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://app.example/news/aview", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// If any key is missing the JSONException is printed and the fields
							// set before the failing key keep their new values.
							JSONObject jobj = new JSONObject(content);
							title.setTypeface(typeface);
							title.setText(jobj.getString("title"));
							Sharetitle = jobj.getString("title");
							tittle = jobj.getString("title");

							// share_id comes from the requested id, not from the response.
							share_id = newsId;
							share_title = jobj.getString("title");

							others.setText("来源：" + jobj.getString("source"));
							title.getPaint().setFakeBoldText(true);
							others1.setText("发表于：" + jobj.getString("time"));
							// share_imglist is passed into Common.replaceImgTagFromHTML, and its
							// return value becomes img_url, which decides how the share thumbnail
							// is prepared.
							img_url = Common.replaceImgTagFromHTML(
									jobj.getString("content"), share_imglist);
							// Sends img_url to handler, which stores it into img_url again and
							// logs it.
							Message msg = Message.obtain();
							msg.what = 889;
							msg.obj = img_url;
							handler.sendMessage(msg);

							webview.getSettings().setCacheMode(
									WebSettings.LOAD_NO_CACHE);
							// The HTML from "content" is loaded with no base URL, so only absolute
							// links in it resolve.
							webview.loadDataWithBaseURL(null,
									jobj.getString("content"), "text/html",
									"UTF-8", null);
							webview.getSettings().setJavaScriptEnabled(true);
							webview.getSettings().setAllowFileAccess(false);
							webview.getSettings().setPluginState(
									WebSettings.PluginState.ON);
							webview.getSettings().setLoadWithOverviewMode(true);
							webview.getSettings().setDefaultTextEncodingName(
									"UTF-8");
							webview.getSettings()
									.setLayoutAlgorithm(
											WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							// 设置可以支持缩放
							webview.getSettings().setSupportZoom(true);
							webview.getSettings().setTextZoom(100);
							// The avatar url is the upload path followed by the "useravatar"
							// value.
							url = "http://app.example/uploads/avatar/"
									+ jobj.getString("useravatar");
							LoaderBusiness.loadImage(url, headimg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					// On failure nothing is shown; the header keeps its empty state.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// 下载失败
					}
				});
	}

	/**
	 * 初始化控件，先获得页面视图的ID
	 */
	private void init() {
		// The API object is created and registered once per activity; the share button uses it to
		// check installation and send requests.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		zixun_title = ((TextView) findViewById(R.id.tv_weather_city));
		zixun_title.setText(R.string.f2zixun);
		// The "lcf_User" preferences hold "isLogin", "id" and "head", which the login checks,
		// requests and avatar loading read.
		spf = ShakeZixunActivity.this.getSharedPreferences("lcf_User",
				MODE_PRIVATE);
		rl = (RelativeLayout) findViewById(R.id.content);
		typeface = Typeface.createFromAsset(getAssets(), "font/segoeui.ttf");
		headimg = (ImageView) findViewById(R.id.headimg);
		title = (MarqueeText) findViewById(R.id.title);
		others = (TextView) findViewById(R.id.others);
		webview = (WebView) findViewById(R.id.webview);
		// Shared by all requests in this screen, including the timeout set before each fetch.
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		back = (ImageView) findViewById(R.id.back);
		others1 = (TextView) findViewById(R.id.others1);
		ll = (RelativeLayout) findViewById(R.id.ll_news_text_send);
		send = (TextView) findViewById(R.id.iv_news_text_base_send);
		et = (MyEditText) findViewById(R.id.et_news_text_write);

		comment_tv = (TextView) findViewById(R.id.comment_tv);
		line1 = findViewById(R.id.line1);

		// The adapter wraps list, so later clears and adds to list only need notifyDataSetChanged.
		comment_listview = (MListView) findViewById(R.id.comment_list);
		adapter = new TaolunComments_Adapter(list, ShakeZixunActivity.this);
		comment_listview.setAdapter(adapter);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Loads an empty HTML page until the article arrives.
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);

		mQuickReturnFooterImageView = (ImageView) findViewById(R.id.quick_return_footer_iv);

		mQuickReturnFooterImageView.setVisibility(View.GONE);

		scrol_v = (NotifyingScrollView) findViewById(R.id.taolun_scroll);
		scrol_v.setVerticalScrollBarEnabled(false);

		// Registered with three actions here and unregistered in onDestroy; register and
		// unregister must stay paired.
		myReceiver = new MyTaolunReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(VIEWPAGER_ACTION);
		filter.addAction(VIEWPAGER_MENU);
		filter.addAction(UPDATE_ACTION2);
		registerReceiver(myReceiver, filter);

		// pd2 gets no title; the like requests set its message before showing it.
		pd = new ProgressDialog(context);
		pd.setTitle("正在提交评论...");
		pd2 = new ProgressDialog(context);

		vp_ll = (LinearLayout) findViewById(R.id.vp_ll);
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
		// Built with this activity as listener; the double-tap listener is added later in
		// onCreate.
		gestureScanner = new GestureDetector(this);
		gestureScanner.setIsLongpressEnabled(true);
		InitViewPager();
		toRight = (CircleImageView) findViewById(R.id.login_icon);
		// A logged-in user's avatar is loaded from the stored "head" name; otherwise the default
		// icon is set as background.
		if (spf.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"
					+ spf.getString("head", ""), toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
	}

	/**
	 * On each ACTION_DOWN the web view is scrolled down one pixel and back to its saved position,
	 * ending where it started.
	 */
	private View.OnTouchListener imageViewTouchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				int temp_ScrollY = webview.getScrollY();

				webview.scrollTo(webview.getScrollX(), webview.getScrollY() + 1);

				webview.scrollTo(webview.getScrollX(), temp_ScrollY);

			}

			// Every event goes to gestureScanner; the result is true only when the detector's
			// listeners consume it, as the double tap does.
			return gestureScanner.onTouchEvent(event);

		}

	};

	/**
	 * 初始化装表情的ViewPager
	 * 此段代码为初始化装表情的ViewPager，分析如下： 首先获得表情的页数，若存在剩余表情，则页数+1，将现有页面传入，并添加进列表中
	 * 然后加在底部的点,也就是在分页的ViewPager底部加点。 //先默认第一页为选中的。若第一页已经有表情，则点加载出来，初始化亮点。
	 */
	private void InitViewPager() {
		// One grid page and one 16x16 dot per page; a dot's id equals its page index.
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));// 添加页面
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);// 添加底部的点
		}
		ViewPagerAdapter mVpAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		// The first dot is selected to match the pager's starting page.
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	/**
	 * Unregisters the receiver that init registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(myReceiver);
	}

	/**
	 * 根据表情数量以及GridView设置的行数和列数计算Pager数量
	 * <p>
	 * 如果不是整数页,则Pager页数+1 <br/>
	 * 例如:<br />
	 * 表情总数为107,GridView行数为3,列数为7,<br/>
	 * 每页放表情数[3 * 7 - 1 = 20] 间隔有一个删除按钮<br/>
	 * 则Pager数为 ： 107 / 20 = 5...7 则Pager页数为6页
	 */
	private int getPagerCount() {
		// For 40 faces the count divides evenly into 2 pages; 41 faces need a third page holding
		// one face plus the delete cell.
		int count = staticFacesList.size();
		return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
				: count / (columns * rows - 1) + 1;
	}

	/**
	 * 生成底部的点
	 */
	private ImageView dotsItem(int position) {
		// Each dot is taken from a freshly inflated dot_image layout.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		// Setting the id to position ties each dot to its page index.
		iv.setId(position);
		return iv;
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private View viewPagerItem(int position) {
		// Builds one page: the slice of faces for this page plus the delete icon, shown in a grid
		// of columns columns.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		/**
		 * 注意此处,根据总页数和当前页,计算出每页对应的表情 并最终添加一个删除按钮
		 */
		List<String> subList = new ArrayList<String>();
		// The end index is clamped to the list size; with 107 faces, page 5 covers indices 100 to
		// 107, so 7 faces plus the delete cell.
		subList.addAll(staticFacesList
				.subList(
						position * (columns * rows - 1),
						(columns * rows - 1) * (position + 1) > staticFacesList
								.size() ? staticFacesList.size()
								: (columns * rows - 1) * (position + 1)));

		/**
		 * 末尾添加删除图标
		 */
		subList.add("emotion_del_normal.png");
		// The delete icon is always the last cell of every page.
		FaceAdapter mGvAdapter = new FaceAdapter(subList, context);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The tapped cell is read as a LinearLayout whose child at index 1 is a
					// TextView holding the file name; any other layout throws, and the exception
					// is only printed.
					String png = ((TextView) ((LinearLayout) view)
							.getChildAt(1)).getText().toString();
					// A name containing "emotion_del_normal" deletes; any other name inserts that
					// face.
					if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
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
	 * 获取表情
	 * <p>
	 *
	 * @param png
	 *            ：图片名
	 */
	private SpannableStringBuilder getFace(String png) {
		// Builds the img markup for a face and overlays it with an ImageSpan of the asset bitmap,
		// so the field shows the image while its text is the markup.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			// The face code is the name without its first nine characters and its last four, which
			// drops a four-character extension such as ".png".
			String tempText = "<img src=\"http://app.example/static/img/emoicons/default/"
					+ png.substring(9, png.length() - 4) + ".gif\" width=\"28\">";
			sb.append(tempText);
			// The span covers the whole markup string; if decoding fails the exception is printed
			// and an empty builder is returned.
			sb.setSpan(new ImageSpan(context, BitmapFactory
					.decodeStream(context.getAssets().open(png))), sb.length()
					- tempText.length(), sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * 在光标所在处插入表情
	 */
	private void insert(CharSequence text) {
		// Replaces any selected text before inserting at the cursor.
		int iCursorStart = Selection.getSelectionStart((et.getText()));
		int iCursorEnd = Selection.getSelectionEnd((et.getText()));
		if (iCursorStart != iCursorEnd) {
			((Editable) (et.getText())).replace(iCursorStart, iCursorEnd, "");
		}
		// The cursor is read again because the replace above may have moved it.
		int iCursor = Selection.getSelectionEnd((et.getText()));
		(et.getText()).insert(iCursor, text);
	}

	/**
	 * 删除图标执行事件
	 */
	private void delete() {
		// Does nothing on an empty field or with the cursor at position 0.
		if (et.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd((et.getText()));
			int iCursorStart = Selection.getSelectionStart((et.getText()));
			if (iCursorEnd > 0) {
				// With a selection the whole selection is removed; otherwise one character or one
				// face tag before the cursor goes.
				if (iCursorEnd == iCursorStart) {
					// A face tag is removed as a block of the fixed template's length, so a tag of
					// that same length disappears whole.
					if (isDeletePng(iCursorEnd)) {
						String st = "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">";
						(et.getText()).delete(iCursorEnd - st.length(),
								iCursorEnd);
					} else {
						(et.getText()).delete(iCursorEnd - 1, iCursorEnd);
					}
				} else {
					(et.getText()).delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}

	/**
	 * 判断即将删除的字符串是否是表情图片
	 */
	private boolean isDeletePng(int cursor) {
		// Looks at the text before the cursor and treats its last template-length characters as a
		// face tag when they hold the emoticon url prefix and end in ">".
		String st = "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">";
		String content = et.getText().toString().substring(0, cursor);
		// Text shorter than the template can never be a face tag.
		if (content.length() >= st.length()) {
			String checkStr = content.substring(
					content.length() - st.length(), content.length());// 获取最后一个表情图片长生的字段
			// The length test always holds after the substring above; the prefix and closing ">"
			// tests decide the result.
			if (checkStr.length() == st.length()
					&& checkStr
							.contains("<img src=\"http://app.example/static/img/emoicons/default/")
					&& checkStr.endsWith(">")) {// 不能确定是否为图片，按照格式需要再次验证
				return true;
			}
		}
		return false;
	}

	/**
	 * Returning false from the gesture callbacks leaves scrolling and flinging to the web view.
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

	// 页面功能
	class PageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Clears every dot, then selects the one for the new page; dot order matches page order.
		 */
		@Override
		public void onPageSelected(int position) {
			// 取消圆点选中
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			// 圆点选中
			mDotsLayout.getChildAt(position).setSelected(true);
		}
	}

	/**
	 * A null type gives just the millisecond timestamp; otherwise the type is prefixed to it.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Fetches all comments of type "4" for the article id and rebuilds list; also called after a
	 * successful post.
	 */
	private void initListViewDatas() {
		AbRequestParams params = new AbRequestParams();
		// 评论功能逻辑
		params.put("parent_id", id);
		params.put("type_id", "4");
		mAbHttpUtil.setTimeout(5000);
		// The same comment type as the post in onCreate, so new comments appear here.
		mAbHttpUtil.post("http://app.example//comment/all", params,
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
					public void onSuccess(int statusCode, String response) {
						// The list is cleared before parsing, so a failed parse leaves no comments
						// shown.
						list.clear();
						try {
							// Bodies "null" and "0" mean no comments: the header switches to the
							// empty text and line1 becomes invisible.
							if (!response.equals("null")
									&& !response.equals("0")) {
								comment_tv.setText("全部评论");
								line1.setVisibility(View.VISIBLE);
								// Each element must have userId, cavatar, cuser, content and
								// ctime; a missing key stops the loop and keeps only the rows read
								// so far.
								JSONArray ja = new JSONArray(response);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jobj2 = ja.getJSONObject(i);
									// This local id shadows the article id field inside the loop.
									String id = jobj2.getString("userId");
									String cavatar = jobj2
											.getString("cavatar");
									String cuser = jobj2.getString("cuser");
									String content = jobj2.getString("content");
									String ctime = jobj2.getString("ctime");
									TaolunComments taolun = new TaolunComments();
									taolun.setContent(content);
									taolun.setCuser(cuser);
									taolun.setImg(cavatar);
									taolun.setTime(ctime);
									taolun.setUserId(id);
									list.add(taolun);
								}
								adapter.notifyDataSetChanged();
								// The list height is recomputed after the data changes so it fits
								// the new rows.
								Utility.setListViewHeightBasedOnChildren(comment_listview);
							} else {
								comment_tv.setText("暂无评论");
								line1.setVisibility(View.INVISIBLE);
								adapter.notifyDataSetChanged();
								Utility.setListViewHeightBasedOnChildren(comment_listview);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
						// Notifies on every path so the view always matches list.
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Reacts to the three registered actions; each checks action separately.
	 */
	public class MyTaolunReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// The menu is only touched when both the menu and the footer already exist.
			if (action.equals(VIEWPAGER_ACTION)) {

				intent.getIntExtra("position", 0);
				if (rightLowerMenu != null && mQuickReturnFooterImageView != null) {
					rightLowerMenu.close(true);
					mQuickReturnFooterImageView.setVisibility(View.GONE);
				}

			}
			if (action.equals(VIEWPAGER_MENU)) {
				if (rightLowerMenu != null && mQuickReturnFooterImageView != null) {
					// Shows the footer with its slide-up animation only when the menu is closed
					// and the footer hidden; otherwise closes the menu and hides the footer.
					if (!rightLowerMenu.isOpen()
							&& !mQuickReturnFooterImageView.isShown()) {
						mQuickReturnFooterImageView.setVisibility(View.VISIBLE);
						mQuickReturnFooterImageView.startAnimation(AnimationUtils
								.loadAnimation(context,
										R.anim.overshoot_slide_footer_up));
					} else {
						rightLowerMenu.close(true);
						mQuickReturnFooterImageView.setVisibility(View.GONE);
					}
				}
			}
			// Reloads the top-right avatar to match the login state after a login change.
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"
							+ spf.getString("head", ""), toRight);
				} else {
					LoaderBusinessHead.loadImage("", toRight,
							R.drawable.base_main_action_personal_normal);
				}
			}

		}
	}

	/**
	 * Resets the comment input: clears the text, closes the face panel if open, and hides the
	 * keyboard when the window has a decor view.
	 */
	private void hideInput() {
		et.setText("");
		if (biaoqing.isSelected()) {
			biaoqing.setSelected(false);
			vp_ll.setVisibility(View.GONE);
		}
		View view = ShakeZixunActivity.this.getWindow()
				.peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
	}

	/**
	 * Handles only what 889, sent by getTaolun on the main thread; every other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 889:
				
				// Stores the same value getTaolun already set and logs it; a null obj would make
				// the log call throw.
				img_url = (String) msg.obj;
				Log.e("handler", img_url);
				break;

			default:
				break;
			}
		}
	};

}
