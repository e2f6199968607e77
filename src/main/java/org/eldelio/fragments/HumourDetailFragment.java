/*
 * Shows one humour item inside a pager fragment. When the view is built it fetches the item by its
 * id, renders the returned HTML in a WebView and loads the item's comments into a list. It also
 * wires a bottom input bar for posting comments, with an emoticon pager. A floating menu on a
 * footer icon offers four actions: like/unlike, sharing to WeChat, opening the comments screen and
 * opening the input bar. Every request goes through one shared AbHttpUtil, whose listener
 * callbacks fill fields such as img_url, share_title and the comment list. A broadcast receiver
 * registered in init toggles the footer menu and refreshes the avatar; onDestroy unregisters it.
 */
package org.eldelio.fragments;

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
import android.support.v4.app.Fragment;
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
import android.view.Window;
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
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.activity.ZixunCommentsActivity;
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
import org.eldelio.views.CircleImageView;
import org.eldelio.views.FloatingActionMenu;
import org.eldelio.views.KeyboardLayout;
import org.eldelio.views.KeyboardLayout.onKybdsChangeListener;
import org.eldelio.views.MListView;
import org.eldelio.views.MarqueeText;
import org.eldelio.views.MyEditText;
import org.eldelio.views.NotifyingScrollView;
import org.eldelio.views.SubActionButton;

/**
 * Implements OnGestureListener only so gestureScanner can be built with this fragment as its
 * listener; every gesture callback below returns false or does nothing.
 */
public class HumourDetailFragment extends Fragment implements OnGestureListener {
	private RelativeLayout rl;
	/**
	 * Set to the item id when the detail request succeeds, and appended to the page URL of both
	 * WeChat shares.
	 */
	private String share_id;
	private WebView webview;
	private MarqueeText title;
	private String share_title;
	private CircleImageView toRight;
	private MListView comment_listview;
	private ImageView back,headimg;
	private LinearLayout mDotsLayout;
	private ViewPager mViewPager;
	private boolean tlIsWrite;
	private MyEditText et;
	private SharedPreferences spf;
	private TextView comment_tv,others,others1,send;
	/**
	 * Assigned once in init from AbHttpUtil.getInstance; the detail, comment, like and
	 * share-related posts all go through this object, so a setTimeout on it applies to later calls
	 * as well.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Shown while a comment is posted; pd2 below serves the like check, like and unlike requests
	 * and has its message reset by each of them.
	 */
	private ProgressDialog pd;
	private ProgressDialog pd2;
	private MyTaolunReceiver myReceiver;
	private Typeface typeface;
	private View line1;
	private Bitmap bitmap,bitmap2;
	private ImageView cancel,biaoqing;
	private Animation ani_in,ani_out;
	private LinearLayout vp_ll;
	    private List<String> staticFacesList;
	    private GestureDetector detector;
	    View view;
	    private String tittle;
	    private RelativeLayout ll;
	    int firClick,secClick;
	    int count;
	    ImageView mQuickReturnFooterImageView;
	    FloatingActionMenu menu;
	    NotifyingScrollView scrol_v;
	    /**
	     * id comes from the fragment arguments and keys the detail, comment and like requests;
	     * type_id is sent as "type_id" for comments and as "type" for likes.
	     */
	    private String id,type_id = "8";
		private int mNum;
		/**
		 * These two actions and UPDATE_ACTION2 are the only broadcasts MyTaolunReceiver reacts to.
		 */
		public final String VIEWPAGER_ACTION = "org.eldelio.action.zixun.VIEWPAGER_ACTION";
		public final String VIEWPAGER_MENU = "org.eldelio.action.zixun.VIEWPAGER_MENU";
		/**
		 * A 7 x 3 emoticon page has 21 cells, and the last cell is always the delete icon, so each
		 * page shows at most 20 faces.
		 */
		private int columns = 7;
		private int rows = 3;
		private List<View> views = new ArrayList<View>();
		private LinkedList<ChatInfo> infos = new LinkedList<ChatInfo>();
		private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
		//分享
		private IWXAPI api;
		private String Sharetitle;
		private List<String> share_imglist = new ArrayList<String>();
		/**
		 * getWXAppSupportAPI must return at least this value before a timeline share is sent;
		 * below it the user gets a toast instead.
		 */
		private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
		/**
		 * This same list instance backs the adapter, so reloads clear and refill it rather than
		 * replacing it.
		 */
		private ArrayList<TaolunComments> list = new ArrayList<TaolunComments>();
		private TextView zixun_title;
		private TaolunComments_Adapter adapter;

