/*
 * Shows one recipe fetched by its id, with its picture, two titles and HTML body, and lets users
 * read and post comments on it, with an emoji panel for the comment box. onCreate reads the recipe
 * id and picture size from the launching intent, binds views in init, then starts the recipe
 * request (getWord) and the comment-list request (initListViewDatas). Posting a comment needs a
 * stored login flag; after a successful post the input is cleared and the comment list is fetched
 * again. The emoji panel is a ViewPager of grids built from asset file names, and taps insert an
 * HTML img tag carrying an ImageSpan into the edit field. A broadcast receiver, registered in init
 * and unregistered in onDestroy, refreshes the avatar when the login state changes.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.adapter.TaolunComments_Adapter;
import org.eldelio.entities.TaolunComments;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.Utility;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.MListView;
import org.eldelio.views.MyEditText;

public class ShakeFoodActivity extends FragmentActivity {
	private Context context;
	private ImageView picture, back;
	private TextView abstract_i, abstract_f, send, comment_tv;
	private WebView webview;
	int durations=0;
	private ArrayList<TaolunComments> list = new ArrayList<TaolunComments>();
	private TaolunComments_Adapter adapter;
	private MListView comment_listview;
	RelativeLayout rl;
	protected GestureDetector detector;
	private CircleImageView toRight;
	private MyBR myBr;
	/**
	 * Broadcast action that MyBR listens for to reload the avatar in toRight.
	 */
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private ProgressDialog pd;
	private InputMethodManager inputmanger;
	private int height;
	private ImageView biaoqing;
	private boolean tlIsWrite;
	/**
	 * Shared "lcf_User" preferences holding the login flag, user id and avatar file name.
	 */
	private SharedPreferences spf;
	/**
	 * Picture width and height as strings from the intent; getWord parses them to keep the
	 * picture's aspect ratio.
	 */
	private String Width;
	private String Height;
	private String id, src;
	private AbHttpUtil mAbHttpUtil;
	private RelativeLayout ll;
	private int width2;
	private LinearLayout vp_ll;
	private ImageView cancel;
	private MyEditText et;
	private ProgressDialog pd2;
	private View line1;

	private List<String> staticFacesList;
	private FaceAdapter mGvAdapter = null;
	private ViewPagerAdapter mVpAdapter = null;
	private List<View> views = new ArrayList<View>();
	private ViewPager mViewPager = null;
	private LinearLayout mDotsLayout = null;
	private int mNum;
	/**
	 * Each emoji page is a columns by rows grid: 20 faces plus a delete icon in the last cell.
	 */
	private int columns = 7;
	private int rows = 3;
		/**
		 * Screen size in pixels, written in onCreate and shared by all instances.
		 */
		static int screenWidth = 0;
		static int screenHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fooddetail);
		String sdcard_path = Environment.getExternalStorageDirectory()
				.getPath();
		String filepath = sdcard_path + "/hualinfor/tupian_d";
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The HTTP helper must exist before initListViewDatas and getWord, which post through it.
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		// Fills staticFacesList before InitViewPager, at the end of onCreate, splits it into
		// pages.
		initStaticFaces();
		init();
		Intent intent=getIntent();
		id=intent.getStringExtra("id");
		Width=intent.getStringExtra("width");
		Height=intent.getStringExtra("height");
		// Both requests use the id extra, so they run only after it has been read.
		initListViewDatas();
		getWord(id);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				ShakeFoodActivity.this.overridePendingTransition(0, R.anim.right_back);
				
			}
		});
		toRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Not logged in opens the login screen; otherwise the user-info screen opens.
				if (!spf.getBoolean("isLogin", false) == true) {
					Intent intent = new Intent(ShakeFoodActivity.this,
							LoginActivity.class);
					startActivity(intent);
					ShakeFoodActivity.this.overridePendingTransition(R.anim.otherin,
							R.anim.hold);
				} else {
					Intent intent = new Intent(ShakeFoodActivity.this,
							userInfosetActivity.class);
					startActivity(intent);
					ShakeFoodActivity.this.overridePendingTransition(R.anim.otherin,
							R.anim.hold);
				}
				
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a login flag the comment is not sent and the login screen opens instead.
				if (spf.getBoolean("isLogin", false)) {
					sendContent(et.getText().toString());
				} else {
					startActivity(new Intent(ShakeFoodActivity.this,
							LoginActivity.class));
				}
				tlIsWrite = false;
				
			}

			// Rejects an empty comment with a toast; any other text is posted.
			private void sendContent(String content) {
				if (content.equals("")) {
					Toast.makeText(ShakeFoodActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					getNum(spf.getString("id", ""), id, content);
				}
				
			}

			// Posts the comment with the stored user id, this recipe's id as parent and type "7",
			// the same type initListViewDatas queries. The progress dialog shows on start and
			// closes on both success and failure.
			private void getNum(String user_id, String id, String content) {
				AbRequestParams params = new AbRequestParams();
				params.put("user_id", user_id);
				params.put("parent_id", id);
				params.put("type_id", "7");
				params.put("content", content);
				mAbHttpUtil.post("http://recipes.example/comment/new", params, new AbStringHttpResponseListener() {
					// 开始执行前
					@Override
					public void onStart() {
					 pd.show();
					}
					@Override
					public void onSuccess(int arg0, String arg1) {
						Log.i("123", "arg1---->"+ arg1);
						pd.cancel();
						Toast.makeText(ShakeFoodActivity.this, "发送成功", Toast.LENGTH_LONG).show();
						// Clears the input and hides the keyboard and emoji panel, then reloads
						// the list so the new comment appears.
						hideInput();

						initListViewDatas();
					}
					
					@Override
					public void onFinish() {

						
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
						pd.cancel();
						Toast.makeText(ShakeFoodActivity.this, "评论提交失败", Toast.LENGTH_SHORT)
						.show();
						
					}
					
					
				});
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideInput();
			}
		});
		biaoqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The selected state of the emoji button mirrors the panel's visibility; both
				// branches hide the soft keyboard, so keyboard and panel never show together from
				// here.
				if (biaoqing.isSelected()) {
					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);

					}
				} else {
					biaoqing.setSelected(true);
					vp_ll.setVisibility(View.VISIBLE);
					View view = getWindow().peekDecorView();
					if (view != null) {
						inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
				}
			}
		});
		et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the edit field forces the keyboard up and closes the emoji panel;
				// returning false lets the field still handle the touch, such as placing the
				// cursor.
				inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.showSoftInput(v,
						InputMethodManager.SHOW_FORCED);
				biaoqing.setSelected(false);

				vp_ll.setVisibility(View.GONE);
				return false;
			}
		});

		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus also closes the emoji panel and resets the button.
				if (!hasFocus) {
					biaoqing.setSelected(false);
					vp_ll.setVisibility(View.GONE);

				}
			}
		});
		InitViewPager();
	}
	
	/**
	 * Builds one grid page and one indicator dot per page, then marks the first dot selected.
	 * Needs staticFacesList and mDotsLayout ready, and at least one page, or getChildAt(0) returns
	 * null.
	 */
	private void InitViewPager() {
		// 获取页数
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));
			// Dots are 16 by 16 pixels.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}

		mVpAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(mVpAdapter);

		// 设置第一张选中
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	/**
	 * The dot's id is set to its page index.
	 */
	private ImageView dotsItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}

	/**
	 * Takes this page's 20 faces, or fewer on the last page, and appends the delete icon. With 45
	 * faces, page 2 takes subList(40, min(60, 45)) = 5 faces plus the delete cell.
	 */
	private View viewPagerItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList<String>();
		subList.addAll(staticFacesList
				.subList(position * (columns * rows - 1),
						(columns * rows - 1) * (position + 1) > staticFacesList
								.size() ? staticFacesList.size() : (columns
								* rows - 1)
								* (position + 1)));
		/**
		 * 最后一个删除图标
		 * */
		subList.add("emotion_del_normal.png");
		mGvAdapter = new FaceAdapter(subList, this);
		gridview.setAdapter(mGvAdapter);
		// 设置列数
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The tapped cell's file name is read from the second child of the item
					// layout, a TextView.
					String png = ((TextView) ((LinearLayout) view)
							.getChildAt(1)).getText().toString();
					Log.e("png", png);

					// 不是删除图标时插入表情，否则删除
					if (!png.contains("emotion_del_normal")) {

						insert(getFace(png));
						Log.e("hehe", et.getText().toString());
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
	 * Lists the emoji file names under assets face/png and drops the delete icon, so it appears
	 * only as the last cell that viewPagerItem adds. On an IO error the list may stay empty.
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
	 * Ceiling division of face count by 20 per page: 45 faces give 45 / 20 + 1 = 3 pages, 40 faces
	 * give exactly 2.
	 */
	private int getPagerCount() {
		int count = staticFacesList.size();
		return count % (columns * rows - 1) == 0 ? count
				/ (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}




	/**
	 * 获取一则菜谱
	 */
	private void getWord(String word) {
		AbRequestParams params = new AbRequestParams();
		params.put("recette_id", word);
		// Failure, start and finish do nothing, so a failed request leaves the page blank.
		mAbHttpUtil.post("http://recipes.example/recette/aview", params, new AbStringHttpResponseListener() {

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				// Blanks the WebView before loading, so old content does not linger.
				webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
				try {
					JSONObject jsobj = new JSONObject(arg1);
					abstract_i.setText(jsobj.getString("title_cn"));
					abstract_f.setText(jsobj.getString("title_fr"));
					// The picture path is joined to the host below when the image loads.
					src = jsobj.getString("picture");
					webview.loadDataWithBaseURL(null, jsobj.getString("content"), "text/html", "UTF-8", null);
					webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webview.getSettings().setSupportZoom(true);
					webview.getSettings().setTextZoom(100);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				DisplayMetrics metrics = new DisplayMetrics();
				ShakeFoodActivity.this.getWindowManager()
				.getDefaultDisplay().getMetrics(metrics);
				int width = metrics.widthPixels;
				ViewGroup.LayoutParams para = picture.getLayoutParams();
				para.width = width;
				// Scales the picture to screen width while keeping the intent's aspect ratio:
				// screen 1080, Width 600, Height 400 gives 1080 / 600 * 400 = 720.
				para.height = (int) ((double) width / Integer.parseInt(Width) * Integer
						.parseInt(Height));
				picture.setLayoutParams(para);
				LoaderBusiness.loadImage(
						"http://recipes.example" + src, picture);
			}
			
		});

	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in init; the null check covers an exit before init ran.
		super.onDestroy();
		// 判断是否为null
		if (myBr != null) {
			unregisterReceiver(myBr);
		}
	}

	private void init() {
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		back = (ImageView) findViewById(R.id.back);
		picture = (ImageView) findViewById(R.id.jour_lv_picture);
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setVisibility(View.VISIBLE);
		webview = (WebView) findViewById(R.id.jour_lv_wv);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		abstract_i = (TextView) findViewById(R.id.abstract_i);
		abstract_f = (TextView) findViewById(R.id.abstract_f);
		toRight = (CircleImageView) findViewById(R.id.login_icon);
		
		// A logged-in user sees their avatar loaded from the stored file name; otherwise a default
		// icon is shown.
		if (spf.getBoolean("isLogin", false) == true) {
			LoaderBusinessHead.loadImage(
					"http://recipes.example/uploads/avatar/"
							+ spf.getString("head", ""), toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		// Registered here and unregistered in onDestroy.
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		registerReceiver(myBr, filter);
		// pd is the dialog shown while a comment posts.
		pd = new ProgressDialog(ShakeFoodActivity.this);
		pd.setTitle("正在提交评论...");
		pd2 = new ProgressDialog(ShakeFoodActivity.this);
		cancel = (ImageView) findViewById(R.id.cancel);
		biaoqing = (ImageView) findViewById(R.id.biaoqing);
		biaoqing.setSelected(false);// 根据点击从而更改表情布局是否显示
		// 表情部分
		mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
		vp_ll = (LinearLayout) findViewById(R.id.vp_ll);
		
		comment_tv = (TextView) findViewById(R.id.comment_tv);
		line1 = findViewById(R.id.line1);
		comment_listview=(MListView)findViewById(R.id.comment_list);
		// The adapter shares the list field, so initListViewDatas changes the list in place and
		// then notifies the adapter.
		adapter = new TaolunComments_Adapter(list, ShakeFoodActivity.this);
		comment_listview.setAdapter(adapter);
		ll = (RelativeLayout) findViewById(R.id.ll_news_text_send);
		send = (TextView) findViewById(R.id.iv_news_text_base_send);
		et = (MyEditText) findViewById(R.id.et_news_text_write);
		
	}

	/**
	 * 向输入框里添加表情
	 * */
	private void insert(CharSequence text) {
	    // Replaces any selected text first, then inserts at the cursor, so an emoji overwrites a
	    // selection.
	    int iCursorStart = Selection.getSelectionStart(et.getText());
	    int iCursorEnd = Selection.getSelectionEnd(et.getText());
	    if (iCursorStart != iCursorEnd) {
	        et.getText().replace(iCursorStart, iCursorEnd, "");
	    }
	    int iCursor = Selection.getSelectionEnd(et.getText());
	    et.getText().insert(iCursor, text);

	}

	/**
	 * Builds the img tag text for a face and covers the whole tag with an ImageSpan of the asset
	 * bitmap, so the field shows a picture while its text holds the tag. The tag's name is the
	 * file name minus its first 9 characters and its 4-character extension; a 15-character name
	 * gives the 2 characters at index 9 and 10.
	 */
	private SpannableStringBuilder getFace(String png) {

		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {

			// 插入的文本是表情的html标签，显示为Assets中的表情图片
			String tempText = "<img src=\"http://recipes.example/static/img/emoicons/default/" + png.substring(9, png.length() - 4) + ".gif\" width=\"28\">";
			sb.append(tempText);
			sb.setSpan(
					new ImageSpan(ShakeFoodActivity.this, BitmapFactory
							.decodeStream(getAssets().open(png))), sb.length()
							- tempText.length(), sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * Acts as backspace: does nothing on an empty field or with the cursor at 0, removes a
	 * selection whole, and with a plain cursor removes a whole emoji tag if one ends there, else
	 * one character.
	 */
	private void delete() {

		if (et.getText().length() == 0) {
			return;
		}

		int iCursorEnd = Selection.getSelectionEnd(et.getText());
		int iCursorStart = Selection
				.getSelectionStart(et.getText());
		if (iCursorEnd > 0) {
			if (iCursorEnd == iCursorStart) {
				if (isDeletePng(iCursorEnd)) {
					// The sample tag's length stands for every inserted tag, so a tag of that
					// length is removed in one step.
					String st = "<img src=\"http://recipes.example/static/img/emoicons/default/00.gif\" width=\"28\">";
					et.getText().delete(iCursorEnd - st.length(), iCursorEnd);
				} else {
					et.getText().delete(iCursorEnd - 1,
							iCursorEnd);
				}
			} else {
				et.getText().delete(iCursorStart, iCursorEnd);
			}
		}
	}

	/**
	 * Reports whether the text just before the cursor is a full emoji tag: its last tag-length
	 * characters must contain the tag's host prefix and end with ">". Text shorter than a tag
	 * gives false.
	 */
	private boolean isDeletePng(int cursor) {
		String st = "<img src=\"http://recipes.example/static/img/emoicons/default/00.gif\" width=\"28\">";
		String content = et.getText().toString().substring(0, cursor);

		if (content.length() >= st.length()) {
			String checkStr = content.substring(content.length() - st.length(),
					content.length());
			if(checkStr.length() == st.length() 
					&& checkStr.contains("<img src=\"http://recipes.example/static/img/emoicons/default/")
					&& checkStr.endsWith(">")){
				return true;
			}
		}
		return false;
	}

	private void initListViewDatas() {
		AbRequestParams params = new AbRequestParams();
		// Asks for every comment of type "7" under this recipe.
		params.put("parent_id", id);
		params.put("type_id", "7");
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://recipes.example//comment/all", params, new AbStringHttpResponseListener() {
			// 开始执行前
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

				// Cleared before parsing, so each reload replaces the list instead of adding to
				// it.
				list.clear();
				try {
					// A body of "null" or "0" means no comments: the header changes, the divider
					// hides and the emptied list is shown.
					if (!arg1.equals("null") && !arg1.equals("0")) {
						comment_tv.setText("全部评论");
						line1.setVisibility(View.VISIBLE);
						JSONArray ja = new JSONArray(arg1);

						for (int i = 0; i < ja.length(); i++) {
							JSONObject jobj2 = ja.getJSONObject(i);
							String id, cavatar, cuser, content, ctime;
							// userId, cavatar, cuser, content and ctime are required; a missing
							// key throws, and the catch shows whatever was added before it.
							id = jobj2.getString("userId");
							cavatar = jobj2.getString("cavatar");
							cuser = jobj2.getString("cuser");
							content = jobj2.getString("content");
							ctime = jobj2.getString("ctime");

							TaolunComments taolun = new TaolunComments();
							taolun.setContent(content);
							taolun.setCuser(cuser);
							taolun.setImg(cavatar);
							taolun.setTime(ctime);
							taolun.setUserId(id);
							list.add(taolun);
						}
						adapter.notifyDataSetChanged();
						// Resizes the list view to fit all rows, as it sits inside a scrolling
						// page.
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
				adapter.notifyDataSetChanged();
				
			}
			
		});
		

	}

	/**
	 * Receives the login update broadcast and reloads the avatar from preferences, or shows the
	 * default icon when the login flag is off.
	 */
	public class MyBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2)) {

				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead
							.loadImage("http://recipes.example/uploads/avatar/"
									+ spf.getString("head", ""), toRight);
				} else {
					LoaderBusinessHead.loadImage("", toRight,
							R.drawable.base_main_action_personal_normal);
				}

			}
		}

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInput() {
		et.setText("");
		if (biaoqing.isSelected()) {
			biaoqing.setSelected(false);
			vp_ll.setVisibility(View.GONE);
		}
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);

			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
	}
	/**
	 * Keeps the dot row in step with the emoji pager: on each page change every dot is cleared and
	 * only the dot at the new index is selected.
	 */
	class PageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);

			}
			// Relies on one dot per page, both made in the same loop in InitViewPager.
			mDotsLayout.getChildAt(position).setSelected(true);
		}

	}
}
