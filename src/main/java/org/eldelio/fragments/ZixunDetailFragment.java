/*
 * Shows one news article, identified by the "id" argument, with its comment list and a comment
 * composer whose emoji picker pages face assets into 3x7 grids. onCreate reads the arguments set
 * by newInstance. onCreateView loads the face asset names before initViews builds the picker from
 * them, sends the article and comment requests, and wires the listeners and the footer popup menu;
 * onViewCreated then hands that menu and the footer to a FooterScrollListener. Chosen emojis enter
 * the input as HTML img tags shown through ImageSpans, so backspace removes a whole tag at once. A
 * MyTaolunReceiver registered in initViews and unregistered in onDestroy closes or toggles the
 * footer menu and refreshes the avatar.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.model.ChatMessage;
import org.eldelio.model.Country;
import org.eldelio.scroll.FooterScrollListener;
import org.eldelio.scroll.FooterStyle;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.views.ActionItemBuilder;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.KeyboardLayout;
import org.eldelio.views.MListView;
import org.eldelio.views.MarqueeText;
import org.eldelio.views.MyEditText;
import org.eldelio.views.NotifyingScrollView;

/**
 * Implements OnGestureListener so that doubleTapDetector can be built from it; each callback
 * consumes nothing, and double taps go to ZixunDoubleTapListener.
 */
