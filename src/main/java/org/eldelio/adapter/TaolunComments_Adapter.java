/*
 * Binds discussion comment records to list rows, showing author, time, avatar and a body in which
 * emoticon image tags become animated GIF spans loaded from assets. getView strips paragraph tags,
 * rewrites image tags into #[face/png/N.gif]# or #[face/images/N.gif]# markers, and handler with
 * M1Find turns each marker into a span. Drawables, spans, the TextViews that draw them and each
 * row's span set are cached in maps keyed by row. As the list's scroll listener it shows spans in
 * visible rows and stops the rest. Tapping an avatar records a visit and opens a profile, or the
 * login screen when the stored login flag is false.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.emoji.AnimatedGifDrawable;
import org.eldelio.emoji.AnimatedImageSpan;
import org.eldelio.entities.TaolunComments;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.CircleImageView;

public class TaolunComments_Adapter extends BaseAdapter implements
		AbsListView.OnScrollListener, View.OnTouchListener {
	ArrayList<TaolunComments> list;
	TaolunComments taolun;
	Context context;

	private Bitmap bitmap;
	private String url;
	URL url1;

	/**
	 * Both patterns match a marker holding a one to three digit number, such as
	 * "#[face/png/12.gif]#".
	 */
	private String regex = "(\\#\\[face/png/)\\d{1,3}(.gif\\]\\#)";// gif类型匹配
	private String regex2 = "(\\#\\[face/images/)\\d{1,3}(.gif\\]\\#)";// 表情gif类型匹配
	// 过滤gif的正则表达式
	private Pattern p = Pattern.compile(regex);
	private Pattern p2 = Pattern.compile(regex2);
	/**
	 * One builder shared by every row; handler clears and refills it on each call before getView
	 * hands it to setText.
	 */
	private SpannableStringBuilder sbf = new SpannableStringBuilder();
	// drawable缓存
	private HashMap<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();
	// 动画span缓存
	private HashMap<Integer, AnimatedImageSpan> spans = new HashMap<Integer, AnimatedImageSpan>();
	// textview 集合缓存
	private HashMap<Integer, HashSet<TextView>> textViews = new HashMap<Integer, HashSet<TextView>>();
	// position和spans缓存
	private HashMap<Integer, HashSet<AnimatedImageSpan>> positionSpans = new HashMap<Integer, HashSet<AnimatedImageSpan>>();

	private AbHttpUtil mHttpUtil;

	private SharedPreferences spf;

	public TaolunComments_Adapter(ArrayList<TaolunComments> taolunList,
			Context ctx) {
		list = taolunList;
		context = ctx;
		mHttpUtil = AbHttpUtil.getInstance(context);
		// This preference file supplies the isLogin flag read on avatar taps and the id sent as
		// visitor_id.
		spf = ctx.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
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

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports disabled, so the list never selects rows; taps reach only the child views
	 * that set their own listeners.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHold view;
		// The field is overwritten on each call, so the avatar listener reads list.get(position)
		// rather than this field.
		taolun = list.get(position);
		// A new row inflates the layout and stores a holder as its tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.taoluncommentslistitem,
					null);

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
			sb = replace_P(sb);
			sb=sb.replaceAll("&nbsp;", " ");
			// When the text is empty after stripping <p> tags and &nbsp;, the like time replaces
			// the comment body.
			if (TextUtils.isEmpty(sb)) {
				view.pl_content.setVisibility(View.GONE);
				view.zan_time.setVisibility(View.VISIBLE);
				view.zan_time.setText(taolun.getZtime());
			} else {
				int index = sb.indexOf(".gif");
				// Any body containing "images" is treated as the editor emoticon set, otherwise as
				// the default set. For example, a default-set image tag for 5.gif ending in
				// width="28"> becomes "#[face/png/5.gif]#".
				if (sb.contains("images")) {
					sb = sb
							.replaceAll(
									"<img src=\"http://community-site.example/static/js/ke/plugins/emoticons/images/",
									"#[face/images/").replaceAll(
									"\" border=\"0\" alt=\"\" />", "]#");
				} else {
					sb = sb
							.replaceAll(
									"<img src=\"http://community-site.example/static/img/emoicons/default/",
									"#[face/png/").replaceAll("\" width=\"28\">", "]#").replaceAll("\" width=\"28\" border=\"0\" alt=\"\" />", "]#");
				}

				sbf = handler(position, view.pl_content, sb);
				// Linkify marks URLs, emails and phone numbers; LinkMovementMethod makes them
				// clickable, and onTouch returns false so it does not take the events.
				view.pl_content.setAutoLinkMask(Linkify.ALL);
				view.pl_content.setText(sbf);
				view.pl_content.setMovementMethod(LinkMovementMethod
						.getInstance());
				view.pl_content.setOnTouchListener(this);

				view.pl_content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}

				});
			}

		url = "http://community-site.example/uploads/avatar/" + taolun.getImg();
		view.headimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean islogin = spf.getBoolean("isLogin", false);
				if (islogin) {
					// The visit is posted without waiting for a reply, and the profile opens
					// whatever the outcome.
					submitVisitor(list.get(position).getUserId());
					Intent intent = new Intent(context,
							RendezvousPersonInfoActivity.class);
					Bundle b = new Bundle();
					b.putString("user_id", list.get(position).getUserId());
					intent.putExtras(b);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.otherin, R.anim.hold);
				} else {
					context.startActivity(new Intent(context,
							LoginActivity.class));
				}

			}
		});
		LoaderBusinessHead.loadImage(url, view.headimg);
		return convertView;
	}

	/**
	 * Runs only when "<p>" is present: "<p>hi</p>\n<p>yo</p>" loses "<p>", then each newline with
	 * the whitespace before it, then "</p>", giving "hiyo".
	 */
	private String replace_P(String sb) {
		if(sb.contains("<p>")){
			sb= sb.replaceAll("<p>", "").replaceAll("\\s*\n", "")
			.replaceAll("</p>", "");
		}
		
		return sb;
		
	}

	/**
	 * Sends host_id and visitor_id, which is "" when no id is stored; only a failure has a visible
	 * effect, a toast.
	 */
	private void submitVisitor(String userId) {
		AbRequestParams params = new AbRequestParams();
		params.put("host_id", userId);
		params.put("visitor_id", spf.getString("id", ""));
		String path = "http://community-site.example/ami/avisit";
		mHttpUtil.post(path, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
			}

			@Override
			public void onStart() {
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

	/**
	 * The png pattern runs first, then the images pattern, both over the same text; each span
	 * covers its marker's range, so the image is drawn in place of the marker characters.
	 */
	private SpannableStringBuilder handler(int position, TextView plContent,
			String gifText) {
		sbf.clear();
		sbf.clearSpans();
		// 添加显示文字
		sbf.append(gifText);
		// 添加正则匹配替换
		Matcher m = p.matcher(gifText);
		Matcher m2 = p2.matcher(gifText);

		M1Find(position, plContent, m, "face/png/");
		M1Find(position, plContent, m2, "face/images/");

		return sbf;
	}

	private int key;

	/**
	 * For "#[face/png/12.gif]#" the 11-character head and the 6-character ".gif]#" tail are cut
	 * off, leaving "12" and the asset path "face/png/12.gif".
	 */
	private void M1Find(int position, final TextView plContent, Matcher m,
			String typeHead) {
		String tempText = null;
		while (m.find()) {// 此处规定每个特定的图片均有唯一的key
			try {
				tempText = m.group();
				String num = tempText.substring(("#[" + typeHead).length(),
						tempText.length() - ".gif]#".length());// 再清理一开始的内容,保留中间的数字部分
				final String gifPath = typeHead + num + ".gif";// 图片名
				final InputStream is = context.getAssets().open(gifPath);
				// Key is derived from the row, the match start and the image path, so each
				// emoticon in each row gets its own cached drawable, span and TextView set.
				key = (position + ":" + m.start() + ":" + gifPath).hashCode();
				Drawable drawable = null;
				boolean isHaveDrawable = true;
				// 判断该项是否显示过
				drawable = drawables.get(key);
				// The first time a key is seen it gets a new animated drawable whose update
				// callback invalidates every TextView registered under that key; a key already
				// seen just adds this TextView to its set.
				if (drawable == null) {
					isHaveDrawable = false;
					// 不存在
					final int drawableKey = key;
					drawable = new AnimatedGifDrawable(is,
							new AnimatedGifDrawable.UpdateListener() {
								@Override
								public void update() {
									// 在动画播放时,更新包含动画的textview
									HashSet<TextView> tvs = textViews.get(drawableKey);
									Log.i("999", "tvs.size()---->" + tvs.size());
									Log.i("999", "tvs----->" + tvs);
									for (TextView tv : tvs) {
										tv.postInvalidate();
									}
								}
							});
					drawables.put(key, drawable);
					HashSet<TextView> tvs = new HashSet<TextView>();
					tvs.add(plContent);
					textViews.put(key, tvs);
				} else {
					// 存在
					HashSet<TextView> tvs = textViews.get(key);
					tvs.add(plContent);
				}
				AnimatedImageSpan animatedImageSpan = spans.get(key);
				// A span is made once per key and added to its row's set in positionSpans, which
				// the scroll code uses to start and stop rows.
				if (animatedImageSpan == null) {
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
					// Because the key includes the position, the row's set was created when this
					// span was first made.
					HashSet<AnimatedImageSpan> spanSet = positionSpans
							.get(position);
					spanSet.add(animatedImageSpan);
				}
				sbf.setSpan(animatedImageSpan, m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				is.close();
			} catch (Exception e) {
				// 动画加载失败时改用静态图片
				String png = tempText.substring("#[".length(),
						tempText.length()
										- "]#".length());
				// If the animated path throws, the marker minus "#[" and "]#" ("face/png/12.gif")
				// is decoded as a still bitmap and shown with a plain ImageSpan.
				try {
					sbf.setSpan(new ImageSpan(context, BitmapFactory
							.decodeStream(context.getAssets().open(png))), m
							.start(), m.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止所有动画
	 * */
	public void finishAnimation() {
		// Stops every span cached so far, whatever row it belongs to.
		Set<Integer> keySet = spans.keySet();
		for (int key : keySet) {
			spans.get(key).stop();
		}
	}

	/**
	 * @return：当屏幕放满的时候，可以启用检测功能
	 * */
	public boolean moreThanOneScreen() {
		// Both counts come from the last onScroll call, so this is false until the list has
		// reported a scroll.
		return visibleCount < totalCount;
	}

	/**
	 * The t-prefixed fields hold the range from the latest onScroll; topPosition and
	 * bottomPosition hold the last range applied to the spans.
	 */
	int tTopPosition = 0;
	int tBottomPosition = 0;
	int topPosition = 0;
	int bottomPosition = 0;
	boolean isPause = false;
	int visibleCount = 0;
	int totalCount = 0;
	int listStatus;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		totalCount = totalItemCount;
		tTopPosition = firstVisibleItem;
		// With firstVisibleItem 3 and visibleItemCount 4 the visible range is rows 3 to 6.
		tBottomPosition = firstVisibleItem + visibleItemCount - 1;
		if (isPause) {
			return;
		}
		// A repeat of the last applied range needs no span changes.
		if (tTopPosition == topPosition && tBottomPosition == bottomPosition) {
			return;
		}
		L.e("检测到变化");
		Set<Integer> keySet = positionSpans.keySet();
		for (int key : keySet) {
			// This is the inclusive test top to bottom: for rows 3 to 6, rows 3 through 6 are
			// shown and rows 2 or 7 are stopped.
			if (key > tTopPosition - 1 && key < tBottomPosition + 1) {
				HashSet<AnimatedImageSpan> sspans = positionSpans.get(key);
				for (AnimatedImageSpan span : sspans) {
					L.e("显示" + key);
					span.show();
				}
			} else {
				HashSet<AnimatedImageSpan> sspans = positionSpans.get(key);
				for (AnimatedImageSpan span : sspans) {
					L.e("停止" + key);
					span.stop();
				}
			}
		}

		topPosition = tTopPosition;
		bottomPosition = tBottomPosition;
	}

	/**
	 * Clears the pause and restarts spans in the latest visible range; rows with no spans are
	 * skipped.
	 */
	public void continueSpan() {
		isPause = false;
		for (int i = tTopPosition; i < tBottomPosition + 1; i++) {
			HashSet<AnimatedImageSpan> sspans = positionSpans.get(i);
			if (sspans != null) {
				for (AnimatedImageSpan span : sspans) {
					span.show();
				}
			}
		}
	}

	/**
	 * Acts only when the last scroll state was 0, SCROLL_STATE_IDLE; isPause then makes onScroll
	 * return early until continueSpan runs.
	 */
	public void pauseSpan() {
		if (listStatus == 0) {
			isPause = true;
			for (int i = tTopPosition; i < tBottomPosition + 1; i++) {
				HashSet<AnimatedImageSpan> sspans = positionSpans.get(i);
				if (sspans != null) {
					for (AnimatedImageSpan span : sspans) {
						span.stop();
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Kept for pauseSpan, which checks it before pausing.
		listStatus = scrollState;
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			continueSpan();
			break;
		default:
			break;
		}
	}

	float downX;
	float downY;

	/**
	 * Records where a press starts and returns false so link handling and clicks still receive the
	 * event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			L.e(downX + "-" + downY);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return false;
	}

	/**
	 * Holds one row's child views so a recycled row needs no further view lookups.
	 */
	class viewHold {
		CircleImageView headimg;
		TextView listtitle;
		TextView listtime;
		TextView pl_content;
		TextView zan_time;
		LinearLayout content_ll;
	}
}
