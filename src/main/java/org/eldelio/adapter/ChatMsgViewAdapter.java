/*
 * Backs a chat list. getView compares each message's sender with the user id stored in preferences
 * to choose a left or right bubble layout, then fills the row as a picture ("2"), a voice clip
 * ("4") or text. Text passes through handler, which turns "#digits" tokens into animated GIF spans
 * loaded from assets, or into static ImageSpans when that fails. The adapter also listens to the
 * list's scroll and touch events. onScroll and onScrollStateChanged start the spans of visible
 * rows and stop the rest, and onTouch records the press point that popAction uses to place the
 * copy popup built in the constructor. Integer cache keys let drawables, spans and their TextViews
 * be shared across rebinds.
 */
package org.eldelio.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import org.eldelio.emoji.AnimatedGifDrawable;
import org.eldelio.emoji.AnimatedGifDrawable.UpdateListener;
import org.eldelio.emoji.AnimatedImageSpan;
import org.eldelio.entities.Msg;
import org.eldelio.utils.Common;
import org.eldelio.utils.LoaderUtil;

public class ChatMsgViewAdapter extends BaseAdapter implements
        OnScrollListener, View.OnTouchListener {
    /**
     * These are the view type numbers returned by getItemViewType. ListView uses them to index its
     * recycling pools, so they must stay within 0..ITEMCOUNT-1.
     */
    public static interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    /**
     * Holds the player created by the latest voice click. The completion listener clears it only
     * if it still refers to the player that finished, so a newer player started by another click
     * is kept.
     */
    MediaPlayer mediaPlayer = null;

    private final ChattingActivity mContext;

    private List<Msg> msgs;
    private LayoutInflater mInflater;

    /**
     * Must equal the number of view types (left and right bubbles), because getViewTypeCount
     * returns it.
     */
    private static final int ITEMCOUNT = 2;
    private OnItemInnerClickListener innerClickListener;

    /**
     * Cache of one AnimatedGifDrawable per integer key from keyIds. A key seen again reuses its
     * drawable instead of decoding the GIF again.
     */
    private HashMap<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();
    /**
     * One AnimatedImageSpan per key. finishAnimation stops every span in this map.
     */
    private HashMap<Integer, AnimatedImageSpan> spans = new HashMap<Integer, AnimatedImageSpan>();
    /**
     * For each key, every TextView that has shown it. Each GIF frame update redraws all of them.
     */
    private HashMap<Integer, HashSet<TextView>> textViews = new HashMap<Integer, HashSet<TextView>>();
    /**
     * The spans used by each list position. onScroll, continueSpan and pauseSpan use it to start
     * or stop spans by visible range.
     */
    private HashMap<Integer, HashSet<AnimatedImageSpan>> positionSpans = new HashMap<Integer, HashSet<AnimatedImageSpan>>();
    private List<String> pics = new ArrayList<String>();
    /**
     * One builder is reused for every text row. handler resets and returns it, so its result only
     * holds until the next handler call.
     */
    private SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
    /**
     * Assigns each distinct position/bounds/number combination its own cache key.
     */
    private HashMap<String, Integer> keyIds = new HashMap<String, Integer>();

    /**
     * Supplies the logged-in user's "id", "head" and "nicheng" values, which getItemViewType and
     * getView read.
     */
    private SharedPreferences spf;

    String regex = "(#[0-9]+)";

    /**
     * Matches a "#" followed by one or more digits. For example, "hi #12 ok" yields the single
     * match "#12".
     */
    Pattern facePattern = Pattern.compile(regex);

    /**
     * The message list is kept by reference, so callers that change it must notify the adapter
     * before the list redraws.
     */
    public ChatMsgViewAdapter(ChattingActivity context, List<Msg> msgs) {
        this.msgs = msgs;
        this.mInflater = LayoutInflater.from(context);
        mContext = context;

        spf = context.getSharedPreferences("lcf_User",
                Context.MODE_PRIVATE);

        // Must run after mInflater is assigned, because initPopWindow inflates the popup layout
        // with it.
        initPopWindow();
    }

    public OnItemInnerClickListener getOnHeadClickListener() {
        return innerClickListener;
    }

    public void setOnItemInnerClickListener(
            OnItemInnerClickListener onHeadClickListener) {
        this.innerClickListener = onHeadClickListener;
    }

    /**
     * Stops every cached span, visible or not. The caches stay intact, so a later onScroll or
     * continueSpan can show the spans again.
     */
    public void finishAnimation() {
        for (int key : spans.keySet()) {
            spans.get(key).stop();
        }
    }

    /**
     * 获得所有消息的数量
     */
    @Override
    public int getCount() {
        return msgs.size();
    }

    /**
     * 对象为对应的message
     */
    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    /**
     * 得到item的id，直接用的是position
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id shifts whenever messages are inserted before it.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false for all rows disables list selection and row clicks. Interaction goes
        // through the inner click listeners and popAction instead.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * A sender that differs from the stored "id" is incoming (0, left layout); a matching sender
     * is the user's own (1). With no stored id the default "" is compared, so any non-empty sender
     * counts as incoming. getSender must not return null.
     */
    @Override
    public int getItemViewType(int position) {

        Msg msg = msgs.get(position);
        if (!msg.getSender().equals(spf.getString("id", ""))) {
            return IMsgViewType.IMVT_COM_MSG;
        } else
            return IMsgViewType.IMVT_TO_MSG;
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Msg msg = msgs.get(position);
        int type = getItemViewType(position);
        // A new view is inflated only when the list has no recycled view. Recycling is per view
        // type, so a reused holder always comes from a layout of the same side.
        if (convertView == null) {

            if (type == IMsgViewType.IMVT_COM_MSG) {
                convertView = mInflater.inflate(
                        R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(
                        R.layout.chatting_item_msg_text_right, null);
            }
            holder = new ViewHolder(convertView);
            holder.type = type;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 显示portrait
        if (type == IMsgViewType.IMVT_COM_MSG) {

            LoaderUtil.loadImage(
                    "http://chat-app.example/uploads/avatar/"
                            + msg.getAvatar(), holder.ivUserHead);

            holder.tvUserName.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(msg.getName());
        } else {
            LoaderUtil.loadImage(
                    "http://chat-app.example/uploads/avatar/"
                            + spf.getString("head", ""), holder.ivUserHead);
            holder.tvUserName.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(spf.getString("nicheng", ""));
        }

        // 显示sendtime
        if (msg.isShowTime) {
            holder.tvSendTime.setVisibility(View.VISIBLE);
            holder.tvSendTime.setText(msg.getTime());
        } else {
            holder.tvSendTime.setVisibility(View.GONE);
        }

        // Each message kind sets the visibility of every content part, so that parts of another
        // kind left on a recycled view are hidden.
        if (msg.getType().equals("2")) {// 图片消息
            holder.tvContent.setVisibility(View.GONE);
            holder.rlPic.setVisibility(View.VISIBLE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceLength.setVisibility(View.GONE);
            holder.ll_load_progress.setVisibility(View.GONE);

            // After a successful upload, the label shows the download icon and the download
            // percent until isLoadSuccess becomes true. A local file path is preferred over the
            // remote content, so the sender sees the local copy.
            if (msg.isUpLoadSucess) {// 上传成功，图片消息

                Drawable drawable = mContext.getResources().getDrawable(
                        R.drawable.download);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                holder.tvLoadProgress.setCompoundDrawables(drawable, null,
                        null, null);

                if (!msg.isLoadSuccess) {

                    // 下载
                    holder.tvLoadProgress.setText(msg.loadProgress + "%");

                } else {

                    holder.ll_load_progress.setVisibility(View.GONE);
                }
                String url = msg.getContent();
                if (msg.localFilePath != null) {
                    // The corner radius here is 5dp converted to pixels by Common.dip2px.
                    LoaderUtil.loadRoundImageAutoSizeNoDrawable(
                            msg.localFilePath, holder.ivPic,
                            Common.dip2px(mContext, 5), null, null);
                    holder.ll_load_progress.setVisibility(View.GONE);
                } else {
                    LoaderUtil.loadRoundImageAutoSizeNoDrawable(
                            msg.getContent(), holder.ivPic,
                            Common.dip2px(mContext, 5), null, null);

                }
            } else {// 未上传成功
                // Before the upload succeeds, the label shows the upload icon and the upload
                // percent. For example, upLoadProgress 40 shows "40%".
                Drawable drawable = mContext.getResources().getDrawable(
                        R.drawable.upload);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                holder.tvLoadProgress.setCompoundDrawables(drawable, null,
                        null, null);
                if (msg.localFilePath != null) {
                    LoaderUtil.loadRoundImageAutoSizeNoDrawable(
                            msg.localFilePath, holder.ivPic, 5, null, null);
                } else {
                    LoaderUtil.loadRoundImageAutoSizeNoDrawable(
                            msg.getContent(), holder.ivPic, 5, null, null);
                }

                holder.tvLoadProgress.setVisibility(View.VISIBLE);
                holder.tvLoadProgress.setText(msg.upLoadProgress + "%");
            }
        } else if (msg.getType().equals("4")) {// 音频消息
            holder.tvContent.setVisibility(View.GONE);
            holder.rlPic.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.VISIBLE);
            holder.tvVoiceLength.setVisibility(View.VISIBLE);
            // Both bubble layouts must give ivVoice an AnimationDrawable background, or this cast
            // throws ClassCastException.
            final AnimationDrawable anim = (AnimationDrawable) holder.ivVoice
                    .getBackground();

            // 设置点击事件，点击播放音频消息
            holder.ivVoice.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click builds a fresh player and stores it in mediaPlayer. The player
                    // routes sound to the speakerphone on the ring stream.
                    AudioManager audioManager = (AudioManager) mContext
                            .getSystemService(Context.AUDIO_SERVICE);
                    // 获取音频对象
                    mediaPlayer = new MediaPlayer();
                    // 设置为普通模式.
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    // 设置为免提模式.
                    audioManager.setSpeakerphoneOn(true);
                    // 使用铃声音频流播放
                    mediaPlayer
                            .setAudioStreamType(AudioManager.STREAM_RING);
                    // prepare() runs synchronously, so the clip loads on the UI thread before
                    // start. A failure in setDataSource, prepare or start goes to the catch, which
                    // releases the player and leaves the animation unstarted.
                    try {
                        if (msg.localFilePath != null) {
                            mediaPlayer.setDataSource(msg.localFilePath);
                        } else {
                            mediaPlayer.setDataSource(msg.getContent());
                        }
                        // 准备播放
                        mediaPlayer.prepare();
                        // 开始播放
                        mediaPlayer.start();

                        // 开始播放动画
                        anim.start();
                        // 监听音频播完的动作
                        mediaPlayer
                                .setOnCompletionListener(new OnCompletionListener() {
                                    // When playback ends, the player is stopped and released, and
                                    // the animation is reset to its first frame so the icon
                                    // returns to its idle look.
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // 播放完停止，并停止动画
                                        mp.stop();
                                        mp.release();
                                        anim.stop();
                                        anim.selectDrawable(0);
                                        // If another click replaced mediaPlayer in the meantime,
                                        // the field keeps that newer player.
                                        if (mediaPlayer == mp) {
                                            mediaPlayer = null;
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }

                }
            });

            // 设置音频的长度
            String l = msg.getVoicelength();
            // Drops the fractional part of the length string. For example, "12.7" becomes "12" and
            // is shown as 12'. getVoicelength must not return null.
            if (l.contains(".")) {
                l = l.substring(0, l.indexOf("."));
            }
            holder.tvVoiceLength.setText(l + "'");

        } else {
            // Any other type, including "1", is rendered as text with emoji spans.
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.rlPic.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceLength.setVisibility(View.GONE);

            SpannableStringBuilder spanned = handler(position,
                    holder.tvContent, msg.getContent());

            // The autolink mask is set before setText because Linkify runs during setText. It adds
            // link spans for phone numbers, emails, web URLs and map addresses alongside the emoji
            // spans.
            holder.tvContent.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES
                    | Linkify.WEB_URLS | Linkify.MAP_ADDRESSES);
            holder.tvContent.setText(spanned);
            // Type 1 is IMVT_TO_MSG, so links in the user's own bubbles are drawn white.
            if (type == 1) {
                holder.tvContent.setLinkTextColor(mContext.getResources()
                        .getColor(R.color.white));
            }
            // LinkMovementMethod makes the link spans respond to taps. It is set on every bind.
            holder.tvContent.setMovementMethod(LinkMovementMethod
                    .getInstance());

        }

        // 头像
        holder.ivUserHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (innerClickListener != null) {
                    innerClickListener.onInnerClick(position, view);
                    Log.e("file", "adapter UserHead onInnerClick");
                }
            }
        });
        holder.ivUserHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (innerClickListener != null) {
                    innerClickListener.onInnerClick(position, view);
                    Log.e("file", "adapter UserHead onInnerClick");
                }
            }
        });
        // 图片信息
        holder.ivPic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (innerClickListener != null) {
                    innerClickListener.onInnerClick(position, view);
                    Log.e("file", "adapter UserHead onInnerClick");
                }
            }
        });

        if (innerClickListener != null) {
        }
        return convertView;
    }

    /**
     * For each "#digits" token, handler opens face/png/<num>.gif from assets. On success it
     * attaches a cached animated span. On failure it tries a static ImageSpan decoded from the
     * same asset path, and if that also fails, the token stays as plain text.
     */
    private SpannableStringBuilder handler(int position,
                                           final TextView gifTextView, String content) {
        // Both calls reset the shared builder, so text and spans from the previously bound row
        // don't carry over.
        spanBuilder.clear();
        spanBuilder.clearSpans();
        spanBuilder.append(content);
        // The match offsets index content, which is the builder's whole text at this point, so the
        // offsets can be used directly as span bounds.
        Matcher m = facePattern.matcher(content);
        while (m.find()) {

            String tempText = m.group();
            try {
                String num = tempText.substring(tempText.indexOf("#") + 1,
                        tempText.length());
                String gif = "face/png/" + num + ".gif";
                /**
                 * 如果open这里不抛异常说明存在gif，则显示对应的gif
                 */
                final InputStream is = mContext.getAssets().open(gif);
                // Example: position 3 and "#12" at start 0, end 3 use the id "3:0:3:12".
                final String keyId = position + ":" + m.start() + ":" + m.end()
                        + ":" + Integer.parseInt(num);
                // A new key gets the current map size as its id, so ids run 0, 1, 2 in order of
                // first sight. The same position, offsets and number always map back to the same
                // id.
                Integer id = keyIds.get(keyId);
                if (id == null) {
                    id = keyIds.size();
                    keyIds.put(keyId, id);
                }
                final int key = id;

                // The first time a key is seen, a new AnimatedGifDrawable decodes the open stream
                // and a TextView set is created for the key. After that the cached drawable is
                // reused and only this TextView is added. isHaveDrawable tells the span whether
                // the drawable came from the cache.
                Drawable drawable = drawables.get(key);
                boolean isHaveDrawable = true;
                if (drawable == null) {
                    isHaveDrawable = false;
                    drawable = new AnimatedGifDrawable(is,
                            new UpdateListener() {

                                // Runs on each GIF frame update. It redraws every TextView that
                                // has shown this key, and postInvalidate can be called from any
                                // thread.
                                @Override
                                public void update() {
                                    HashSet<TextView> tvs = textViews.get(key);
                                    for (TextView tv : tvs) {
                                        tv.postInvalidate();
                                    }
                                }
                            });
                    drawables.put(key, drawable);
                    HashSet<TextView> tvs = new HashSet<TextView>();
                    tvs.add(gifTextView);
                    textViews.put(key, tvs);
                } else {
                    HashSet<TextView> tvs = textViews.get(key);
                    tvs.add(gifTextView);
                }
                // The key includes the position, so a cached span was first created at this same
                // position. That means positionSpans already holds a set for it in the else
                // branch.
                AnimatedImageSpan animatedImageSpan = spans.get(key);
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
                    HashSet<AnimatedImageSpan> spanSet = positionSpans
                            .get(position);
                    spanSet.add(animatedImageSpan);
                }

                // With exclusive-exclusive bounds, the span covers exactly the token's characters
                // and does not grow when text is inserted at its edges.
                spanBuilder.setSpan(animatedImageSpan, m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                is.close();
            } catch (Exception e) {
                String num = tempText.substring(
                        tempText.indexOf("#") + 1, tempText.length());
                String png = "face/png/" + num + ".gif";

                try {
                    spanBuilder
                            .setSpan(
                                    new ImageSpan(
                                            mContext,
                                            BitmapFactory.decodeStream(mContext
                                                    .getAssets().open(png))),
                                    m.start(), m.end(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException e1) {
                    e1.printStackTrace();

                }

                e.printStackTrace();
            }
        }

        // Every call returns the same builder instance.
        return spanBuilder;

    }

    /**
     * The popup and its menu views are created once by initPopWindow and reused by every showPop
     * call.
     */
    private PopupWindow popupWindow;
    private TextView copy, delete, save, fileDelete;
    private LinearLayout menu_text, menu_file;

    private void initPopWindow() {
        View popView = mInflater.inflate(R.layout.chat_item_copy_delete_menu,
                null);
        copy = (TextView) popView.findViewById(R.id.chat_copy_menu);
        delete = (TextView) popView.findViewById(R.id.chat_delete_menu);
        save = (TextView) popView.findViewById(R.id.chat_save_menu);

        fileDelete = (TextView) popView.findViewById(R.id.chat_file_delete_menu);
        menu_text = (LinearLayout) popView.findViewById(R.id.chat_menu_text);
        menu_file = (LinearLayout) popView.findViewById(R.id.chat_menu_file);
        popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and back presses can dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
    }

    /**
     * Messages of type "1" show the text menu, and every other type shows the file menu. Only
     * position is read to pick the message, and the copy listener is reattached on each show so it
     * captures the current position.
     */
    public void showPop(final View parent, int x, int y, View view,
                        final int position, final int fromOrTo) {
        Msg msg = (Msg) getItem(position);
        if (msg.getType().equals("1")) {
            menu_text.setVisibility(View.VISIBLE);
            menu_file.setVisibility(View.GONE);
        } else {
            menu_text.setVisibility(View.GONE);
            menu_file.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

        // Focus and outside-touch changes made after showAtLocation only apply on the next show or
        // update, which is why update() is called below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 复制
        copy.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(msgs.get(position).getContent());
            }
        });

        popupWindow.update();
        if (popupWindow.isShowing()) {
        }
    }

    public interface OnItemInnerClickListener {
        public void onInnerClick(int position, View view);
    }

    int visibleCount = 0;
    int totalCount = 0;

    /**
     * True when the list has more rows than are visible, for example 8 visible out of 20. The
     * counts come from the latest onScroll.
     */
    public boolean moreThanOneScreen() {
        return (visibleCount < totalCount);
    }

    /**
     * The t-prefixed fields hold the newest visible range. topPosition and bottomPosition hold the
     * last range acted on, so spans are toggled only when the visible window changes.
     */
    int tTopPosition = 0;
    int tBottomPosition = 0;
    int topPosition = 0;
    int bottomPosition = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        visibleCount = visibleItemCount;
        totalCount = totalItemCount;
        tTopPosition = firstVisibleItem;
        // The bottom index is inclusive. For example, first 5 with 4 visible gives bottom 8.
        tBottomPosition = firstVisibleItem + visibleItemCount - 1;

        if (!isPause
                && (tTopPosition != topPosition || tBottomPosition != bottomPosition)) {
            for (int key : positionSpans.keySet()) {
                // Keys from top to bottom inclusive are shown and all others are stopped. With
                // rows 5..8 visible, positions 5 through 8 animate.
                if (key > tTopPosition - 1 && key < tBottomPosition + 1) {
                    for (AnimatedImageSpan span : positionSpans.get(key)) {
                        span.show();
                    }
                } else {
                    for (AnimatedImageSpan span : positionSpans.get(key)) {
                        span.stop();
                    }
                }
            }
            topPosition = tTopPosition;
            bottomPosition = tBottomPosition;
        }

    }

    /**
     * Set by pauseSpan. It blocks onScroll from restarting spans until continueSpan clears it or
     * the list goes idle.
     */
    boolean isPause = false;

    /**
     * Clears the pause and restarts the spans of positions in the last visible range. Positions
     * without spans are skipped.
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
     * Acts only while the list is idle; a call made during a scroll or fling does nothing.
     */
    public void pauseSpan() {

        if (listStatus == SCROLL_STATE_IDLE) {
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

    /**
     * Starts at 0, the same value as SCROLL_STATE_IDLE, so pauseSpan works before any scroll
     * event.
     */
    int listStatus = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listStatus = scrollState;
        switch (scrollState) {
            // When scrolling stops, the visible spans restart and isPause is cleared, even if
            // pauseSpan was called earlier.
            case OnScrollListener.SCROLL_STATE_IDLE:
                continueSpan();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }

    }

    /**
     * Long-click handler that opens the copy popup for its stored position near the last press
     * point.
     */
    public class popAction implements View.OnLongClickListener {
        int position;
        View view;
        int type;

        public popAction(View view, int position, int type) {
            this.position = position;
            this.view = view;
            this.type = type;
        }

        @Override
        public boolean onLongClick(View v) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            final int x = location[0];
            final int y = location[1];

            // The popup x is the last press x plus the view's screen x, minus the lcf_60dp
            // dimension; y is computed the same way with lcf_80dp. This places the popup above and
            // to the left of the finger. For example, a press at (100, 20) in a view at screen
            // (50, 400) gives x = 150 minus lcf_60dp.
            showPop(v, (int) downX + x - Common
                    .getDemin(R.dimen.lcf_60dp), (int) downY + y - Common
                    .getDemin(R.dimen.lcf_80dp), view, position, type);
            // Returning true consumes the long click, so no normal click fires after it.
            return true;
        }
    }

    /**
     * Press coordinates relative to the touched view, set on every ACTION_DOWN by onTouch.
     */
    float downX, downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
        }
        // Returning false lets the touch continue to the view's click, link and long-click
        // handling.
        return false;
    }

    /**
     * Looks up each row's child views once per inflated layout. Both bubble layouts must contain
     * every id looked up here, and tvContent and ivPic report their presses to the adapter through
     * onTouch.
     */
    class ViewHolder {
        public int type;
        public TextView tvSendTime;
        public TextView tvUserName;

        public TextView tvContent;
        public RelativeLayout rlPic;
        public ImageView ivPic;
        public LinearLayout ll_load_progress;
        public TextView tvLoadProgress;
        public ImageView ivUserHead;

        public RelativeLayout rlVoice;
        public ImageView ivVoice;
        public TextView tvVoiceLength;

        public ViewHolder(View view) {
            ivUserHead = (ImageView) view.findViewById(R.id.iv_userhead);
            tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
            tvUserName = (TextView) view.findViewById(R.id.tv_username);
            tvContent = (TextView) view.findViewById(R.id.tv_chatcontent);

            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            rlPic = (RelativeLayout) view.findViewById(R.id.rl_pic);
            tvLoadProgress = (TextView) view.findViewById(R.id.load_progress);
            ll_load_progress = (LinearLayout) view
                    .findViewById(R.id.ll_load_progress);

            tvContent.setOnTouchListener(ChatMsgViewAdapter.this);
            ivPic.setOnTouchListener(ChatMsgViewAdapter.this);

            rlVoice = (RelativeLayout) view.findViewById(R.id.rl_voice);
            ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
            tvVoiceLength = (TextView) view.findViewById(R.id.tv_voice_length);
        }
    }
}
