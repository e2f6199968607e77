/*
 * Drives a chat list in which each Message2 is drawn as a left-side row when its sender differs
 * from the id stored in preferences and as a right-side row otherwise. Type "2" is shown as a
 * picture, "4" as a voice clip and any other type as linkified text. In text, tokens like "#12"
 * become animated face images: emojify keys each token by position, offset and number, and shares
 * drawables, spans, the text views showing them and the spans per position through four maps. The
 * scroll callbacks record the visible range, which pauseAnimations, resumeAnimations and onScroll
 * use to start or pause those spans, and showMenu opens a popup built once in the constructor.
 */
package org.eldelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.emoji.AnimatedEmoji;
import org.eldelio.emoji.GifEmojiDrawable;
import org.eldelio.model.Message2;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.ImageLoaderManager;

@SuppressLint("UseSparseArrays")
public class ChatMessageAdapter extends BaseAdapter implements OnTouchListener,
		OnScrollListener {

	final ChattingActivity activity;
	/**
	 * 消息对象数组
	 */
	List<Message2> messages;

	/**
	 * 消息视图的类型
	 */
	private static final int VIEW_TYPE_COUNT = 2;
	/**
	 * Supplies the id compared against each sender, and the avatar and name shown on rows whose
	 * sender matches it.
	 */
	private SharedPreferences preferences;

	MediaPlayer mediaPlayer = null;

	/**
	 * Set from the last ACTION_DOWN in onTouch and readable by other classes in the package.
	 */
	float touchX;
	float touchY;

	/**
	 * Last value from onScrollStateChanged; resumeAnimations acts only while it equals
	 * SCROLL_STATE_IDLE.
	 */
	int scrollState;

	private LayoutInflater inflater;
	/**
	 * Keyed by the Integer from faceKeys, this holds one GifEmojiDrawable per face token;
	 * viewsByFace keeps, under the same key, the text views that showed it.
	 */
	private HashMap<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
	private HashMap<Integer, AnimatedEmoji> emojiCache = new HashMap<Integer, AnimatedEmoji>();
	HashMap<Integer, HashSet<TextView>> viewsByFace = new HashMap<Integer, HashSet<TextView>>();
	/**
	 * Groups emoji spans by list position so the scroll code can pause or start every face in a
	 * row together.
	 */
	private HashMap<Integer, HashSet<AnimatedEmoji>> emojisByPosition = new HashMap<Integer, HashSet<AnimatedEmoji>>();
	/**
	 * Maps position, token start and face number to a distinct Integer key for the maps above.
	 */
	private HashMap<String, Integer> faceKeys = new HashMap<String, Integer>();
	private List<String> faceNames = new ArrayList<String>();
	/**
	 * One builder reused by every emojify call, so each result must be set on its view before the
	 * next call clears it.
	 */
	private SpannableStringBuilder spannable = new SpannableStringBuilder();
	String facePattern = "(#[0-9]+)";
	Pattern faceRegex = Pattern.compile(facePattern);
	/**
	 * firstVisible and lastVisible form an inclusive range filled by onScroll; previousFirst and
	 * previousLast hold the range the scroll loop last acted on.
	 */
	int firstVisible = 0;
	int lastVisible = 0;
	int previousFirst = 0;
	int previousLast = 0;
	boolean animating = false;

	/**
	 * Returns the shared builder holding the content with each matched face token covered by a
	 * span. The first time a key is seen it creates the drawable, the view set, the span and the
	 * position entry; later calls for the same key only add the text view.
	 */
	private SpannableStringBuilder emojify(int position, TextView textView,
			String content) {

		spannable.clear();
		spannable.clearSpans();
		spannable.append(content);
		// The pattern matches a hash followed by digits, so in "ok #12 #3" it finds "#12" at
		// offset 3 and "#3" at offset 7.
		Matcher matcher = faceRegex.matcher(content);
		while (matcher.find()) {
			String number = matcher.group();
			try {
				// Drops the hash: "#12" gives "12" and the asset path "face/png/12.gif".
				String strId = number.substring(number.indexOf("#") + 1,
						number.length());

				String path = "face/png/" + strId + ".gif";
				// A missing asset throws here and sends the token to the catch block below.
				InputStream gif = activity.getAssets().open(path);
				// Each distinct position, token start and face number gets its own key.
				String keyName = position + ":" + matcher.start() + ":" + strId;
				Integer keyId = faceKeys.get(keyName);
				if (keyId == null) {
					// New keys are numbered by the current map size, so the first token seen gets
					// 0 and the next 1; this map is only ever added to, so each key stays
					// distinct.
					keyId = faceKeys.size();
					faceKeys.put(keyName, keyId);
				}
				int key = keyId;
				Drawable d = drawableCache.get(key);
				// oldDrawable ends up false only when the drawable was created on this pass, and
				// that flag is handed to the AnimatedEmoji built below.
				boolean oldDrawable = true;
				if (d == null) {
					EmojiRefreshListener emojiRefreshListener = new EmojiRefreshListener(
							this, key);
					GifEmojiDrawable gifd = new GifEmojiDrawable(gif,
							emojiRefreshListener);
					d = gifd;
					drawableCache.put(key, d);
					HashSet<TextView> viewsForFace = new HashSet<TextView>();
					viewsForFace.add(textView);
					viewsByFace.put(key, viewsForFace);
					oldDrawable = false;
				} else {
					// The view set always exists here because it is created in the same step that
					// caches the drawable.
					HashSet<TextView> viewsForFace = viewsByFace.get(key);
					viewsForFace.add(textView);
				}
				AnimatedEmoji emoji = emojiCache.get(key);
				if (emoji == null) {
					emoji = new AnimatedEmoji(d, oldDrawable);
					emojiCache.put(key, emoji);
					HashSet<AnimatedEmoji> emojisForPosition = emojisByPosition
							.get(position);
					if (emojisForPosition == null) {
						emojisForPosition = new HashSet<AnimatedEmoji>();
					}
					emojisForPosition.add(emoji);
					emojisByPosition.put(position, emojisForPosition);
				} else {
					// An emoji cached for this key was registered under this same position, since
					// the key begins with the position, so this set is not null.
					HashSet<AnimatedEmoji> emojisForPosition = emojisByPosition
							.get(position);
					emojisForPosition.add(emoji);
				}

				// Exclusive on both ends, so text inserted at either edge of the token does not
				// extend the span.
				spannable.setSpan(emoji, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				gif.close();
			} catch (Exception e) {
				// Fall back to a static image span when the animated face cannot be built
				String number2 = matcher.group();
				String strId2 = number2.substring(number2.indexOf("#") + 1,
						number2.length());
				String path2 = "face/png/" + strId2 + ".gif";
				Bitmap pngBit = null;
				try {
					pngBit = BitmapFactory.decodeStream(activity.getAssets()
							.open(path2));
					ImageSpan imageSpan = new ImageSpan(activity, pngBit);
					spannable.setSpan(imageSpan, matcher.start(),
							matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				e.printStackTrace();
			}
		}
		return spannable;
	}

	public ChatMessageAdapter(ChattingActivity activity,
			List<Message2> messages) {
		super();
		this.messages = messages;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		preferences = activity.getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		// The popup and its child views must exist before showMenu is called.
		initMenu();
	}

	private LinearLayout textMenu;
	private LinearLayout fileMenu;
	OnInnerClickListener menuListener;
	private TextView copyMenu;
	private TextView deleteMenu;
	private TextView saveMenu;
	private TextView fileDeleteMenu;
	PopupWindow menuWindow;

	private void initMenu() {
		View view = inflater.inflate(R.layout.chat_item_copy_delete_menu, null);
		copyMenu = (TextView) view.findViewById(R.id.chat_copy_menu);
		deleteMenu = (TextView) view.findViewById(R.id.chat_delete_menu);
		saveMenu = (TextView) view.findViewById(R.id.chat_save_menu);
		fileDeleteMenu = (TextView) view.findViewById(R.id.chat_file_delete_menu);
		textMenu = (LinearLayout) view.findViewById(R.id.chat_menu_text);
		fileMenu = (LinearLayout) view.findViewById(R.id.chat_menu_file);
		menuWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable, here fully transparent, lets the popup react to outside touches
		// and the back key on older Android versions.
		menuWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public OnInnerClickListener getMenuListener() {
		return menuListener;
	}

	public void showMenu(View v, int menuX, int menuY, View parent,
			int position, final int viewType) {
		// Type "1" messages get the text menu; every other type gets the file menu.
		if (((Message2) getItem(position)).getType().equals("1")) {
			textMenu.setVisibility(View.VISIBLE);
			fileMenu.setVisibility(View.GONE);
		} else {
			textMenu.setVisibility(View.GONE);
			fileMenu.setVisibility(View.VISIBLE);
		}
		menuWindow.showAtLocation(v, Gravity.NO_GRAVITY, menuX, menuY);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		// The copy listener is replaced on each call so it acts on the row the menu was opened
		// for.
		copyMenu.setOnClickListener(new CopyClickListener(this, position));
		
		// Focus and outside-touch settings changed after showAtLocation reach the window already
		// on screen only through update().
		menuWindow.update();
		menuWindow.isShowing();
	}

	public void setMenuListener(OnInnerClickListener menuListener) {
		this.menuListener = menuListener;
	}

	/*
	 * 官方解释 :Tells if all the items of the adapter are displayed as enabled.
	 *           This is used to know if all the items can be selected in the
	 *           view that contains this adapter.
	 * 
	 * @see android.widget.ListAdapter#areAllItemsEnabled()
	 */
	public boolean areAllItemsEnabled() {

		// Returning false here and in isEnabled keeps rows from being selected as list items, so
		// taps reach only the listeners set on views inside a row.
		return false;

	}

	public void startAllAnimations() {
		// Starts every cached emoji span, whether its row is visible or not.
		for (int i : emojiCache.keySet()) {
			AnimatedEmoji aem = emojiCache.get(i);
			aem.startAnimation();
		}
	}

	int visibleCount = 0;
	int totalCount = 0;

	public boolean hasHiddenItems() {
		// Uses the counts from the last onScroll: 8 visible rows out of 20 gives true; before any
		// scroll callback both are 0 and it gives false.
		return visibleCount < totalCount;
	}

	public void pauseAnimations() {
		animating = false;
		// Walks the inclusive visible range, skipping positions that hold no face spans.
		for (int i = firstVisible; i < lastVisible + 1; i++) {
			HashSet<AnimatedEmoji> emojis = emojisByPosition.get(i);
			if (emojis != null) {
				for (AnimatedEmoji aem : emojis) {
					aem.pauseAnimation();
				}
			}
		}
	}

	public void resumeAnimations() {
		// Does nothing while the list is scrolling or flinging.
		if (scrollState == SCROLL_STATE_IDLE) {
			animating = true;
			for (int i = firstVisible; i < lastVisible + 1; i++) {
				HashSet<AnimatedEmoji> emojis = emojisByPosition.get(i);
				if (emojis != null) {
					for (AnimatedEmoji aem : emojis) {
						aem.startAnimation();
					}
				}
			}
		}
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The values 0 and 1 must stay below VIEW_TYPE_COUNT, because the list keeps recycled rows per
	 * view type and out-of-range types break that.
	 */
	public int getItemViewType(int position) {
		int itemType;
		if (!messages.get(position).getSender()
				.equals(preferences.getString("id", ""))) {
			itemType = 0;
		} else {
			itemType = 1;
		}
		return itemType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Message2 entity = messages.get(position);
		int type = getItemViewType(position);
		ChatViewHolder chatViewHolder;

		// Recycled views come only from rows of the same type, so a reused view already has the
		// left or right layout this type needs.
		if (convertView == null) {
			if (type == 0) {
				convertView = inflater
						.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater
						.inflate(R.layout.chatting_item_msg_text_right, null);
			}
			chatViewHolder = new ChatViewHolder(this, convertView);
			// Stores the view type, not the list position.
			chatViewHolder.position = type;

			convertView.setTag(chatViewHolder);
		} else {
			chatViewHolder = (ChatViewHolder) convertView.getTag();
		}

		if (type == 0) {

			// Other senders' rows load the message's avatar name under the fixed base address;
			// matching rows use the stored "head" value instead.
			ImageLoaderManager.display("http://content.example/uploads/avatar/"
					+ entity.getAvatar(), chatViewHolder.headImage);
			chatViewHolder.userName.setVisibility(View.VISIBLE);
			chatViewHolder.userName.setText(entity.getName());
		} else {
			ImageLoaderManager.display("http://content.example/uploads/avatar/"
					+ preferences.getString("head", ""), chatViewHolder.headImage);
			chatViewHolder.userName.setVisibility(View.VISIBLE);
			chatViewHolder.userName.setText(preferences.getString("nicheng", ""));
		}

		// GONE rather than INVISIBLE, so rows without a time take no space for it.
		if (entity.isShowTime) {
			chatViewHolder.sendTime.setVisibility(View.VISIBLE);
			chatViewHolder.sendTime.setText(entity.getTime());

		} else {
			chatViewHolder.sendTime.setVisibility(View.GONE);
		}
		// Each branch sets the visibility of the text, picture and voice parts, because a recycled
		// view may still show the parts of the message type it drew before.
		if (entity.getType().equals("2")) {
			chatViewHolder.contentText.setVisibility(View.GONE);
			chatViewHolder.picLayout.setVisibility(View.VISIBLE);
			chatViewHolder.voiceLayout.setVisibility(View.GONE);
			chatViewHolder.voiceLength.setVisibility(View.GONE);
			chatViewHolder.loadProgressLayout.setVisibility(View.GONE);
			if (entity.isUpLoadSucess) {
				Drawable download = activity.getResources().getDrawable(
						R.drawable.download);
				// setCompoundDrawables needs explicit bounds, here the drawable's own minimum
				// size.
				download.setBounds(0, 0, download.getMinimumWidth(),
						download.getMinimumHeight());
				chatViewHolder.loadProgress.setCompoundDrawables(download,
						null, null, null);
				// Unselected entries show retryCount as a percentage, e.g. 40 gives "40%".
				if (!entity.selected) {
					chatViewHolder.loadProgress.setText(entity.retryCount+"%");
				}
				else{
					chatViewHolder.loadProgressLayout.setVisibility(View.GONE);
				}
				String path = entity.getContent();
				String tokenPath = null;
				// A local file path, when set, is shown in place of the content address, with
				// corners rounded by 5 dp converted to pixels.
				if ((tokenPath = entity.localFilePath) != null) {

					ImageLoaderManager.displayWithCallbacks(tokenPath,
							chatViewHolder.picImage,
							CommonUtils.dpToPx(activity, 5.0F), null, null);
			
					chatViewHolder.loadProgressLayout.setVisibility(View.GONE);

				} else {
					ImageLoaderManager.displayWithCallbacks(path,
							chatViewHolder.picImage,
							CommonUtils.dpToPx(activity, 5.0F), null, null);
				}
			} else {
				Drawable upload = activity.getResources().getDrawable(
						R.drawable.upload);
				upload.setBounds(0, 0, upload.getMinimumWidth(),
						upload.getMinimumHeight());
				chatViewHolder.loadProgress.setCompoundDrawables(upload, null,
						null, null);
				String tokenPath;
				// Same preference for the local path; here the corner value 5 is passed
				// unconverted.
				if ((tokenPath = entity.localFilePath) != null) {

					ImageLoaderManager.displayWithCallbacks(tokenPath,
							chatViewHolder.picImage, 5, null, null);
				} else {
					ImageLoaderManager.displayWithCallbacks(
							entity.getContent(), chatViewHolder.picImage, 5,
							null, null);
				}
				chatViewHolder.loadProgress.setVisibility(View.VISIBLE);
				// e.g. an upLoadProgress of 75 shows "75%".
				chatViewHolder.loadProgress.setText(entity.upLoadProgress+"%");
			}

		} else if (entity.getType().equals("4")) {
			chatViewHolder.contentText.setVisibility(View.GONE);
			chatViewHolder.picLayout.setVisibility(View.GONE);
			chatViewHolder.voiceLayout.setVisibility(View.VISIBLE);
			chatViewHolder.voiceLength.setVisibility(View.VISIBLE);
			// The voice image's background must be an AnimationDrawable, or this cast throws; it
			// is handed to PlayClickListener together with the message.
			final AnimationDrawable voiceAnimationDrawable = (AnimationDrawable) chatViewHolder.voiceImage
					.getBackground();
			chatViewHolder.voiceImage
					.setOnClickListener(new PlayClickListener(this, entity,
							voiceAnimationDrawable));
			String voiceLength = entity.getVoicelength();
			// Drops the fraction: "12.7" becomes "12" and is shown as "12'".
			if (voiceLength.contains(".")) {
				int after = voiceLength.indexOf(".");
				voiceLength = voiceLength.substring(0, after);
			}
			chatViewHolder.voiceLength.setText(voiceLength + "'");
		} else {
			chatViewHolder.contentText.setVisibility(View.VISIBLE);
			chatViewHolder.picLayout.setVisibility(View.GONE);
			chatViewHolder.voiceLayout.setVisibility(View.GONE);
			chatViewHolder.voiceLength.setVisibility(View.GONE);
			SpannableStringBuilder spannable = emojify(position,
					chatViewHolder.contentText, entity.getContent());
			// Linkify.ALL turns web addresses, phone numbers and emails in the text into links,
			// and the movement method set below makes them respond to taps.
			chatViewHolder.contentText.setAutoLinkMask(Linkify.ALL);
			chatViewHolder.contentText.setText(spannable);
			if (type == 1) {
				// Links turn white on the right-side rows only.
				chatViewHolder.contentText.setLinkTextColor(activity
						.getResources().getColor(R.color.white));
			}
			chatViewHolder.contentText
					.setMovementMethod(LinkMovementMethod.getInstance());

		}

		chatViewHolder.headImage.setOnClickListener(new AvatarClickListener(
				this, position));
		chatViewHolder.headImage
				.setOnClickListener(new UserHeadClickListener(this, position));

		chatViewHolder.picImage
				.setOnClickListener(new UserHeadInnerClickListener(this,
						position));
		return convertView;
	}

	public int getViewTypeCount() {

		return VIEW_TYPE_COUNT;

	}

	public boolean isEnabled(int position) {

		return false;

	}

	/**
	 * lastVisible is inclusive, e.g. first 4 with 6 visible gives 9; with no visible rows it
	 * becomes first minus one and the range is empty.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		totalCount = totalItemCount;
		firstVisible = firstVisibleItem;
		lastVisible = firstVisible + visibleItemCount - 1;
		// Runs only while animations are not marked active and the range has changed. Positions
		// inside the range are paused and every other position holding faces is started, then the
		// range is remembered so repeat callbacks skip the loop.
		if (!animating && (firstVisible != previousFirst || lastVisible != previousLast)) {
			for (int i : emojisByPosition.keySet()) {
				if (i > firstVisible - 1 && i < lastVisible + 1) {
					HashSet<AnimatedEmoji> emojis = emojisByPosition.get(i);
					for (AnimatedEmoji e : emojis) {
						e.pauseAnimation();
					}
				} else {
					for (AnimatedEmoji e : emojisByPosition.get(i)) {
						e.startAnimation();
					}
				}
			}
			previousFirst = firstVisible;
			previousLast = lastVisible;
		}

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The stored state is what resumeAnimations checks; reaching idle pauses the faces in the
		// visible range.
		this.scrollState = scrollState;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			pauseAnimations();
			break;
		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}

}
