/*
 * Shows one discussion topic with its comment list and a reply box, as one page of a pager.
 * onCreate reads the topic id and page number that newInstance stores. onCreateView loads the
 * emoji asset names, wires the views and the broadcast receiver through initViews, then posts the
 * comment and topic requests, whose listener classes receive this fragment. In the reply box an
 * emoji is a fixed-length img tag covered by an ImageSpan, and deleteChar removes such a tag as
 * one unit. The receiver toggles the floating footer and popup menu and refreshes the login
 * avatar; it is registered in initViews and unregistered in onDestroy.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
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
import org.eldelio.views.PopupMenu;
import org.eldelio.views.PopupMenuBuilder;

/**
 * Implements OnGestureListener only so the fragment can be passed to the GestureDetector built in
 * initViews; every callback below returns false or does nothing, and the double-tap listener set
 * in onCreateView does the work.
 */
public class TaolunDetailFragment extends Fragment implements
		GestureDetector.OnGestureListener {

	private static final String TAG = "TaolunDetailFragment";
	private static final int REQUEST_CODE = 0x21020001;
	/**
	 * Actions handled by MyTaolunReceiver: the first dismisses the popup menu and the second
	 * toggles the footer; they are instance fields, so the receiver reads them through its
	 * fragment reference.
	 */
	public final String viewPagerAction = "org.eldelio.action.taolun.VIEWPAGER_ACTION";
	public final String viewPagerMenuAction = "org.eldelio.action.taolun.VIEWPAGER_MENU";

	View rootView;
	ProgressDialog commentDialog, loadingDialog;
	MListView commentList;
	/**
	 * Taken from the "num" argument in onCreate, or 1 when the fragment has no arguments.
	 */
	private int pageNum;

	private Animation slideInAnim;
	Animation slideOutAnim;
	String shareUrl = "", topicTitle;
	CircleImageView headImage, loginIcon;
	MarqueeText titleView;
	TextView otherText, otherText2;
	private ImageView backButton, cancelButton;
	ImageView emojiButton;
	MyEditText commentEdit;
	TextView commentCountView;
	private Button testButton;
	RelativeLayout sendLayout;
	private TextView sendButton;
	WebView webView;
	AbHttpUtil httpClient;
	Typeface segoeTypeface;
	org.eldelio.adapter.CommentAdapter commentAdapter;
	View dividerLine;
	boolean isReplying;

	Bitmap previewBitmap;
	KeyboardLayout keyboardLayout;
	String shareTitle, shareContent, currentText;
	String topicId;
	int pageIndex, pageCount, itemCount;
	PopupMenu popupMenu;
	ImageView footerView;
	private RelativeLayout contentLayout;

	SharedPreferences userPrefs;

	NotifyingScrollView scrollView;

	String topicLink;

	private MyTaolunReceiver receiver;

	LayoutInflater inflater;

	String loginUpdateAction = "org.eldelio.action.login.UPDATE_ACTION";

	com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	Handler handler = new TaolunDetailHandler(this);

	private ViewPager facePager;

	/**
	 * One GridView per emoji page, filled by setupFacePager and handed to the ViewPagerAdapter.
	 */
	private List<View> faceViews = new ArrayList<View>();// 表情页界面集合

	LinearLayout faceDotsContainer, facePagerContainer;

	/**
	 * Each emoji page has columns * rows = 21 cells: 20 emoji plus a delete icon in the last cell.
	 */
	private int columns = 7;
	private int rows = 3;

	/**
	 * Asset file names under face/png without the delete icon; filled by loadFaceNames, which must
	 * run before setupFacePager counts pages from it.
	 */
	private List<String> faceNames;

	GestureDetector gestureDetector;

	private View.OnTouchListener touchListener = new ScrollTouchListener2(this);

	List<String> emojiNames = new ArrayList<String>();

	/**
	 * Backing list for the comment list view, passed to CommentAdapter in initViews.
	 */
	ArrayList<Country> comments = new ArrayList<Country>();

	/**
	 * Takes a side of min(width, height) / 4 and an offset that is half the length difference on
	 * the longer axis. Example: 800x600 gives a side of 150, cropW 100 and cropH 0, so it returns
	 * the 150x150 region starting at (100, 0) without scaling.
	 */
	public static Bitmap cropToSquare(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = (width > height) ? height : width;
		int newHeight = (width > height) ? height : width;
		newWidth = newWidth / 4;
		newHeight = newHeight / 4;
		int cropW = (width - height) / 2;
		cropW = (cropW < 0) ? 0 : cropW;
		int cropH = (height - width) / 2;
		cropH = (cropH < 0) ? 0 : cropH;
		Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth,
				newHeight, null, false);
		return cropImg;
	}

	/**
	 * Inflates dot_image and returns its face_dot view, with the page index set as its id.
	 */
	private ImageView createDotView(int id) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View vDot = layoutInflater.inflate(R.layout.dot_image, null);
		ImageView dot = (ImageView) vDot.findViewById(R.id.face_dot);
		dot.setId(id);
		return dot;
	}

	/**
	 * create the instance of the fragment from params
	 */
	public static TaolunDetailFragment newInstance(int pageNum, String id) {
		// onCreate reads these back: "num" into pageNum and "id" into topicId.
		TaolunDetailFragment fragmentFirst = new TaolunDetailFragment();
		Bundle args = new Bundle();
		args.putInt("num", pageNum);
		args.putString("id", id);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	/**
	 * Posts parent_id = topicId and type_id "1" with a 5 second timeout;
	 * CommentsLoadResponseListener2 gets the reply. It needs httpClient from initViews and topicId
	 * from onCreate, so it runs only after both.
	 */
	final void loadComments() {
		AbRequestParams params = new AbRequestParams();
		params.put("parent_id", topicId);
		params.put("type_id", "1");
		httpClient.setTimeout(5000);
		String loadUrl = "http://app.example//comment/all";
		httpClient.post(loadUrl, params, new CommentsLoadResponseListener2(
				this));
	}

	/**
	 * Replaces the current selection with newText. Example: "abcd" with 1..3 selected becomes "ad"
	 * with the cursor at 1, then "aXd" after inserting "X". With no selection it simply inserts at
	 * the cursor.
	 */
	void insertText(CharSequence newText) {

		int start = Selection.getSelectionStart(commentEdit.getText());
		int end = Selection.getSelectionEnd(commentEdit.getText());
		if (start != end) {
			commentEdit.getText().replace(start, end, "");
		}
		int index = Selection.getSelectionEnd(commentEdit.getText());
		commentEdit.getText().insert(index, newText);
	}

	/**
	 * Posts topic_id with a 5 second timeout; TopicLoadResponseListener receives both the fragment
	 * and the id.
	 */
	private void loadTopic(String topicId) {
		AbRequestParams params = new AbRequestParams();
		params.put("topic_id", topicId);
		httpClient.setTimeout(5000);
		String loadUrl = "http://app.example/topic/aview";
		httpClient.post(loadUrl, params, new TopicLoadResponseListener(this,
				topicId));
	}

	/**
	 * Scales to exactly 99x99 pixels, ignoring aspect ratio. Example: 198x396 uses factors 0.5 and
	 * 0.25.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(((float) 99) / width, ((float) 99) / height);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return scaledBitmap;
	}

	/**
	 * Drops the first 9 characters and the last 4 (the extension) of the asset path to form the
	 * img tag text. The tag is appended and then covered by an ImageSpan decoded from the same
	 * asset, so the editor shows the picture while the text keeps the markup. On any exception the
	 * builder is returned as it stands: empty if the substring failed, or holding the tag without
	 * a span if decoding failed.
	 */
	SpannableStringBuilder buildEmojiSpan(String strEmojiName) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		try {
			String emojiText = "<img src=\"http://app.example/static/img/emoicons/default/"
					+ strEmojiName.substring(9, strEmojiName.length() - 4)
					+ ".gif\" width=\"28\">";
			ssb.append(emojiText);
			ImageSpan span = new ImageSpan(getActivity(),
					BitmapFactory.decodeStream(getActivity().getAssets()
							.open(strEmojiName)));
			// ssb started empty, so this is 0 and the span covers the whole tag.
			int lastSpanIndex = ssb.length() - emojiText.length();
			ssb.setSpan(span, lastSpanIndex, ssb.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssb;
	}

	// 填充某个表情页
	private View createFaceGrid(int curIndex) {

		// Page curIndex takes names [curIndex * 20, min(20 * (curIndex + 1), size)). Example: with
		// 45 names, page 2 holds names 40 to 44 plus the delete icon. That icon is appended to
		// every page, which is why a page holds columns * rows - 1 emoji.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View vFaceGrid = layoutInflater.inflate(R.layout.face_gridview, null);
		GridView grid = (GridView) vFaceGrid.findViewById(R.id.chart_face_gv);
		List<String> currentNames = new ArrayList<String>();
		int endIndex = (columns * rows - 1) * (curIndex + 1) > faceNames.size() ? faceNames
				.size()
				: (columns * rows - 1) * (curIndex + 1);
		currentNames.addAll(faceNames.subList(curIndex * (columns * rows - 1),
				endIndex));
		currentNames.add("emotion_del_normal.png");// 添加删除图标
		FaceAdapter adapter = new FaceAdapter(currentNames, getActivity());
		grid.setAdapter(adapter);
		grid.setNumColumns(columns);
		// 单击表情执行的操作
		grid.setOnItemClickListener(new EmojiItemClickListener2(this));

		return grid;
	}

	/**
	 * The delete icon is removed from the list because createFaceGrid appends it to each page
	 * itself. If listing the assets throws, faceNames stays empty.
	 */
	private void loadFaceNames() {
		try {
			// 初始化表情名称
			faceNames = new ArrayList<String>();
			String[] names = getActivity().getAssets().list("face/png");
			for (int i = 0; i < names.length; i++) {
				faceNames.add(names[i]);
			}
			faceNames.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the current time in milliseconds to text; a null text gives the milliseconds alone.
	 */
	String appendTimestamp(String text) {
		String targetString = null;
		if (text == null) {
			targetString = String.valueOf(System.currentTimeMillis());
		} else {
			targetString = text + System.currentTimeMillis();
		}
		return targetString;
	}

	/**
	 * Needs rootView inflated and faceNames loaded, since setupFacePager runs near the end of this
	 * method.
	 */
	private void initViews() {

		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		userPrefs = getActivity().getSharedPreferences("lcf_User",
				getActivity().MODE_PRIVATE);

		contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);
		segoeTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"font/segoeui.ttf");
		headImage = (CircleImageView) rootView.findViewById(R.id.headimg);

		titleView = (MarqueeText) rootView.findViewById(R.id.title);
		otherText = (TextView) rootView.findViewById(R.id.others);
		webView = (WebView) rootView.findViewById(R.id.webview);
		httpClient = AbHttpUtil.getInstance(getActivity());
		backButton = (ImageView) rootView.findViewById(R.id.back);
		otherText2 = (TextView) rootView.findViewById(R.id.others1);
		commentCountView = (TextView) rootView.findViewById(R.id.comment_tv);
		dividerLine = rootView.findViewById(R.id.line1);
		commentList = (MListView) rootView.findViewById(R.id.comment_list);
		commentAdapter = new org.eldelio.adapter.CommentAdapter(
				comments, getActivity());
		commentList.setAdapter(commentAdapter);
		sendLayout = (RelativeLayout) rootView
				.findViewById(R.id.ll_news_text_send);
		sendButton = (TextView) rootView
				.findViewById(R.id.iv_news_text_base_send);
		commentEdit = (MyEditText) rootView
				.findViewById(R.id.et_news_text_write);
		// With no cache and empty HTML loaded, the web view starts blank.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		footerView = (ImageView) rootView
				.findViewById(R.id.quick_return_footer_iv);
		footerView.setVisibility(View.GONE);
		scrollView = (NotifyingScrollView) rootView
				.findViewById(R.id.taolun_scroll);
		scrollView.setVerticalScrollBarEnabled(false);
		// register the broadcast receiver
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new MyTaolunReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(viewPagerAction);
		filter.addAction(viewPagerMenuAction);
		filter.addAction(loginUpdateAction);
		getActivity().registerReceiver(receiver, filter);

		commentDialog = new ProgressDialog(getActivity());
		commentDialog.setTitle("正在提交评论...");

		loadingDialog = new ProgressDialog(getActivity());

		cancelButton = (ImageView) rootView.findViewById(R.id.cancel);
		slideInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anticipate_slide_footer_down);
		slideOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.overshoot_slide_footer_up);

		emojiButton = (ImageView) rootView.findViewById(R.id.biaoqing);

		emojiButton.setSelected(false);

		facePager = (ViewPager) rootView.findViewById(R.id.face_viewpager);
		facePager.setOnPageChangeListener(new PageChangeListener(this));
		faceDotsContainer = (LinearLayout) rootView
				.findViewById(R.id.face_dots_container);
		facePagerContainer = (LinearLayout) rootView.findViewById(R.id.vp_ll);
		// Built with this fragment's no-op gesture callbacks; the double-tap listener is attached
		// later in onCreateView.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);

		keyboardLayout = (KeyboardLayout) rootView
				.findViewById(R.id.keyboardLayout1);

		setupFacePager();
		// setup the login user icon
		loginIcon = (CircleImageView) rootView.findViewById(R.id.login_icon);

		testButton = (Button) rootView.findViewById(R.id.test);

		// Logged-in users get their avatar from the "head" preference appended to the avatar base
		// path; others get the default drawable. The receiver repeats this on a login update
		// broadcast.
		if (userPrefs.getBoolean("isLogin", false)) {
			String avatarPath = "http://app.example/uploads/avatar/"
					+ userPrefs.getString("head", "");
			AvatarImageLoader.display(avatarPath, loginIcon);
		} else {
			loginIcon
					.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}

	}

	/**
	 * Tests whether the text just before index ends with a complete emoji tag. It compares the
	 * last sampleLength characters against the tag prefix and a closing ">". This relies on every
	 * tag having the sample's length, that is a two-character code. Text shorter than the sample
	 * gives false.
	 */
	private boolean isEmojiTagBefore(int index) {
		boolean tag = false;
		String before = commentEdit.getText().toString().substring(0, index);
		String emojiSample = "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">";
		if (before.length() >= emojiSample.length()) {
			String testString = before.substring(
					before.length() - emojiSample.length(), before.length());
			if (testString.length() == emojiSample.length()
					&& testString
							.contains("<img src=\"http://app.example/static/img/emoicons/default/")
					&& testString.endsWith(">")) {
				tag = true;
			}

		}

		return tag;
	}

	/**
	 * Adds one grid and one 16x16 dot per page, with each dot's id equal to its page index, then
	 * selects the first dot.
	 */
	private void setupFacePager() {
		for (int i = 0; i < getPageCount(); i++) {
			GridView view = (GridView) createFaceGrid(i);
			faceViews.add(view);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			ImageView dotView = createDotView(i);
			faceDotsContainer.addView(dotView, params);
		}
		ViewPagerAdapter adapterPage = new ViewPagerAdapter(faceViews);
		facePager.setAdapter(adapterPage);
		View currentDot = faceDotsContainer.getChildAt(0);
		currentDot.setSelected(true);
	}

	/**
	 * Ceiling of faceNames.size() / 20. Examples: 40 names give 2 pages, 45 give 3, and 0 give 0.
	 */
	private int getPageCount() {
		int pageCount = faceNames.size();
		if (pageCount % (columns * rows - 1) == 0) {
			pageCount = pageCount / (columns * rows - 1);
		} else {
			pageCount = pageCount / (columns * rows - 1) + 1;
		}
		return pageCount;
	}

	/**
	 * Acts as backspace. With a collapsed cursor it removes a whole emoji tag if one ends there,
	 * otherwise one character. With a selection it deletes the selection. It does nothing on empty
	 * text or with the cursor at 0.
	 */
	final void deleteChar() {
		if (commentEdit.getText().length() != 0) {
			int end = Selection.getSelectionEnd(commentEdit.getText());
			int start = Selection.getSelectionStart(commentEdit.getText());
			if (end > 0) {
				if (end == start) {
					if (isEmojiTagBefore(end)) {
						// delete place tag
						String emotionTag = "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">";
						commentEdit.getText().delete(
								end - emotionTag.length(), end);
					} else {
						commentEdit.getText().delete(end - 1, end);
					}
				} else {
					commentEdit.getText().delete(start, end);
				}
			}
		}
	}

	/**
	 * Empties the box, closes the emoji panel if open, and hides the keyboard using the decor
	 * view's window token. peekDecorView returns null when the window has no decor yet, so that
	 * step is skipped then.
	 */
	final void clearInput() {
		commentEdit.setText("");
		if (emojiButton.isSelected()) {
			emojiButton.setSelected(false);
			facePagerContainer.setVisibility(View.GONE);
		}
		View v = getActivity().getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The buttons are already set, because onCreateView runs before onActivityCreated.
		super.onActivityCreated(savedInstanceState);
		backButton.setOnClickListener(new BackClickListener3(this));
		testButton.setOnClickListener(new NoOpClickListener(this));
		headImage.setOnClickListener(new PlaceholderClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageNum = getArguments() != null ? getArguments().getInt("num") : 1;
		// This reads getArguments() unconditionally, so the fragment must be built through
		// newInstance even though pageNum tolerates missing arguments.
		topicId = getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pager_list, container,
				false);
		// initialize face names
		loadFaceNames();
		initViews();
		loadComments();
		loadTopic(this.topicId);

		gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));

		webView.setOnTouchListener(touchListener);

		commentEdit.setOnTouchListener(new ReplyTouchListener(this));

		commentEdit.setOnFocusChangeListener(new ReplyFocusListener(this));

		sendButton.setOnClickListener(new ReplySubmitListener(this));

		keyboardLayout.setOnkbdStateListener(new DialogButtonListener(this));

		loginIcon.setOnClickListener(new LoginOrInfoClickListener(this));

		cancelButton.setOnClickListener(new RefreshClickListener(this));

		emojiButton.setOnClickListener(new ReplyToggleListener(this));

		// Four action icons go into the popup anchored to footerView. The same builder is reused
		// with a new view for each item, and click handlers are attached after the menu is
		// created.
		ImageView supportView = new ImageView(getActivity());
		ImageView shareView = new ImageView(getActivity());
		ImageView copyView = new ImageView(getActivity());
		ImageView shortReplyView = new ImageView(getActivity());
		ActionItemBuilder builder = new ActionItemBuilder(getActivity());

		builder.setBackground(getResources().getDrawable(
				R.drawable.button_action_blue_selector));

		supportView.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_support));
		shareView.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_share));
		copyView.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_copy));
		shortReplyView.setImageDrawable(getResources().getDrawable(
				R.drawable.biz_tie_comment_tool_reply));

		popupMenu = (new PopupMenuBuilder(getActivity()))
				.addItem(builder.setView(supportView).build())
				.addItem(builder.setView(shareView).build())
				.addItem(builder.setView(copyView).build())
				.addItem(builder.setView(shortReplyView).build())
				.anchorTo(footerView).create();

		supportView.setOnClickListener(new LikeClickListener2(this));
		shareView.setOnClickListener(new ShareClickListener2(this));
		copyView.setOnClickListener(new CommentsOpenListener(this));
		shortReplyView.setOnClickListener(new FooterHideListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in initViews.
		Log.e("testOnDestroy", "****");
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayList<View> listViews = new ArrayList<View>();
		// Stores 4 under scroll_threshold_key on the footer. The FooterScrollListener below gets
		// the footer, the popup menu and the send layout; popupMenu is already built because
		// onCreateView has finished by now.
		footerView.setTag(R.id.scroll_threshold_key, 4);
		int footerHeight = getResources().getDimensionPixelSize(
				R.dimen.footer_height);
		footerView.setVisibility(View.GONE);
		scrollView.setOnScrollChangedListener(new FooterScrollListener(
				getActivity(), FooterStyle.FOOTER, null, footerView,
				popupMenu, sendLayout));
		scrollView.setOverScrollEnabled(false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This can run before onCreateView, while the views are still null, hence the null checks.
		// When the page is hidden it closes the keyboard and unselects the emoji button.
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			// 不可见时隐藏输入法
			if (sendLayout != null) {
				View v = getActivity().getWindow().peekDecorView();
				if (v != null) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

			}
			if (emojiButton != null) {
				emojiButton.setSelected(false);
			}

		}
	}

	/**
	 * Static receiver holding its fragment, handling the three actions registered in initViews.
	 */
	public static class MyTaolunReceiver extends BroadcastReceiver {

		public MyTaolunReceiver(TaolunDetailFragment fragment) {
			this.fragment = fragment;
		}

		final TaolunDetailFragment fragment;
		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			if (action.equals(fragment.viewPagerAction)) {
				int position = intent.getIntExtra("position", 0);
				if (fragment.popupMenu != null && fragment.footerView != null) {
					// A pager broadcast only dismisses the popup menu.
					fragment.popupMenu.dismiss(true);
				}
			}
			if (action.equals(fragment.viewPagerMenuAction)) {
				if (fragment.popupMenu != null && fragment.footerView != null) {
					// If both the menu and the footer are hidden, the footer slides up into view;
					// otherwise the menu is dismissed and the footer hidden.
					if (fragment.popupMenu.isShowing() == false
							&& fragment.footerView.isShown() == false) {
						fragment.footerView.setVisibility(View.VISIBLE);
						fragment.footerView.startAnimation(AnimationUtils.loadAnimation(
								fragment.getActivity(),
								R.anim.overshoot_slide_footer_up));
					} else {
						fragment.popupMenu.dismiss(true);
						fragment.footerView.setVisibility(View.GONE);
					}

				}

			}
			// Reloads the login avatar, or shows the default drawable once logged out.
			if (action.equals(fragment.loginUpdateAction)) {
				if (fragment.userPrefs.getBoolean("isLogin", false)) {
					String avatarPath = "http://app.example/uploads/avatar/"
							+ fragment.userPrefs.getString("head", "");
					AvatarImageLoader.display(avatarPath, fragment.loginIcon);
				} else {
					AvatarImageLoader.display("", fragment.loginIcon,
							R.drawable.base_main_action_personal_normal);
				}

			}
		}
	}
}
