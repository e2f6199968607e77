/*
 * Shows the detail page for one culture event. newInstance stores the event's id, poster and title
 * in the arguments, and onCreate reads them back. onCreateView inflates the layout, binds the
 * views through init, then calls getWord, which posts the id and fills the text views and two
 * WebViews from the JSON reply. The header avatar follows the "isLogin" and "head" values in the
 * "lcf_User" preferences. A receiver that init registers refreshes the avatar when the login
 * update action is broadcast, and onDestroy unregisters it.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.entities.Culture;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

public class CultureDetailFragment extends Fragment {
    static int screenWidth;
	static int screenHeight;
	private View view;
	private WebView webview;
	private TextView titile_tv,city_name_tv,culture_time_tv,fabiao_tv,status_tv;
	private WebView city_info_wv;
	private ImageView back;
	private CircleImageView toRight;
	private SharedPreferences spf;
	private String id,msg,src;
	private ScrollView sc;
	protected GestureDetector detector;
	private String city_name,culture_time,city_info;
	private int width2;
	private int height;
	private int mNum;
	 private MyBR myBr;
	 private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	    String pic_url;
	    int durations=0;
	 /**
	  * cul must not be null; its id, poster and title are stored under "id", "src" and "msg", and
	  * onCreate reads them back under the same keys.
	  */
	 public static CultureDetailFragment newInstance(int num,Culture cul) {
	    	CultureDetailFragment f = new CultureDetailFragment();
	        Bundle args = new Bundle();
	        args.putInt("num", num);
	        args.putString("id", cul.getId());
	        args.putString("src", cul.getPoster());
	        args.putString("msg", cul.getTitle());
	        f.setArguments(args);
			return f;
	 }

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// mNum falls back to 1 when no arguments bundle was set.
			mNum = getArguments() != null ? getArguments().getInt("num") : 1;
			
			// This id is what getWord later sends as the "fgwh_id" request parameter.
			id= getArguments().getString("id");
			src= getArguments().getString("src");
			msg= getArguments().getString("msg");
			String dirName=Environment.getExternalStorageDirectory().getPath() + "/hualinfor/tupian_d";

		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.culturedetail,container, false);
					spf=getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
					DisplayMetrics dm = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
					// These are static fields, so every instance of this fragment shares the most
					// recently measured screen size.
					screenWidth = dm.widthPixels;
					screenHeight = dm.heightPixels;
					// init must run after the inflate above, because it looks views up in view.
					// getWord must run after init, because its success callback writes into the
					// views that init binds.
					init();
					getWord(id);
				back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Closes the host activity and plays the right_back exit animation.
						getActivity().finish();
						getActivity().overridePendingTransition(0, R.anim.right_back);
					}
				});
				toRight.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A missing or false "isLogin" opens the login screen; otherwise the user
						// info settings screen opens. Both use the same otherin/hold transition.
						if (!spf.getBoolean("isLogin", false)) {
		                    startActivity(new Intent(getActivity(), LoginActivity.class));
		                    getActivity().overridePendingTransition(R.anim.otherin,
		                            R.anim.hold);
		                } else {
		                    startActivity(new Intent(getActivity(),
		                            userInfosetActivity.class));
		                    getActivity().overridePendingTransition(R.anim.otherin,
		                            R.anim.hold);
		                }
					}
				});
			return view;
		}
		
		 /**
		  * Posts the event id and fills the page from the reply. The failure, start and finish
		  * callbacks are empty, so a failed request leaves the layout's default content in place.
		  */
		 private void getWord(String id) {
				final AbHttpUtil util=AbHttpUtil.getInstance(getActivity());
				AbRequestParams params = new AbRequestParams();
				params.put("fgwh_id", id);
				util.post("http://app.example/faguowenhua/aview", params,
					new AbStringHttpResponseListener() {
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
						}
						@Override
						public void onStart() {
						}
						@Override
						public void onFinish() {
						}
						@Override
						public void onSuccess(int statusCode, String result) {
							// Both WebViews are blanked with empty HTML and no cache before
							// parsing. If parsing stops early, they stay empty and do not keep an
							// earlier page.
							webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
							webview.loadDataWithBaseURL(null, "","text/html","UTF-8",null);
							city_info_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
							city_info_wv.loadDataWithBaseURL(null, "","text/html","UTF-8",null);
								try {
									JSONObject jsobj = new JSONObject(result);
									fabiao_tv.setText("发表于："+jsobj.getString("time"));
									// Status "1", "2" and "3" each pick their own label; any other
									// value leaves status_tv unchanged.
									if (jsobj.getString("status").equals("1")) {
										status_tv.setText("活动已结束");
									}else if (jsobj.getString("status").equals("2")) {
										status_tv.setText("活动即将开始");
									}else if (jsobj.getString("status").equals("3")) {
										status_tv.setText("活动进行中");
									}
									city_name_tv.setText(jsobj.getString("city"));
									// The start and end dates are joined with "至"; for example,
									// start "A" and end "B" show as "A至B".
									culture_time_tv.setText(jsobj.getString("start_date")+"至"+jsobj.getString("end_date"));
									titile_tv.setText(jsobj.getString("title"));
									// The content is loaded as HTML with a null base URL, so
									// relative links in it have no base to resolve against. The
									// layout and zoom settings are applied to the same WebView
									// right after the load.
									webview.loadDataWithBaseURL(null, jsobj.getString("content"),"text/html","UTF-8",null);  
									webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
									webview.getSettings().setSupportZoom(true);
									webview.getSettings().setTextZoom(100);
									city_info_wv.loadDataWithBaseURL(null, jsobj.getString("city_info"),"text/html","UTF-8",null);
									city_info_wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
									city_info_wv.getSettings().setSupportZoom(true);
									city_info_wv.getSettings().setTextZoom(100);
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
					}); 
					
				
				}
	       
		 @Override
			public void onDestroy() {
			 super.onDestroy();
			 // Unregisters the receiver that init registered, so it is not left attached to the
			 // activity after this fragment is destroyed.
			 if(myBr!=null){
					getActivity().unregisterReceiver(myBr);
	        	}
			}
	       
		/**
		 * Binds the views from the inflated layout, hides the scroll bars, sets the avatar and
		 * registers the login receiver. view must already be inflated.
		 */
		private void init() {
			   spf = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
				  city_name_tv= (TextView) view.findViewById(R.id.city_name);
				  city_info_wv= (WebView) view.findViewById(R.id.city_info);
				  culture_time_tv= (TextView) view.findViewById(R.id.culture_time);
				  titile_tv=(TextView)view.findViewById(R.id.culture_title);
				  back=(ImageView)view.findViewById(R.id.back);
				  fabiao_tv=(TextView)view.findViewById(R.id.fabiao_tv);
				  status_tv=(TextView)view.findViewById(R.id.status_tv);
				  sc=(ScrollView)view.findViewById(R.id.sc_ll);
				  sc.setVerticalScrollBarEnabled(false);
				  DisplayMetrics metric = new DisplayMetrics();  
			        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);  
			        int width = metric.widthPixels; 
			        webview = (WebView) view.findViewById(R.id.jour_lv_wv);
			        webview.setVerticalScrollBarEnabled(false);
			        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			        city_info_wv.setVerticalScrollBarEnabled(false);
					city_info_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					 webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					 webview.loadDataWithBaseURL(null, "","text/html","UTF-8",null);
					  toRight=(CircleImageView)view.findViewById(R.id.login_icon);
					 // When logged in, the stored "head" value is appended to the avatar path and
					 // loaded into toRight. Otherwise the default personal drawable is set as the
					 // background.
					 if(spf.getBoolean("isLogin", false)){
			                LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"+spf.getString("head","" ), toRight);
			            }else{
			                toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal); 
			            }
					 // init runs on every onCreateView, so an existing receiver is unregistered
					 // first. This keeps only one receiver registered per fragment.
					 if(myBr!=null){
						 getActivity().unregisterReceiver(myBr);
					 }
					 myBr = new MyBR();
					    IntentFilter filter = new IntentFilter();  
					    filter.addAction(UPDATE_ACTION2);
					    getActivity().registerReceiver(myBr, filter);
	     }
		

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
		
	}
	/**
	 * Reacts only to UPDATE_ACTION2. It rereads the preferences on each broadcast, so the avatar
	 * follows both login and logout. On logout it loads an empty path and uses the default
	 * drawable.
	 */
	public class MyBR extends BroadcastReceiver{
		 @Override
		 public void onReceive(Context context, Intent intent) { 
		      
		    String action = intent.getAction();
		    if (action.equals(UPDATE_ACTION2)){  
		    	 if(spf.getBoolean("isLogin", false)){
			                 LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"+spf.getString("head", ""), toRight);
			            }else{
			                LoaderBusinessHead.loadImage("", toRight,R.drawable.base_main_action_personal_normal);
			            }
		    }
		 }
	 }
}
