/*
 * A ListView that hides a pull-to-refresh header and a pull-up-to-load footer by changing their
 * padding as the finger moves, then settles them with small Handler-driven animations when the
 * finger lifts. onTouchEvent turns drag distance into padding. onScroll works out how much of the
 * header or footer is on screen and updates a pull state. On ACTION_UP, refreshViewByPullState and
 * loadViewByPullState then either hide that side, start a refresh or load through the registered
 * listener, or keep it in view. Each side keeps a phase (original, busy, done) and a pull depth
 * within that phase. Callers end a busy phase with refreshFinished or loadFinished, and
 * currentMode decides which side may move.
 */
package org.eldelio.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;

import org.eldelio.R;

/**
 * Acts as its own scroll listener and click listener: scroll callbacks drive the pull state
 * machine, and clicks on the footer text start loading. A host sets currentMode, registers
 * RefreshListener and LoadingListener, and calls refreshFinished or loadFinished when each request
 * completes; until then that side stays in its busy phase.
 */
public class CoordesListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * 刷新/加载模式
     */
    public static final int NO_REFRESH_AND_LOAD = 0;
    /**
     * Modes are read only by setHeaderPadding and setFooterPadding. ONLY_REFRESH and
     * REFRESH_AND_LOAD let the header take the requested padding, and ONLY_LOAD and
     * REFRESH_AND_LOAD let the footer take it. In any other mode that side is pinned at minus its
     * own height, so NO_REFRESH_AND_LOAD pins both.
     */
    public static final int ONLY_REFRESH = 1;
    public static final int ONLY_LOAD = 2;
    public static final int REFRESH_AND_LOAD = 3;

    /**
     * Inflation constructor; all header and footer setup happens in init, and the code constructor
     * below also ends up here.
     */
    public CoordesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @desc 设置刷新
     */
    private RefreshListener mRefreshListener = null;

    /**
     * Only one refresh listener is held, and a later call replaces it. Its refreshing() runs on
     * the release path once the header was pulled past full display, after the header has already
     * switched to its refreshing look.
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * @desc 设置加载更多
     */
    private LoadingListener mLoadingListener = null;

    /**
     * Only one load listener is held. loading() runs on release after the footer was pulled to
     * full display, or when the footer text is clicked while the footer is in its original phase.
     */
    public void setOnLoadListener(LoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    /**
     * Passes null attributes to the inflation constructor, which runs init.
     */
    public CoordesListView(Context context) {
        this(context, null);
    }

    /**
     * The view registers itself through setOnScrollListener in init, so an outside listener is
     * kept here and is fed each onScroll and onScrollStateChanged call first. Only one is held;
     * each call to addOnScrollListener replaces the previous one.
     */
    private OnScrollListener mOnScrollListener;

    public void addOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 头部/尾部显示程度
     */
    private static final int NONE_DISPLAY = 0;
    /**
     * How much of the header or footer is on screen, as computed by the two display-state methods:
     * HALF means pulled but short of the trigger, TOTAL means past it.
     */
    private static final int HALF_DISPLAY = 1;
    private static final int TOTAL_DISPLAY = 2;

    /**
     * 头部/尾部状态
     */
    private static final int REFRESH_ORIGINAL = 0;
    /**
     * Header phase held in currentHeaderState. ORIGINAL waits for a pull. REFRESHING lasts from a
     * release past the trigger until refreshFinished. DONE shows success until the header is
     * hidden again. RETURNING only has an onScroll branch that takes no action.
     */
    private static final int REFRESH_RETURNING = 1;
    private static final int REFRESH_REFRESHING = 2;
    private static final int REFRESH_DONE = 3;

    /**
     * Footer phase in currentFooterState, mirroring the header phases with loading in place of
     * refreshing; loadFinished moves it to DONE.
     */
    private static final int LOADING_ORIGINAL = 0;
    private static final int LOADING_RETURNING = 1;
    private static final int LOADING_LOADING = 2;
    private static final int LOADING_DONE = 3;

    /**
     * 头部下拉动作
     */
    private static final int NONE_PULL_REFRESH = 0;
    /**
     * Header pull depth. Each phase has its own triple of NONE, HALF and OVER: 0–2 while ORIGINAL,
     * 3–5 while REFRESHING, 6–8 while DONE. onScroll moves between the values of the current
     * phase, and refreshViewByPullState picks the release action from the exact value.
     */
    private static final int HALF_PULL_REFRESH = 1;
    private static final int OVER_PULL_REFRESH = 2;
    private static final int NONE_PULL_REFRESHING = 3;
    private static final int HALF_PULL_REFRESHING = 4;
    private static final int OVER_PULL_REFRESHING = 5;
    private static final int NONE_PULL_REFRESHED = 6;
    private static final int HALF_PULL_REFRESHED = 7;
    private static final int OVER_PULL_REFRESHED = 8;

    /**
     * 尾部上拉动作
     */
    private static final int NONE_PULL_LOAD = 0;
    /**
     * Footer pull depth, laid out like the header values: 0–2 original, 3–5 loading, 6–8 loaded.
     * loadViewByPullState reads it on release.
     */
    private static final int HALF_PULL_LOAD = 1;
    private static final int OVER_PULL_LOAD = 2;
    private static final int NONE_PULL_LOADING = 3;
    private static final int HALF_PULL_LOADING = 4;
    private static final int OVER_PULL_LOADING = 5;
    private static final int NONE_PULL_LOADED = 6;
    private static final int HALF_PULL_LOADED = 7;
    private static final int OVER_PULL_LOADED = 8;

    /**
     * Current pull depth of each side. Both start in the idle triple and are set to the NONE value
     * of the current phase whenever that side is hidden.
     */
    private int currentRefreshState = NONE_PULL_REFRESH;
    private int currentLoadingState = NONE_PULL_LOAD;

    /**
     * Phases are public and are read by the touch and scroll handlers on every event;
     * refreshFinished and loadFinished write DONE here before updating the views.
     */
    public int currentHeaderState = REFRESH_ORIGINAL;
    public int currentFooterState = LOADING_ORIGINAL;

    /**
     * Last scroll state seen by onScrollStateChanged. ACTION_MOVE also forces it from IDLE to
     * TOUCH_SCROLL, so the pull logic in onScroll runs on the first moves of a drag.
     */
    private int mCurrentScrollState;

    /**
     * Set by headBackAnimation once the header has settled in view, and cleared by
     * resetHeaderPadding; ACTION_MOVE checks it while refreshing.
     */
    private boolean headVisible = false;
    /**
     * True from ACTION_DOWN until ACTION_UP. When a refresh or load finishes while it is true, the
     * success view is not hidden automatically; the release path hides it instead.
     */
    private boolean screenTouched = false;
    private boolean headBegin = false;

    /**
     * Footer counterpart of headVisible, set by footerBackAnimation and cleared by
     * resetFooterPadding.
     */
    private boolean footerVisible = false;
    private boolean footBegin = false;

    /**
     * Idle prompt texts, kept so the change-to-original methods and the HALF pull branches can
     * restore them after another message was shown.
     */
    String currentHeaderText;
    String currentFooterText;
    /**
     * Content heights measured in init. Minus these is the hidden padding, and they are also the
     * thresholds between HALF and TOTAL display.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * 头部layout
     */
    private LinearLayout mHeaderLinearLayout = null;
    /**
     * Header 文本
     */
    private TextView mHeaderTextView = null;
    /**
     * Header 下拉图片
     */
    private ImageView mHeaderPullDownImageView = null;
    /**
     * Header 刷新等待图片
     */
    private ImageView mHeaderLoadingImage = null;
    /**
     * Header '刷新成功' 打勾图片
     */
    private ImageView mHeaderRefreshOkImage = null;

    /**
     * 尾部layout
     */
    private LinearLayout mFooterLinearLayout = null;
    /**
     * Footer 文本
     */
    private TextView mFooterTextView = null;
    /**
     * Footer 加载更多图片
     */
    private ImageView mFooterPullDownImageView = null;
    /**
     * Footer 加载等待图片
     */
    private ImageView mFooterLoadingImage = null;
    /**
     * Footer '加载成功' 打勾图片
     */
    private ImageView mFooterRefreshOkImage = null;

    /**
     * Arrow flip animations built in init: animation turns the arrow when the pull crosses the
     * trigger, and reverseAnimation turns it back.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    /**
     * Whether the arrow is currently flipped. It is set whenever a side reaches TOTAL display and
     * cleared when that side drops back to HALF, so the header's reverse turn plays once. Header
     * and footer share this flag.
     */
    private boolean isBack = false;

    /**
     * A Handler made with the view, so the posted animation steps run on the thread that built it,
     * one step every 10 ms.
     */
    private Handler handler = new Handler();

    /**
     * 刷新/加载模式
     */
    public int currentMode = ONLY_REFRESH;
    /**
     * 是否响应滑动
     */
    public boolean isMove = true;

    /**
     * Order matters here: the layouts are added before they are searched, heights are measured
     * before any padding is set, and the original paddings are captured before setHeaderPadding
     * and setFooterPadding use them.
     */
    public void init(Context context) {
        // 头部初始化
        mHeaderLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_list_header, null);
        // ListView's view lookup also searches registered header and footer views, so the
        // findViewById calls below find the inflated children only because addHeaderView ran
        // first.
        addHeaderView(mHeaderLinearLayout);
        mHeaderTextView = (TextView) findViewById(R.id.refresh_list_header_text);
        mHeaderPullDownImageView = (ImageView) findViewById(R.id.refresh_list_header_pull_down);
        mHeaderLoadingImage = (ImageView) findViewById(R.id.refresh_list_header_loading);
        mHeaderRefreshOkImage = (ImageView) findViewById(R.id.refresh_list_header_success);

        // 尾部初始化
        mFooterLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_list_footer, null);
        addFooterView(mFooterLinearLayout);
        // Same lookup for the footer, which works because addFooterView has just registered it.
        mFooterTextView = (TextView) findViewById(R.id.loading_list_footer_text);
        mFooterPullDownImageView = (ImageView) findViewById(R.id.loading_list_footer_pull_down);
        mFooterLoadingImage = (ImageView) findViewById(R.id.loading_list_footer_loading);
        mFooterRefreshOkImage = (ImageView) findViewById(R.id.loading_list_footer_success);

        // Only the footer text is clickable; onClick uses it to start loading without a pull.
        mFooterTextView.setOnClickListener(this);

        // Position 0 is the header row, so selecting 1 scrolls past it; setAdapter does the same
        // for each new adapter.
        setSelection(1);
        // The list listens to its own scroll events. Outside listeners go through
        // addOnScrollListener, because another setOnScrollListener call would replace this one.
        setOnScrollListener(this);

        // No layout pass has run inside the constructor, so the views are measured by hand to get
        // real heights for hiding and for the thresholds.
        measureView(mHeaderLinearLayout);
        measureView(mFooterLinearLayout);
        measureView(this);
        mHeaderHeight = mHeaderLinearLayout.getMeasuredHeight();
        mFooterHeight = mFooterLinearLayout.getMeasuredHeight();

        // The original paddings are kept so the padding setters change only the top or bottom side
        // and restore the others.
        headerPaddingBottom = mHeaderLinearLayout.getPaddingBottom();
        headerPaddingLeft = mHeaderLinearLayout.getPaddingLeft();
        headerPaddingRight = mHeaderLinearLayout.getPaddingRight();
        headerPaddingTop = mHeaderLinearLayout.getPaddingTop();

        footerPaddingBottom = mFooterLinearLayout.getPaddingBottom();
        footerPaddingLeft = mFooterLinearLayout.getPaddingLeft();
        footerPaddingRight = mFooterLinearLayout.getPaddingRight();
        footerPaddingTop = mFooterLinearLayout.getPaddingTop();

        // Starting bases for drags in the DONE phase. They are overwritten with the live padding
        // when a success view appears or is pulled again.
        realHeaderPadding = -mHeaderHeight;
        realFooterPadding = -mFooterHeight;

        // A top padding of minus the header height hides the header; a 60 px header gets padding
        // -60.
        setHeaderPadding(-mHeaderHeight, 6);
        // The footer rests at bottom padding 0, but under the default ONLY_REFRESH mode
        // setFooterPadding pins it at minus its height instead.
        setFooterPadding(0);
        /**
         * 初始化动画
         */
        animation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.50F,
                Animation.RELATIVE_TO_SELF, 0.50F);
        // Both rotations turn the arrow half a turn about its centre in 150 ms at constant speed
        // and keep the end angle, so a flipped arrow stays flipped until reverseAnimation or
        // clearAnimation.
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(150);
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.50F,
                Animation.RELATIVE_TO_SELF, 0.50F);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(150);
        reverseAnimation.setFillAfter(true);

        // The setters are used so that currentHeaderText and currentFooterText hold the default
        // prompts for later restores.
        setHeaderText(context.getString(R.string.pull_to_refresh));
        setFooterText(context.getString(R.string.load_more));
    }

    /**
     * Stores the text as the idle prompt as well as showing it, so later resets to the original
     * state show this text again.
     */
    public void setHeaderText(String headerText) {
        currentHeaderText = headerText;
        mHeaderTextView.setText(currentHeaderText);
    }

    /**
     * Stored as the idle footer prompt, which is restored when the footer returns to its original
     * phase or to a HALF pull.
     */
    public void setFooterText(String footerText) {
        currentFooterText = footerText;
        mFooterTextView.setText(currentFooterText);
    }

    public void resetHeaderText() {
    }

    public void resetFooterText() {
    }
    
    /*
     * 返回0：头部完全隐藏 返回1：头部部分显示 返回2：头部完全显示
     */
    private int getCurrentHeaderDisplayState() {
        // Classified from the header's bottom edge. With a 60 px header, a bottom of 0 to 59 gives
        // HALF, 60 or more gives TOTAL, and a negative bottom gives NONE.
        if (mHeaderLinearLayout.getBottom() >= 0
                && mHeaderLinearLayout.getBottom() < mHeaderHeight) {
            return HALF_DISPLAY;
        } else if (mHeaderLinearLayout.getBottom() >= mHeaderHeight) {
            return TOTAL_DISPLAY;
        } else {
            return NONE_DISPLAY;
        }
    }

    /*
     * 返回0：尾部完全隐藏 返回1：尾部部分显示 返回2：尾部完全显示
     */
    private int getCurrentFooterDisplayState() {
        // Classified from the space left below the footer's top. With an 800 px list and a 50 px
        // footer, a top from 701 to 749 gives HALF, 700 or less gives TOTAL, and 750 or more gives
        // NONE.
        if (mFooterLinearLayout.getTop() < getHeight() - mFooterHeight
                && getHeight() - mFooterLinearLayout.getTop() < mFooterHeight * 2) {
            return HALF_DISPLAY;
        } else if (getHeight() - mFooterLinearLayout.getTop() >= mFooterHeight * 2) {
            return TOTAL_DISPLAY;
        } else {
            return NONE_DISPLAY;
        }
    }

    /**
     * True while the last visible position is the last list position, which with a footer added is
     * the footer row; the footer branches act only then.
     */
    private boolean isArriveBottom = false;

    /**
     * Runs on each scroll change. While the finger drags, it compares the current phase and how
     * much of the header or footer shows with the stored pull depth, then updates the depth and
     * the prompt views, and resets a side that has scrolled away. During a fling it snaps to the
     * top or bottom instead.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The outside listener sees each event before the pull logic runs.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Recomputed on every callback, so the footer logic below always uses the current scroll
        // position.
        isArriveBottom = getLastVisiblePosition() == totalItemCount - 1 ? true : false;

        L.e("滚动", "正在滚动");
        // Pull tracking runs only while the finger drags; flings and the idle state skip it.
        if (mCurrentScrollState == SCROLL_STATE_TOUCH_SCROLL) {
            /*
             * 头部原始状态
             */
            if (currentHeaderState == REFRESH_ORIGINAL) {
                // Idle phase: HALF display means pulled but not far enough, and TOTAL means that
                // releasing now will refresh.
                L.e("顶部：", "--" + currentFooterState);
                // 1.从隐藏到开始下拉
                if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == HALF_DISPLAY) {
                    /*
                     * 从头部隐藏到现在开始下拉
                     */
                    if (currentRefreshState == NONE_PULL_REFRESH) {
                        // First sight of the header in this drag: the idle text and arrow are
                        // restored. mDownY moves to the current finger position, so ACTION_MOVE
                        // measures padding from where the header began to appear.
                        mHeaderTextView.setText(currentHeaderText);
                        mHeaderPullDownImageView.setVisibility(View.VISIBLE);// 显示下拉刷新图片
                        mHeaderLoadingImage.setVisibility(View.GONE);
                        mHeaderRefreshOkImage.setVisibility(View.GONE);
                        currentRefreshState = HALF_PULL_REFRESH;
                        headBegin = true;
                        // 记录首次下拉的位置，下面用来把下拉过程中的偏移加上，否则会出现头部显示不全
                        mDownY = mMoveY;
                    } else if (currentRefreshState == OVER_PULL_REFRESH) {
                        // Dragged back under the trigger after crossing it: the depth returns to
                        // HALF and the pull-down text comes back.
                        mHeaderTextView.setText(currentHeaderText);// 恢复“下拉刷新”
                        currentRefreshState = HALF_PULL_REFRESH;
                        headBegin = true;
                    }
                    // 箭头由上变为下
                    if (isBack) {
                        // The arrow was flipped at TOTAL, so it is turned back once.
                        isBack = false;
                        mHeaderPullDownImageView.clearAnimation();
                        mHeaderPullDownImageView.startAnimation(reverseAnimation);
                    }
                }
                // 2.头部下拉到完全显示
                else if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == TOTAL_DISPLAY) {
                    // Marks the arrow as flipped for the way back. Only the first TOTAL event of a
                    // pull, coming from NONE or HALF, changes the text and starts the flip.
                    isBack = true;
                    if (currentRefreshState == HALF_PULL_REFRESH || currentRefreshState == NONE_PULL_REFRESH) {
                        currentRefreshState = OVER_PULL_REFRESH;
                        mHeaderTextView.setText(R.string.release_to_refresh);
                        mHeaderPullDownImageView.clearAnimation();// 清除动画
                        mHeaderPullDownImageView.startAnimation(animation);// 开始动画
                    }
                }
                // 3.头部拖动到隐藏，避免底部拖动时也拖动到了头部
                else if (firstVisibleItem != 0) {
                    // Rows below the header are now at the top, so the header is hidden and any
                    // pull is forgotten; this keeps a footer drag from also moving the header.
                    resetHeaderPadding();
                    currentRefreshState = NONE_PULL_REFRESH;
                }
            }
            /*
             * 头部回弹中，不做处理
             */
            else if (currentHeaderState == REFRESH_RETURNING) {
                // Returning phase: all branches are empty, so no state changes here.
                if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == HALF_DISPLAY) {
                }
                else if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == TOTAL_DISPLAY) {
                } else if (firstVisibleItem == 0) {
                }
            }
            /*
             * 头部刷新中
             */
            else if (currentHeaderState == REFRESH_REFRESHING) {
                /**
                 * 刷新中再拖动头部到部分显示
                 */
                if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == HALF_DISPLAY) {
                    // While refreshing, the same HALF/OVER tracking runs on the refreshing triple
                    // without touching the text or arrow. On release, OVER keeps the header in
                    // view and HALF hides it while the refresh goes on.
                    if (currentRefreshState == NONE_PULL_REFRESHING) {
                        currentRefreshState = HALF_PULL_REFRESHING;
                        headBegin = true;
                        mDownY = mMoveY;// 记录首次下拉的位置，下面用来把下拉过程中的偏移加上，否则会出现头部显示不全
                    } else if (currentRefreshState == OVER_PULL_REFRESHING) {
                        currentRefreshState = HALF_PULL_REFRESHING;
                        headBegin = true;
                    }
                }
                /**
                 * 刷新中再拖动头部到完全显示
                 */
                else if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == TOTAL_DISPLAY) {
                    // Unlike the idle phase, every TOTAL event sets OVER here, from any depth.
                    currentRefreshState = OVER_PULL_REFRESHING;
                }
                // 3.头部拖动到隐藏，避免底部拖动时也拖动到了头部
                else if (firstVisibleItem != 0) {
                    // Scrolled away from the top: the header is hidden but stays in the refreshing
                    // phase.
                    resetHeaderPadding();
                    currentRefreshState = NONE_PULL_REFRESHING;
                }
            }
            /*
             * 头部刷新成功结束后
             */
            else if (currentHeaderState == REFRESH_DONE) {
                /**
                 * 刷新完成后再拖动到刷新成功
                 **/

                if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == HALF_DISPLAY) {
                    // In the done phase the success view may still be showing. realHeaderPadding
                    // takes the current top padding, so the drag in ACTION_MOVE continues from
                    // where the header is instead of from hidden.
                    if (currentRefreshState == NONE_PULL_REFRESHED) {
                        currentRefreshState = HALF_PULL_REFRESHED;
                        headBegin = true;
                        mDownY = mMoveY;// 记录首次下拉的位置，下面用来把下拉过程中的偏移加上，否则会出现头部显示不全
                        realHeaderPadding = mHeaderLinearLayout.getPaddingTop();
                    } else if (currentRefreshState == OVER_PULL_REFRESHED) {
                        currentRefreshState = HALF_PULL_REFRESHED;
                        headBegin = true;
                    }
                }
                /**
                 * 刷新完成后再拖动到刷新成功，TOTAL_DISPLAY不执行回弹
                 */
                else if (firstVisibleItem == 0 && getCurrentHeaderDisplayState() == TOTAL_DISPLAY) {
                    // Only NONE or HALF move to OVER; a release from HALF or OVER just hides the
                    // header.
                    if (currentRefreshState == NONE_PULL_REFRESHED || currentRefreshState == HALF_PULL_REFRESHED) {
                        currentRefreshState = OVER_PULL_REFRESHED;
                    }
                }
                // 3.头部拖动到隐藏，避免底部拖动时也拖动到了头部
                else if (firstVisibleItem != 0) {
                    // Scrolled away: NONE_PULL_REFRESHED makes the next release return the header
                    // to its original phase.
                    resetHeaderPadding();
                    currentRefreshState = NONE_PULL_REFRESHED;
                }
            }

            /*
             * 尾部原始状态
             */
            if (currentFooterState == LOADING_ORIGINAL) {
                // 1.从隐藏到开始上拉
                L.e("底部：", "--" + currentFooterState);
                // Footer tracking runs only while the footer row is the last visible one;
                // otherwise the else branch below resets the footer.
                if (isArriveBottom) {
                    if (getCurrentFooterDisplayState() == HALF_DISPLAY) {
                        /*
                         * 从尾部隐藏到现在开始上拉
                         */
                        if (currentLoadingState == NONE_PULL_LOAD) {
                            // First sight of the footer: the idle text is shown and, unlike the
                            // header, the arrow stays hidden until the trigger is crossed.
                            mFooterTextView.setText(currentFooterText);
                            mFooterPullDownImageView.setVisibility(View.GONE);
                            mFooterLoadingImage.setVisibility(View.GONE);
                            mFooterRefreshOkImage.setVisibility(View.GONE);
                            currentLoadingState = HALF_PULL_LOAD;
                            footBegin = true;
                            // 记录首次上拉的位置，下面用来把上拉过程中的偏移加上，否则会出现尾部显示不全
                            mDownY = mMoveY;
                        } else if (currentLoadingState == OVER_PULL_LOAD) {
                            mFooterPullDownImageView.setVisibility(View.GONE);
                            mFooterTextView.setText(currentFooterText);
                            currentLoadingState = HALF_PULL_LOAD;
                            footBegin = true;
                        }
                        // The arrow is already hidden by the branches above, so leaving the
                        // flipped state only clears its animation.
                        if (isBack) {
                            isBack = false;
                            mFooterPullDownImageView.clearAnimation();
                        }
                    } else if (getCurrentFooterDisplayState() == TOTAL_DISPLAY) {
                        // Crossing the trigger shows the arrow, flips it and asks the user to
                        // release; this happens once per crossing, from NONE or HALF.
                        isBack = true;
                        if (currentLoadingState == HALF_PULL_LOAD || currentLoadingState == NONE_PULL_LOAD) {
                            currentLoadingState = OVER_PULL_LOAD;
                            mFooterTextView.setText(R.string.release_to_load);
                            mFooterPullDownImageView.setVisibility(View.VISIBLE);
                            mFooterPullDownImageView.clearAnimation();// 清除动画
                            mFooterPullDownImageView.startAnimation(animation);// 开始动画
                        }
                    }
                } else {
                    // 3.尾部拖动到隐藏，避免顶部拖动时也拖动到了尾部
                    resetFooterPadding();
                    // This reset runs on each drag event while the footer is not the last row, so
                    // a header pull never moves the footer.
                    currentLoadingState = NONE_PULL_LOAD;
                }
            }
            /*
             * 尾部回弹中，不做处理
             */
            else if (currentFooterState == LOADING_RETURNING) {
                // Returning phase: no branch does anything.
                if (isArriveBottom && getCurrentHeaderDisplayState() == HALF_DISPLAY) {
                } else if (isArriveBottom && getCurrentFooterDisplayState() == TOTAL_DISPLAY) {
                } else if (isArriveBottom) {
                }

            }
            /*
             * 尾部加载中
             */
            else if (currentFooterState == LOADING_LOADING) {
                /**
                 * 加载中再拖动尾部到部分显示
                 */
                if (isArriveBottom && getCurrentFooterDisplayState() == HALF_DISPLAY) {
                    // Loading phase: only the depth is tracked, with no view changes. On release,
                    // OVER keeps the footer in view through footerBackAnimation and HALF hides it.
                    if (currentLoadingState == NONE_PULL_LOADING) {
                        currentLoadingState = HALF_PULL_LOADING;
                        footBegin = true;
                        mDownY = mMoveY;// 记录首次上拉的位置，下面用来把上拉过程中的偏移加上，否则会出现尾部显示不全
                    } else if (currentLoadingState == OVER_PULL_LOADING) {
                        currentLoadingState = HALF_PULL_LOADING;
                        footBegin = true;
                    }
                }
                /**
                 * 加载中再拖动尾部到完全显示
                 */
                else if (isArriveBottom && getCurrentFooterDisplayState() == TOTAL_DISPLAY) {
                    // Every TOTAL event sets OVER, from any depth.
                    currentLoadingState = OVER_PULL_LOADING;
                }
                // 3.尾部拖动到隐藏，避免顶部拖动时也拖动到了尾部
                if (!isArriveBottom) {
                    // A separate if rather than an else: when the footer is not the last row the
                    // two branches above cannot have run, so the footer is hidden and the depth
                    // set to NONE.
                    resetFooterPadding();
                    currentLoadingState = NONE_PULL_LOADING;
                }
            }
            /*
             * 尾部加载成功结束后
             */
            else if (currentFooterState == LOADING_DONE) {
                // 加载完成后再拖动到加载成功
                if (isArriveBottom && getCurrentFooterDisplayState() == HALF_DISPLAY) {
                    // After loading has finished, realFooterPadding takes the live bottom padding
                    // so the drag continues from the footer's current place.
                    if (currentLoadingState == NONE_PULL_LOADED) {
                        currentLoadingState = HALF_PULL_LOADED;
                        footBegin = true;
                        mDownY = mMoveY;// 记录首次上拉的位置，下面用来把上拉过程中的偏移加上，否则会出现尾部显示不全
                        realFooterPadding = mFooterLinearLayout.getPaddingBottom();
                    } else if (currentLoadingState == OVER_PULL_LOADED) {
                        currentLoadingState = HALF_PULL_LOADED;
                        footBegin = true;
                    }
                }
                /**
                 * 加载完成后再拖动到加载成功，TOTAL_DISPLAY不执行回弹
                 */
                else if (isArriveBottom && getCurrentFooterDisplayState() == TOTAL_DISPLAY) {
                    // Only NONE or HALF move to OVER; a release from HALF or OVER hides the
                    // footer.
                    if (currentLoadingState == NONE_PULL_LOADED || currentLoadingState == HALF_PULL_LOADED) {
                        currentLoadingState = OVER_PULL_LOADED;
                    }
                }
                // 3.底部拖动到隐藏，避免顶部拖动时也拖动到了底部
                else if (!isArriveBottom) {
                    // NONE_PULL_LOADED makes the next release return the footer to its original
                    // phase.
                    resetFooterPadding();
                    currentLoadingState = NONE_PULL_LOADED;
                }
            }
        }

        /**
         * 页面跳回头部和尾部
         */
        if (mCurrentScrollState == SCROLL_STATE_FLING && firstVisibleItem == 0) {
            // A fling that reaches the top pins the list at row 0, the header row.
            setSelection(0);
        }

        // A fling that reaches the footer row asks for a selection at the adapter count, which
        // moves the list to its end.
        if (mCurrentScrollState == SCROLL_STATE_FLING && isArriveBottom) {
            L.e("底部：", "飞到底部！");
            setSelection(this.getAdapter().getCount());
        }
    }

    /**
     * The state is recorded for onScroll after the outside listener has been told.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        mCurrentScrollState = scrollState;
    }

    /**
     * mDownY is the drag origin, moved by onScroll and by the success methods to the latest move
     * position. mMoveY is the latest y seen in ACTION_MOVE. Header and footer share both.
     */
    private float mDownY;
    private float mMoveY;
    /**
     * Drag distance is divided by this before it becomes padding. At 1.5, a 90 px drag moves the
     * header or footer 60 px; larger values make the pull stiffer.
     */
    public float sensitiveLevel = 1.5f;// 滑动敏感度级别

    /**
     * Turns finger movement into padding and leaves the real scrolling to ListView by always
     * passing the event on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // New drag origin. Pending header hide, header return and footer hide steps are
                // cancelled so they do not fight the finger.
                mDownY = ev.getY();
                screenTouched = true;
                handler.removeCallbacks(headHideAnimation);
                handler.removeCallbacks(headBackAnimation);
                handler.removeCallbacks(footerHideAnimation);
                break;
            case MotionEvent.ACTION_UP:
                screenTouched = false;
                // On release each side acts on its own pull depth, header first.
                refreshViewByPullState();
                loadViewByPullState();
                break;
            case MotionEvent.ACTION_MOVE:
                // With isMove false, moves no longer change the padding or the scroll state, but
                // ListView still scrolls.
                if (isMove) {
                    mMoveY = ev.getY();
                    screenTouched = true;
                    // Forces TOUCH_SCROLL so that onScroll runs its pull logic even before
                    // ListView reports the drag.
                    if (mCurrentScrollState == SCROLL_STATE_IDLE) {
                        mCurrentScrollState = SCROLL_STATE_TOUCH_SCROLL;
                    }
                    if (currentHeaderState == REFRESH_ORIGINAL) {
                        // Idle header: the padding is minus the header height plus the scaled
                        // drag. With a 60 px header, a 90 px drag gives 0 (fully shown), and an
                        // upward drag stays below -60.
                        setHeaderPadding(-mHeaderHeight + (int) ((mMoveY - mDownY) / sensitiveLevel),
                                5);
                    } else if (currentHeaderState == REFRESH_REFRESHING && headVisible) {
                        // Refreshing uses the same formula; headVisible only changes which branch
                        // runs.
                        setHeaderPadding(-mHeaderHeight + (int) ((mMoveY - mDownY) / sensitiveLevel),
                                4);
                    } else if (currentHeaderState == REFRESH_REFRESHING && headVisible == false) {
                        setHeaderPadding(-mHeaderHeight + (int) ((mMoveY - mDownY) / sensitiveLevel),
                                3);
                    } else if (currentHeaderState == REFRESH_DONE) {
                        // Done phase: starts from realHeaderPadding, so the success view moves on
                        // from where it was shown.
                        setHeaderPadding(realHeaderPadding + (int) ((mMoveY - mDownY) / sensitiveLevel),
                                2);
                    }

                    if (currentFooterState == LOADING_ORIGINAL) {
                        // Footer padding grows as the finger moves up. A 45 px upward drag gives
                        // bottom padding 30 at sensitivity 1.5, and a downward drag gives a
                        // negative value.
                        setFooterPadding((int) ((mDownY - mMoveY) / sensitiveLevel) + 0);
                    } else if (currentFooterState == LOADING_LOADING && footerVisible) {
                        setFooterPadding((int) ((mDownY - mMoveY) / sensitiveLevel));
                    } else if (currentFooterState == LOADING_LOADING && footerVisible == false) {
                        setFooterPadding((int) ((mDownY - mMoveY) / sensitiveLevel) + 0);
                    } else if (currentFooterState == LOADING_DONE) {
                        // Done phase: starts from realFooterPadding instead of 0.
                        setFooterPadding(realFooterPadding + (int) ((mDownY - mMoveY) / sensitiveLevel));
                    }
                }
                break;
        }
        // Returning the parent's result keeps normal scrolling and flinging.
        return super.onTouchEvent(ev);
    }

    /**
     * 按通移动距离刷新
     */
    public void refreshViewByPullState() {
        // Release action for the header, chosen by pull depth. NONE hides it at once, HALF slides
        // it away, and OVER keeps it in view. In the idle OVER case the header first switches to
        // refreshing and the listener is called, then the return animation is posted 5 ms later.
        L.e("检查", "refreshViewByPullState:" + currentRefreshState);
        switch (currentRefreshState) {
            case NONE_PULL_REFRESH:
                resetHeaderPadding();
                break;
            case HALF_PULL_REFRESH:
                handler.postDelayed(headHideAnimation, 5);
                break;
            // 松开刷新
            case OVER_PULL_REFRESH:
                // changeHeaderToRefreshing also sets the depth to OVER_PULL_REFRESHING, so the
                // next release while refreshing keeps the header shown.
                changeHeaderToRefreshing();
                if (mRefreshListener != null) {
                    mRefreshListener.refreshing();
                }
                handler.postDelayed(headBackAnimation, 5);
                break;
            case NONE_PULL_REFRESHING:
                resetHeaderPadding();
                break;
            case HALF_PULL_REFRESHING:
                handler.postDelayed(headHideAnimation, 5);
                break;
            case OVER_PULL_REFRESHING:
                handler.postDelayed(headBackAnimation, 5);
                break;
            // Released after the done header was scrolled away: it goes straight back to the idle
            // phase and depth.
            case NONE_PULL_REFRESHED:
                resetHeaderPadding();
                changeHeaderToOriginal();
                currentRefreshState = NONE_PULL_REFRESH;
                break;
            // 刷新完成隐藏中
            case HALF_PULL_REFRESHED:
                handler.postDelayed(headHideAnimation, 5);
                break;
            case OVER_PULL_REFRESHED:
                handler.postDelayed(headHideAnimation, 5);
                break;
        }
    }

    /**
     * 按通移动距离加载更多
     */
    public void loadViewByPullState() {
        // Footer counterpart, chosen by currentLoadingState.
        L.e("检查", "loadViewByPullState:" + currentLoadingState);
        switch (currentLoadingState) {
            case NONE_PULL_LOAD:
                resetFooterPadding();
                break;
            case HALF_PULL_LOAD:
                // 松手隐藏动作
                handler.postDelayed(footerHideAnimation, 5);
                break;
            // 松开加载
            case OVER_PULL_LOAD:
                // The switch to loading comes before loading() is called, so the phase is already
                // LOADING when the listener runs; footerBackAnimation then settles the padding.
                changeFooterToLoading();
                if (mLoadingListener != null) {
                    mLoadingListener.loading();
                }
                handler.postDelayed(footerBackAnimation, 5);
                break;
            case NONE_PULL_LOADING:
                resetFooterPadding();
                break;
            case HALF_PULL_LOADING:
                handler.postDelayed(footerHideAnimation, 5);
                break;
            case OVER_PULL_LOADING:
                handler.postDelayed(footerBackAnimation, 5);
                break;
            // 加载完成隐藏
            case NONE_PULL_LOADED:
                // Released after the loaded footer was scrolled away: it returns straight to the
                // idle phase and depth.
                resetFooterPadding();
                changeFooterToOriginal();
                currentLoadingState = NONE_PULL_LOAD;
                break;
            case HALF_PULL_LOADED:
                handler.postDelayed(footerHideAnimation, 5);
                break;
            case OVER_PULL_LOADED:
                handler.postDelayed(footerHideAnimation, 5);
                break;
        }
    }

    /**
     * 头部刷新动画辅助变量
     */
    private int realHeaderPadding;
    /**
     * Together with realHeaderPadding, this is the padding a done-phase drag starts from. It is
     * updated when the success view appears and when it is pulled again.
     */
    private int realFooterPadding;
    /**
     * Slides the header up in 10 ms steps. Each step moves the top padding a quarter of the way
     * toward minus the height, plus one more pixel. Once the padding is no longer positive, or the
     * header row has scrolled off, the header is hidden outright and the depth is reset for its
     * phase.
     */
    Runnable headHideAnimation = new Runnable() {
        @Override
        public void run() {
            L.e("隐藏：", "头部" + mHeaderLinearLayout.getBottom() + "--" + getFirstVisiblePosition());

            if (mHeaderLinearLayout.getPaddingTop() > 0 && getFirstVisiblePosition() == 0) {
                // With a 60 px header and padding 40: (int)(-15 + 30) - 1 = 14, then (int)(-15 +
                // 10.5) - 1 = -5, after which the else branch hides it.
                int pddding = (int) (-mHeaderHeight * 0.25f + mHeaderLinearLayout.getPaddingTop() * 0.75f) - 1;
                if (pddding < -mHeaderHeight) {
                    pddding = -mHeaderHeight;
                }
                setHeaderPadding(pddding, 0);
                handler.postDelayed(headHideAnimation, 10);
            } else {
                L.e("隐藏：", "当前状态" + currentRefreshState + "--" + currentHeaderState);
                resetHeaderPadding();
                if (currentRefreshState != NONE_PULL_REFRESH
                        && currentRefreshState != NONE_PULL_REFRESHING
                        && currentRefreshState != NONE_PULL_REFRESHED) {
                    // Unless the depth is a NONE value, row 1 is selected so the list rests just
                    // below the header.
                    setSelection(1);
                }
                // DONE returns to the idle phase. REFRESHING stays busy but with depth NONE, so
                // the next release only resets the padding.
                if (currentHeaderState == REFRESH_DONE) {
                    changeHeaderToOriginal();
                } else if (currentHeaderState == REFRESH_REFRESHING) {
                    currentRefreshState = NONE_PULL_REFRESHING;
                } else if (currentHeaderState == REFRESH_ORIGINAL) {
                    currentRefreshState = NONE_PULL_REFRESH;
                }
                handler.removeCallbacks(headHideAnimation);
            }
        }
    };
    /**
     * 尾部隐藏动画
     */
    Runnable footerHideAnimation = new Runnable() {
        // Footer slide-away using the same step rule on the bottom padding, but without checking
        // the visible position.
        @Override
        public void run() {
            L.e("隐藏：", mHeaderLinearLayout.getBottom() + "--" + mFooterLinearLayout.getTop()
                    + "--" + getHeight());

            if (mFooterLinearLayout.getPaddingBottom() > 0) {
                // With a 50 px footer and padding 30: (int)(-12.5 + 22.5) - 1 = 9, then
                // (int)(-12.5 + 6.75) - 1 = -6, which ends the loop.
                int padding = (int) (-mFooterHeight * 0.25 + mFooterLinearLayout.getPaddingBottom() * 0.75) - 1;
                if (padding < -mFooterHeight) {
                    padding = -mFooterHeight;
                }
                setFooterPadding(padding);
                handler.postDelayed(footerHideAnimation, 10);
            } else {
                // The footer goes back to its resting padding, then the phase decides: DONE
                // returns to original, LOADING stays loading with depth NONE, and ORIGINAL sets
                // NONE.
                resetFooterPadding();
                if (currentLoadingState != NONE_PULL_LOAD
                        && currentLoadingState != NONE_PULL_LOADING
                        && currentLoadingState != NONE_PULL_LOADED) {
                }
                if (currentFooterState == LOADING_DONE) {
                    changeFooterToOriginal();
                } else if (currentFooterState == LOADING_LOADING) {
                    currentLoadingState = NONE_PULL_LOADING;
                } else if (currentFooterState == LOADING_ORIGINAL) {
                    currentLoadingState = NONE_PULL_LOAD;
                }
                handler.removeCallbacks(footerHideAnimation);
            }
        }
    };
    /**
     * 头部动画辅助变量
     */
    private int headerPaddingBottom;
    private int headerPaddingLeft;
    private int headerPaddingRight;
    private int headerPaddingTop;
    /**
     * Eases the header back toward top padding 0 by cutting the padding to three quarters every 10
     * ms; 40 becomes 30, 22, 16, 12, 9, 6, 4, 3, 2, 1 and then stops. It calls setPadding
     * directly, so currentMode is not applied. A padding of 1 or less stops at once and marks the
     * header visible.
     */
    Runnable headBackAnimation = new Runnable() {
        @Override
        public void run() {
            if (mHeaderLinearLayout.getPaddingTop() > 1) {
                mHeaderLinearLayout.setPadding(mHeaderLinearLayout.getPaddingLeft(),
                        (int) (mHeaderLinearLayout.getPaddingTop() * 0.75f),
                        mHeaderLinearLayout.getPaddingRight(), mHeaderLinearLayout.getPaddingBottom());
                handler.postDelayed(headBackAnimation, 10);
            } else {
                headVisible = true;
                handler.removeCallbacks(headBackAnimation);
            }
        }
    };
    /**
     * 尾部动画辅助变量
     */
    private int footerPaddingBottom;
    private int footerPaddingLeft;
    private int footerPaddingRight;
    private int footerPaddingTop;
    /**
     * The same easing on the footer's bottom padding, ending with footerVisible set to true.
     */
    Runnable footerBackAnimation = new Runnable() {
        @Override
        public void run() {
            if (mFooterLinearLayout.getPaddingBottom() > 1) {
                mFooterLinearLayout.setPadding(mFooterLinearLayout.getPaddingLeft(),
                        mFooterLinearLayout.getPaddingTop(), mFooterLinearLayout.getPaddingRight(),
                        (int) (mFooterLinearLayout.getPaddingBottom() * 0.75f));
                handler.postDelayed(footerBackAnimation, 10);
            } else {
                footerVisible = true;
                handler.removeCallbacks(footerBackAnimation);
            }
        }
    };

    /**
     * 更改头部为隐藏状态
     */
    private void resetHeaderPadding() {
        // Hides the header with a top padding of minus its height and clears its visibility flags.
        headVisible = false;
        headBegin = false;
        setHeaderPadding(-mHeaderHeight, 1);
    }

    /**
     * 更改尾部为自然状态
     */
    private void resetFooterPadding() {
        // Returns the footer to bottom padding 0, its resting place at the end of the list,
        // subject to currentMode.
        footerVisible = false;
        footBegin = false;
        setFooterPadding(0);
    }

    /**
     * 更改头部状态为刷新中
     */
    private void changeHeaderToRefreshing() {
        // Switches the header to its loading look and to the refreshing phase with depth OVER,
        // which is what refreshViewByPullState relies on right after the listener is called.
        mHeaderTextView.setText(R.string.refreshing);
        mHeaderPullDownImageView.clearAnimation();
        mHeaderPullDownImageView.setVisibility(View.GONE);
        mHeaderLoadingImage.setVisibility(View.VISIBLE);
        mHeaderRefreshOkImage.setVisibility(View.GONE);
        currentHeaderState = REFRESH_REFRESHING;// 进入刷新等待
        currentRefreshState = OVER_PULL_REFRESHING;
    }

    /**
     * 更改底部状态为加载中
     */
    private void changeFooterToLoading() {
        // Footer counterpart: loading look, LOADING phase and depth OVER_PULL_LOADING.
        mFooterTextView.setText(R.string.loading);
        mFooterPullDownImageView.clearAnimation();
        mFooterPullDownImageView.setVisibility(View.GONE);
        mFooterLoadingImage.setVisibility(View.VISIBLE);
        mFooterRefreshOkImage.setVisibility(View.GONE);
        currentFooterState = LOADING_LOADING;// 进入加载等待
        currentLoadingState = OVER_PULL_LOADING;
    }

    /**
     * 头部状态切换到刷新成功状态
     */
    private void changeHeaderToRefershed() {
        // Shows the success look. Depth OVER_PULL_REFRESHED means a release will hide the header.
        // mDownY and realHeaderPadding are rebased so a drag already under way continues from the
        // current padding. If no finger is down, the header starts hiding after 500 ms.
        mHeaderTextView.setText(R.string.refresh_success);
        mHeaderPullDownImageView.clearAnimation();
        mHeaderPullDownImageView.setVisibility(View.GONE);
        mHeaderLoadingImage.setVisibility(View.GONE);
        mHeaderRefreshOkImage.setVisibility(View.VISIBLE);
        currentRefreshState = OVER_PULL_REFRESHED;
        mDownY = mMoveY;// 记录首次下拉的位置，下面用来把下拉过程中的偏移加上，否则会出现头部显示不全
        realHeaderPadding = mHeaderLinearLayout.getPaddingTop();
        if (!screenTouched) {
            handler.postDelayed(headHideAnimation, 500);
        }
    }

    /**
     * 尾部状态切换到加载成功状态
     */
    private void changeFooterToLoaded(String loadSuccessText) {
        // Same as the header version, with the caller's text as the success message.
        mFooterTextView.setText(loadSuccessText);
        mFooterPullDownImageView.clearAnimation();
        mFooterPullDownImageView.setVisibility(View.GONE);
        mFooterLoadingImage.setVisibility(View.GONE);
        mFooterRefreshOkImage.setVisibility(View.VISIBLE);
        currentLoadingState = OVER_PULL_LOADED;
        mDownY = mMoveY;// 记录首次上拉的位置，下面用来把上拉过程中的偏移加上，否则会出现尾部显示不全
        realFooterPadding = mFooterLinearLayout.getPaddingBottom();
        if (!screenTouched) {
            handler.postDelayed(footerHideAnimation, 500);
        }
    }

    /**
     * 更改头部状态为原始状态
     */
    private void changeHeaderToOriginal() {
        L.e("检查", "changeHeaderToOriginal");
        // Restores the idle prompt and arrow and resets both state fields; isBack is cleared so
        // the next crossing flips the arrow from the start.
        isBack = false;
        mHeaderTextView.setText(currentHeaderText);
        mHeaderPullDownImageView.clearAnimation();
        mHeaderPullDownImageView.setVisibility(View.VISIBLE);
        mHeaderLoadingImage.setVisibility(View.GONE);
        mHeaderRefreshOkImage.setVisibility(View.GONE);
        currentHeaderState = REFRESH_ORIGINAL;
        currentRefreshState = NONE_PULL_REFRESH;
    }

    /**
     * 更改底部状态为原始状态
     */
    private void changeFooterToOriginal() {
        L.e("检查", "changeFooterToOriginal");
        // The footer's idle look keeps the arrow hidden, matching the footer's HALF pull branch.
        isBack = false;
        mFooterTextView.setText(currentFooterText);
        mFooterPullDownImageView.clearAnimation();
        mFooterPullDownImageView.setVisibility(View.GONE);
        mFooterLoadingImage.setVisibility(View.GONE);
        mFooterRefreshOkImage.setVisibility(View.GONE);
        currentFooterState = LOADING_ORIGINAL;
        currentLoadingState = NONE_PULL_LOAD;
    }

    /**
     * 按通刷新动画纠正状态
     */
    public void refreshViewByRefreshingState() {
        // Acts only when the phase is DONE, which refreshFinished has just set.
        switch (currentHeaderState) {
            case REFRESH_DONE:
                changeHeaderToRefershed();
                break;
        }
    }

    /**
     * 按通加载动画纠正状态
     */
    public void refreshViewByLoadingState(String loadSuccessText) {
        // Acts only in DONE, which loadFinished has just set, passing the success text through.
        switch (currentFooterState) {
            case LOADING_DONE:
                changeFooterToLoaded(loadSuccessText);
                break;
        }
    }

    /**
     * 具体头部设置padding
     */
    private void setHeaderPadding(int padding, int flag) {
        // The flag argument does not affect the padding.
        L.e("头部padding", padding + ":" + flag);
        // Outside the two header modes the requested value is ignored and the header is pinned
        // hidden.
        switch (currentMode) {
            case ONLY_REFRESH:
            case REFRESH_AND_LOAD:
                mHeaderLinearLayout.setPadding(headerPaddingLeft, padding, headerPaddingRight,
                        headerPaddingBottom);
                break;
            default:
                mHeaderLinearLayout.setPadding(headerPaddingLeft, -mHeaderHeight,
                        headerPaddingRight, headerPaddingBottom);
                break;
        }
    }

    /**
     * 具体底部设置padding
     */
    private void setFooterPadding(int padding) {
        L.e("底部padding", "" + padding);
        // Because currentMode defaults to ONLY_REFRESH, the footer stays pinned hidden until a
        // load mode is set and the next setFooterPadding call runs.
        switch (currentMode) {
            case ONLY_LOAD:
            case REFRESH_AND_LOAD:
                mFooterLinearLayout.setPadding(footerPaddingLeft, footerPaddingTop,
                        footerPaddingRight, padding);
                break;
            default:
                mFooterLinearLayout.setPadding(footerPaddingLeft, footerPaddingTop,
                        footerPaddingRight, -mFooterHeight);
                break;
        }

    }

    /**
     * 下拉刷新接口
     */
    public interface RefreshListener {
        /**
         * 刷新数据，UI跟新都放在该方法中
         */
        void refreshing();
    }

    /**
     * 上拉加载更多接口
     **/
    public interface LoadingListener {
        /**
         * 加载，UI更新都放在该方法中
         */
        void loading();
    }

    /**
     * 设置adapter后跳过头部
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Selecting row 1 after the parent installs the adapter keeps the header row out of view
        // from the first layout.
        super.setAdapter(adapter);
        setSelection(1);
    }

    /**
     * 测量控件尺寸
     */
    private void measureView(View child) {
        // A freshly inflated view has no layout params, so it is measured as match-parent width
        // and wrap-content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; wrap or match height is measured
        // unspecified, so the view reports its full content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 暴露接口，数据刷新完成调用 自动回弹收回
     */
    public void refreshFinished() {
        // Call after a refresh completes. It sets DONE and shows the success view, which hides
        // itself after 500 ms unless a finger is down.
        currentHeaderState = REFRESH_DONE;
        refreshViewByRefreshingState();
    }

    /**
     * 暴露接口，数据加载完成调用 自动回弹收回
     */
    public void loadFinished(String loadSuccessText) {
        // Call after a load completes, with the message to show. The footer success view hides
        // itself after 500 ms unless a finger is down.
        currentFooterState = LOADING_DONE;
        refreshViewByLoadingState(loadSuccessText);
    }

    /*
     * 底部点击按钮加载更多
     */
    @Override
    public void onClick(View view) {
        // A click on the footer text starts loading only in the original phase with a listener
        // set; no padding animation is posted here.
        switch (view.getId()) {
            case R.id.loading_list_footer_text:
                if (currentFooterState == LOADING_ORIGINAL && mLoadingListener != null) {
                    changeFooterToLoading();
                    mLoadingListener.loading();
                }
                break;
        }
    }
}
