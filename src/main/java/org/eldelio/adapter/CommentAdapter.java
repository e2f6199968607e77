/*
 * Binds a list of Country items to comment rows that show a time, a title, an avatar and either a
 * like line or the comment content. In the content, HTML emoticon img tags are rewritten into
 * #[face/...]# markers, and buildFaceSpans replaces those markers with animated GIF spans loaded
 * from the app assets. The spans are cached under integer ids from spanKeyFor and grouped by row
 * in emojisByPosition. onScroll uses those groups to start animation in the visible rows and stop
 * it elsewhere, and onScrollStateChanged restarts the visible rows when scrolling turns idle. An
 * avatar tap goes to ProfileClickListener, which posts a visit and opens the profile.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.emoji.AnimatedEmoji;
import org.eldelio.emoji.GifEmojiDrawable;
import org.eldelio.model.Country;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.views.CircleImageView;

public class CommentAdapter extends BaseAdapter implements View.OnTouchListener,AbsListView.OnScrollListener {
	ArrayList<Country> items;
	Country currentItem;
	Context context;
	private String avatarUrl;
	private Bitmap avatarBitmap;
	private SharedPreferences preferences;
	private AbHttpUtil httpUtil;
	/**
	 * Matches a marker whose name has one to three digits, e.g. #[face/png/12.gif]#;
	 * imageFaceRegex does the same for face/images.
	 */
	private String pngFaceRegex = "(\\#\\[face/png/)\\d{1,3}(.gif\\]\\#)";
	private String imageFaceRegex = "(\\#\\[face/images/)\\d{1,3}(.gif\\]\\#)";
	private Pattern pngFacePattern = Pattern.compile(pngFaceRegex);
	private Pattern imageFacePattern = Pattern.compile(imageFaceRegex);
	/**
	 * One builder is shared by all rows: buildFaceSpans clears it, refills it and returns this
	 * same instance.
	 */
	private SpannableStringBuilder spannable = new SpannableStringBuilder();
	/**
	 * drawableCache and emojiCache are keyed by ids from spanKeyFor; an entry is added on a key's
	 * first match and is never removed.
	 */
	private HashMap<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
	private HashMap<Integer, AnimatedEmoji> emojiCache = new HashMap<Integer, AnimatedEmoji>();
	/**
	 * Holds the TextViews that have shown each key's drawable; each entry is created together with
	 * its drawableCache entry, and the reuse branch in buildFaceSpans depends on that.
	 */
	HashMap<Integer, HashSet<TextView>> viewsByFace = new HashMap<Integer, HashSet<TextView>>();
	/**
	 * Maps a row position to the emoji spans placed in that row; the scroll handlers read it to
	 * start or stop whole rows.
	 */
	private HashMap<Integer, HashSet<AnimatedEmoji>> emojisByPosition = new HashMap<Integer, HashSet<AnimatedEmoji>>();
	private HashMap<String, Integer> spanKeyIds = new HashMap<String, Integer>();

	/**
	 * Gives each distinct fileName:position:start string a dense id equal to the map size when the
	 * string is first seen, so ids run 0, 1, 2 and stay unique because nothing is removed.
	 * Example: the first key face/png/12.gif:0:4 gets 0, a later face/png/12.gif:1:4 gets 1, and
	 * asking again for the first key returns 0.
	 */
	private int spanKeyFor(String fileName, int position, int start) {
		String key = fileName + ":" + position + ":" + start;
		Integer id = spanKeyIds.get(key);
		if (id == null) {
			id = spanKeyIds.size();
			spanKeyIds.put(key, id);
		}
		return id;
	}
	/**
	 * Inclusive visible row range from the last onScroll; previousFirst and previousLast hold the
	 * range last acted on, so onScroll toggles emojis only when the range moves.
	 */
	int firstVisible = 0;
	int lastVisible = 0;
	int previousFirst = 0;
	int previousLast = 0;
	/**
	 * Set by stopVisibleEmojis and cleared by startVisibleEmojis; while it is true, onScroll does
	 * not toggle animations.
	 */
	boolean animating = false;
	int scrollState;
	int spanKey;
	URL url;
	int visibleCount = 0;
	int totalCount = 0;
	
	public CommentAdapter(ArrayList<Country> items, Context context) {
		this.items = items;
		this.context = context;
		this.httpUtil = AbHttpUtil.getInstance(this.context);
		// The "id" stored here is sent as visitor_id in visitProfile.
		this.preferences = context
				.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
	}

	/**
	 * Runs two passes over originalText, png markers first and then images markers, and each pass
	 * sets a span over the whole marker. For each match it opens the asset, then reuses or creates
	 * a GifEmojiDrawable under the key. It wraps the drawable in an AnimatedEmoji whose rectReady
	 * flag is false only when the drawable was just created. Any exception falls back to a static
	 * ImageSpan decoded from the same asset path.
	 */
	private SpannableStringBuilder buildFaceSpans(int position,
			TextView valueTextView, String originalText) {
		spannable.clear();
		spannable.clearSpans();
		spannable.append(originalText);
		Matcher pngMatcher = pngFacePattern.matcher(originalText);
		Matcher imageMatcher = imageFacePattern.matcher(originalText);
		while (true) {
			if (!pngMatcher.find()) {
				break;
			}
			String text = null;
			String faceName = null;
			try {
				text = pngMatcher.group();
				// Strips the marker ends, e.g. #[face/png/12.gif]# gives faceName 12 and fileName
				// face/png/12.gif.
				faceName = text
						.substring("#[face/png/".length(), text.length()
								- ".gif]#".length());
				// 获得GifDrawable
				String fileName = "face/png/" + faceName + ".gif";
				// The asset is opened before the cache lookup, so a missing asset throws here and
				// goes to the fallback; on the cached path the stream is closed without being
				// read.
				InputStream is = context.getAssets().open(fileName);
				// One id per asset file, row and match start, so each marker gets its own key.
				spanKey = spanKeyFor(fileName, position, pngMatcher.start());
				Drawable drawable = drawableCache.get(spanKey);
				boolean rectReady = true;
				if (drawable == null) {
					rectReady = false;
					drawable = new GifEmojiDrawable(is, new EmojiSetRedrawer(this));
					drawableCache.put(spanKey, drawable);
					HashSet<TextView> relatedViews = new HashSet<TextView>();
					relatedViews.add(valueTextView);
					viewsByFace.put(spanKey, relatedViews);
				} else {
					viewsByFace.get(spanKey).add(valueTextView);
				}
				AnimatedEmoji emoji = emojiCache.get(spanKey);
				if (emoji == null) {
					emoji = new AnimatedEmoji(drawable, rectReady);
					emojiCache.put(spanKey, emoji);
					HashSet<AnimatedEmoji> emojis = emojisByPosition.get(position);
					if (emojis == null) {
						emojis = new HashSet<AnimatedEmoji>();
					}
					emojis.add(emoji);
					emojisByPosition.put(position, emojis);
				} else {
					// The key includes the position, so an existing emoji for it was registered
					// under this same position and the set already exists.
					emojisByPosition.get(position).add(emoji);
				}
				spannable.setSpan(emoji, pngMatcher.start(), pngMatcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				is.close();
			} catch (Exception e) {
				L.d(e.getMessage());
				// Fallback path: the text between #[ and ]#, e.g. face/png/12.gif, is decoded as a
				// still bitmap; if that also fails, only stack traces are printed and the marker
				// stays as plain text.
				String uri = text.substring("#[".length(), text.length()
						- "]#".length());
				try {
					spannable.setSpan(
							new ImageSpan(context, BitmapFactory
									.decodeStream(context.getAssets().open(uri))),
							pngMatcher.start(), pngMatcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
				continue;
			}
		}
		while (true) {
			if (!imageMatcher.find()) {
				break;
			}
			String text = null;
			String faceName = null;
			try {
				text = imageMatcher.group();
				faceName = text
						.substring("#[face/images/".length(),
								text.length() - ".gif]#".length());
				// 获得GifDrawable
				String fileName = "face/images/" + faceName + ".gif";
				InputStream is = context.getAssets().open(fileName);
				spanKey = spanKeyFor(fileName, position, imageMatcher.start());
				Drawable drawable = drawableCache.get(spanKey);
				boolean rectReady = true;
				if (drawable == null) {
					rectReady = false;
					drawable = new GifEmojiDrawable(is, new EmojiSetRedrawer(this));
					drawableCache.put(spanKey, drawable);
					HashSet<TextView> relatedViews = new HashSet<TextView>();
					relatedViews.add(valueTextView);
					viewsByFace.put(spanKey, relatedViews);
				} else {
					viewsByFace.get(spanKey).add(valueTextView);
				}
				AnimatedEmoji emoji = emojiCache.get(spanKey);
				if (emoji == null) {
					emoji = new AnimatedEmoji(
							drawable,
							rectReady);
					emojiCache.put(spanKey, emoji);
					HashSet<AnimatedEmoji> emojis = emojisByPosition.get(position);
					if (emojis == null) {
						emojis = new HashSet<AnimatedEmoji>();
					}
					emojis.add(emoji);
					emojisByPosition.put(position, emojis);
				} else {
					emojisByPosition.get(position).add(emoji);
				}
				spannable.setSpan(
						emoji,
						imageMatcher.start(),
						imageMatcher.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				is.close();
			} catch (Exception e) {
				L.d(e.getMessage());
				String uri = text.substring("#[".length(), text.length()
						- "]#".length());
				try {
					spannable.setSpan(
							new ImageSpan(context, BitmapFactory
									.decodeStream(context.getAssets().open(uri))),
							imageMatcher.start(), imageMatcher.end(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
				continue;
			}
		}
		return spannable;
	}

	/**
	 * Posts host_id together with a visitor_id read from preferences, which is empty when no id is
	 * stored; VisitResponseListener reacts only to failure.
	 */
	final void visitProfile(String visitedUserId) {
		AbRequestParams params = new AbRequestParams();
		params.put("host_id", visitedUserId);
		params.put("visitor_id",
				preferences.getString("id", ""));
		String postUrl = "http://app.example/ami/avisit";
		httpUtil.post(postUrl, params, new VisitResponseListener(this));
	}

	/**
	 * Stops every cached emoji, whether its row is visible or not.
	 */
	public void stopAllEmojis() {
		Set<Integer> keys = emojiCache.keySet();
		for (Integer key : keys) {
			AnimatedEmoji emoji = emojiCache.get(key);
			emoji.stopAnimation();
		}
	}

	/**
	 * With isEnabled also returning false, rows are not selectable themselves; taps are handled by
	 * the avatar and content views.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * True while the last onScroll reported fewer visible rows than total rows.
	 */
	public boolean hasMore() {
		if (visibleCount < totalCount)
			return true;
		return false;
	}

	public void startVisibleEmojis() {
		animating = false;
		// lastVisible is inclusive, hence the +1 bound.
		for (int i = firstVisible; i < lastVisible+1; i++) {
			HashSet<AnimatedEmoji> emojis = emojisByPosition.get(i);
			if (emojis != null) {
				for (AnimatedEmoji emoji : emojis) {
					emoji.startAnimation();
				}
			}
		}
	}

	public void stopVisibleEmojis() {
		// Acts only when the last recorded scroll state is idle; setting animating keeps onScroll
		// from restarting these emojis.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			animating = true;
			for (int i = firstVisible; i < lastVisible+1; i++) {
				HashSet<AnimatedEmoji> emojis = emojisByPosition.get(i);
				if (emojis != null) {
					for (AnimatedEmoji emoji : emojis) {
						emoji.stopAnimation();
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);
		ListItemHolder itemHolder = null;
		// A new row inflates the layout and caches its views in a ListItemHolder tag; a recycled
		// row reads the holder back.
		if (convertView == null) {
			itemHolder = new ListItemHolder(this);
			convertView = View.inflate(context,
					R.layout.taoluncommentslistitem, null);
			itemHolder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			itemHolder.titleView = (TextView) convertView
					.findViewById(R.id.listitem_title);
			itemHolder.likeTimeView = (TextView) convertView
					.findViewById(R.id.dianzan_time);
			itemHolder.contentView = (TextView) convertView
					.findViewById(R.id.pl_content);
			itemHolder.timeView = (TextView) convertView
					.findViewById(R.id.listitem_time);
			itemHolder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.content_ll);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ListItemHolder) convertView.getTag();
		}
		itemHolder.timeView.setText(currentItem.getCurrency());
		itemHolder.titleView.setText(currentItem.getRegion());
		String originalContent = currentItem.getCountry();
		// Empty content hides the content view and shows the like line with getLanguage instead.
		if (TextUtils.isEmpty(originalContent)) {
			itemHolder.contentView.setVisibility(View.GONE);
			itemHolder.likeTimeView.setVisibility(View.VISIBLE);
			String likeTime = currentItem.getLanguage();
			itemHolder.likeTimeView.setText(likeTime);
		} else {
			int indexOfGif = originalContent.indexOf(".gif");
			String modifiedContent = originalContent;
			// The whole content is treated as one emoticon set, chosen by whether "images" appears
			// anywhere in it. replaceAll reads these strings as regexes, and the png opening uses
			// [^"]* so that any host matches. Example: an images tag for 3.gif becomes
			// #[face/images/3.gif]#.
			if (originalContent.contains("images")) {
				String imageStartString = "<img src=\"http://app.example/static/js/ke/plugins/emoticons/images/";
				String imageEndString = "\" border=\"0\" alt=\"\" />";
				String rawImageUri = "#[face/images/";
				String rawImageEndString = "]#";
				modifiedContent = originalContent.replaceAll(imageStartString,
						rawImageUri);
				modifiedContent = modifiedContent.replaceAll(imageEndString,
						rawImageEndString);
			} else {
				String pngStartString = "<img src=\"http://[^\"]*/static/img/emoicons/default/";
				// Two closing forms of the png tag, with and without border and alt, both become
				// ]#.
				String pngStartString2 = "\" width=\"28\">";
				String pngStartString3 = "\" width=\"28\" border=\"0\" alt=\"\" />";
				String rawPngUri = "#[face/png/";
				String rawPngEndString = "]#";
				modifiedContent = originalContent.replaceAll(pngStartString,
						rawPngUri);
				modifiedContent = modifiedContent.replaceAll(pngStartString2,
						rawPngEndString);
				modifiedContent = modifiedContent.replaceAll(pngStartString3,
						rawPngEndString);
			}
			spannable = buildFaceSpans(position, itemHolder.contentView,
					modifiedContent);
			// Auto-linking together with LinkMovementMethod makes links in the content tappable;
			// the touch listener returns false so this handling still runs.
			itemHolder.contentView.setAutoLinkMask(Linkify.ALL);
			itemHolder.contentView.setText(spannable);
			itemHolder.contentView.setMovementMethod(LinkMovementMethod
					.getInstance());
			itemHolder.contentView.setOnTouchListener(this);
			itemHolder.contentView.setOnClickListener(new EmptyClickListener(
					this));
		}
		// The avatar path is the item's getName appended to the server avatar folder.
		avatarUrl = "http://app.example/uploads/avatar/"
				+ currentItem.getName();
		itemHolder.avatarView.setOnClickListener(new ProfileClickListener(this, position));
		AvatarImageLoader.display(avatarUrl, itemHolder.avatarView);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: a first item of 4 and a count of 3 give the range 4 to 6.
		visibleCount = visibleItemCount;
		totalCount = totalItemCount;
		firstVisible = firstVisibleItem;
		lastVisible = firstVisibleItem + visibleItemCount - 1;
		// Runs only when the range moved and stopVisibleEmojis has not set animating; then each
		// row key inside the range starts its emojis and each key outside it stops them.
		if (!animating && (firstVisible != previousFirst || lastVisible != previousLast)) {
			L.d("检测到变化");
			Set<Integer> keys = emojisByPosition.keySet();
			for (Integer key : keys) {
				if (key > firstVisible - 1 && key < lastVisible + 1) {
					HashSet<AnimatedEmoji> emojis = emojisByPosition.get(key);
					for (AnimatedEmoji emoji:emojis) {
						L.d("显示" + key);
						emoji.startAnimation();
					}
				} else {
					HashSet<AnimatedEmoji> emojis = emojisByPosition.get(key);
					for (AnimatedEmoji emoji:emojis) {
						L.d("停止" + key);
						emoji.stopAnimation();
					}
				}
			}
			previousFirst = firstVisible;
			previousLast = lastVisible;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		// Saved so that stopVisibleEmojis can check for the idle state.
		this.scrollState = newState;
		switch (newState) {
		case SCROLL_STATE_IDLE:
			startVisibleEmojis();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		case SCROLL_STATE_FLING:
		}
	}

	float touchX;
	float touchY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			L.d(touchX+"-"+touchY);
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}

}
