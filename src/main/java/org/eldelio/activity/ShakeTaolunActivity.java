/*
 * Shows one discussion topic and lets the user comment on it, like it and share it to WeChat.
 * onCreate runs initStaticFaces, then init (views, HTTP client, receiver, emoji pager), then
 * requests the topic and its comments. getTaolun fills the header and WebView and stores share_id,
 * share_title and img_url. The share action reads those fields later, so sharing only works fully
 * once the topic has loaded. The comment bar ll holds an EditText whose text carries emoji img
 * tags under image spans; posting that text is followed by hideInput and a reload of the list.
 * MyTaolunReceiver is registered in init and unregistered in onDestroy, and it drives the floating
 * menu button and the avatar.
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
import android.widget.Button;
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
import org.eldelio.listener.QuickReturnType;
import org.eldelio.listener.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import org.eldelio.utils.Common;
import org.eldelio.utils.ImageDownLoader;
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

public class ShakeTaolunActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

	/**
	 * Broadcast actions matched by MyTaolunReceiver. VIEWPAGER_ACTION closes the floating menu,
	 * and VIEWPAGER_MENU toggles it.
	 */
	public final String VIEWPAGER_ACTION="org.eldelio.action.taolun.VIEWPAGER_ACTION";
	public final String VIEWPAGER_MENU = "org.eldelio.action.taolun.VIEWPAGER_MENU";
	/**
	 * id is the topic id, sent as parent_id by the comment, like and comment-list requests.
	 * share_id is copied from it only after the topic loads successfully.
	 */
	private String id, share_id;
	private TextView others, others1, comment_tv, send;
	private WebView webview;
	private AbHttpUtil mAbHttpUtil;
	private CircleImageView headimg, toRight;
	private MarqueeText title;
	private ImageView back, cancel, biaoqing;
	private Typeface typeface;
	private RelativeLayout rl, ll;
	private ProgressDialog pd, pd2;
	private Bitmap bitmap2;
	/**
	 * getTaolun sets share_title and tittle to the topic title. share_title becomes the WeChat
	 * message title, and tittle is passed to TaolunCommentsActivity.
	 */
	private String url, Sharetitle, share_title,tittle;
	private boolean tlIsWrite;
	private Context context;
	private View line1;
	private MListView comment_listview;
	private TaolunComments_Adapter adapter;
	private SharedPreferences spf;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout, vp_ll;
	private MyEditText et;
	private List<String> staticFacesList;
	private Button btn;
	LayoutInflater inflater1;
	View view;
	/**
	 * The emoji grid has 7 columns and 3 rows, so 21 cells per page. One cell is kept for the
	 * delete icon, leaving 20 faces per page.
	 */
	private int columns=7;
	private int rows=3;
	private int mNum;
	private Animation ani_in,ani_out;
	private MyTaolunReceiver myReceiver;
	private IWXAPI api;
	/**
	 * An empty string means the topic content held no image. Sharing then uses the bundled
	 * R.drawable.lcf as the thumbnail instead of downloading one.
	 */
	private String img_url = "";
	/**
	 * Minimum value of api.getWXAppSupportAPI() for the "share to Moments" option to be offered.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/**
	 * One GridView page per 20 faces, built by InitViewPager and handed to ViewPagerAdapter.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Passed to Common.replaceImgTagFromHTML together with the topic HTML when img_url is derived.
	 */
	private List<String> share_imglist = new ArrayList<String>();
	private LinkedList<ChatInfo> infos = new LinkedList<ChatInfo>();
	
	/**
	 * MyTaolunReceiver treats this action as a change of login state and reloads the toRight
	 * avatar.
	 */
	private  String UPDATE_ACTION2="org.eldelio.action.login.UPDATE_ACTION";
	private ArrayList<TaolunComments> list = new ArrayList<TaolunComments>();
	
	//=======================duozhongbuju===========================
	
	KeyboardLayout mainView;
	NotifyingScrollView scrol_v;
	ImageView mQuickReturnFooterImageView;
	FloatingActionMenu rightLowerMenu;
    
	//=====================手势监听相关参数====================
	GestureDetector gestureScanner;
	int firClick,secClick ,count;	
			
	/**
	 * Wires every listener of the screen. Everything touched here is created in init, so init must
	 * run before any line below it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pager_list);
		context=this;
		// 小图标
		initStaticFaces();
		// initStaticFaces must already have filled staticFacesList, because init builds the emoji
		// pager from its size. init also creates mAbHttpUtil, which getTaolun needs.
		init();
		
		// Both branches call getTaolun. Only when the "shake" extra is non-empty is id first read
		// from the "id" extra.
		Intent intent=getIntent();
		String shake=intent.getStringExtra("shake");
		if(!TextUtils.isEmpty(shake)){
			id=intent.getStringExtra("id");
			getTaolun(id);
		}else{
			getTaolun(id);
		}
		initListViewDatas();
		// gestureScanner receives the WebView's touches through imageViewTouchListener. Only the
		// double tap does anything.
		gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener(){
			//单击
			@Override
			public boolean onSingleTapConfirmed(MotionEvent arg0) {
				return false;
			}
			//双击的第二下按下、移动、抬起时触发
			@Override
			public boolean onDoubleTapEvent(MotionEvent arg0) {
				return false;
			}
			//双击
			@Override
			public boolean onDoubleTap(MotionEvent arg0) {
				// A double tap on the article opens the comment bar and forces the soft keyboard
				// up.
				ll.setVisibility(View.VISIBLE);
				InputMethodManager inputManager =
		                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);				
				inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);				
				return true;
			}
        	
        });
		// Routes WebView touches through the detector so the double tap above is recognised.
		webview.setOnTouchListener(imageViewTouchListener);
		// edittext的点击监听器，点击时开启说说输入框
		et.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) ShakeTaolunActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(v,
								InputMethodManager.SHOW_FORCED);
				biaoqing.setSelected(false);
				vp_ll.setVisibility(View.GONE);
				// Returning false lets the EditText handle the touch itself, so cursor placement
				// still works. Showing the keyboard closes the emoji panel.
				return false;
			}
		});

		// et丢失焦点时表情布局隐藏
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus closes the emoji panel and deselects its toggle, so the panel never
				// stays open without the editor.
				if (hasFocus == false) {
					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);
				}
			}
		});
		
		//发表评论
		send.setOnClickListener(new View.OnClickListener() {
			// When logged out, the user is sent to LoginActivity and nothing is posted. tlIsWrite
			// is reset in both cases.
			public void onClick(View v) {
				
				if(spf.getBoolean("isLogin", false)){
					sendContent(et.getText().toString());
				}else{
					startActivity(new Intent(context, LoginActivity.class));								
				}
				tlIsWrite = false;
			}

			// The text is sent as typed, so any emoji appears as its img tag rather than as the
			// picture. Only an exactly empty string is rejected; whitespace passes.
			private void sendContent(String content) {
				if (content.equals("")) {
					Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					getNum(spf.getString("id", ""), id, content);
				}
			}
			
			// Posts a new comment with type_id "1" under parent_id, which is the topic id.
			private void getNum(String user_id,String id,String content){
				
				AbRequestParams params = new AbRequestParams();
				params.put("user_id", user_id);
				params.put("parent_id", id);
				params.put("type_id", "1");
				params.put("content", content);

				mAbHttpUtil.post("http://api.example/comment/new", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
								pd.show();
							}

							@Override
							public void onSuccess(int arg0, String arg1) {
								// Any success response counts as sent; the body is only logged.
								// hideInput then empties the editor, and initListViewDatas reloads
								// the comments so the new one appears.
								Log.i("123", "arg1---->" + arg1);
								pd.cancel();
								Toast.makeText(ShakeTaolunActivity.this, "发送成功", Toast.LENGTH_LONG).show();
								hideInput();
								//刷新评论列表
								initListViewDatas();														
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onFailure(int arg0, String arg1, Throwable arg2) {
								pd.cancel();
								Toast.makeText(ShakeTaolunActivity.this, "评论提交失败", Toast.LENGTH_SHORT).show();
							}
						});
			}

		});
		
		// 键盘状态监听
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				// Only state -2 from KeyboardLayout is acted on.
				switch (state) {

				case -2:
					tlIsWrite = false;
					break;
				default:
					break;
				}
			}
		});
		
		// 右侧个人中心按钮
		toRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the login screen when logged out, otherwise the user settings screen, with
				// the same transition either way.
				if (!spf.getBoolean("isLogin", false)) {
					startActivity(new Intent(context,
							LoginActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);// 设置跳转动画
				} else {
					startActivity(new Intent(context,
							userInfosetActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});
		
		// Closes the comment bar with ani_in and hides the keyboard. The emoji panel's state is
		// left as it is.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll.setVisibility(View.GONE);
				ll.startAnimation(ani_in);

				// 隐藏软键盘
			   	View view = getWindow().peekDecorView();
			   	if (view != null) {
			   		InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			   		inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			    }
			}
		});
		
		biaoqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches hide the soft keyboard. Opening the emoji panel therefore replaces
				// the keyboard, and closing the panel does not bring it back.
				if (biaoqing.isSelected()) {
					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);
					
					View view = getWindow().peekDecorView();
				   	if (view != null) {
				   		InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				   		inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				    }
				} else {
					biaoqing.setSelected(true);
					vp_ll.setVisibility(View.VISIBLE);
					View view = getWindow().peekDecorView();
				   	if (view != null) {
				   		InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				   		inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				    }
				}
			}
		});
		
		
		//==============================浮动按钮======================================
		
			ImageView rlIcon1 = new ImageView(context);
			// The four icons become, in order, like, share, show all comments and reply. Each gets
			// its click listener after the menu is built.
			ImageView rlIcon2 = new ImageView(context);
			ImageView rlIcon3 = new ImageView(context);
			ImageView rlIcon4 = new ImageView(context);
	
			// One builder is reused. Each build() call takes the content view set just before it,
			// giving four separate sub-buttons.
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
	
			// The menu hangs off the quick-return footer button, which starts hidden and is shown
			// by the scroll listener or the VIEWPAGER_MENU broadcast.
			rightLowerMenu = new FloatingActionMenu.Builder(this)
					.addSubActionView(
							rLSubBuilder.setContentView(rlIcon1).build())
					.addSubActionView(
							rLSubBuilder.setContentView(rlIcon2).build())
					.addSubActionView(
							rLSubBuilder.setContentView(rlIcon3).build())
					.addSubActionView(
							rLSubBuilder.setContentView(rlIcon4).build())
					.attachTo(mQuickReturnFooterImageView).build();
		//=====================浮动按钮效果==========================
			
		
		//点赞
		rlIcon1.setOnClickListener(new View.OnClickListener() {
	    	// Liking takes two round trips. comm/liked first reports the current state, then the
	    	// user confirms and like_add or like_del changes it.
	    	public void onClick(View v) {
	    		if(spf.getBoolean("isLogin", false)){
	    		AbRequestParams params = new AbRequestParams();
				params.put("user_id", spf.getString("id", ""));
				params.put("parent_id", id);
				params.put("type", "1");
				// The body "2" means already liked and leads to the unlike offer. "1" means not
				// liked and leads to the like offer. Any other body only shows a data-error toast.
				mAbHttpUtil.post("http://api.example/comm/liked", params,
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
							public void onFailure(int arg0, String arg1,Throwable arg2) {
								pd2.cancel();
								Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onSuccess(int arg0, String arg1) {
								
								if(!TextUtils.isEmpty(arg1)&&arg1.equals("2")){
									//已经点赞
									new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)									
											.setTitleText("您已经点赞！")
											.setContentText("是否取消点赞？")
											.setCancelText("返回")
											.setConfirmText("确定")
											.setCustomImage(R.drawable.lcf)
											.showCancelButton(true) 
											.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(SweetAlertDialog sDialog) {
													sDialog.cancel();
												}
											})
											.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(SweetAlertDialog sDialog) {
													sDialog.cancel();
													if(spf.getBoolean("isLogin", false)){
											
														// Login is checked again at confirm time, because
														// the login state can change while the dialog is
														// open.
														deleteZan(spf.getString("id", ""), id,"1");
													}else{
														Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
													}
												}

												// Removes the like. Only the body "1" counts as
												// success; any other body shows an error dialog.
												private void deleteZan(String user_id,String p_id,
														String type) {
													AbRequestParams params = new AbRequestParams();
													params.put("user_id", user_id);
													params.put("parent_id", p_id);
													params.put("type", type);
													
													mAbHttpUtil.post("http://api.example/comm/like_del", params,
															new AbStringHttpResponseListener() {
																
																@Override
																public void onStart(){
																	// pd2 has no message until one of these handlers
																	// sets it. After that it keeps the last text set,
																	// including during later comm/liked checks.
																	pd2.setMessage("正在取消点赞...");
																	pd2.show();
																}
																@Override
																public void onFinish() {
																	pd2.cancel();
																}
																@Override
																public void onFailure(int arg0,String arg1, Throwable arg2) {
																	pd2.cancel();
																	new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
																	.setTitleText("网络异常")
																	.setContentText("是否重新执行操作？")
																	.setCancelText("取消")
																	.setConfirmText("确定")
																	.showCancelButton(true) 
																	.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
																		@Override
																		public void onClick(SweetAlertDialog sDialog) {
																			sDialog.cancel();
																		}
																	})
																	.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
																		@Override
																		public void onClick(SweetAlertDialog sDialog) {
																			sDialog.cancel();															
																			// Retry calls deleteZan again with the same
																			// listener. The user can repeat the retry as long as
																			// the network keeps failing.
																			deleteZan(spf.getString("id", ""), id,"1");
																		}
																	})
																	.show();
																}
																@Override
																public void onSuccess(int arg0,String arg1) {
																	
																	if(!TextUtils.isEmpty(arg1)&&arg1.equals("1")){
																		new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
																		.setTitleText("操作成功")
																		.setContentText("")																			
																		.show();
																	}else{
																		new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
																		.setTitleText("操作异常")
																		.setContentText("")																			
																		.show();
																	}																						
																}																												
													});
											}													 
									}).show();							
								}else if(!TextUtils.isEmpty(arg1)&&arg1.equals("1")){
									//还没有点赞
									
									new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)									
									.setTitleText("您还没有点赞！")
									.setContentText("是否点赞？")
									.setCancelText("返回")
									.setConfirmText("确定")
									.setCustomImage(R.drawable.lcf)
									.showCancelButton(true) 
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.cancel();
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.cancel();
											if(spf.getBoolean("isLogin", false)){
												addZan(spf.getString("id", ""), id,"1");
											}else{
												Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
											}
										}
										// Mirror of deleteZan against like_add, with the same
										// success rule ("1") and the same retry dialog.
										private void addZan(String user_id,String p_id,String type) {
											AbRequestParams params=new AbRequestParams();
											
											params.put("user_id", user_id);
											params.put("parent_id", p_id);
											params.put("type", type);
											
											mAbHttpUtil.post("http://api.example/comm/like_add", params,
													new AbStringHttpResponseListener() {													
														@Override
														public void onStart(){
															pd2.setMessage("正在点赞...");
															pd2.show();
														}
														@Override
														public void onFinish() {pd2.cancel();}
														@Override
														public void onFailure(int arg0, String arg1, Throwable arg2) {
														pd2.cancel();
														new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
														.setTitleText("网络异常")
														.setContentText("是否重新执行操作？")
														.setCancelText("取消")
														.setConfirmText("确定")
														.showCancelButton(true) 
														.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(SweetAlertDialog sDialog) {
																sDialog.cancel();
															}
														})
														.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(SweetAlertDialog sDialog) {
																sDialog.cancel();
																addZan(spf.getString("id", ""), id,"1");
															}
														})
														.show();
													}
													@Override
													public void onSuccess(int arg0,String arg1) {														
														if(!TextUtils.isEmpty(arg1)&&arg1.equals("1")){
															new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
															.setTitleText("操作成功")
															.setContentText("")																			
															.show();
														}else{
															new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
															.setTitleText("操作异常")
															.setContentText("")																			
															.show();
														}												
													}
												});		
											}										
									}).show();

								}else{
									Toast.makeText(context, "数据异常...", Toast.LENGTH_SHORT).show();
								}
							}
						});
			}	else{
				Toast.makeText(context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
			}
		}
	});
		//分享到微信
		rlIcon2.setOnClickListener(new View.OnClickListener() {
	    	// The thumbnail bitmap is prepared before the action sheet is shown, so a download has
	    	// the time the user spends choosing to finish.
	    	public void onClick(View v) {

							if(!img_url.equals("")){
								ImageDownLoader mImageDownLoader = new ImageDownLoader(context);
								// bitmap2 takes whatever downloadImage returns. The listener
								// replaces it again when a non-null image arrives, so bitmap2 can
								// still be null when an option is picked.
								bitmap2=mImageDownLoader.downloadImage(img_url, new ImageDownLoader.onImageLoaderListener()
								{
									@Override
									public void onImageLoader(Bitmap bitmap, String url)
									{
										if(bitmap!=null)
										{
											bitmap2=bitmap;
										}
									}
								});
							}else{
								// With no image in the topic, the bundled drawable is decoded and
								// later sent without scaling.
								bitmap2=BitmapFactory.decodeResource(getResources(), R.drawable.lcf);
							}
						
				// The sheet is shown only when WeChat is installed; otherwise a toast explains why
				// nothing happens.
				if(api.isWXAppInstalled()){
					 
					// Applies the theme before the ActionSheet is created, so the sheet is styled
					// with ActionSheetStyleIOS7.
					context.setTheme(R.style.ActionSheetStyleIOS7);
	    			ActionSheet.createBuilder(context, getSupportFragmentManager())
				       .setCancelButtonTitle("返回")
				       .setOtherButtonTitles("分享到微信好友", "分享到朋友圈")
				       .setCancelableOnTouchOutside(true)
				       .setListener(new ActionSheet.ActionSheetListener() {
				           @Override
				           public void onDismiss(ActionSheet actionSheet, boolean isCancel) {}
				           @Override 
				           public void onOtherButtonClick(ActionSheet actionSheet, int index) {							
										
					        	   // Index 0 shares to a chat session. Index 1 shares to Moments,
					        	   // but only after the version check below.
					        	   if (index == 0) {
										
										WXWebpageObject webpage = new WXWebpageObject();
										// The shared link is built from share_id. It stays null
										// until getTaolun succeeds.
										webpage.webpageUrl ="http://api.example/topic/"+share_id;
										WXMediaMessage msg = new WXMediaMessage(webpage);
										msg.title = share_title;
										msg.description ="";
										// A downloaded image is scaled to 99x99 by ImageCrop2
										// before it is serialized. If that image is still null,
										// thumbData is left unset and the message goes without a
										// thumbnail.
										if(!img_url.equals("")){
											if(bitmap2!=null){
												msg.thumbData = Util.bmpToByteArray(ImageCrop2(bitmap2), true);// 设置缩略图
												Log.e("bitm4", bitmap2.getByteCount()+"");
											}else{
												Log.e("bitm3", "bitmap2 is null");
											}
										}else{
											// This branch always has the decoded drawable.
											msg.thumbData = Util.bmpToByteArray(bitmap2, true);// 设置缩略图
 										}
										
										SendMessageToWX.Req req = new SendMessageToWX.Req();
										req.transaction = buildTransaction("webpage");
										req.message = msg;
										req.scene = SendMessageToWX.Req.WXSceneSession;
										api.sendReq(req);
															
									}else if (index == 1) {
										
										// 判断微信版本是否支持分享到朋友圈
										if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
											// Same message as the chat-session branch. The
											// differences are that a null download is not logged,
											// and the scene is WXSceneTimeline.
											WXWebpageObject webpage = new WXWebpageObject();
											webpage.webpageUrl ="http://api.example/topic/"+share_id;
											WXMediaMessage msg = new WXMediaMessage(webpage);
											msg.title = share_title;
											msg.description = "";
											if(!img_url.equals("")){
												if(bitmap2!=null){												
													msg.thumbData = Util.bmpToByteArray(ImageCrop2(bitmap2), true);// 设置缩略图	
												}
											}else{
												msg.thumbData = Util.bmpToByteArray(bitmap2, true);// 设置缩略图
											}
										
											SendMessageToWX.Req req = new SendMessageToWX.Req();
											req.transaction = buildTransaction("webpage");
											req.message = msg;
											req.scene = SendMessageToWX.Req.WXSceneTimeline;
											api.sendReq(req);

										} else {
											Toast.makeText(context,"对不起您的微信不支持分享到朋友圈",
													Toast.LENGTH_SHORT).show();
										}
														
									}

								}

				   }).show();
					 
				 }else{
					 Toast.makeText(context,"对不起您还没有安装微信",
								Toast.LENGTH_SHORT).show();
				 }
					
					
			}
		});
	//查看全部评论
		rlIcon3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The comments screen receives the topic id as parent_id and the title as title.
				Intent intent = new Intent(context,
						TaolunCommentsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("parent_id", id);
				bundle.putString("title", tittle);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_up_out);
			}
		});
	//发表评论	
		rlIcon4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Hides the floating button and closes the menu before sliding the comment bar in
				// with ani_out.
				mQuickReturnFooterImageView.setVisibility(View.GONE);
				mQuickReturnFooterImageView.startAnimation(AnimationUtils
						.loadAnimation(context, R.anim.overshoot_slide_footer_up));
				rightLowerMenu.close(true);
				ll.setVisibility(View.VISIBLE);
				ll.startAnimation(ani_out);
			}

		});
		
	//===============代码设置父列表footerView=======================
    	
		new ArrayList<Object>();
		// Stores 4 under R.id.scroll_threshold_key as a tag on the footer button.
		mQuickReturnFooterImageView.setTag(R.id.scroll_threshold_key, Integer.valueOf(4));
		final int quickListFooterHeight = getResources().getDimensionPixelSize(R.dimen.footer_height);
		// 不点击获得焦点是设置不显示
	    mQuickReturnFooterImageView.setVisibility(View.GONE);
		//初始设置quickReturn's demo  scroll listener
		scrol_v.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(context, QuickReturnType.FOOTER, null,
    		mQuickReturnFooterImageView, rightLowerMenu,ll));
				
		//禁止scroll过度拉伸
    	scrol_v.setOverScrollEnabled(false);
		
    	back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0,
						R.anim.right_back);
			}

		});
    	
    	
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		

	}
	
	/**
	 * 从assets目录中读取静态表情
	 */
	private void initStaticFaces()
	{
		try
		{
			// Creating the list before listing assets means a failure leaves it empty instead of
			// null.
			staticFacesList = new ArrayList<String>();
			// These are file names only, without the face/png/ prefix.
			String[] faces = getAssets().list("face/png");
			//将Assets中的表情名称转为字符串一一添加进staticFacesList
			for (int i = 0; i < faces.length; i++)
			{
				// The delete icon is dropped here because viewPagerItem appends it to the end of
				// every page, so it must not also count as a face.
				staticFacesList.add(faces[i]);
			}
			//去掉删除图片
			staticFacesList.remove("emotion_del_normal.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * 根据ID获取具体某个帖子的数据
	 * 
	 * @param id2
	 */
	private void getTaolun(final String id2) {
		// Fetches one topic. The 5000 ms timeout is set on the shared client, so it also applies
		// to every later request made through mAbHttpUtil.
		AbRequestParams params = new AbRequestParams();
		params.put("topic_id", id2);

		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://api.example/topic/aview", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							// A JSONException at any key stops the rest. Fields already set stay,
							// and the avatar, img_url and share fields may stay unset.
							JSONObject jobj = new JSONObject(arg1);
							title.setTypeface(typeface);
							title.setText(jobj.getString("title"));
							// share_id and share_title are set only here, so sharing before this
							// point uses nulls.
							share_id = id2;
							share_title = jobj.getString("title");
							Sharetitle = jobj.getString("title");
							tittle = jobj.getString("title");
							others.setText(jobj.getString("username"));//作者
															
							title.getPaint().setFakeBoldText(true); // 字体粗体
							others1.setText("发表于：" + jobj.getString("time"));
							
							webview.getSettings().setCacheMode(
									WebSettings.LOAD_NO_CACHE);
							// A null base URL means relative links in the content have no base.
							webview.loadDataWithBaseURL(null, jobj.getString("content"), "text/html", "UTF-8", null);
							
							// The first image of the content becomes the share thumbnail source.
							// An empty result selects the bundled drawable.
							img_url = Common.replaceImgTagFromHTML(jobj
									.getString("content"), share_imglist);
							
							// Sends what 888 carrying the same img_url to the handler, which
							// stores it again on the main thread.
							Message msg = Message.obtain(); // 新建消息

							msg.what = 888; // 设置消息的类型
							msg.obj = img_url;
							handler.sendMessage(msg);
							
							webview.getSettings().setJavaScriptEnabled(true);
							webview.getSettings().setAllowFileAccess(true);
							webview.getSettings().setPluginState(WebSettings.PluginState.ON);
							webview.getSettings().setLoadWithOverviewMode(true);
							webview.getSettings().setDefaultTextEncodingName("UTF-8");
							webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							webview.getSettings().setSupportZoom(true);
							webview.getSettings().setTextZoom(100);

							// The avatar path comes from "useravatar" appended to the upload
							// folder.
							url = "http://api.example/uploads/avatar/"
									+ jobj.getString("useravatar");
							LoaderBusinessHead.loadImage(url, headimg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Only what 888 is handled: it writes msg.obj back into img_url. Every other value is ignored.
	 */
	Handler handler=new Handler()
	{  
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 888:
				img_url=(String) msg.obj;
				Log.e("handler",img_url);
				break;

			default:
				break;
			} 
		}  
	}; 
	
	/**
	 * Cuts a square whose side is a quarter of the shorter edge. For 800x600, wh = 600/4 = 150,
	 * retX = (800-600)/2 = 100 and retY = 0, giving a 150x150 bitmap from (100,0). The offset
	 * centres the full square, not the quarter-size one.
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		 
	    int w = bitmap.getWidth(); // 得到图片的宽，高
	    int h = bitmap.getHeight();
	 
	    int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
	    wh /= 4;
	    int retX = w > h ? (w - h) / 2 : 0;//基于原图，取正方向的开始得X坐标
	    int retY = w > h ? 0 : (h - w) / 2;
	    return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}
	
	/**
	 * Scales to 99x99 whatever the aspect ratio. A 400x200 image gets factors 0.2475 and 0.495, so
	 * it is stretched, not cropped.
	 */
	public static Bitmap ImageCrop2(Bitmap bitMap){
		int width =bitMap.getWidth(); 
        
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 99;   
        int newHeight =99;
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
	 * 界面初始化
	 */
	private void init() {	
		//微信Api注册
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		// The same id string is used when the API object is created and when it is registered.
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		// "lcf_User" stores isLogin, id (the user id sent with requests) and head (the avatar file
		// name).
		spf =ShakeTaolunActivity.this.getSharedPreferences("lcf_User",MODE_PRIVATE);
		rl = (RelativeLayout) findViewById(R.id.content);
		typeface = Typeface.createFromAsset(context.getAssets(),
				"font/segoeui.ttf");
		headimg = (CircleImageView) findViewById(R.id.headimg);
		title = (MarqueeText) findViewById(R.id.title);
		others = (TextView) findViewById(R.id.others);
		webview = (WebView) findViewById(R.id.webview);
		// The single client used by every request on this screen.
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		back = (ImageView) findViewById(R.id.back);
		others1 = (TextView) findViewById(R.id.others1);
		// 评论
		comment_tv = (TextView) findViewById(R.id.comment_tv);
		line1 = findViewById(R.id.line1);
		comment_listview = (MListView) findViewById(R.id.comment_list);
		// The adapter wraps the list field itself. Updates are made by changing that list and then
		// calling notifyDataSetChanged.
		adapter=new TaolunComments_Adapter(list, this);
		comment_listview.setAdapter(adapter);
		ll = (RelativeLayout) findViewById(R.id.ll_news_text_send);
		send = (TextView) findViewById(R.id.iv_news_text_base_send);
		et = (MyEditText) findViewById(R.id.et_news_text_write);
	
		// Starts the WebView on an empty page until getTaolun supplies the content.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		
		mQuickReturnFooterImageView = (ImageView) findViewById(R.id.quick_return_footer_iv);
		mQuickReturnFooterImageView.setVisibility(View.GONE);
		scrol_v=(NotifyingScrollView)findViewById(R.id.taolun_scroll);
		scrol_v.setVerticalScrollBarEnabled(false);//去掉滚动条
		
		// 注册广播
		myReceiver = new MyTaolunReceiver();
		// The receiver is registered on the activity context here and unregistered in onDestroy;
		// the two calls must stay paired.
		IntentFilter filter = new IntentFilter();		
		filter.addAction(VIEWPAGER_ACTION);
		filter.addAction(VIEWPAGER_MENU);
		filter.addAction(UPDATE_ACTION2);
		context.registerReceiver(myReceiver, filter);
		
		// pd covers comment posting. pd2 covers every like request, and its message is set per
		// action.
		pd = new ProgressDialog(context);
		pd.setTitle("正在提交评论...");
		pd2 = new ProgressDialog(context);
		vp_ll = (LinearLayout) findViewById(R.id.vp_ll);
		cancel=(ImageView)findViewById(R.id.cancel);
		ani_in=AnimationUtils.loadAnimation(context, R.anim.anticipate_slide_footer_down);
		ani_out=AnimationUtils.loadAnimation(context, R.anim.overshoot_slide_footer_up);
		//表情
        biaoqing = (ImageView) findViewById(R.id.biaoqing);//小心情表情
		biaoqing.setSelected(false);
		mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);	
		//==================注册手势识别==========================
		gestureScanner=new GestureDetector(this);
		// GestureDetector(this) uses the activity's own OnGestureListener methods, which all
		// return false. Only the double-tap listener attached in onCreate acts.
		gestureScanner.setIsLongpressEnabled(true);
		
		mainView = (KeyboardLayout)findViewById(R.id.keyboardLayout1);
		// Needs mViewPager and mDotsLayout from the lines above, and staticFacesList from
		// initStaticFaces.
		InitViewPager();
		//右侧个人中心按钮
		toRight = (CircleImageView)findViewById(R.id.login_icon);
		
		btn=(Button)findViewById(R.id.test);		
		
		// Shows the stored avatar when logged in, otherwise the default personal icon. The
		// receiver refreshes it after a login broadcast.
		if (spf.getBoolean("isLogin", false)) {			
			LoaderBusinessHead.loadImage("http://api.example/uploads/avatar/" + spf.getString("head", ""),toRight);
		}else{
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
	}
	
	//=================表情适配器相关函数====================
	
	/**
	 * 初始化表情布局动态内容
	 */
	private void InitViewPager()
	{
		// Adds one grid page and one 16x16 px dot per page, so the dot index always equals the
		// page index.
		for (int i = 0; i < getPagerCount(); i++)
		{
			views.add(viewPagerItem(i));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}

		ViewPagerAdapter mVpAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		// Marks the first dot selected, since the pager opens on page 0.
		mDotsLayout.getChildAt(0).setSelected(true);
	}
	
	//=====================重写onDestroy==================
	@Override
	public void onDestroy(){
		super.onDestroy();
		Log.e("testOnDestroy", "****");
		// Matches the registerReceiver call in init.
		context.unregisterReceiver(myReceiver);					
	}

	private int getPagerCount()
	{
		int count = staticFacesList.size();
		// Ceiling of the face count divided by 20. 45 faces give 45/20 = 2 plus 1 for the
		// remainder, so 3 pages. 40 faces give exactly 2.
		return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}
	/**
	 * 表情页切换时，底部小圆点
	 */
	private ImageView dotsItem(int position)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		// The dot's id is its page position.
		iv.setId(position);
		return iv;
	}
	/**
	 * 获得表情布局Item
	 */
	private View viewPagerItem(int position)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		/**
		 * 注：因为每一页末尾都有一个删除图标，所以每一页的实际表情columns * rows - 1; 空出最后一个位置给删除图标
		 * */
		List<String> subList = new ArrayList<String>();
		// Takes faces from position*20 up to the smaller of (position+1)*20 and the list size.
		// With 45 faces, page 2 gets indices 40 to 44: five faces plus the delete icon.
		subList.addAll(staticFacesList
				.subList(
						position * (columns * rows - 1),
						(columns * rows - 1) * (position + 1) > staticFacesList
								.size() ? staticFacesList.size() : (columns
								* rows - 1)
								* (position + 1)));
		/**
		 * 末尾添加删除图标
		 * */
		subList.add("emotion_del_normal.png");
		// setNumColumns uses the same columns value that sized the page.
		FaceAdapter mGvAdapter = new FaceAdapter(subList, context);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// Reads the face name from the second child of the cell laid out by
					// FaceAdapter. The same text is used as the asset path in getFace. Exceptions
					// are swallowed, so a bad cell does nothing.
					String png = ((TextView) ((LinearLayout) view)
							.getChildAt(1)).getText().toString();
					Log.e("png", png);
					if (!png.contains("emotion_del_normal"))// 如果不是删除图标
					{						
						insert(getFace(png));
						Log.e("hehe",et.getText().toString());
					}
					else
					{
						delete();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		return gridview;
	}
	
	/**
	 * 从png中获取表情
	 */
	private SpannableStringBuilder getFace(String png)
	{
		// An empty builder is returned if anything fails, so insert then adds nothing.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try
		{
			/**
			 * tempText是表情对应的img标签，显示时以表情图片替换，
			 * 实际文本仍是该标签
			 * */
			String tempText = "<img src=\"http://api.example/static/img/emoicons/default/" + png.substring(9, png.length() - 4)+".gif"+ "\" width=\""+"28"+"\">";
			sb.append(tempText);
			// The ImageSpan covers exactly the tag's characters. The editor shows the picture
			// while the text, which is what gets posted, keeps the tag.
			sb.setSpan(new ImageSpan(context, BitmapFactory
					.decodeStream(context.getAssets().open(png))), sb.length()
					- tempText.length(), sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sb;
	}
	/**
	 * 在说说编辑框中插入表情
	 */
	private void insert(CharSequence text)
	{
		// A selection is removed first, and the tag is then inserted at the resulting cursor. With
		// 3..7 selected, characters 3 to 6 go and the tag is inserted at 3.
		int iCursorStart = Selection.getSelectionStart((et.getText()));
		int iCursorEnd = Selection.getSelectionEnd((et.getText()));
		if (iCursorStart != iCursorEnd)
		{
			et.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd((et.getText()));
		et.getText().insert(iCursor, text);
	}
	/**
	 * 删除表情或者文字
	 */
	private void delete()
	{
		// Nothing happens on empty text or with the cursor at 0.
		if (et.getText().length() != 0)
		{
			int iCursorEnd = Selection.getSelectionEnd(et.getText());
			int iCursorStart = Selection.getSelectionStart(et.getText());
			if (iCursorEnd > 0)
			{
				if (iCursorEnd == iCursorStart)
				{
					// With no selection, a tag ending at the cursor is removed whole. The length
					// removed is that of the reference tag, whose name is "00", so only tags of
					// that same length come out intact. Anything else loses one character.
					if (isDeletePng(iCursorEnd))
					{
						String st = "<img src=\"http://api.example/static/img/emoicons/default/00.gif\" width=\"28\">";
						et.getText().delete(iCursorEnd - st.length(), iCursorEnd);
					}
					else
					{
						et.getText().delete(iCursorEnd - 1, iCursorEnd);
					}
				}
				else
				{
					// With a selection, only the selected range is removed.
					et.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}
	/**
	 * 判断即将删除的字符串是否是表情的img标签，如果是则整体删除，否则按正常删除处理
	 * @param cursor
	 */
	private boolean isDeletePng(int cursor)
	{
		boolean result=false;
		String st = "<img src=\"http://api.example/static/img/emoicons/default/00.gif\" width=\"28\">";
		// Looks only at the text before the cursor, so a tag after the cursor is never matched.
		String content = et.getText().toString().substring(0, cursor);
		if(content.length() >= st.length())
		{
			// Tests the last st.length() characters before the cursor for the emoji URL prefix and
			// a closing ">".
			String checkStr = content.substring(content.length() - st.length(), content.length());
			if(checkStr.length() == st.length() && checkStr.contains( "<img src=\"http://api.example/static/img/emoicons/default/") && 
					checkStr.endsWith(">"))
			{
				result= true;
			}
		}
		return result;
	}
	/**
	 * 表情页切换时，底部小圆点
	 */
	class PageChange implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}
		@Override
		public void onPageSelected(int arg0)
		{
			// Clears every dot and then selects the one whose index equals the new page, matching
			// the one-dot-per-page order from InitViewPager.
			for (int i = 0; i < mDotsLayout.getChildCount(); i++)
			{
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(arg0).setSelected(true);
		}
	}
	
	//=================手势监听函数========================
	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning false from these gesture callbacks consumes nothing, so the WebView keeps its
		// normal scrolling and taps.
		return false;
	}


	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}


	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}


	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}


	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	// 优化webview点击
	private View.OnTouchListener imageViewTouchListener = new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On each press the WebView is moved down one pixel and straight back to the saved
			// offset, so its final scroll position is unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	int temp_ScrollY = webview.getScrollY(); 
		            webview.scrollTo(webview.getScrollX(), webview.getScrollY() + 1);   
		            webview.scrollTo(webview.getScrollX(), temp_ScrollY);
			}
			
			// The event is consumed only when the detector reports a handled gesture, which here
			// means the double tap.
			return gestureScanner.onTouchEvent(event);
			}
		};

	//=====================微信分享方法区===============================================
	private String buildTransaction(final String type) {
		// Makes a unique WeChat transaction id from the type and the current milliseconds, for
		// example "webpage" followed by the time. A null type gives the bare number.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	
	/**
	 * 获取此帖子的评论
	 */
	private void initListViewDatas () {
		// Loads every comment of this topic with type_id "1". It is called at startup and again
		// after each successful post.
		AbRequestParams params = new AbRequestParams();
		params.put("parent_id", id);
		params.put("type_id", "1");
		// Like getTaolun, this resets the timeout on the shared client.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://api.example//comment/all", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {}
			
			@Override
			public void onFinish() {}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {}
			
			@Override
			public void onSuccess(int arg0, String arg1) {
				Log.i("123", "content ---> " + arg1);
				// The list is cleared before parsing, so a response that fails to parse leaves the
				// entries read before the failure. A network failure leaves the list untouched.
				list.clear();		
				try {
					// The literal bodies "null" and "0" mean no comments. They show "暂无评论" and
					// hide the divider.
					if(!arg1.equals("null") && !arg1.equals("0")){
						comment_tv.setText("全部评论");
						line1.setVisibility(View.VISIBLE);
						JSONArray ja = new JSONArray(arg1);
						for (int i = 0; i < ja.length(); i++) {
							
							JSONObject jobj2 = ja.getJSONObject(i);
							// This local id is the comment author's userId and shadows the topic
							// id field inside the loop.
							String id = jobj2.getString("userId");
							String cavatar = jobj2.getString("cavatar");
							String cuser = jobj2.getString("cuser");
							String content = jobj2.getString("content");
							String ctime = jobj2.getString("ctime");
							
							TaolunComments  taolun = new TaolunComments();
							
							taolun.setContent(content);
							taolun.setCuser(cuser);
							taolun.setImg(cavatar);
							taolun.setTime(ctime);
							taolun.setUserId(id);
							
							list.add(taolun);
						}
						adapter.notifyDataSetChanged();
						// The list sits inside the scroll view, so its height is recomputed from
						// its children after every change.
						Utility.setListViewHeightBasedOnChildren(comment_listview);
					}else{
						comment_tv.setText("暂无评论");
						line1.setVisibility(View.INVISIBLE);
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
	 * 隐藏底部弹出栏
	 */
	private void hideInput() {
		// Clears the editor, closes the emoji panel and hides the keyboard. The comment bar ll
		// stays as it is.
		et.setText("");
		if (biaoqing.isSelected()) {
			biaoqing.setSelected(false);
			vp_ll.setVisibility(View.GONE);
		}
			View view = getWindow().peekDecorView();
		   	if (view != null) {
		   		InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		   		inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		    }
			
	}
	
	
	/**
	 * Registered in init before onCreate builds rightLowerMenu, which is why the menu branches
	 * check it for null.
	 */
	public class MyTaolunReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action=intent.getAction();
			// Closes the menu and hides its button. The "position" extra is read but not used.
			if(action.equals(VIEWPAGER_ACTION)){
				intent.getIntExtra("position", 0);
				if(rightLowerMenu!=null&&mQuickReturnFooterImageView!=null){
					rightLowerMenu.close(true);
					mQuickReturnFooterImageView.setVisibility(View.GONE);
				}
			}
			//面板显示状态收到通知
			if(action.equals(VIEWPAGER_MENU)&&rightLowerMenu!=null&&mQuickReturnFooterImageView!=null){
				//首先查看菜单是否关闭，再者查看favorite面板是否弹出
				if(!rightLowerMenu.isOpen()&&!mQuickReturnFooterImageView.isShown()){
					// Shows the button only when the menu is closed and the button is hidden; any
					// other state closes the menu and hides the button, so repeated broadcasts
					// alternate.
					mQuickReturnFooterImageView.setVisibility(View.VISIBLE);
					mQuickReturnFooterImageView.startAnimation(AnimationUtils
				        	.loadAnimation(context, R.anim.overshoot_slide_footer_up));
					
				}else{
					rightLowerMenu.close(true);
					mQuickReturnFooterImageView.setVisibility(View.GONE);
					
				}
						
			}
			//登陆成功更新广播
			if (action.equals(UPDATE_ACTION2)) {
				// Reloads the avatar from the stored head name when logged in, otherwise puts back
				// the default icon.
				if(spf.getBoolean("isLogin", false)){
					LoaderBusinessHead.loadImage("http://api.example/uploads/avatar/" + spf.getString("head", ""),toRight);
				}else{
					LoaderBusinessHead.loadImage("", toRight, R.drawable.base_main_action_personal_normal);
				}
			}		
		}
	}


	
}