	    LayoutInflater inflater1;
    /**
     * Packs num and id into the arguments bundle, which survives fragment recreation; onCreate
     * reads both back.
     */
    public static HumourDetailFragment newInstance(int num,String id) {
    	HumourDetailFragment f = new HumourDetailFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("id", id);
        f.setArguments(args);

        return f;
    }
   
	
    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // num falls back to 1 when there are no arguments.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        // The id has to come through newInstance; every request about this item, its comments and
        // its likes is keyed by it.
        id = getArguments().getString("id");
     }

    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         // Kept in a field because init and the listeners look their child views up through it.
         view = inflater.inflate(R.layout.fragment_pager_list2, container, false);
         //读取assects静态文件
         initStaticFaces();
     	//初始化
        init();
        // The comment list and the item detail are requested back to back, and either response may
        // arrive first.
        initListViewDatas();
        getTaolun(id);
        webview.setOnTouchListener(imageViewTouchListener);
        // Touching the input forces the soft keyboard up and closes the emoticon panel, so the two
        // never show together; returning false lets the EditText still handle the touch itself.
        et.setOnTouchListener(new OnTouchListener() {
    		
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			InputMethodManager m1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    			m1.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    			biaoqing.setSelected(false);
    			vp_ll.setVisibility(View.GONE);
    			return false;
    		}
    	});
        // Losing focus also closes the emoticon panel and deselects its button.
        et.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus){
					biaoqing.setSelected(false);
	    			vp_ll.setVisibility(View.GONE);
				}
			}
		});
		send.setOnClickListener(new OnClickListener() {
								
			@Override
			public void onClick(View v) {
				// Login state is the "isLogin" preference; without it the text is not posted and
				// the login screen opens instead.
				if (spf.getBoolean("isLogin", false)) {
					sendContent(et.getText().toString());
				} else {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}						
				tlIsWrite = false;
			}
										
			//发送评论内容
			private void sendContent(String love_id) {
				// Only an exactly empty string is rejected; text made only of spaces is still
				// posted.
				if (love_id.equals("")) {
					Toast.makeText(getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
				}
				else {
				// The user id is read from the "id" preference and the parent id is this item's
				// id.
				getNum(spf.getString("id", ""),id,love_id);
			}
		}

			// Posts the comment. On success it clears and hides the input and calls
			// initListViewDatas, so the list is refetched and shows the new comment. onFinish does
			// nothing, so each of the other two callbacks has to cancel pd itself.
			private void getNum(String user_id, String p_id,String con) {
				AbRequestParams params = new AbRequestParams();
				params.put("user_id", user_id);
				params.put("parent_id", p_id);
				params.put("type_id", type_id);
				params.put("content",con);
				Log.i("123", "params===>" + params);
				mAbHttpUtil.post("http://site.example/comment/new", params,
						new AbStringHttpResponseListener() {
					
							@Override
							public void onStart() {
								pd.show();
							}

							@Override
							public void onFinish() {
							}

						@Override
						public void onSuccess(int statusCode, String content) {
							pd.cancel();
							Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_LONG).show();
							hideInput();
							initListViewDatas();
						}

						@Override
						public void onFailure(int statusCode, String content,
											Throwable error) {
							pd.cancel();
							Toast.makeText(getActivity(), "评论提交失败", Toast.LENGTH_SHORT).show();
						}

						});

				}

			});	
		//软键盘管理类
						KeyboardLayout mainView = (KeyboardLayout) view
								.findViewById(R.id.keyboardLayout1);
						// Only keyboard state -2 is handled, and it resets tlIsWrite; every other
						// state is ignored.
						mainView.setOnkbdStateListener(new onKybdsChangeListener() {

							@Override
							public void onKeyBoardStateChange(int state) {
								switch (state) {
								case -2:
									tlIsWrite = false;

									break;
								}
								

							}
						});
						
	        // The avatar opens the user settings screen when logged in and the login screen
	        // otherwise, both with the same transition.
	        toRight.setOnClickListener(new OnClickListener() {
										
					@Override
					public void onClick(View v) {
						if(!spf.getBoolean("isLogin", false)){
							startActivity(new Intent(getActivity(),LoginActivity.class));
							getActivity().overridePendingTransition(R.anim.otherin,R.anim.hold);
						}else{
							startActivity(new Intent(getActivity(),userInfosetActivity.class));
							getActivity().overridePendingTransition(R.anim.otherin,R.anim.hold);
						}
					}
			});
					cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							hideInput();
						}
					});
					// Toggles the emoticon button's selected state together with the panel's
					// visibility. Both branches hide the keyboard, so opening the panel never
					// leaves it covered. peekDecorView may return null before the window has a
					// decor view, and then the hide is skipped.
					biaoqing.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (biaoqing.isSelected()) {
								biaoqing.setSelected(false);
								vp_ll.setVisibility(View.GONE);
								View view = getActivity().getWindow().peekDecorView();
								if (view != null) {
									InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
											Context.INPUT_METHOD_SERVICE);
									inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
								}
							}else {
								biaoqing.setSelected(true);
								vp_ll.setVisibility(View.VISIBLE);
								View view = getActivity().getWindow().peekDecorView();
								if (view != null) {
									InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
											Context.INPUT_METHOD_SERVICE);
									inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
								}
							}
						}
					});
					// Four menu icons attached to the footer image: the listeners below give icon
					// 1 the like toggle, icon 2 sharing, icon 3 the comments screen and icon 4 the
					// input bar.
					ImageView rlIcon1,rlIcon2,rlIcon3,rlIcon4;
		        	rlIcon1 = new ImageView(getActivity());
		        	rlIcon2 = new ImageView(getActivity());
		        	rlIcon3 = new ImageView(getActivity());
		        	rlIcon4 = new ImageView(getActivity());
		        	// One builder is reused for all four buttons; setContentView is called before
		        	// each build so every button gets its own icon.
		        	SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(getActivity());
		        	rLSubBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_action_blue_selector));
		        	rlIcon1.setImageDrawable(getResources().getDrawable(R.drawable.biz_tie_comment_tool_support));
		        	rlIcon2.setImageDrawable(getResources().getDrawable(R.drawable.biz_tie_comment_tool_share));
		        	rlIcon3.setImageDrawable(getResources().getDrawable(R.drawable.biz_tie_comment_tool_copy));
		        	rlIcon4.setImageDrawable(getResources().getDrawable(R.drawable.biz_tie_comment_tool_reply));
		        	menu = new FloatingActionMenu.Builder(getActivity())
		        	.addSubActionView(rLSubBuilder.setContentView(rlIcon1).build())
		        	.addSubActionView(rLSubBuilder.setContentView(rlIcon2).build())
		        	.addSubActionView(rLSubBuilder.setContentView(rlIcon3).build())
		        	.addSubActionView(rLSubBuilder.setContentView(rlIcon4).build())
		        	.attachTo(mQuickReturnFooterImageView).build();
		        	// Like toggling starts with a query. A reply of "2" means already liked, and a
		        	// dialog offers to unlike; "1" means not yet liked, and a dialog offers to
		        	// like; any other reply, including an empty one, shows a data-error toast.
		        	// Example: a reply of "1" followed by confirm calls addZan.
		        	rlIcon1.setOnClickListener(new OnClickListener() {
								
							@Override
							public void onClick(View v) {
								if(spf.getBoolean("isLogin", false)){
									AbRequestParams params = new AbRequestParams();
									params.put("user_id", spf.getString("id", ""));
									params.put("parent_id", id);
									params.put("type", type_id);
									mAbHttpUtil.post("http://site.example/comm/liked", params, new AbStringHttpResponseListener() {
										
										@SuppressWarnings("deprecation")
										@Override
										public void onSuccess(int statusCode, String content) {
											Log.e("content", content);
											if (!TextUtils.isEmpty(content) && content.equals("2")) {
												new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
												.setTitleText("您已经点赞！")
												    .setContentText("是否取消点赞？")
									                .setCancelText("返回")
									                .setConfirmText("确定")
									                .setCustomImage(R.drawable.lcf)
									                .showCancelButton(true)
									                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
												        @SuppressWarnings("unused")
														@Override
												        public void onClick(SweetAlertDialog sDialog) {
												        	sDialog.cancel();
												        }
												    })
									                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
												        @Override
												        public void onClick(SweetAlertDialog sDialog) {
												        	sDialog.cancel();
												        	// Login is checked again when the dialog is
												        	// confirmed, not only when the icon was tapped.
												        	if (spf.getBoolean("isLogin", false)) {
												        		deleteZan(spf.getString("id", ""),id,type_id);
															}else {
																Toast.makeText(getActivity(), "请登录示例站后点赞...", Toast.LENGTH_SHORT).show();
															}
												        }

												        // Posts the unlike. A reply of "1" shows a success
												        // dialog and anything else an error dialog. On
												        // network failure the retry button calls deleteZan
												        // again with the current ids, so the user can retry
												        // until they cancel.
												        private void deleteZan(String user_id,
																String p_id, String type) {
															AbRequestParams params = new AbRequestParams();
															params.put("user_id", user_id);
															params.put("parent_id", p_id);
															params.put("type", type);
															mAbHttpUtil.post("http://site.example/comm/like_del", params,
																	new AbStringHttpResponseListener() {

																		@Override
																		public void onStart() {
																			// pd2 is shared, so its message is set here on each
																			// call; the first like check at 560 shows whatever
																			// message was last set.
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
																			new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
																            .setTitleText("网络异常")
																            .setContentText("是否重新执行操作？")
																            .setCancelText("取消")
																            .setConfirmText("确定")
																            .showCancelButton(true)
																            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
																			        @SuppressWarnings("unused")
																					@Override
																			        public void onClick(SweetAlertDialog sDialog) {
																			        	sDialog.cancel();
																			        }
																			    })
																            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
																			        @Override
																			        public void onClick(SweetAlertDialog sDialog) {
																			        	sDialog.cancel();
																			        	deleteZan(spf.getString("id", ""),id,type_id);
																			        }
																			    })
																            .show();	
																		}

																		@Override
																		public void onSuccess(
																				int statusCode,
																				String content) {
																			if (!TextUtils.isEmpty(content) && content.equals("1")) {
																				new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
																				.setTitleText("操作成功")
																				.setContentText("")
																				.show();
																			}else {
																				new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
																				.setTitleText("操作异常")
																				.setContentText("")
																				.show();											
																			}
																		}														
															});
														}
											        
									                }).show();
											}else if (!TextUtils.isEmpty(content) && content.equals("1")) {
												new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
												.setTitleText("您还没有点赞！")
											    .setContentText("是否点赞？")
								                .setCancelText("返回")
								                .setConfirmText("确定")
								                .setCustomImage(R.drawable.lcf)
								                .showCancelButton(true)
								                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
											        @SuppressWarnings("unused")
													@Override
											        public void onClick(SweetAlertDialog sDialog) {
											        	sDialog.cancel();
											        }
											    })
								                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											        @Override
											        public void onClick(SweetAlertDialog sDialog) {
											        	sDialog.cancel();
											        	if (spf.getBoolean("isLogin", false)) {
											        		addZan(spf.getString("id", ""),id,type_id);
														}else {
															Toast.makeText(getActivity(), "请登录示例站后点赞...", Toast.LENGTH_SHORT).show();
														}
											        }

											        // Mirror of deleteZan for adding a like: the same
											        // "1" success test, the same shared pd2 and the same
											        // recursive retry on network failure.
											        private void addZan(String user_id,String p_id, String type) {
														AbRequestParams params = new AbRequestParams();
														params.put("user_id", user_id);
														params.put("parent_id", p_id);
														params.put("type", type);
														mAbHttpUtil.post("http://site.example/comm/like_add", params,
																new AbStringHttpResponseListener() {

																	@Override
																	public void onSuccess(int statusCode,
																			String content) {
																		if (!TextUtils.isEmpty(content) && content.equals("1")) {
																			new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
																			.setTitleText("操作成功")
																			.setContentText("")
																			.show();
																		}else {
																			new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
																			.setTitleText("操作异常")
																			.setContentText("")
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
																		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
															            .setTitleText("网络异常")
															            .setContentText("是否重新执行操作？")
															            .setCancelText("取消")
															            .setConfirmText("确定")
															            .showCancelButton(true)
															            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
																		        @SuppressWarnings("unused")
																				@Override
																		        public void onClick(SweetAlertDialog sDialog) {
																		        	sDialog.cancel();
																		        }
																		    })
															            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
																		        @Override
																		        public void onClick(SweetAlertDialog sDialog) {
																		        	sDialog.cancel();
																		        	addZan(spf.getString("id", ""),id,type_id);
																		        }
																		    })
															            .show();
																	}														
														});
													}
										        
								                }).show();
											}else {
												Toast.makeText(getActivity(), "数据异常...", Toast.LENGTH_SHORT).show();
											}
										}
											
										@Override
										public void onStart() {
											// This query's pd2 is shown in onStart and cancelled
											// in onFinish, so it is hidden again before either
											// dialog above appears.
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
											Toast.makeText(getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
										}
									});
								}else {
									Toast.makeText(getActivity(), "请登录示例站后点赞...", Toast.LENGTH_SHORT).show();
								}
							}
					  });
					rlIcon2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Starts loading img_url for the thumbnail. bitmap2 takes the
								// value downloadImage returns and is replaced later if the
								// listener delivers a non-null image. If bitmap2 is still null
								// when a share button is pressed, the message is sent without
								// thumbData.
								ImageDownLoader mImageDownLoader = new ImageDownLoader(getActivity());
                                bitmap2 = mImageDownLoader.downloadImage(img_url,new onImageLoaderListener() {
									
									@Override
									public void onImageLoader(Bitmap image, String url) {
                                    if(image!=null){
                                        bitmap2 = image;
                                    	}
									}
								});
		    					// Sharing is offered only when WeChat is installed. The activity
		    					// theme is set before the sheet is built so the sheet uses that
		    					// style.
		    					if (api.isWXAppInstalled()) {
		    						getActivity().setTheme(R.style.ActionSheetStyleIOS7);
		    						ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
		    						.setCancelButtonTitle("返回")
		    						.setOtherButtonTitles("分享到微信好友", "分享到朋友圈")
		    						.setCancelableOnTouchOutside(true)
		    						.setListener(new ActionSheetListener() {

		    							@Override
		    							public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		    								// Index 0 sends to a chat session and index 1 to the
		    								// timeline; both build the same webpage message and
		    								// differ only in scene.
		    								if (index == 0) {// 会话
		    									
		    									WXWebpageObject webpage = new WXWebpageObject();
		    	    				    		webpage.webpageUrl = "http://site.example/news/" + share_id;
		    	    				    		WXMediaMessage msg = new WXMediaMessage(webpage);
		    	    				    		msg.title = share_title;
		    	    				    		msg.description = "";
		    	    				    		// With a non-empty img_url the thumbnail is first
		    	    				    		// scaled to 99 x 99 by ImageCrop2. With an empty
		    	    				    		// img_url, bitmap2 is sent unscaled, and it may
		    	    				    		// still hold an image from an earlier share.
		    	    				    		if (!img_url.equals("")) {
		    	    				    			Log.e("ss", img_url);
		    	    				    			if (bitmap2!=null) {
		    	    				    				msg.thumbData = Util.bmpToByteArray(ImageCrop2(bitmap2), true);
		    	    				    			}
		    	    				    		}else if (bitmap2 != null) {
		    	    				    			msg.thumbData = Util.bmpToByteArray(bitmap2, true);
		    	    				    		}
		    	    				    		
		    	    				    		SendMessageToWX.Req req = new SendMessageToWX.Req();
		    	    				    		// The transaction string is "webpage" followed by
		    	    				    		// the current milliseconds, so each request gets its
		    	    				    		// own tag.
		    	    				    		req.transaction = buildTransaction("webpage");
		    	    				    		req.message = msg;
		    	    				    		req.scene = SendMessageToWX.Req.WXSceneSession;
		    	    				    		api.sendReq(req);
		    								} else if (index == 1) {// 朋友圈
		    									// The timeline scene needs a WeChat API level of at
		    									// least TIMELINE_SUPPORTED_VERSION; older clients
		    									// get a toast and nothing is sent.
		    									if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
		    										WXWebpageObject webpage = new WXWebpageObject();
		    		    				    		webpage.webpageUrl = "http://site.example/news/" + share_id;
		    		    				    		WXMediaMessage msg = new WXMediaMessage(webpage);
		    		    				    		msg.title = share_title;
		    		    				    		msg.description = "";
		    		    				    		if (!img_url.equals("")) {
		    		    				    			if (bitmap2!=null) {
		    		    				    				msg.thumbData = Util.bmpToByteArray(ImageCrop2(bitmap2), true);
		    		    				    			}
		    		    				    		}else if (bitmap2 != null) {
		    		    				    			msg.thumbData = Util.bmpToByteArray(bitmap2, true);
		    		    				    		}
		    		    				    		SendMessageToWX.Req req = new SendMessageToWX.Req();
		    		    				    		req.transaction = buildTransaction("webpage");
		    		    				    		req.message = msg;
		    		    				    		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		    		    				    		api.sendReq(req);
		    									} else {
		    										Toast.makeText(getActivity(), "对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
		    									}
		    								} 

		    							}

		    							@Override
		    							public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

		    							}
		    						}).show();
		    					}else {
		    						Toast.makeText(getActivity(), "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
		    					}
								
							}
						});
		        	rlIcon3.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens the comments screen for this item; the title stays null until
							// the detail request has succeeded.
							Intent intent = new Intent(getActivity(),ZixunCommentsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("parent_id", id);
							bundle.putString("title", tittle);
							intent.putExtras(bundle);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);

							
						}
					});
		        	rlIcon4.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Shows the input bar with the slide-up animation and focuses the
							// field; the keyboard itself is not forced here.
							ll.setVisibility(View.VISIBLE);
							ll.startAnimation(ani_out);
		                    et.setFocusableInTouchMode(true);
		                    et.requestFocus();
						}
					});
         return view;
    	}
     
    /**
     * Collects the asset file names under face/png. The delete icon's name is removed so that it
     * appears only as the last cell of each page. If listing fails, the exception is printed and
     * the list keeps whatever names it already has, which may be none.
     */
    private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            String[] faces = getActivity().getAssets().list("face/png");
            //将Assets中的表情名称转为字符串一一添加进staticFacesList中
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            //去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //加载展示大的缩略图
    private String img_url = "";
    private String url;
    /**
     * Fetches the item. On success it sets the styled title, copies the title into three fields
     * for the comment screen and sharing, stores share_id, derives img_url, loads the HTML into
     * the WebView and loads the author avatar. A failed request does nothing. A JSON error stops
     * partway, leaving the steps already done in place.
     */
    private void getTaolun(final String id) {
    	AbRequestParams params = new AbRequestParams();
		params.put("blague_id", id);
		System.out.println("blague_id:"+id);

		// The timeout is set on the shared AbHttpUtil, so it also holds for every later post made
		// through it.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://site.example/blague/aview", params,
						new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						
						System.out.println("arg1:" + content);
						JSONObject jobj;
						try {
							jobj = new JSONObject(content);
							title.setTypeface(typeface);
							title.setText(jobj.optString("title"));
							Sharetitle= jobj.optString("title");
							tittle= jobj.optString("title");
							share_id = id;
							share_title = jobj.optString("title");
							title.getPaint().setFakeBoldText(true);
							img_url = Common.replaceImgTagFromHTML(jobj.optString("content"), share_imglist);
						    // The same img_url is also sent to handler, which stores it again on
						    // the handler's thread and logs it.
						    Message msg = Message.obtain();
							msg.what = 889;
							msg.obj = img_url;
							handler.sendMessage(msg);
							webview.getSettings().setCacheMode(
									WebSettings.LOAD_NO_CACHE);
							// The content is loaded as a data string with a null base URL; caching
							// is switched off just before.
							webview.loadDataWithBaseURL(null,jobj.getString("content"),
									"text/html", "UTF-8", null);
							webview.getSettings().setJavaScriptEnabled(true);
							webview.getSettings().setAllowFileAccess(false);
							webview.getSettings().setPluginState(PluginState.ON);
							webview.getSettings().setLoadWithOverviewMode(true);
							webview.getSettings().setDefaultTextEncodingName("UTF-8");
							webview.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
							webview.getSettings().setSupportZoom(true); 
							webview.getSettings().setTextZoom(100);
							// The avatar URL is the uploads path plus the item's useravatar field.
							url = "http://site.example/uploads/avatar/"+jobj.optString("useravatar");
							LoaderBusiness.loadImage(url,headimg);
							 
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

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}
				});
    }
	/**
	 * Handles only message 889, which carries img_url; all other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 889:
				img_url = (String) msg.obj;
				Log.e("handler", img_url);

				break;
			}
		}
	};
	/**
	 * Computes the offset of a centred square, then cuts a square of a quarter of the short side
	 * from that offset. Example: 400 x 300 gives wh = 300, retX = 50, retY = 0 and a 75 x 75
	 * bitmap taken from (50, 0).
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长

		int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;
		int wh1 = wh/4;
		return Bitmap.createBitmap(bitmap, retX, retY, wh1, wh1, null, false);

	}
	/**
	 * Scales any bitmap to exactly 99 x 99 with filtering, so aspect ratio is not kept. Example:
	 * 200 x 100 gives scales 0.495 and 0.99, and both sides end at 99.
	 */
	public static Bitmap ImageCrop2(Bitmap bitMap){ 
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
	    Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true); 
	    return newBitMap; 
	} 

	/**
	 * Sets up the WeChat API, preferences, views, the comment adapter, the WebView, the broadcast
	 * receiver, the progress dialogs, the animations, the emoticon pager and the header avatar.
	 * Later code relies on this order: the pager needs mDotsLayout and staticFacesList, and the
	 * receiver's actions touch menu and views that exist only after onCreateView.
	 */
	private void init() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		
		api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID",true);
		api.registerApp("WECHAT_APP_ID");
		zixun_title = (TextView) view.findViewById(R.id.tv_weather_city);
		zixun_title.setText(R.string.f2humour);
		spf = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		rl = (RelativeLayout)view.findViewById(R.id.content);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/segoeui.ttf");
		headimg = (ImageView) view.findViewById(R.id.headimg);
		title = (MarqueeText) view.findViewById(R.id.title);
		others = (TextView) view.findViewById(R.id.others);
		webview = (WebView) view.findViewById(R.id.webview);
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		back = (ImageView) view.findViewById(R.id.back);
		others1 = (TextView) view.findViewById(R.id.others1);
		others.setVisibility(View.GONE);
		others1.setVisibility(View.GONE);
		comment_tv = (TextView) view.findViewById(R.id.comment_tv);
		line1 = view.findViewById(R.id.line1);
		comment_listview = (MListView) view.findViewById(R.id.comment_list);
		adapter = new TaolunComments_Adapter(list, getActivity());
		comment_listview.setAdapter(adapter);
		ll = (RelativeLayout) view.findViewById(R.id.ll_news_text_send);
		send = (TextView) view.findViewById(R.id.iv_news_text_base_send);
		et = (MyEditText) view.findViewById(R.id.et_news_text_write);
		webview.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// Loads an empty page first, so the WebView starts blank until the detail request fills
		// it.
		webview.loadDataWithBaseURL(null,"",
				"text/html", "UTF-8", null);
		mQuickReturnFooterImageView = (ImageView) view.findViewById(R.id.quick_return_footer_iv);
		// The footer icon starts hidden; the VIEWPAGER_MENU broadcast toggles it.
		mQuickReturnFooterImageView.setVisibility(View.GONE);
		scrol_v = (NotifyingScrollView) view.findViewById(R.id.taolun_scroll);
		scrol_v.setVerticalScrollBarEnabled(false);
		// init runs on every onCreateView, so a receiver left from an earlier view is unregistered
		// before a new one is registered.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		myReceiver = new MyTaolunReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(VIEWPAGER_ACTION);
		filter.addAction(VIEWPAGER_MENU);
		filter.addAction(UPDATE_ACTION2);
		getActivity().registerReceiver(myReceiver, filter);
		pd = new ProgressDialog(getActivity());
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		pd.setMessage("正在提交评论...");
		pd2 = new ProgressDialog(getActivity());
		cancel = (ImageView) view.findViewById(R.id.cancel);
		ani_in = AnimationUtils.loadAnimation(getActivity(), R.anim.anticipate_slide_footer_down);
		ani_out = AnimationUtils.loadAnimation(getActivity(), R.anim.overshoot_slide_footer_up);
		
		biaoqing = (ImageView) view.findViewById(R.id.biaoqing);
		biaoqing.setSelected(false);
		mViewPager = (ViewPager) view.findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) view.findViewById(R.id.face_dots_container);
		vp_ll = (LinearLayout)view.findViewById(R.id.vp_ll);
		// Created here with this fragment as listener; imageViewTouchListener passes WebView
		// touches to it.
		gestureScanner = new GestureDetector(this);
        //使能长按
		gestureScanner.setIsLongpressEnabled(true);
		InitViewPager();
		toRight = (CircleImageView) view.findViewById(R.id.login_icon);
		if (spf.getBoolean("isLogin",false)) {
			// A logged-in user's avatar comes from the "head" preference; otherwise a default
			// drawable is used as the background.
			LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/" + spf.getString("head", ""),toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
	}

    /**
     * Adds one grid page and one 16 x 16 dot per page, in the same order, so dot index equals page
     * index. It then marks the first dot, which needs at least one page. Example: 45 faces give 3
     * pages and 3 dots.
     */
    private void InitViewPager() {
    	views.clear();
    	for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}
    	ViewPagerAdapter mVpAdapter = new ViewPagerAdapter(views);
    	mViewPager.setAdapter(mVpAdapter);
    	mDotsLayout.getChildAt(0).setSelected(true);
    	
    }
    /**
     * The back icon finishes the hosting activity with a slide-out transition.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().finish();
					getActivity().overridePendingTransition(0, R.anim.right_back);
				}
			});
    }
    @Override
    public void onDestroy() {
            super.onDestroy();
            // Balances the registerReceiver call in init.
            getActivity().unregisterReceiver(myReceiver);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            new ArrayList<String>();
            getResources().getDimensionPixelSize(R.dimen.footer_height);
    }
	
    /**
     * When this page leaves view, the keyboard is hidden and the emoticon button deselected. The
     * ll null check skips the keyboard step for calls that arrive before init has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (ll != null) {
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
			if (biaoqing != null) {
				biaoqing.setSelected(false);
			}
        }
    }
    //判断ViewPager需要加载页数
    private int getPagerCount() {
    	int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                                                 : count / (columns * rows - 1) + 1;
    }
    //点点集合
    private ImageView dotsItem(int position) {
    	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.dot_image, null);
    	ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        iv.setId(position);
        return iv;
    }
    /**
     * 表情页改变时，dots效果也要跟着改变
     * */
    class PageChange implements OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(arg0).setSelected(true);
        }
    }

    
    /**
     * Page p shows faces from p * 20 up to min((p + 1) * 20, size), then the delete icon. Example:
     * 45 faces and p = 2 give indices 40 to 44, so five faces plus delete.
     */
    private View viewPagerItem(int position) {
    	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        /**
         * 注：因为每一页末尾都有一个删除图标，所以每一页的实际表情columns *  rows -1; 空出最后一个位置给删除图标
         * */
        List<String> subList = new ArrayList<String>();
        subList.addAll(staticFacesList
                       .subList(position * (columns * rows - 1),
                                (columns * rows - 1) * (position + 1) > staticFacesList
                                .size() ? staticFacesList.size() : (columns * rows - 1)
                                * (position + 1)));
        /**
         * 末尾添加删除图标
         * */
        subList.add("emotion_del_normal.png");
        FaceAdapter mGvAdapter = new FaceAdapter(subList,getActivity());
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The face name is read from the second child of the clicked cell. A cell that
                // does not have that structure throws, and the exception is printed and the click
                // ignored.
                try {
                    String png = ((TextView) ((LinearLayout) view)
                                  .getChildAt(1)).getText().toString();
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

	@SuppressWarnings("deprecation")
    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {

            /**
             * 虽然这里tempText被替换为png显示，但是单击发送按钮时，获取到輸入框的内容是tempText的值而不是png
             * 所以这里对这个tempText值做特殊处理
             * */
            String tempText = "<img src=\"http://site.example/static/img/emoicons/default/"
                              + png.substring(9, png.length()-4) + ".gif\" width=\"28\">";
            
            sb.append(tempText);
            sb.setSpan(new ImageSpan(getActivity(), BitmapFactory
            						 .decodeStream(getActivity().getAssets().open(png))), sb.length()
            						 - tempText.length(), sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return sb;
    }

    /**
     * 在动态发布页面中，我们的输入框最终显示的内容有我们EditText上的文字决定，所以表情得插入到输入框中
     * 插入分两种情况：<br/>
     * 1，有文字被选中，插入的表情替换这段文字<br/>
     * 2，插入表情<br/>
     * */
    private void insert(CharSequence text) {
        // Handles a selection by deleting it first; the cursor is then read again, so the face
        // lands where the selection began.
        int iCursorStart = Selection.getSelectionStart(et
                                                            .getText());
        int iCursorEnd = Selection.getSelectionEnd(et.getText());
        if (iCursorStart != iCursorEnd) {
            et.getText().replace(iCursorStart,
                                                    iCursorEnd, "");
        }
        int iCursor = Selection.getSelectionEnd(et.getText());
        (et.getText()).insert(iCursor, text);
    }

    /**
     * Backspace for the emoticon grid. With a bare cursor it removes a whole face tag when
     * isDeletePng matches, otherwise a single character. With a selection it removes the
     * selection. A cursor at position 0 removes nothing.
     */
    private void delete() {
        if (et.getText().length() != 0) {
            int iCursorEnd = Selection.getSelectionEnd(et.getText());
            int iCursorStart = Selection.getSelectionStart(et.getText());
            if (iCursorEnd > 0) {
                if (iCursorEnd == iCursorStart) {
                    if (isDeletePng(iCursorEnd)) {
                    	// The removal length comes from this reference tag, so only a tag whose
                    	// code has exactly its length, two characters, is removed whole.
                    	String st = "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">";
                        et.getText().delete(iCursorEnd
                                                          - st.length(), iCursorEnd);
                    } else {
                    	 et.getText().delete(iCursorEnd - 1, iCursorEnd);
                    }
                } else {
                	et.getText().delete(iCursorStart,
                                                       iCursorEnd);
                }
            }
        }
    }
    
    /**
     * True when the st.length() characters before the cursor contain the emoticon URL prefix and
     * end with ">"; text shorter than the tag never matches.
     */
    private boolean isDeletePng(int cursor) {
        String st = "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">";
        String content = et.getText().toString().substring(0, cursor);
        if (content.length() >= st.length()) {
            String checkStr = content.substring(content.length()
                                                - st.length(), content.length());
            if (checkStr.length() == st.length() && checkStr.contains("<img src=\"http://site.example/static/img/emoicons/default/")
                                    && checkStr.endsWith(">")) {
                return true;
            }
        }

        return false;
    }
	/**
	 * Returning false from onDown and the other callbacks means this detector never claims a
	 * gesture.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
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
	GestureDetector gestureScanner;
	/**
	 * On ACTION_DOWN it scrolls the WebView one pixel down and straight back, leaving the net
	 * offset unchanged. It then passes the event to gestureScanner and returns that result, so the
	 * WebView still handles touches the detector leaves unhandled.
	 */
	private View.OnTouchListener imageViewTouchListener = new View.OnTouchListener()
    {
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                    if(event.getAction()==MotionEvent.ACTION_DOWN)
                    {
                            int temp_ScrollY = webview.getScrollY();
                            webview.scrollTo(webview.getScrollX(), webview.getScrollY() + 1);
                            webview.scrollTo(webview.getScrollX(), temp_ScrollY);
                    }

                    return (gestureScanner.onTouchEvent( event ));
            }
    };
     /**
      * Fetches all comments for this item and type. The list is cleared first, so each call
      * replaces the rows instead of appending. The body "null" shows the no-comments label and
      * hides the divider; any other body is parsed as an array. Request failures are ignored
      * silently.
      */
     private void initListViewDatas() {
     	AbRequestParams params = new AbRequestParams();
     	params.put("parent_id", id);
     	params.put("type_id", type_id);
 		mAbHttpUtil.setTimeout(5000);
 		mAbHttpUtil.post("http://site.example//comment/all", params,new AbStringHttpResponseListener() {
 			
 			JSONArray ja;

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
 				list.clear();
					try {
						if(content.equals("null")){
								comment_tv.setText("暂无评论");
								line1.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
								Utility.setListViewHeightBasedOnChildren(comment_listview);
						}else{
						comment_tv.setText("全部评论");
						line1.setVisibility(View.VISIBLE);
						ja = new JSONArray(content);
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jobj2=ja.getJSONObject(i);
							// This local id hides the field id only inside the loop; the item id
							// stays unchanged.
							String id = jobj2.getString("userId");
							String cavatar = jobj2.getString("cavatar");
							String cuser = jobj2.getString("cuser");
							// getString throws when a key is missing, which ends the loop; rows
							// added before that entry stay in the list and the adapter is still
							// refreshed.
							String content_taolun = jobj2.getString("content");
							String ctime = jobj2.getString("ctime");
								TaolunComments taolun = new TaolunComments();
								taolun.setContent(content_taolun);
								taolun.setCuser(cuser);
								taolun.setImg(cavatar);
								taolun.setTime(ctime);
								taolun.setUserId(id);
								list.add(taolun);
								}
						adapter.notifyDataSetChanged();
						// Sets the list's height from its rows' total height once the rows are in
						// place.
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
		 * Reacts to three broadcasts: VIEWPAGER_ACTION closes the menu; VIEWPAGER_MENU shows the
		 * footer icon if both menu and icon are hidden, or otherwise closes the menu and hides the
		 * icon; UPDATE_ACTION2 reloads the avatar, using the placeholder drawable when logged out.
		 */
		public class MyTaolunReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(VIEWPAGER_ACTION)) {
                    	intent.getIntExtra("position",0);
                    	menu.close(true);
                    }
                    if (action.equals(VIEWPAGER_MENU)) {
                    	if (!menu.isOpen() && !mQuickReturnFooterImageView.isShown()) {
                    		mQuickReturnFooterImageView.setVisibility(View.VISIBLE);
                    		mQuickReturnFooterImageView.startAnimation(ani_out);
                    	} else {
                    		menu.close(true);
                    		mQuickReturnFooterImageView.setVisibility(View.GONE);
                    	}
					}
                    if (action.equals(UPDATE_ACTION2)) {
    					// 更新界面
    					if (spf.getBoolean("isLogin", false)) {
    						LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/"+
    								spf.getString("head", ""), toRight);
    					} else {
    						LoaderBusinessHead.loadImage("", toRight,R.drawable.base_main_action_personal_normal);
    					}
    				}
            }
            
	}
		/**
		 * Clears the field, closes the emoticon panel if it is open and hides the keyboard; the
		 * input bar itself stays visible.
		 */
		private void hideInput() {
			et.setText("");
			if (biaoqing.isSelected()) {
				biaoqing.setSelected(false);// 隐藏表情按钮
				vp_ll.setVisibility(View.GONE);
			}
			View view = getActivity().getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	/**
	 * Gives the current milliseconds, prefixed by type when type is not null; for example
	 * "webpage" followed by the timestamp.
	 */
	private  String buildTransaction(final String type){ 
		  return (type == null) ? String.valueOf(System.currentTimeMillis()) 
				   : type + System.currentTimeMillis(); 
	} 
}
