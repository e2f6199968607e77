/*
 * Shows one recipe: it sizes and loads the header image from arguments set by newInstance, posts
 * requests for the article and its comments, and runs a comment box with a paged emoji panel.
 * onCreateView calls init before both requests, so every view field is assigned before anything is
 * posted. Each emoji sits in the edit text as an HTML img tag covered by an ImageSpan, and
 * deleteBackward removes such a tag as one unit. A broadcast receiver, registered in init and
 * unregistered in onDestroyView, resets the input on a page change and refreshes the avatar on the
 * login update.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.model.Country;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.utils.LoaderBusinessHead;

/**
 * 菜谱详情页：标题、图片、正文、评论和带表情的评论栏
 */
public class FoodDetailFragment extends Fragment {

	public static final String PAGECHANGE_ACTION = "org.eldelio.action.food.PAGECHANGE_ACTION";
	private static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private static final String HOST = "http://recipes.example";
	/**
	 * Every emoji tag starts with this prefix. deleteBackward finds tags by searching for it, so
	 * it must match what buildEmotionText writes.
	 */
	private static final String FACE_TAG = "<img src=\"" + HOST + "/static/img/emoicons/default/";
	/**
	 * 7 columns by 3 rows gives 21 cells per emoji page; one cell holds the delete icon, leaving
	 * 20 for emoji.
	 */
	private static final int COLUMNS = 7, ROWS = 3;

	WebView contentWebView;
	TextView abstractIntro, abstractFull, commentCountText;
	SharedPreferences userPrefs;
	EditText commentEdit;
	boolean isSending;
	String recipeId;
	AbHttpUtil httpClient;
	ProgressDialog submitDialog;
	ArrayList<Country> comments = new ArrayList<Country>();
	View divider;
	CommentAdapter commentAdapter;
	ListView commentList;
	InputMethodManager inputMethodManager;
	ImageView emojiButton;
	LinearLayout facePanel, faceDotsContainer;

	private View view;
	private ImageView toRight;
	private List<String> faceNames = new ArrayList<String>();
	private PageReceiver receiver;