public class ZixunDetailFragment extends Fragment implements
		GestureDetector.OnGestureListener {

	private static final int TIMELINE_SUPPORTED_SDK = 553779201;
	AbHttpUtil httpClient;
	View rootView;
	TextView othersText;
	TextView commentCountText;
	SharedPreferences userPrefs;
	ProgressDialog loadingDialog;
	ImageView headImage;
	MarqueeText titleMarquee;
	TextView sourceText;
	WebView contentWebView;
	private TextView weatherCityText;
	LayoutInflater inflater;
	private ImageView backButton;
	/**
	 * Broadcast action strings that MyTaolunReceiver compares with equals against the intent
	 * action, so senders must use exactly these values.
	 */
	public final String viewPagerAction = "org.eldelio.action.zixun.VIEWPAGER_ACTION";
	public final String viewPagerMenuAction = "org.eldelio.action.zixun.VIEWPAGER_MENU";
	MListView commentList;
	int pageNumber;
	private int pageNum;
	String parentId;
	/**
	 * Passed to CommentAdapter in initViews as the list behind the comment list view.
	 */
	ArrayList<Country> commentItems = new ArrayList();
	int pageCounter;
	Handler handler = new ZixunMessageHandler(this);
	View dividerLine;
	String keyword;
	String draftText;
	MyEditText inputEditText;
	LinearLayout facePagerLayout;
	ImageView emojiButton;
	/**
	 * The picker grid is rowCount by columnCount, 21 cells; each page shows 20 faces and uses the
	 * last cell for the delete key, which is why the code subtracts 1 from the product.
	 */
	private int rowCount = 3;
	private int columnCount = 7;
	private ViewPager facePager;
	private List<View> facePages = new ArrayList();
	/**
	 * Asset names under face/png without the delete icon, filled by loadFaceFileNames before
	 * initViews builds pages from it.
	 */
	private List<String> faceFileNames;
	LinearLayout faceDotsContainer;
	private TextView sendButton;
	int lastIndex;
	NotifyingScrollView taolunScrollView;
	String shareUrl;
	String shareTitle = "";
	String shareContent;
	Bitmap shareBitmap;
	private Bitmap cachedBitmap;
	org.eldelio.adapter.CommentAdapter commentAdapter;
	RelativeLayout sendLayout;
	private MyTaolunReceiver taolunReceiver;
	private LinkedList<ChatMessage> pendingComments = new LinkedList();
	private ImageView cancelButton;
	boolean emojiPanelOpen;
	String loginUpdateAction = "org.eldelio.action.login.UPDATE_ACTION";
	private GestureDetector gestureDetector;
	GestureDetector doubleTapDetector;
	CircleImageView avatarView;
	Typeface typeface;
	private RelativeLayout contentLayout;
	IWXAPI wxApi;
	ProgressDialog commentProgressDialog;
	private Animation slideDownAnimation;
	ImageView footerView;
	org.eldelio.views.PopupMenu actionMenu;
	ViewPager viewPager;
	List<String> tagList = new ArrayList();
	Animation slideUpAnimation;
	String extraText;
	private View.OnTouchListener webTouchListener = new ZixunScrollTouchListener(this);

	/**
	 * Takes a centred offset from the full bitmap, then quarters the side: a 400x300 bitmap gives
	 * square 300, x 50, y 0, and returns the 75x75 region at (50, 0).
	 */
	public static Bitmap cropSquare(Bitmap srcBmp) {
		int x = 0;
		int y = 0;
		int w = srcBmp.getWidth();
		int h = srcBmp.getHeight();
		int square = w > h ? h : w;
		if (w > h) {
			x = (w - h) / 2;
		} else {
			y = (h - w) / 2;
		}
		square /= 4;
		return Bitmap.createBitmap(srcBmp, x, y, square, square);
	}

	/**
	 * Inflates one page-indicator dot and gives it the page index as its view id.
	 */
	private ImageView createFaceDot(int i2) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dot_image, null);
		ImageView dot = (ImageView) view.findViewById(R.id.face_dot);
		dot.setId(i2);
		return dot;
	}

	/**
	 * The fragment should be created here, since onCreate reads "id" from the arguments without
	 * checking that they exist.
	 */
	public static ZixunDetailFragment newInstance(int num, String id) {
		ZixunDetailFragment f = new ZixunDetailFragment();
		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putString("id", id);
		f.setArguments(args);

		return f;
	}

	private void loadFaceFileNames() {
		try {
			// Assigned before listing, so a failing asset lookup leaves an empty list rather than
			// null, and getFacePageCount then reports zero pages.
			this.faceFileNames = new ArrayList();
			String[] ret = getActivity().getAssets().list("face/png");
			for (int i = 0; i < ret.length; i++) {
				this.faceFileNames.add(ret[i]);
			}
			// The delete icon is left out of the list because createFacePage appends it as the
			// last cell of every page.
			this.faceFileNames.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any selected text with the span. The cursor is then read again because deleting the
	 * range collapses the selection to its start, so the span lands where the removed text began.
	 */
	void insertIntoInput(CharSequence emojiSpan) {
		int startIndex = Selection
				.getSelectionStart(this.inputEditText.getText());
		int endIndex = Selection.getSelectionEnd(this.inputEditText.getText());
		if (startIndex != endIndex) {
			this.inputEditText.getText().replace(startIndex, endIndex, "");
		}
		int selection = Selection
				.getSelectionEnd(this.inputEditText.getText());
		this.inputEditText.getText().insert(selection, emojiSpan);
	}

	/**
	 * Posts news_id with a 5 second timeout; ZixunArticleResponseHandler also receives the id.
	 */
	private void loadNewsDetail(final String id) {
		AbRequestParams params = new AbRequestParams();
		params.put("news_id", id);
		this.httpClient.setTimeout(5000);
		this.httpClient.post("http://site.example/news/aview", params,
				new ZixunArticleResponseHandler(this, id));
	}

	/**
	 * Scales to exactly 99x99 with independent factors, so the aspect ratio is not kept: a 200x100
	 * bitmap uses 0.495 and 0.99.
	 */
	public static Bitmap scaleBitmap(Bitmap origin) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		float scaleWidth = 99.0f / width;
		float scaleHeight = 99.0f / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}

	/**
	 * Builds the text for one emoji: an HTML img tag naming the server GIF of the same name, with
	 * an ImageSpan over the whole tag, so the input shows the PNG asset while getText() keeps the
	 * tag.
	 */
	SpannableStringBuilder buildEmojiSpan(String fileName) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		try {
			// Drops the first nine and last four characters of the asset path, so face/png/12.png
			// yields 12.
			String emojiTag = "<img src=\"http://site.example/static/img/emoicons/default/"
					+ fileName.substring(9, fileName.length() - 4)
					+ ".gif\" width=\"28\">";
			builder.append(emojiTag);
			// If opening or decoding the asset throws, the tag stays in the builder without a
			// span; if the substring throws, the builder comes back empty.
			builder.setSpan(new ImageSpan(getActivity(),
					BitmapFactory.decodeStream(getActivity().getAssets().open(
							fileName))), builder.length() - emojiTag.length(),
					builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder;
	}

	/**
	 * Page num holds faces from num*20 up to, but excluding, min(20*(num+1), size), followed by
	 * the delete key: with 45 faces, page 2 holds indices 40 to 44 plus the delete key, six cells.
	 */
	private View createFacePage(int num) {
		View page = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.face_gridview, null);
		GridView gridview = (GridView) page.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList();
		subList.addAll(this.faceFileNames.subList(num
				* (this.columnCount * this.rowCount - 1),
				(this.columnCount * this.rowCount - 1) * (num + 1) > this.faceFileNames
						.size() ? this.faceFileNames.size()
						: (this.columnCount * this.rowCount - 1) * (num + 1)));
		subList.add("emotion_del_normal.png");
		gridview.setAdapter(new org.eldelio.adapter.FaceAdapter(subList,
				getActivity()));
		gridview.setNumColumns(this.columnCount);
		gridview.setOnItemClickListener(new ZixunEmotionItemClickListener(this));
		return gridview;
	}

	/**
	 * Looks up the views into fields and builds the dialogs, animations, receiver and emoji pages.
	 * It must run after rootView is inflated and faceFileNames is loaded, because setupFacePages
	 * reads both.
	 */
	private void initViews() {
		this.wxApi = WXAPIFactory.createWXAPI(getActivity(),
				"YOUR_WECHAT_APP_ID", true);
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		this.weatherCityText = (TextView) this.rootView
				.findViewById(R.id.tv_weather_city);
		this.weatherCityText.setText(R.string.f2zixun);
		this.userPrefs = getActivity().getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		this.contentLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.content);
		this.typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"font/segoeui.ttf");
		this.headImage = (ImageView) this.rootView.findViewById(R.id.headimg);
		this.titleMarquee = (MarqueeText) this.rootView
				.findViewById(R.id.title);
		this.sourceText = (TextView) this.rootView.findViewById(R.id.others);
		this.contentWebView = (WebView) this.rootView
				.findViewById(R.id.webview);
		this.httpClient = AbHttpUtil.getInstance(getActivity());
		this.backButton = (ImageView) this.rootView.findViewById(R.id.back);
		this.othersText = (TextView) this.rootView.findViewById(R.id.others1);
		this.commentCountText = (TextView) this.rootView
				.findViewById(R.id.comment_tv);
		this.dividerLine = this.rootView.findViewById(R.id.line1);
		this.commentList = (MListView) this.rootView
				.findViewById(R.id.comment_list);
		this.commentAdapter = new org.eldelio.adapter.CommentAdapter(
				this.commentItems, getActivity());
		this.commentList.setAdapter(this.commentAdapter);
		this.sendLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.ll_news_text_send);
		this.sendButton = (TextView) this.rootView
				.findViewById(R.id.iv_news_text_base_send);
		this.inputEditText = (MyEditText) this.rootView
				.findViewById(R.id.et_news_text_write);
		this.contentWebView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// Starts the WebView on empty HTML with caching off; the article request is sent later
		// from onCreateView.
		this.contentWebView.loadDataWithBaseURL(null, "", "text/html",
				"UTF-8", null);
		this.footerView = (ImageView) this.rootView
				.findViewById(R.id.quick_return_footer_iv);
		// The footer stays hidden until the scroll listener or a menu broadcast shows it.
		this.footerView.setVisibility(View.GONE);
		this.taolunScrollView = (NotifyingScrollView) this.rootView
				.findViewById(R.id.taolun_scroll);
		this.taolunScrollView.setVerticalScrollBarEnabled(false);
		// Registered on every initViews call, replacing any earlier receiver; the last one is
		// unregistered in onDestroy.
		if (this.taolunReceiver != null) {
			getActivity().unregisterReceiver(this.taolunReceiver);
		}
		this.taolunReceiver = new MyTaolunReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.viewPagerAction);
		filter.addAction(this.viewPagerMenuAction);
		filter.addAction(this.loginUpdateAction);
		getActivity().registerReceiver(this.taolunReceiver, filter);
		this.commentProgressDialog = new ProgressDialog(getActivity());
		this.commentProgressDialog.setTitle("正在提交评论...");
		this.loadingDialog = new ProgressDialog(getActivity());
		this.cancelButton = (ImageView) this.rootView
				.findViewById(R.id.cancel);
		this.slideDownAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anticipate_slide_footer_down);
		this.slideUpAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.overshoot_slide_footer_up);
		this.emojiButton = (ImageView) this.rootView
				.findViewById(R.id.biaoqing);
		this.emojiButton.setSelected(false);
		this.facePager = (ViewPager) this.rootView
				.findViewById(R.id.face_viewpager);
		this.facePager
				.setOnPageChangeListener(new ZixunPageChangeListener(this));
		this.faceDotsContainer = (LinearLayout) this.rootView
				.findViewById(R.id.face_dots_container);
		this.facePagerLayout = (LinearLayout) this.rootView
				.findViewById(R.id.vp_ll);
		// Built with the fragment as its OnGestureListener; onCreateView later attaches the
		// double-tap listener.
		this.doubleTapDetector = new GestureDetector(this);
		this.doubleTapDetector.setIsLongpressEnabled(true);
		setupFacePages();
		this.avatarView = (CircleImageView) this.rootView
				.findViewById(R.id.login_icon);
		// Logged-in users get an avatar URL built from the saved "head" name; everyone else gets
		// the default personal icon as background.
		if (this.userPrefs.getBoolean("isLogin", false)) {
			AvatarImageLoader.display("http://site.example/uploads/avatar/"
					+ this.userPrefs.getString("head", ""), this.avatarView);
		} else {
			this.avatarView
					.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
	}

	/**
	 * Appends the current millisecond clock to content, or returns the clock alone for null: "abc"
	 * becomes "abc" followed by the digits of System.currentTimeMillis().
	 */
	String appendTimestamp(String content) {
		if (content == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return new StringBuilder(String.valueOf(content)).append(
				System.currentTimeMillis()).toString();
	}

	private void setupFacePages() {
		// Builds one grid page and one indicator dot per page in the same order, so dot i belongs
		// to page i.
		for (int i = 0; i < getFacePageCount(); i++) {
			this.facePages.add(createFacePage(i));
			ImageView dotImage = createFaceDot(i);
			// Dots are 16x16 raw pixels, since LayoutParams sizes are not scaled for density.
			ViewGroup.LayoutParams dotLayoutParams = new ViewGroup.LayoutParams(16, 16);
			this.faceDotsContainer.addView(dotImage, dotLayoutParams);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(this.facePages);
		this.facePager.setAdapter(adapter);
		// Requires at least one face file so that dot 0 exists to be marked current.
		this.faceDotsContainer.getChildAt(0).setSelected(true);
	}

	/**
	 * Returns true only when the text just before the cursor is a whole emoji tag. The check
	 * compares it against the length of the "00" template, the length of every emoji tag (two-digit
	 * names).
	 */
	private boolean isEmojiBeforeCursor(int selectionEnd) {
		boolean flag;
		String content = this.inputEditText.getText().toString()
				.substring(0, selectionEnd);
		if (content.length() < "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">"
				.length()) {
			flag = false;
		} else {
			// Takes the L characters just before the cursor, where L is the template length; with
			// the cursor at 100 that is characters 100-L to 99.
			String emojiTag = content
					.substring(
							content.length()
									- "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">"
											.length(), content.length());
			if (emojiTag.length() == "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">"
					.length()
					&& emojiTag
							.contains("<img src=\"http://site.example/static/img/emoicons/default/")
					&& emojiTag.endsWith(">")) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Rounds the number of 20-face pages up: 40 faces give 2 pages, 45 give 3 and an empty list
	 * gives 0.
	 */
	private int getFacePageCount() {
		int sizeCount = this.faceFileNames.size();
		if (sizeCount
				% (this.columnCount * this.rowCount - 1) == 0) {
			return sizeCount
					/ (this.columnCount * this.rowCount - 1);
		}
		return (sizeCount
				/ (this.columnCount * this.rowCount - 1))
				+ 1;
	}

	/**
	 * Backspace for the composer. Nothing happens on empty text or with the cursor at 0. A
	 * selected range is deleted whole, and a collapsed cursor removes either the full emoji tag
	 * before it or one character.
	 */
	final void deleteBeforeCursor() {
		if (this.inputEditText.getText().length() != 0) {
			int selectionEnd = Selection.getSelectionEnd(this.inputEditText
					.getText());
			int selectionStart = Selection.getSelectionStart(this.inputEditText
					.getText());
			if (selectionEnd > 0) {
				if (selectionEnd == selectionStart) {
					// Removes the whole tag so that no partial HTML is left where the ImageSpan
					// was.
					if (isEmojiBeforeCursor(selectionEnd)) {
						this.inputEditText
								.getText()
								.delete(selectionEnd
										- "<img src=\"http://site.example/static/img/emoicons/default/00.gif\" width=\"28\">"
												.length(), selectionEnd);
					} else {
						this.inputEditText.getText().delete(selectionEnd - 1,
								selectionEnd);
					}
				} else {
					this.inputEditText.getText().delete(selectionStart,
							selectionEnd);
				}
			}
		}
	}

	/**
	 * Requests all comments for parentId with type_id 4 and a 5 second timeout;
	 * ZixunCommentsResponseHandler receives the response.
	 */
	final void loadComments() {
		AbRequestParams params = new AbRequestParams();
		params.put("parent_id", this.parentId);
		params.put("type_id", "4");
		this.httpClient.setTimeout(5000);
		this.httpClient.post("http://site.example//comment/all", params,
				new ZixunCommentsResponseHandler(this));

	}

	/**
	 * Clears the composer, closes the emoji panel if its button is selected and hides the
	 * keyboard.
	 */
	final void hideInputAndReset() {
		this.inputEditText.setText("");
		if (this.emojiButton.isSelected()) {
			this.emojiButton.setSelected(false);
			this.facePagerLayout.setVisibility(View.GONE);
		}
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null when the window has no decor yet, so the keyboard is hidden
		// only when a window token exists.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * backButton is set by initViews during onCreateView, which runs before onActivityCreated, so
	 * it is non-null here.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.backButton.setOnClickListener(new ZixunBackClickListener(this));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pageNum falls back to 1 without arguments, but the next statement still reads "id" from
		// getArguments(), so arguments from newInstance are required.
		this.pageNum = getArguments() != null ? getArguments().getInt("num")
				: 1;
		this.parentId = getArguments().getString("id");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_pager_list2,
				container, false);
		// Face names must be loaded before initViews, which builds the emoji pages from them.
		loadFaceFileNames();
		initViews();
		// Both requests are sent before any listener below is attached; their responses go to the
		// handlers created in these methods.
		loadComments();
		loadNewsDetail(this.parentId);
		this.doubleTapDetector
				.setOnDoubleTapListener(new ZixunDoubleTapListener(this));
		this.contentWebView.setOnTouchListener(this.webTouchListener);
		this.inputEditText.setOnTouchListener(new ZixunEditTouchListener(this));
		this.inputEditText
				.setOnFocusChangeListener(new ZixunFocusChangeListener(this));
		this.sendButton.setOnClickListener(new ZixunCommentSubmitListener(this));
		((KeyboardLayout) this.rootView.findViewById(R.id.keyboardLayout1))
				.setOnkbdStateListener(new ZixunDialogClickListener(this));
		this.avatarView.setOnClickListener(new ZixunUserClickListener(this));
		this.cancelButton.setOnClickListener(new ZixunRefreshClickListener(this));
		this.emojiButton.setOnClickListener(new ZixunInputToggleClickListener(
				this));
		// Four icon views for the footer popup menu. One ActionItemBuilder is reused, and each
		// build() takes the content view set just before it.
		ImageView zanButton = new ImageView(getActivity());
		ImageView shareButton = new ImageView(getActivity());
		ImageView copyButton = new ImageView(getActivity());
		ImageView commentButton = new ImageView(getActivity());
		ActionItemBuilder builder = new ActionItemBuilder(getActivity());
		builder.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_action_blue_selector));
		zanButton.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_support));
		shareButton.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_share));
		copyButton.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_copy));
		commentButton.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_reply));
		// actionMenu is attached to footerView and must exist before onViewCreated, which passes
		// it to FooterScrollListener.
		this.actionMenu = new org.eldelio.views.PopupMenuBuilder(
				getActivity())
				.addItem(builder.setContentView(zanButton).build())
				.addItem(builder.setContentView(shareButton).build())
				.addItem(builder.setContentView(copyButton).build())
				.addItem(builder.setContentView(commentButton).build())
				.attachTo(this.footerView).build();
		zanButton.setOnClickListener(new ZixunLikeClickListener(this));
		shareButton.setOnClickListener(new ZixunShareClickListener(this));
		copyButton.setOnClickListener(new ZixunCommentsOpenListener(this));
		commentButton.setOnClickListener(new ZixunCommentBarShowListener(this));
		return this.rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initViews registered most recently.
		getActivity().unregisterReceiver(this.taolunReceiver);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayList<View> viewList = new ArrayList();
		this.footerView.setTag(R.id.scroll_threshold_key, Integer.valueOf(4));
		getResources().getDimensionPixelSize(R.dimen.footer_height);
		this.footerView.setVisibility(View.GONE);
		// Hands the footer, the action menu and the send bar to a FooterScrollListener on the
		// comment scroll view, with over-scroll turned off.
		this.taolunScrollView.setOnScrollChangedListener(new FooterScrollListener(
				getActivity(), FooterStyle.FOOTER, null, this.footerView,
				this.actionMenu, this.sendLayout));
		this.taolunScrollView.setOverScrollEnabled(false);
	}

	/**
	 * The pager can call this before onCreateView has run, which is why sendLayout and emojiButton
	 * are null-checked. When the page becomes hidden, the keyboard is closed and the emoji button
	 * deselected.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
		} else {
			if (this.sendLayout != null) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				View view = getActivity().getWindow().peekDecorView();
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			if (this.emojiButton != null)
				this.emojiButton.setSelected(false);
		}
	}

	/**
	 * Handles the three actions registered in initViews. Each if block tests its own action, so
	 * one intent runs at most one branch.
	 */
	public static class MyTaolunReceiver extends BroadcastReceiver {
		final ZixunDetailFragment fragment;

	  public MyTaolunReceiver(ZixunDetailFragment fragment)
	  {
		this.fragment = fragment;
	  }

	  public void onReceive(Context context, Intent intent)
	  {
	    String str = intent.getAction();




	      // A page change closes the popup menu, but only when both the menu and the footer exist.
	      if (str.equals(this.fragment.viewPagerAction))
	      {
	          intent.getIntExtra("position", 0);
	          if  ((this.fragment.actionMenu!=null) && (this.fragment.footerView != null))
	              this.fragment.actionMenu.close(true);
	      }
	    // Toggle: if the menu is open or the footer is visible, both are closed; otherwise the
	    // footer slides up into view. The else pairs with the inner if, so other actions skip this
	    // block.
	    if ((str.equals(this.fragment.viewPagerMenuAction)) && (this.fragment.actionMenu!=null) && (this.fragment.footerView != null))
	    if ((this.fragment.actionMenu.isOpen()) || (this.fragment.footerView.isShown()) ) {
	        this.fragment.actionMenu.close(true);
	        this.fragment.footerView.setVisibility(View.GONE);
	    }else {
	        this.fragment.footerView.setVisibility(View.VISIBLE);
	        this.fragment.footerView.startAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.overshoot_slide_footer_up));

	    }
	    // After a login change, re-reads isLogin and shows either the saved avatar or the default
	    // icon.
	    if (str.equals(fragment.loginUpdateAction))
	    {
	      if (fragment.userPrefs.getBoolean("isLogin", false))
	      {
	          AvatarImageLoader.display("http://site.example/uploads/avatar/"+fragment.userPrefs.getString("head", ""), this.fragment.avatarView);
	      }
	      else
	      {
	          AvatarImageLoader.display("", this.fragment.avatarView, R.drawable.base_main_action_personal_normal);
	      }
	    }
	  }
	}
}
