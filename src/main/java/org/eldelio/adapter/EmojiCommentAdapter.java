/*
 * Binds comment rows and turns emoticon markup in each comment into animated GIF spans loaded from
 * app assets, falling back to static image spans when that fails. getView fills a row, and
 * applyEmoji with applyMatches builds the spans and files each AnimatedEmoji under its list
 * position. The scroll callbacks then start the emojis on visible rows and stop the rest. The
 * listeners and EmojiTextRedrawer read the package-level fields comments, context, viewsByFace and
 * faceKey.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.d.a.c.f;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.emoji.AnimatedEmoji;
import org.eldelio.emoji.GifEmojiDrawable;
import org.eldelio.model.Country;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.views.CircleImageView;

public class EmojiCommentAdapter extends BaseAdapter implements OnScrollListener, OnTouchListener {
	/**
	 * AvatarClickListener2 reads this list by position when an avatar is tapped.
	 */
	ArrayList<Country> comments;
	Country currentComment;
	Context context;
	private AbHttpUtil httpClient;
	private SharedPreferences prefs;
	private AbRequestParams requestParams;

	/**
	 * Matches markup such as #[face/gif/f001.gif]#, which has exactly three digits after the f.
	 */
	private String gifFaceRegex = "(\\#\\[face/gif/f)\\d{3}(.gif\\]\\#)";
	/**
	 * Matches one to three digits, e.g. #[face/images/12.gif]#.
	 */
	private String imageFaceRegex = "(\\#\\[face/images/)\\d{1,3}(.gif\\]\\#)";

	private Pattern gifFacePattern = Pattern.compile(gifFaceRegex);
	private Pattern imageFacePattern = Pattern.compile(imageFaceRegex);

	/**
	 * One builder is shared by all rows; applyEmoji clears and refills it on each call.
	 */
	private SpannableStringBuilder spannable = new SpannableStringBuilder();

	/**
	 * This map and animatedEmojis hold one entry per faceKeyFor key, so a face bound again at the
	 * same position and range reuses its drawable and AnimatedEmoji.
	 */
	private HashMap<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
	private HashMap<Integer, AnimatedEmoji> animatedEmojis = new HashMap<Integer, AnimatedEmoji>();
	/**
	 * Holds the text views showing each keyed drawable; EmojiTextRedrawer invalidates the set
	 * stored under faceKey.
	 */
	HashMap<Integer, HashSet<TextView>> viewsByFace = new HashMap<Integer, HashSet<TextView>>();
	/**
	 * Groups emojis by list position, so a row's emojis can be started or stopped as it scrolls in
	 * or out of view.
	 */
	private HashMap<Integer, HashSet<AnimatedEmoji>> emojisByPosition = new HashMap<Integer, HashSet<AnimatedEmoji>>();
	/**
	 * Gives each distinct face, position and match range its own key.
	 */
	private HashMap<String, Integer> faceKeyIds = new HashMap<String, Integer>();

	/**
	 * Holds the last key assigned in applyMatches, which EmojiTextRedrawer reads when a GIF asks
	 * for a redraw.
	 */
	int faceKey;

	/**
	 * Inclusive visible range, set by onScroll.
	 */
	int firstVisible = 0;
	int lastVisible = 0;

	/**
	 * Holds the range onScroll last acted on, used to skip work when the range is unchanged.
	 */
	int prevFirstVisible = 0;
	int prevLastVisible = 0;
	/**
	 * While true, onScroll starts and stops nothing.
	 */
	boolean paused = false;

	int visibleItemCount = 0;
	int totalItemCount = 0;
	float touchX;
	float touchY;
	/**
	 * pauseAnimations acts only when this is 0, the idle state.
	 */
	int scrollState;
	URL url;
	private String avatarUrl;
	private Bitmap bitmap;

	public EmojiCommentAdapter(ArrayList<Country> comments,
			Context context) {
		this.comments = comments;
		this.context = context;

		httpClient = AbHttpUtil.getInstance(this.context);
		prefs = context.getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
	}

	/**
	 * Resets the shared builder to the raw content, then lays spans for GIF-pattern matches and
	 * then for image-pattern matches. It returns the shared builder itself.
	 */
	private SpannableStringBuilder applyEmoji(int listItemPosition,
			TextView textView, String content) {

		spannable.clear();
		spannable.clearSpans();
		spannable.append(content);

		Matcher gifFaceMather = gifFacePattern.matcher(content);
		Matcher imageFaceMather = imageFacePattern.matcher(content);

		applyMatches(listItemPosition, textView, gifFaceMather, "face/png/");
		applyMatches(listItemPosition, textView, imageFaceMather,
				"face/images/");

		return spannable;
	}

	/**
	 * Hands out small ints in first-seen order: the first id gets 0, the next new id gets 1, and a
	 * repeated id gets its earlier key back.
	 */
	private int faceKeyFor(String id) {
		Integer key = faceKeyIds.get(id);
		if (key == null) {
			key = faceKeyIds.size();
			faceKeyIds.put(id, key);
		}
		return key;
	}

	private void applyMatches(int listItemPosition, TextView textView,
			Matcher matcher, String facePath) {
		while (matcher.find()) {
			String matcherText = null;
			try {
				matcherText = matcher.group();
				// For #[face/gif/f001.gif]# the prefix #[face/png/ is 11 characters, the same as
				// #[face/gif/, so the cut keeps f001 and the asset opened is face/png/f001.gif.
				String emojiText = matcherText.substring(
						("#[" + facePath).length(),
						matcherText.length() - ".gif]#".length());

				String facePathRegex = facePath + emojiText + ".gif";
				// A missing asset throws here and drops into the static-image branch. Key example:
				// face 5 at position 3, match 0 to 21, gets the key assigned to "5/3/0/21".
				InputStream istr = context.getAssets().open(
						facePathRegex);
				// cache key built from the face text, the list position and the match range
				faceKey = faceKeyFor(emojiText + "/" + listItemPosition + "/"
						+ matcher.start() + "/" + matcher.end());

				Drawable dr = drawableCache.get(faceKey);
				boolean validDrawableFromCache = true;
				// A new key creates the GIF drawable with its redraw callback and starts a view
				// set. validDrawableFromCache records whether the drawable was reused.
				if (dr == null) {
					dr = new GifEmojiDrawable(istr, new EmojiTextRedrawer(this));
					drawableCache.put(faceKey, dr);

					HashSet<TextView> tvs = new HashSet<TextView>();
					tvs.add(textView);
					viewsByFace.put(faceKey, tvs);
					validDrawableFromCache = false;
				} else {
					HashSet<TextView> tvs = viewsByFace.get(faceKey);
					tvs.add(textView);
				}
				AnimatedEmoji ae = animatedEmojis.get(faceKey);
				// Only the first sighting of a key creates its AnimatedEmoji and files it under
				// this position, creating the position's set if absent.
				if (ae == null) {
					ae = new AnimatedEmoji(dr, validDrawableFromCache);
					animatedEmojis.put(faceKey, ae);

					HashSet<AnimatedEmoji> aes = emojisByPosition
							.get(listItemPosition);
					if (aes == null) {
						aes = new HashSet<AnimatedEmoji>();
					}
					aes.add(ae);
					emojisByPosition.put(listItemPosition, aes);
				} else {
					HashSet<AnimatedEmoji> aes = emojisByPosition
							.get(listItemPosition);
					aes.add(ae);
				}

				spannable.setSpan(ae, matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				istr.close();

			} catch (Exception e) {
				f.d(e.getMessage());
				// Fallback that drops only #[ and ]#, so #[face/gif/f001.gif]# opens
				// face/gif/f001.gif and decodes it as a bitmap.
				String emojiText = matcherText.substring("#[".length(),
						matcherText.length() - "]#".length());
				try {
					spannable.setSpan(new ImageSpan(context, BitmapFactory
							.decodeStream(context.getAssets().open(emojiText))),
							matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the visited id and the stored visitor id; VisitResponseListener2 handles the reply.
	 */
	final void recordVisit(String id) {
		requestParams = new AbRequestParams();
		requestParams.put("host_id", id);
		requestParams.put("visitor_id", prefs.getString("id", ""));
		httpClient.post("http://site.example/ami/avisit",
				requestParams, new VisitResponseListener2(this));
	}

	/**
	 * Stops every emoji ever created, visible or not, and leaves paused unchanged.
	 */
	public void stopAnimations() {

		for (Integer emojiKey : animatedEmojis.keySet()) {
			animatedEmojis.get(emojiKey).stop();
		}
	}

	/**
	 * With isEnabled returning false, rows are not selectable as items; taps go to the child
	 * views' own listeners.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isScrollable() {
		return visibleItemCount < totalItemCount;
	}

	/**
	 * Clears paused and starts the emojis of every visible position; for example, a range of 4 to
	 * 6 covers 4, 5 and 6.
	 */
	public void resumeAnimations() {
		paused = false;
		for (int i = firstVisible; i < lastVisible + 1; i++) {
			HashSet<AnimatedEmoji> aes = emojisByPosition.get(i);
			if (aes != null) {
				for (AnimatedEmoji ae : aes) {
					ae.start();
				}
			}
		}
	}

	/**
	 * Stops the visible rows' emojis and sets paused, so onScroll won't restart them until
	 * resumeAnimations runs.
	 */
	public void pauseAnimations() {
		if (scrollState == 0) {
			paused = true;
			for (int i = firstVisible; i < lastVisible + 1; i++) {
				HashSet<AnimatedEmoji> aes = emojisByPosition.get(i);
				if (aes != null) {
					for (AnimatedEmoji ae : aes) {
						ae.stop();
					}
				}
			}
		}
	}

	@Override
	public int getCount() {

		return comments.size();
	}

	@Override
	public Object getItem(int position) {

		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;

		currentComment = comments.get(position);

		// A new row inflates and caches its views once; a recycled row takes its holder from the
		// tag.
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = View.inflate(context,
					R.layout.taoluncommentslistitem2, null);

			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.listitem_title);
			holder.likeTimeView = (TextView) convertView
					.findViewById(R.id.dianzan_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.pl_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.listitem_time);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.content_ll);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.timeView.setText(currentComment.getCurrency());
		holder.titleView.setText(currentComment.getRegion());

		String content = currentComment.getCountry();

		// Empty or null content shows the like-time text in place of the comment body.
		if (TextUtils.isEmpty(content)) {
			holder.contentView.setVisibility(View.GONE);
			holder.likeTimeView.setVisibility(View.VISIBLE);
			holder.likeTimeView.setText(currentComment.getLanguage());

		} else {
			// Rewrites an emoticon img tag into gif-pattern markup, so a tag for f001.gif becomes
			// #[face/gif/f001.gif]#. replaceAll reads both arguments as regular expressions.
			content = content
					.replaceAll(
							"<img src=\"http://site.example/static/img/emoicons/default/",
							"#[face/gif/");

			content = content.replaceAll("\" width=\"28\">", "]#");

			spannable = applyEmoji(position, holder.contentView, content);
			// 下面两句代码让文本中的网页链接可以点击
			holder.contentView.setAutoLinkMask(Linkify.ALL);
			// The auto-link mask is set first because it is applied when text is set.
			holder.contentView.setText(spannable);

			holder.contentView.setMovementMethod(LinkMovementMethod
					.getInstance());

			// onTouch returns false, so the movement method and click listener still get the
			// event.
			holder.contentView.setOnTouchListener(this);

			holder.contentView.setOnClickListener(new CommentClickListener2(this));
		}

		avatarUrl = "http://site.example/uploads/avatar/" + currentComment.getName();

		// A new listener per bind captures this row's position.
		holder.avatarView.setOnClickListener(new AvatarClickListener2(this, position));

		AvatarImageLoader.display(avatarUrl, holder.avatarView);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {

		return false;
	}

	/**
	 * Derives the inclusive last position; for example, first 2 with 4 visible gives 5. When not
	 * paused and the range moved, it starts positions 2 to 5 and stops every other registered
	 * position.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
		firstVisible = firstVisibleItem;
		lastVisible = firstVisibleItem + visibleItemCount - 1;

		if (!paused
				&& (firstVisible != prevFirstVisible || lastVisible != prevLastVisible)) {

			f.d("检测到变化");
			for (Integer position : emojisByPosition.keySet()) {
				if (position > firstVisible - 1
						&& position < lastVisible + 1) {
					for (AnimatedEmoji ae : emojisByPosition.get(position)) {
						f.d("显示" + position);
						ae.start();
					}
				} else {
					for (AnimatedEmoji ae : emojisByPosition.get(position)) {
						f.d("停止" + position);
						ae.stop();
					}
				}
			}
			// Updated only inside this branch, so changes made while paused are compared against
			// the last range acted on.
			prevFirstVisible = firstVisible;
			prevLastVisible = lastVisible;
		}
	}

	/**
	 * Only the idle state resumes emojis; touch scrolling and flinging leave them as they are.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			resumeAnimations();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}

	/**
	 * Records where a press lands and logs it; returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			f.d(touchX + "-" + touchY);
			break;

		}

		return false;
	}

}
