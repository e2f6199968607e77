/*
 * Binds discussion comments to list rows: each row shows time and user name, then either a like
 * time when the cleaned content is empty, or the content with emoji markers drawn as animated GIF
 * spans or, failing that, as static image spans read from assets. Drawables, spans and the
 * TextViews to invalidate are cached in maps under one integer id per matched marker, and
 * positionSpans groups those spans by row. The scroll callbacks use that grouping to show spans of
 * visible rows and stop the rest, so the adapter must be set as the list's scroll listener for
 * animation control to work. Tapping an avatar posts a visit record and opens a profile screen.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.emoji.AnimatedGifDrawable;
import org.eldelio.emoji.AnimatedImageSpan;
import org.eldelio.entities.TaolunComments;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.CircleImageView;

public class TaolunComments_Adapter2 extends BaseAdapter implements
		AbsListView.OnScrollListener, View.OnTouchListener {
	ArrayList<TaolunComments> list;
	Context context;
	TaolunComments taolun;
	private Bitmap bitmap;
	private String url;
	URL url1;
	/**
	 * Matches gif markers made of "#[face/gif/f", exactly three digits and ".gif]#"; the dot
	 * before gif is unescaped, so any character matches there.
	 */
	private String regex = "(\\#\\[face/gif/f)\\d{3}(.gif\\]\\#)";
	/**
	 * Matches image markers whose number has one to three digits, for example
	 * "#[face/images/12.gif]#".
	 */
	private String regex2 = "(\\#\\[face/images/)\\d{1,3}(.gif\\]\\#)";

	private Pattern gifFacePattern = Pattern.compile(regex);
	private Pattern imageFacePattern = Pattern.compile(regex2);
	/**
	 * One builder for every row: handler clears and refills it, so the object returned for one
	 * bind is the same one the next bind rewrites.
	 */
	private SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
	/**
	 * Keyed by the ids from keyIds; drawables, spans and textViews use the same id for one marker.
	 */
	private HashMap<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();
	private HashMap<Integer, AnimatedImageSpan> spans = new HashMap<Integer, AnimatedImageSpan>();
	/**
	 * Maps "position:start:end:num" to a sequential id; entries are never removed, so its size is
	 * always the next unused id.
	 */
	private HashMap<String, Integer> keyIds = new HashMap<String, Integer>();
	/**
	 * Every TextView that has shown a given drawable; that drawable's update callback invalidates
	 * all of them.
	 */
	private HashMap<Integer, HashSet<TextView>> textViews = new HashMap<Integer, HashSet<TextView>>();
	/**
	 * Row position to the spans set in that row, so scroll, pause and resume can start or stop
	 * whole rows.
	 */
	private HashMap<Integer, HashSet<AnimatedImageSpan>> positionSpans = new HashMap<Integer, HashSet<AnimatedImageSpan>>();
	/**
	 * The t-prefixed pair is the visible range from the latest onScroll; topPosition and
	 * bottomPosition hold the range last acted on, so spans are toggled only when it changes.
	 */
	int tTopPosition = 0;
	int tBottomPosition = 0;
	int topPosition = 0;
	int bottomPosition = 0;
	/**
	 * Set by pauseSpan and cleared by continueSpan; while true, onScroll only records the range.
	 */
	boolean isPause = false;
	int visibleCount = 0;
	int totalCount = 0;
	private int key;
	float downX, downY;
	/**
	 * Latest scroll state, checked by pauseSpan.
	 */
	int listStatus;

	private SharedPreferences userPrefs;
	private AbRequestParams params;
	private AbHttpUtil mHttpUtil;

	public TaolunComments_Adapter2(ArrayList<TaolunComments> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
		mHttpUtil = AbHttpUtil.getInstance(context);
		// Read by submitVisitor for the current user's id.
		userPrefs = context.getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Together with isEnabled this makes rows unselectable as list items; clicks are handled by
	 * the avatar and content views instead.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Shared field for the row being bound; the avatar listener reads list.get(position)
		// instead, because this field changes with every later bind.
		taolun = list.get(position);
		viewHold view;
		// Child views are looked up only for newly inflated rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context,
					R.layout.taoluncommentslistitem2, null);
			view.headimg = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			view.listtitle = (TextView) convertView
					.findViewById(R.id.listitem_title);
			view.zan_time = (TextView) convertView
					.findViewById(R.id.dianzan_time);
			view.pl_content = (TextView) convertView
					.findViewById(R.id.pl_content);
			view.listtime = (TextView) convertView
					.findViewById(R.id.listitem_time);
			view.content_ll = (LinearLayout) convertView
					.findViewById(R.id.content_ll);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}

		view.listtime.setText(taolun.getTime());
		view.listtitle.setText(taolun.getCuser());
		String sb = taolun.getContent();
		// Paragraph tags are stripped and non-breaking space entities become spaces; an empty
		// result means the entry has no text, so the like time is shown in its place.
		sb = replace_P(sb).replaceAll("&nbsp;", " ");
		if (TextUtils.isEmpty(sb)) {
			view.pl_content.setVisibility(View.GONE);
			view.zan_time.setVisibility(View.VISIBLE);
			view.zan_time.setText(taolun.getZtime());
		} else {
			// Rewrites emoticon img tags into markers, e.g. a tag for f001.gif ending in width 28
			// becomes "#[face/gif/f001.gif]#", which gifFacePattern then matches.
			sb = sb.replaceAll(
					"<img src=\"http://forum.example/static/img/emoicons/default/",
					"#[face/gif/").replaceAll("\" width=\"28\">", "]#");
			// The position passed here is what ties the created spans to this row in
			// positionSpans.
			contentBuilder = handler(position, view.pl_content, sb);
			view.pl_content.setAutoLinkMask(Linkify.ALL);
			view.pl_content.setText(contentBuilder);
			view.pl_content.setMovementMethod(LinkMovementMethod.getInstance());
			view.pl_content.setOnTouchListener(this);
			view.pl_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
		url = "http://forum.example/uploads/avatar/" + taolun.getImg();
		view.headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visit is posted and the profile activity is started right after, without
				// checking the post's result.
				submitVisitor(list.get(position).getUserId());
				final Intent intent = new Intent(context,
						RendezvousPersonInfoActivity.class);
				Bundle myBun = new Bundle();
				myBun.putString("user_id", list.get(position).getUserId());
				myBun.putString("head", "http://forum.example/uploads/avatar/"
						+ list.get(position).getImg());
				myBun.putString("nicheng", list.get(position).getCuser());
				intent.putExtras(myBun);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			}
		});

		LoaderBusinessHead.loadImage(url, view.headimg);

		return convertView;
	}

	/**
	 * Removes paragraph tags and any whitespace run ending in a newline, e.g.
	 * "<p>hi</p>\n<p>yo</p>" becomes "hiyo"; a string without "<p>" is returned unchanged,
	 * newlines included.
	 */
	private String replace_P(String sb) {
		if (sb.contains("<p>")) {
			sb = sb.replaceAll("<p>", "").replaceAll("\\s*\n", "")
					.replaceAll("</p>", "");
		}
		return sb;
	}

	private SpannableStringBuilder handler(int position, TextView pl_content,
			String content) {
		// Clearing text and spans before appending content keeps builder offsets equal to the
		// matcher offsets on content, so each span lands on its marker.
		contentBuilder.clear();
		contentBuilder.clearSpans();
		contentBuilder.append(content);
		Matcher m = gifFacePattern.matcher(content);
		Matcher m2 = imageFacePattern.matcher(content);
		// For a gif marker the extracted num keeps its leading "f" (e.g. "f001"). If that asset
		// cannot be opened, the marker is drawn by the static fallback in the catch block.
		M1Find(position, pl_content, m, "face/png/");
		// Image markers are handled after gif markers; the two patterns never match the same text
		// because their folder names differ.
		M1Find(position, pl_content, m2, "face/images/");
		return contentBuilder;
	}

	/**
	 * For each match, opens the asset named by the marker, reuses or builds the cached drawable
	 * and span for its id, records the TextView and row, and sets the span over the marker; any
	 * exception switches to a static image span.
	 */
	private void M1Find(int position, TextView pl_content, Matcher m,
			String filename) {
		while (m.find()) {
			String tempText = null;
			try {
				tempText = m.group();
				// Cuts the number between the prefix and ".gif]#"; "#[face/png/" and "#[face/gif/"
				// are both 11 characters, which lets the png folder slice gif markers, and
				// "#[face/images/12.gif]#" gives "12".
				String num = tempText.substring(("#[" + filename).length(),
						tempText.length() - ".gif]#".length());
				String gif = filename + num + ".gif";
				// Opened before any cache lookup, so a missing asset throws here and reaches the
				// fallback with no map changed; it is opened and then closed below even when the
				// drawable is already cached.
				InputStream is = context.getAssets().open(gif);
				// Distinct id for position, match start, match end and num. Only the same match
				// in the same row shares one drawable and span.
				String keyText = position + ":" + m.start() + ":" + m.end()
						+ ":" + num;
				Integer keyId = keyIds.get(keyText);
				if (keyId == null) {
					// E.g. the first new marker gets id 0 and the next one 1.
					keyId = keyIds.size();
					keyIds.put(keyText, keyId);
				}
				key = keyId;
				Drawable drawable = drawables.get(key);
				// Ends up true only when the drawable came from the cache; it is passed to the
				// span's constructor.
				boolean isHaveDrawable = true;
				if (drawable == null) {
					isHaveDrawable = false;
					// each drawable refreshes the TextViews registered under its own key
					final int drawableKey = key;
					drawable = new AnimatedGifDrawable(is,
							new AnimatedGifDrawable.UpdateListener() {
								@Override
								public void update() {
									HashSet<TextView> tvs = textViews.get(drawableKey);
									Log.i("999", "tvs.size()---->" + tvs.size());
									Log.i("999", "tvs----->" + tvs);

									for (TextView tv : tvs) {
										tv.postInvalidate();
									}
								}
							});
					drawables.put(key, drawable);
					// 关联表情原图和TextView 方便更新刷新 （局部刷新）
					HashSet<TextView> tvs = new HashSet<TextView>();
					tvs.add(pl_content);
					textViews.put(key, tvs);
				} else {
					// 增加新的tv
					HashSet<TextView> tvs = textViews.get(key);
					tvs.add(pl_content);
				}

				AnimatedImageSpan animatedImageSpan = spans.get(key);
				if (animatedImageSpan == null) {
					// 可能多个Span用同一个Drawable的指定
					animatedImageSpan = new AnimatedImageSpan(drawable,
							isHaveDrawable);
					spans.put(key, animatedImageSpan);
					HashSet<AnimatedImageSpan> spanSet = positionSpans
							.get(position);
					if (spanSet == null) {
						spanSet = new HashSet<AnimatedImageSpan>();
					}
					spanSet.add(animatedImageSpan);
					positionSpans.put(position, spanSet);
				} else {
					// A cached span exists only if its id, which includes this position, was
					// created earlier, and that creation also made this row's set, so spanSet is
					// not null here.
					HashSet<AnimatedImageSpan> spanSet = positionSpans
							.get(position);
					spanSet.add(animatedImageSpan);
				}

				// Exclusive on both ends, so text inserted next to the marker does not join the
				// span.
				contentBuilder.setSpan(animatedImageSpan, m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				is.close();
			} catch (Exception e) { // 这里就是普通的png更换
				L.e(e.getMessage());
				// The marker minus "#[" and "]#" becomes an asset path, e.g.
				// "#[face/images/12.gif]#" opens "face/images/12.gif", decoded as a still bitmap.
				int start = ("#[").length();
				String png = tempText.substring(start,
						tempText.length() - "]#".length());
				try {
					contentBuilder.setSpan(new ImageSpan(context, BitmapFactory
							.decodeStream(context.getAssets().open(png))), m
							.start(), m.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					// If the fallback fails too, the marker stays as plain text.
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	// 立刻停止动画
	public void finishAnimation() {
		// Stops every cached span, visible or not.
		for (int key : spans.keySet()) {
			spans.get(key).stop();
		}
	}

	public boolean moreThanOneScreen() {
		// True when the list holds more items than were visible in the latest onScroll.
		return visibleCount < totalCount;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		totalCount = totalItemCount;
		tTopPosition = firstVisibleItem;
		// E.g. first 3 and count 5 give rows 3 to 7; the test below then shows spans for keys 3
		// through 7 and stops all others.
		tBottomPosition = firstVisibleItem + visibleItemCount - 1;
		if (!isPause) {
			if (tTopPosition != topPosition || tBottomPosition != bottomPosition) {
				L.e("检测到变化");
				for (int key : positionSpans.keySet()) {
					if (key > (tTopPosition - 1) && key < tBottomPosition + 1)
						for (AnimatedImageSpan span : positionSpans.get(key)) {
							L.e("显示" + key);
							span.show();
						}
					else
						for (AnimatedImageSpan span : positionSpans.get(key)) {
							L.e("停止" + key);
							span.stop();
						}
				}
				topPosition = tTopPosition;
				bottomPosition = tBottomPosition;
			}
		}
	}

	public void continueSpan() {
		isPause = false;
		// Shows spans only for rows in the last reported visible range.
		for (int i = tTopPosition; i < tBottomPosition + 1; i++) {
			HashSet<AnimatedImageSpan> sspans = positionSpans.get(i);
			if (sspans != null)
				for (AnimatedImageSpan span : sspans) {
					span.show();
				}
		}
	}

	public void pauseSpan() {
		// Acts only when the list is idle; it sets isPause so onScroll stops toggling spans until
		// continueSpan runs.
		if (listStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			isPause = true;
			for (int i = tTopPosition; i < tBottomPosition + 1; i++) {
				HashSet<AnimatedImageSpan> sspans = positionSpans.get(i);
				if (sspans != null)
					for (AnimatedImageSpan span : sspans) {
						span.stop();
					}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listStatus = scrollState;
		switch (scrollState) {
		// Any idle notice clears the pause and restarts the visible spans.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			continueSpan();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			L.e(downX + "-" + downY);
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning false lets the movement method and click listener still receive the event.
		return false;
	}

	/**
	 * Holds a row's child views so recycled rows skip findViewById.
	 */
	class viewHold {
		CircleImageView headimg;
		TextView listtitle, zan_time, listtime, pl_content;
		LinearLayout content_ll;
	}

	/**
	 * Sends the visited user's id and the current user's id, empty if none is stored; only a
	 * failure has a visible effect, a no-connection toast.
	 */
	private void submitVisitor(String id) {
		params = new AbRequestParams();
		params.put("host_id", id);
		params.put("visitor_id", userPrefs.getString("id", ""));
		mHttpUtil.post("http://forum.example/ami/avisit", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						ToastUtils.ShowToast(context, R.string.nointernet);
					}
				});
	}
}
