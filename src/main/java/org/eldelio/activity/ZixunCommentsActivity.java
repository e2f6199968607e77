/*
 * Comment screen for an item: it loads the comments for the parent_id passed in the intent and
 * lets the user write a reply with faces picked from a paged grid. Face names come from the
 * face/png assets and are split into pages of twenty plus a delete cell. Each page is a GridView
 * in a ViewPager with one indicator dot per page. A chosen face becomes an HTML img tag covered by
 * an ImageSpan, and backspace removes such a tag as one unit.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.model.Country;
import org.eldelio.views.MyEditText;

public class ZixunCommentsActivity extends Activity implements View.OnTouchListener {
    /**
     * Not assigned in this class; onTouch skips it while null.
     */
    CommentAdapter audioPlayer;
    String parentId;
    private String title;
    ProgressDialog submitDialog;
    ProgressDialog loadingDialog;
    private RelativeLayout sendBar;
    MyEditText inputEdit;
    private TextView sendButton;
    SharedPreferences prefs;
    private ImageView backButton;
    AbHttpUtil httpClient;
    ListView commentsList;
    ListView replyList;
    TextView commentsCount;
    LinearLayout faceViewContainer;
    ImageView faceToggle;
    String[] emptyMessages;
    private boolean hasLoaded;
    private List<String> faceNames;
    private List<View> faceViews;
    Context context;
    private TextView titleView;
    private ViewPager facePager;
    LinearLayout faceDotsContainer;
    /**
     * Face grid shape; each page holds columns times rows minus one faces, plus a delete cell.
     */
    private int faceColumns;
    private int faceRows;
    private int pageSize;
    private String defaultPage;
    private String unusedText;
    private int unusedNumber;
    ArrayList<Country> commentList = new ArrayList<Country>();

    /**
     * Builds the text inserted for one face: an HTML img tag for the face's GIF, covered by an
     * ImageSpan of the local asset bitmap, so the field shows the picture while the text keeps the
     * tag. The name loses its first nine and last four characters, so a 15-character name keeps
     * the two characters at indices 9 and 10.
     */
    SpannableStringBuilder buildEmojiSpan(String faceName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str;
        try {
            str = "<img src=\"http://portal.example/static/img/emoicons/default/"
                    + faceName.substring(9, faceName.length() - 4)
                    + ".gif\" width=\"28\">";
            builder.append(str);
            Bitmap bitmap = BitmapFactory.decodeStream(this.getAssets().open(
                    faceName));
            ImageSpan imgspan = new ImageSpan(context, bitmap);
            builder.setSpan(imgspan, builder.length() - str.length(),
                    builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Inflates one page indicator dot and gives it the page index as its view id.
     */
    private ImageView createDot(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dot_image, null);
        ImageView dotImageView = (ImageView) view.findViewById(R.id.face_dot);
        dotImageView.setId(position);
        return dotImageView;
    }

    /**
     * Builds one face grid and one 16 by 16 dot per page, then attaches the pages to the pager and
     * marks the first dot selected.
     */
    private void initFaceDots() {
        for (int i = 0; i < faceGridPageCount(); i++) {
            faceViews.add(createFaceGrid(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            faceDotsContainer.addView(createDot(i), params);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(faceViews);
        facePager.setAdapter(pagerAdapter);
        faceDotsContainer.getChildAt(0).setSelected(true);
    }

    /**
     * Inserts text at the caret, first deleting any selected range so the new text replaces the
     * selection.
     */
    void insertText(CharSequence text) {
        int start = Selection.getSelectionStart(inputEdit.getText());
        int end = Selection.getSelectionEnd(inputEdit.getText());
        if (start != end) {
            inputEdit.getText().replace(start, end, "");
        }
        // The caret is read again after the deletion because removing the range moves the end back
        // to the start.
        int index = Selection.getSelectionEnd(inputEdit.getText());
        inputEdit.getText().insert(index, text);
    }

    /**
     * Builds the GridView for one page of faces. With twenty faces per page, page 2 of a 45-face
     * list takes indices 40 to 45, five faces, and the delete icon is then appended; the end index
     * is capped at the list size, so the last page may be short.
     */
    private View createFaceGrid(int index) {
        // 表情页面的gridview
        LayoutInflater i = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridView gridview = (GridView) i.inflate(R.layout.face_gridview, null)
                .findViewById(R.id.chart_face_gv);
        // 获取当前页的表情
        List<String> subList = new ArrayList<String>();
        // faceNames 是表情文件名的列表
        subList.addAll(faceNames.subList(
                index * (faceColumns * faceRows - 1),
                (faceColumns * faceRows - 1) * (index + 1) > faceNames.size() ? faceNames
                        .size()
                        : (faceColumns * faceRows - 1) * (index + 1)));

        // 每页末尾加一个删除按钮
        subList.add("emotion_del_normal.png");
        FaceAdapter gridAdapter = new FaceAdapter(subList, context);
        gridview.setAdapter(gridAdapter);
        gridview.setNumColumns(faceColumns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new ZixunCommentsEmojiClickListener(this));
        return gridview;
    }

    /**
     * Backspace for the input that treats an emoji tag as one unit. With nothing selected, it
     * removes a whole tag when the text before the caret ends with one, and otherwise one
     * character; with a selection, it removes the range. Empty text or a caret at 0 does nothing.
     */
    final void deleteBackward() {
        // Only its length is used, so a tag is removed exactly only when it is as long as the tag
        // for face "00".
        String tag = "<img src=\"http://portal.example/static/img/emoicons/default/00.gif\" width=\"28\">";
        if (inputEdit.getText().length() == 0) {
            return;
        }
        int end = Selection.getSelectionEnd(inputEdit.getText());
        int start = Selection.getSelectionStart(inputEdit.getText());
        if (end <= 0) {
            return;
        }

        if (end == start) {
            if (endsWithEmojiTag(end)) {
                inputEdit.getText().delete(end - tag.length(), end);
            } else {
                inputEdit.getText().delete(end - 1, end);
            }
        } else {
            inputEdit.getText().delete(start, end);
        }
    }

    /**
     * 加载评论列表
     * @param parentId
     */
    void loadComments(String parentId) {
        AbRequestParams params = new AbRequestParams();
        params.put("parent_id", parentId);
        // Sets a 10-second timeout on the client before posting; the reply goes to
        // ZixunCommentsResponseListener with this activity.
        httpClient.setTimeout(10000);
        httpClient.post("http://portal.example/news/comments", params,
                new ZixunCommentsResponseListener(this));

    }

    /**
     * Shows a cancelable loading dialog, kept in loadingDialog, and then requests the comments for
     * parentId.
     */
    private void showLoading() {
        loadingDialog = ProgressDialog.show(this, "", "正在加载...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadComments(parentId);
    }

    /**
     * Checks whether the text before index end finishes with an img tag: the last tag-length
     * characters must contain the face folder URL prefix and end with '>'. Text shorter than a tag
     * returns false.
     */
    private boolean endsWithEmojiTag(int end) {
        String tag = "<img src=\"http://portal.example/static/img/emoicons/default/00.gif\" width=\"28\">";
        String text = inputEdit.getText().toString().substring(0, end);
        if (text.length() < tag.length()) {
            return false;
        }
        String endstring = text.substring(text.length() - tag.length(), text
                .length());
        if (endstring.length() != tag.length()) {
            return false;
        }
        if (!endstring.contains("<img src=\"http://portal.example/static/img/emoicons/default/")) {
            return false;
        }
        if (!endstring.endsWith(">")) {
            return false;
        }
        return true;
    }

    /**
     * Fills faceNames with the file names under the face/png asset folder, dropping the delete
     * icon so it is not offered as a face. On an error the list keeps whatever was added before
     * it.
     */
    private void loadFaceNames() {
        try {
            faceNames = new ArrayList<String>();
            String[] icons = this.getAssets().list("face/png");
            for (int i = 0; i < icons.length; i++) {
                faceNames.add(icons[i]);
            }
            faceNames.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views and sets the state used by the other methods: context, preferences, HTTP
     * client, face containers and the 7 by 3 face grid.
     */
    private void initViews() {
        submitDialog = new ProgressDialog(this);
        submitDialog.setTitle("正在提交评论...");
        faceToggle = (ImageView) findViewById(R.id.biaoqing);
        faceToggle.setSelected(false);
        context = this;
        faceViewContainer = (LinearLayout) findViewById(R.id.vp_ll);
        faceViews = new ArrayList<View>();
        prefs = getSharedPreferences("lcf_User", Activity.MODE_PRIVATE);
        commentsList = (ListView) findViewById(R.id.taoluncommentslistciew);
        commentsCount = (TextView) findViewById(R.id.comments_num);
        httpClient = AbHttpUtil.getInstance(getApplicationContext());
        backButton = (ImageView) findViewById(R.id.back);
        replyList = (ListView) findViewById(R.id.taoluncommentstext);
        sendBar = (RelativeLayout) findViewById(R.id.ll_news_text_send);
        inputEdit = (MyEditText) findViewById(R.id.et_news_text_write);
        sendButton = (TextView) findViewById(R.id.iv_news_text_base_send);
        commentsList.setFocusableInTouchMode(true);
        hasLoaded = true;
        emptyMessages = new String[] { "暂无评论" };
        titleView = (TextView) findViewById(R.id.comments_title);
        faceColumns = 7;
        faceRows = 3;
        facePager = (ViewPager) findViewById(R.id.face_viewpager);
        facePager.setOnPageChangeListener(new ZixunCommentsPageListener(this));
        faceDotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);
        defaultPage = "1";
    }

    /**
     * Page count is the face count divided by twenty, rounded up: 45 faces give 2 full pages plus
     * 1, so 3; 40 give exactly 2; an empty list gives 0.
     */
    private int faceGridPageCount() {
        int count = faceNames.size();
        int i = faceColumns * faceRows - 1;
        if (count % i == 0) {
            return count / i;
        } else {
            return count / i + 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, so this runs first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTitle("");
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taoluncomments);
        Intent intent = this.getIntent();
        parentId = intent.getStringExtra("parent_id");
        title = intent.getStringExtra("title");
        // Face names, and the grid size set in initViews, must both exist before initFaceDots
        // builds the pages.
        loadFaceNames();
        initViews();
        titleView.setText(title);
        initFaceDots();
        showLoading();
        commentsList.setOnTouchListener(this);
        backButton.setOnClickListener(new ZixunCommentsCloseListener(this));
        faceToggle.setOnClickListener(new ZixunCommentsEmojiToggleListener(this));
        inputEdit.setOnClickListener(new ZixunCommentsEmojiHideListener(this));
        inputEdit.setOnFocusChangeListener(new ZixunCommentsFocusListener(this));
        sendButton.setOnClickListener(new ZixunCommentsSubmitListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with an exit animation, then still passes the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.right_back);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a touch down in the comment list, asks audioPlayer to stop visible emojis when hasMore
     * reports true; every event then goes to the activity's own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            if (audioPlayer == null) {
                break;
            }
            if (audioPlayer.hasMore()) {
                audioPlayer.stopVisibleEmojis();
            }
            break;
        }
        }
        return super.onTouchEvent(event);
    }
}
