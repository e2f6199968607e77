/*
 * Shows the comments on one discussion topic, and lets the user write and post a reply that can
 * contain inline face images. onCreate reads the topic id and title from the intent, builds the
 * face pages from the assets folder and then calls loadComments. The loadComments callback appends
 * to the shared comments list and switches between the comment list and a one-line status list.
 * Tapping a face inserts an image span over an HTML img tag, so the text that gets posted holds
 * the tag markup. deleteAtCursor removes a whole tag at once, and a successful post clears the
 * list and reloads it through loadComments.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.model.Country;
import org.eldelio.util.ToastUtil;
import org.eldelio.views.MyEditText;

public class TaolunCommentsActivity extends Activity implements View.OnTouchListener {

	ProgressDialog loadingDialog;
	ListView commentListView;
	private String page = "1";
	private String pageCount;
	private int currentPage;
	private int totalPages;
	AbHttpUtil httpUtil;
	private List<View> facePages = new ArrayList<View>();
	ArrayList<Country> comments = new ArrayList<Country>();
	CommentAdapter commentAdapter;
	String parentId;
	private String title;
	TextView commentsNum;
	private TextView commentsTitle;
	private ImageView backButton;
	private RelativeLayout sendLayout;
	private TextView sendButton;
	MyEditText commentEdit;
	ListView commentTextList;
	/**
	 * True while the face pager is hidden. The face button toggles it, and a successful post
	 * resets it to true.
	 */
	private boolean faceClosed;
	/**
	 * Single-element array that backs the status ArrayAdapter; loadComments overwrites index 0
	 * with the server's status text.
	 */
	String[] statusText;
	SharedPreferences userPrefs;
	Context context;
	ProgressDialog submitDialog;
	ImageView faceButton;
	LinearLayout faceLayout;
	private ViewPager faceViewPager;
	LinearLayout dotsContainer;
	private List<String> faceNames;
	/**
	 * Each face page holds columns * rows - 1 = 20 faces, and the last grid cell is the delete
	 * button.
	 */
	private int columns = 7;
	private int rows = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On KitKat and newer only the title text is blanked; older versions drop the title bar,
		// which must be requested before super.onCreate and setContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taoluncomments);
		Intent intent = getIntent();
		parentId = intent.getStringExtra("parent_id");
		title = intent.getStringExtra("title");
		// Face names must load before initFaceViews, because the page count and page contents come
		// from them. initViews must also run first so that faceViewPager and dotsContainer are
		// set.
		loadFaceNames();
		initViews();
		commentsTitle.setText(title);
		initFaceViews();
		startLoading();
		commentListView.setOnTouchListener(this);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_back);
			}
		});
		faceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the panel is hidden it is shown and the button marked selected. Otherwise
				// the panel hides and the soft keyboard is asked to show for the edit field, so
				// face panel and keyboard alternate.
				if (faceClosed == true) {
					sendLayout.setVisibility(View.VISIBLE);
					faceViewPager.setVisibility(View.VISIBLE);
					faceButton.setSelected(true);
					faceClosed = false;
				} else {
					sendLayout.setVisibility(View.VISIBLE);
					faceButton.setSelected(false);
					faceViewPager.setVisibility(View.GONE);
					faceClosed = true;

					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(commentEdit, 0);

				}
			}
		});
		commentEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faceViewPager.setVisibility(View.GONE);
				faceButton.setSelected(false);
			}
		});

		commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					faceViewPager.setVisibility(View.GONE);
					faceButton.setSelected(false);
				}
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text never reaches the server; a toast reports it instead.
				if (commentEdit.getText().length() == 0) {
					ToastUtil.show(context, "内容为空");
				} else {
					submitDialog.setTitle("正在提交评论...");
					submitDialog.show();
					AbRequestParams params = new AbRequestParams();
					// The sent text holds the raw img tag of every inserted face, since each span
					// only covers those tag characters.
					params.put("text", commentEdit.getText().toString());
					params.put("topic_id", parentId);
					// The user id comes from preferences and falls back to an empty string when it
					// is absent.
					params.put("user_id", userPrefs.getString("id", ""));
					httpUtil.setTimeout(6000);
					String url = "http://app.example/topic/comment";
					httpUtil.post(url, params, new AbStringHttpResponseListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							submitDialog.dismiss();
							try {
								SAXBuilder builder = new SAXBuilder();// 第1步生成解析器对象
								Document doc = builder.build(new StringReader(
										content));// 第2步通过解析器对象解析xml文件，返回Document对象
								// The reply is expected as XML with a root/status node. If the
								// node is missing, emt is null and the exception is caught and
								// printed, leaving the form as it was.
								Element emt = (Element) XPath.selectSingleNode(
										doc, "/root/status");
								String status = emt.getText();
								if (status.equals("OK")) {
									InputMethodManager imm = (InputMethodManager) getSystemService(
											Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromInputMethod(
											commentEdit.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
									commentEdit.setText("");
									faceViewPager.setVisibility(View.GONE);
									faceButton.setSelected(false);
									faceClosed = true;
									sendLayout.setVisibility(View.GONE);
									// loadComments appends rather than replaces, so the list must
									// be cleared first or every post would duplicate all existing
									// comments.
									comments.clear();
									loadComments(parentId);
									Toast.makeText(context, "评论成功", Toast.LENGTH_LONG)
											.show();
								} else if (status.equals("ERROR")) {
									// Any status other than OK or ERROR shows nothing.
									Toast.makeText(context, "评论失败", Toast.LENGTH_LONG)
											.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							submitDialog.dismiss();
							// Every transport failure shows the same login prompt, whatever the
							// status code.
							ToastUtil.show(context, "请先登录");
						}
					});
				}
			}
		});
	}

	private void startLoading() {
		// A cancelable dialog can be dismissed with back while the request still runs; both
		// loadComments callbacks dismiss it.
		loadingDialog = ProgressDialog.show(this, "", "正在加载...");
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		loadComments(parentId);
	}

	private void initViews() {
		submitDialog = new ProgressDialog(this);
		submitDialog.setTitle("正在提交评论...");
		faceButton = (ImageView) this.findViewById(R.id.biaoqing);
		faceButton.setSelected(false);
		// context is set here and used later by the HTTP callbacks and by createFacePage.
		context = this;
		faceLayout = (LinearLayout) findViewById(R.id.vp_ll);
		userPrefs = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		commentListView = (ListView) this.findViewById(R.id.taoluncommentslistciew);
		commentsNum = (TextView) this.findViewById(R.id.comments_num);
		httpUtil = AbHttpUtil.getInstance(getApplicationContext());
		backButton = (ImageView) findViewById(R.id.back);
		commentTextList = (ListView) this.findViewById(R.id.taoluncommentstext);
		sendLayout = (RelativeLayout) findViewById(R.id.ll_news_text_send);
		commentEdit = (MyEditText) findViewById(R.id.et_news_text_write);
		sendButton = (TextView) findViewById(R.id.iv_news_text_base_send);
		commentListView.setFocusableInTouchMode(true);
		faceClosed = true;
		statusText = new String[] { "暂无评论" };
		commentsTitle = (TextView) findViewById(R.id.comments_title);
		faceViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		// This listener reads dotsContainer, which is only assigned at the end of initViews; that
		// is enough because page changes happen after setup. Dot index must equal page index.
		faceViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dotsContainer.getChildCount(); i++) {
					dotsContainer.getChildAt(i).setSelected(false);
				}
				dotsContainer.getChildAt(position).setSelected(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		dotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);
	}

	private void initFaceViews() {
		for (int i = 0; i < getPageCount(); i++) {
			facePages.add(createFacePage(i));
			// One 16x16 dot per page, added in page order so that onPageSelected can index dots by
			// page position.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			dotsContainer.addView(createDot(i), params);
		}
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(facePages);
		faceViewPager.setAdapter(vpAdapter);
		// The first dot starts selected to match the pager's initial page 0.
		dotsContainer.getChildAt(0).setSelected(true);
	}

	// each page holds columns * rows - 1 faces plus a delete button
	private int getPageCount() {
		int size = faceNames.size();
		return size % (columns * rows - 1) == 0 ? size / (columns * rows - 1) : (size
				/ (columns * rows - 1) + 1);
	}

	private ImageView createDot(int i) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		// The dot's view id is set to its page index.
		iv.setId(i);
		return iv;
	}

	private View createFacePage(final int i) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		final List<String> subList = new ArrayList<String>();
		// Takes this page's slice, with the end clamped to the list size. For 45 faces and i = 2
		// the slice is 40 to min(60, 45) = 45, so 5 faces.
		subList.addAll(faceNames.subList(i * (columns * rows - 1),
				(columns * rows - 1) * (i + 1) > faceNames.size() ? faceNames.size() : (columns * rows - 1)
						* (i + 1)));
		// The delete icon is always the last cell, which onItemClick detects by position.
		subList.add("emotion_del_normal.png");
		FaceAdapter gridAdapter = new FaceAdapter(subList, context);
		gridview.setAdapter(gridAdapter);
		gridview.setNumColumns(columns);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == subList.size() - 1) {
					deleteAtCursor();
					return;
				}
				// Maps the cell back to its global index; for page 1, position 3 gives faceNames
				// index 1 * 20 + 3 = 23.
				insertAtCursor(getFaceSpan("face/png/" + faceNames.get(i * (columns * rows - 1) + position)));
			}
		});
		return gridview;
	}

	private SpannableStringBuilder getFaceSpan(String name) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {

			// Strips the 9-character "face/png/" prefix and the 4-character extension, so
			// "face/png/ab.png" yields the id "ab".
			String faceId = name.substring(9, name.length() - 4);
			String tag = "<img src=\"http://app.example/static/img/emoicons/default/"
					+ faceId + ".gif\" width=\"28\">";
			sb.append(tag);
			Bitmap bmp = BitmapFactory.decodeStream(getAssets().open(name));
			// The span covers exactly the tag's characters, so the field shows the bitmap while
			// getText still holds the tag. If the asset cannot be opened, the exception is printed
			// and the tag is returned without a span, since it was appended first.
			sb.setSpan(new ImageSpan(context, bmp), sb.length() - tag.length(),
					sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb;
	}

	final void deleteAtCursor() {
		if (commentEdit.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd(commentEdit.getText());
			int iCursorStart = Selection.getSelectionStart(commentEdit.getText());
			// With the cursor at 0 there is nothing before it, so nothing is deleted.
			if (iCursorEnd > 0) {
				if (iCursorEnd == iCursorStart) {
					// With a collapsed cursor, a preceding face tag is deleted as a unit. Its
					// length is measured from a tag whose face id has two characters, so the
					// removal is exact only for ids of that length.
					if (endsWithFace(iCursorEnd)) {
						String faceTag = "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">";
						commentEdit.getText().delete(iCursorEnd - faceTag.length(),
								iCursorEnd);
					} else {
						commentEdit.getText().delete(iCursorEnd - 1, iCursorEnd);
					}
				} else {
					// A non-empty selection is deleted whole, whether or not it contains tags.
					commentEdit.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}

	// whether the text before the cursor ends with a face image tag
	private boolean endsWithFace(int end) {
		boolean rs = false;
		String before = commentEdit.getText()
				.toString().substring(0, end);
		// The text before the cursor must be at least one tag long for a tag to end there.
		if (before.length() >= "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">"
				.length()) {
			String tail = before
					.substring(
							before.length()
									- "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">"
											.length(), before.length());
			// A match means the last tag-length characters contain the tag prefix and end with
			// ">".
			if (tail.length() == "<img src=\"http://app.example/static/img/emoicons/default/00.gif\" width=\"28\">"
					.length()
					&& tail.contains("<img src=\"http://app.example/static/img/emoicons/default/")
					&& tail.endsWith(">")) {
				rs = true;
			}
		}
		return rs;
	}

	private void loadFaceNames() {
		try {
			faceNames = new ArrayList<String>();
			String[] bqs = getAssets().list("face/png");
			for (int i = 0; i < bqs.length; i++) {
				faceNames.add(bqs[i]);
			}
			// The delete icon shares the face folder; removing it here means it appears only as
			// the per-page delete cell. If listing fails, faceNames stays empty or partly filled.
			faceNames.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void insertAtCursor(CharSequence text) {
		int iCursorStart = Selection.getSelectionStart(commentEdit.getText());
		int iCursorEnd = Selection.getSelectionEnd(commentEdit.getText());
		// Clearing the selection first makes a face replace selected text instead of being
		// inserted beside it.
		if (iCursorStart != iCursorEnd) {
			commentEdit.getText().replace(iCursorStart, iCursorEnd, "");
		}
		// The selection is read again because the replace collapsed it to its start.
		int position = Selection.getSelectionEnd(commentEdit.getText());
		commentEdit.getText().insert(position, text);
	}

	private void loadComments(String id) {
		AbRequestParams params = new AbRequestParams();
		params.put("parent_id", id);
		httpUtil.setTimeout(10000);
		String url = "http://app.example/topic/comments";
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				loadingDialog.dismiss();
				try {
					// The no-comments reply is detected by substring before any parsing; comments
					// is left untouched and the status stays the default text.
					if (content.contains("<status>暂无评论</status>")) {
						statusText[0] = "暂无评论";
					} else {
						SAXBuilder builder = new SAXBuilder();
						Document doc = builder.build(new StringReader(content));
						Element emt = (Element) XPath.selectSingleNode(doc,
								"/root/status");
						statusText[0] = emt.getText();
						// Each comment element is stored in Country fields: content in country,
						// cuser in region, cavatar in name, ctime in currency and userId in code,
						// which is where CommentAdapter reads them.
						for (Object o : XPath.selectNodes(doc, "/root/comment")) {
							Element c = (Element) o;
							Country country = new Country();
							country.setCountry(c.getChildText("content"));
							country.setRegion(c.getChildText("cuser"));
							country.setName(c.getChildText("cavatar"));
							country.setCurrency(c.getChildText("ctime"));
							country.setCode(c.getChildText("userId"));
							comments.add(country);
						}
					}
					// The adapter is built once over the same comments list; later loads only
					// notify it of changes.
					if (commentAdapter == null) {
						commentAdapter = new CommentAdapter(comments, context);
						commentListView.setAdapter(commentAdapter);
					}
					commentAdapter.notifyDataSetChanged();
					commentsNum.setText(comments.size() + "条评论");
					commentTextList.setAdapter(new ArrayAdapter<String>(context, R.layout.my_simple_list_item_1, statusText));
					// Exactly one of the two lists is visible: the status list when comments is
					// empty, the comment list otherwise.
					commentTextList.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
					commentListView.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
				} catch (Exception e) {
					Toast.makeText(context, "服务器繁忙...", Toast.LENGTH_LONG)
							.show();
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				loadingDialog.dismiss();
				Toast.makeText(context, "服务器繁忙", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// No enter animation, right_back as exit; super.onKeyDown still runs after finish.
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On press, visible animated emojis are stopped when the adapter reports more.
			// Returning the activity's onTouchEvent result, normally false, leaves the event to
			// the list's own handling.
			if (commentAdapter != null && commentAdapter.hasMore()) {
				commentAdapter.stopVisibleEmojis();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			break;

		}

		return super.onTouchEvent(event);
	}

}