	/**
	 * Copies only the needed DuitangInfo fields into the arguments, so the fragment can be rebuilt
	 * from its Bundle; num is stored but never read in this class.
	 */
	public static FoodDetailFragment newInstance(int num, DuitangInfo info) {
		FoodDetailFragment f = new FoodDetailFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putString("id", info.getAlbid());
		args.putString("src", info.getIsrc());
		args.putString("width", info.getPicW());
		args.putString("height", info.getPicH());
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fooddetail, container, false);
		// The arguments must come from newInstance; if they are absent, getArguments is null and
		// these reads throw.
		Bundle args = getArguments();
		recipeId = args.getString("id");
		userPrefs = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		httpClient = AbHttpUtil.getInstance(getActivity());
		init(args);
		loadArticle();
		loadComments();
		return view;
	}

	private void init(Bundle args) {
		contentWebView = (WebView) view.findViewById(R.id.jour_lv_wv);
		contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		abstractIntro = (TextView) view.findViewById(R.id.abstract_i);
		abstractFull = (TextView) view.findViewById(R.id.abstract_f);
		ImageView picture = (ImageView) view.findViewById(R.id.jour_lv_picture);
		try {
			// Scales the image to the screen width while keeping the argument aspect ratio. For
			// example, a 1080-pixel screen with width 600 and height 400 gives a height of
			// 1080*400/600 = 720.
			int width = getResources().getDisplayMetrics().widthPixels;
			ViewGroup.LayoutParams para = picture.getLayoutParams();
			para.width = width;
			// Multiplying before dividing keeps integer precision. If either string is not a
			// number, the exception is caught before setLayoutParams, so no new layout is
			// requested.
			para.height = width * Integer.parseInt(args.getString("height"))
					/ Integer.parseInt(args.getString("width"));
			picture.setLayoutParams(para);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The src argument is a path that is appended to HOST.
		LoaderBusiness.loadImage(HOST + args.getString("src"), picture);
		view.findViewById(R.id.back).setOnClickListener(new BackClickListener2(this));
		toRight = (ImageView) view.findViewById(R.id.login_icon);
		showAvatar();
		toRight.setOnClickListener(new FoodLoginClickListener(this));

		submitDialog = new ProgressDialog(getActivity());
		submitDialog.setTitle("正在提交评论...");
		commentCountText = (TextView) view.findViewById(R.id.comment_tv);
		divider = view.findViewById(R.id.line1);
		commentList = (ListView) view.findViewById(R.id.comment_list);
		commentAdapter = new CommentAdapter(comments, getActivity());
		commentList.setAdapter(commentAdapter);

		commentEdit = (EditText) view.findViewById(R.id.et_news_text_write);
		commentEdit.setOnTouchListener(new FoodEditTouchListener(this));
		commentEdit.setOnFocusChangeListener(new FoodFocusChangeListener(this));
		view.findViewById(R.id.iv_news_text_base_send).setOnClickListener(new FoodCommentSubmitListener(this));
		view.findViewById(R.id.cancel).setOnClickListener(new FoodRefreshClickListener(this));
		emojiButton = (ImageView) view.findViewById(R.id.biaoqing);
		// The selected state of emojiButton tracks whether the emoji panel is open; resetInput
		// clears it at the same time it hides facePanel.
		emojiButton.setSelected(false);
		emojiButton.setOnClickListener(new FoodEmotionToggleListener(this));
		facePanel = (LinearLayout) view.findViewById(R.id.vp_ll);
		faceDotsContainer = (LinearLayout) view.findViewById(R.id.face_dots_container);
		initFaces();

		// The receiver listens for both the page-change action and the login update action;
		// onDestroyView unregisters it so it does not outlive the view.
		receiver = new PageReceiver();
		IntentFilter filter = new IntentFilter(PAGECHANGE_ACTION);
		filter.addAction(UPDATE_ACTION2);
		getActivity().registerReceiver(receiver, filter);
	}

	private void showAvatar() {
		// When logged in, loads the stored head file name under the avatar path. Otherwise it
		// passes an empty url together with the default personal drawable.
		if (userPrefs.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage(HOST + "/uploads/avatar/" + userPrefs.getString("head", ""), toRight);
		} else {
			LoaderBusinessHead.loadImage("", toRight, R.drawable.base_main_action_personal_normal);
		}
	}

	private void initFaces() {
		try {
			// If listing the assets fails, nothing is added and the exception is only printed, so
			// no pages or dots are built.
			for (String name : getActivity().getAssets().list("face/png")) {
				faceNames.add(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The delete icon is taken out so it is not paged as an emoji; it is added back as the
		// last cell of every page.
		faceNames.remove("emotion_del_normal.png");
		// per is 7*3-1 = 20 emoji per page.
		int per = COLUMNS * ROWS - 1;
		List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Cuts faceNames into chunks of per. With 45 emoji, i = 0, 1 and 2 give 0-19, 20-39 and
		// 40-44, and the loop stops at i = 3 because 60 >= 45. Each chunk is copied into a new
		// list, so adding the delete cell does not change faceNames through the subList view.
		for (int i = 0; i * per < faceNames.size(); i++) {
			GridView grid = (GridView) inflater.inflate(R.layout.face_gridview, null).findViewById(R.id.chart_face_gv);
			List<String> sub = new ArrayList<String>(faceNames.subList(i * per, Math.min(faceNames.size(), (i + 1) * per)));
			sub.add("emotion_del_normal.png");
			grid.setAdapter(new FaceAdapter(sub, getActivity()));
			grid.setNumColumns(COLUMNS);
			grid.setOnItemClickListener(new EmojiItemClickListener(this));
			pages.add(grid);
			ImageView dot = (ImageView) inflater.inflate(R.layout.dot_image, null).findViewById(R.id.face_dot);
			// Each dot's id equals its page index, so a dot can be found from a page position.
			dot.setId(i);
			// Dots are 16 by 16 in raw pixels, not dp.
			faceDotsContainer.addView(dot, new ViewGroup.LayoutParams(16, 16));
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.face_viewpager);
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new FoodPageChangeListener(this));
		// Marks the first page as current; with no emoji there are no dots, so nothing is
		// selected.
		if (faceDotsContainer.getChildCount() > 0) {
			faceDotsContainer.getChildAt(0).setSelected(true);
		}
	}

	private void loadArticle() {
		AbRequestParams params = new AbRequestParams();
		params.put("recette_id", recipeId);
		// The reply goes to FoodArticleResponseHandler, which is given this fragment.
		httpClient.post(HOST + "/recette/aview", params, new FoodArticleResponseHandler(this));
	}

	/**
	 * Posts the recipe id as parent_id with type_id "7"; the reply goes to
	 * FoodCommentsResponseHandler.
	 */
	void loadComments() {
		AbRequestParams params = new AbRequestParams();
		params.put("parent_id", recipeId);
		params.put("type_id", "7");
		httpClient.post(HOST + "/comment/all", params, new FoodCommentsResponseHandler(this));
	}

	/** 清空输入框，收起表情和键盘 */
	void resetInput() {
		commentEdit.setText("");
		emojiButton.setSelected(false);
		facePanel.setVisibility(View.GONE);
		// peekDecorView returns null before the window has a decor, and in that case there is no
		// token to hide the keyboard from.
		View decor = getActivity().getWindow().peekDecorView();
		if (decor != null) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(decor.getWindowToken(), 0);
		}
	}

	/**
	 * Replaces any selected range with nothing, then inserts the text at the caret. For example,
	 * with "abc" and "b" selected, the result is "a", then the text, then "c".
	 */
	void insertEmotion(CharSequence text) {
		int start = Selection.getSelectionStart(commentEdit.getText());
		int end = Selection.getSelectionEnd(commentEdit.getText());
		if (start != end) {
			commentEdit.getText().replace(start, end, "");
		}
		commentEdit.getText().insert(Selection.getSelectionEnd(commentEdit.getText()), text);
	}

	/** 表情的html标签，显示为assets中的表情图片；png为"face/png/xxx.png" */
	SpannableStringBuilder buildEmotionText(String png) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			// png must start with the nine characters "face/png/" and end in ".png":
			// "face/png/smile.png" gives the name "smile" with a .gif file in the tag. A shorter
			// string throws and is caught.
			String tag = FACE_TAG + png.substring(9, png.length() - 4) + ".gif\" width=\"28\">";
			sb.append(tag);
			// The ImageSpan covers the whole tag, so the edit text shows the asset bitmap while
			// its text still holds the HTML tag.
			sb.setSpan(new ImageSpan(getActivity(), BitmapFactory.decodeStream(getActivity().getAssets().open(png))),
					0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			// On failure the builder is either empty, if substring threw, or holds the tag without
			// an image, if opening the asset threw; the caller gets it either way.
			e.printStackTrace();
		}
		return sb;
	}

	void deleteBackward() {
		Spannable text = commentEdit.getText();
		int end = Selection.getSelectionEnd(text);
		int start = Selection.getSelectionStart(text);
		// A caret at 0, or no selection at all (-1), leaves nothing to delete.
		if (end <= 0) {
			return;
		}
		// A selected range is deleted as a whole.
		if (start != end) {
			commentEdit.getText().delete(start, end);
			return;
		}
		String before = text.toString().substring(0, end);
		int tag = before.lastIndexOf(FACE_TAG);
		// Deletes a whole emoji tag only when the first '>' after the last tag start sits right
		// before the caret. For example, a caret just after a tag's closing width="28"> removes
		// the full tag; in any other case a single character is deleted.
		if (tag >= 0 && before.endsWith(">") && before.indexOf('>', tag) == end - 1) {
			commentEdit.getText().delete(tag, end);
		} else {
			commentEdit.getText().delete(end - 1, end);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check keeps the receiver from being unregistered twice, which would throw; the
		// field is cleared once it is unregistered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Only the two registered actions reach this receiver, so any action other than
	 * PAGECHANGE_ACTION is the login update and refreshes the avatar.
	 */
	class PageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PAGECHANGE_ACTION.equals(intent.getAction())) {
				resetInput();
			} else {
				showAvatar();
			}
		}
	}
}
