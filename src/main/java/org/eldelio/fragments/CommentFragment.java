/*
 * Shows the comments attached to one parent id and lets the user write a new comment, with a paged
 * emoticon panel. onCreateView reads the parent id from the arguments, binds the views, lists the
 * face images in assets, builds a grid page and a dot indicator per page, and requests the comment
 * list over HTTP. An emoticon is stored in the edit text as HTML img markup covered by an
 * ImageSpan, so the field shows a picture while its string holds the tag; backward deletion and
 * posting work on that string. Click, focus, page-change and network replies are handled by
 * separate listener objects that are each given this fragment.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.fragment.AbFragment;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.adapter.FaceAdapter;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.model.Country;
import org.eldelio.views.MyEditText;

public class CommentFragment extends AbFragment implements View.OnTouchListener {

    /**
     * Faces per grid page are COLUMNS * rows - 1, which is 7 * 3 - 1 = 20, because the last of the
     * 21 cells holds the delete key.
     */
    private static final int COLUMNS = 7;
    final ArrayList<Country> comments = new ArrayList<>();
    LinearLayout facePanel;
    ImageView emoticonButton;
    MyEditText editText;
    LinearLayout dotsContainer;
    ListView commentList;
    TextView emptyView;
    Context context;
    TextView headText;
    String parentId;
    String lastContent;
    private List<String> faceNames;
    private final int rows = 3;
    private ViewPager facePager;
    private final List<View> pageViews = new ArrayList<>();
    private ImageView zanImage;
    private AbHttpUtil http;
    private AbRequestParams requestParams;
    /**
     * Type id sent with new comments; onCreateView passes the same literal "6" when loading.
     */
    private final String typeId = "6";
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    CommentAdapter commentAdapter;
    SweetAlertDialog alertDialog;
    private String encodedText;
    private TextView sendButton;
    String[] emptyHint;

    public CommentFragment() {
    }

    /**
     * Stores the id in the argument bundle rather than a field, so onCreateView can read it back
     * with getArguments().
     */
    public CommentFragment(String parentId) {
        Bundle args = new Bundle();
        args.putString("parent_id", parentId);
        setArguments(args);
    }

    // calculate number of face pages
    private int pageCount() {
        // Rounds up so a partly filled last page still gets a page: 45 faces gives 45 / 20 + 1 = 3
        // pages, while 40 gives exactly 2.
        int count = faceNames.size();
        if (count % (COLUMNS * rows - 1) == 0) {
            return count / (COLUMNS * rows - 1);
        } else {
            return count / (COLUMNS * rows - 1) + 1;
        }
    }

    // build emoticon with text, saving to the editText later
    SpannableStringBuilder buildEmoticonText(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            // Drops the first nine and last four characters of the asset path, so a path such as
            // "face/png/12.png" becomes "12", and builds the tag that is sent to the server.
            String parsedText = "<img src=\"http://comments.example/static/img/emoicons/default/" + text.substring(9, text.length() - 4) + ".gif\" width=\"28\">";
            ssb.append(parsedText);
            // The bitmap is read from the same asset path; on any failure the exception is printed
            // and the builder is returned as it stands at that point.
            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getAssets().open(text));
            ImageSpan span = new ImageSpan(context, bitmap);
            // The span covers exactly the appended markup, so the whole tag is drawn as one image
            // in the edit text.
            ssb.setSpan(span, ssb.length() - parsedText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    // init views for components
    private void initViews(View rootView) {
        // Must run before the face pager is built and before any request, since later steps use
        // context, http, dotsContainer and facePager set here.
        context = getActivity();
        emoticonButton = (ImageView) rootView.findViewById(R.id.biaoqing);
        editText = (MyEditText) rootView.findViewById(R.id.et_news_text_write);
        sendButton = (TextView) rootView.findViewById(R.id.iv_news_text_base_send);
        facePager = (ViewPager) rootView.findViewById(R.id.face_viewpager);
        commentList = (ListView) rootView.findViewById(R.id.sslsitview);
        emptyView = (TextView) rootView.findViewById(R.id.notv);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        commentList.setFocusableInTouchMode(true);
        emptyHint = new String[]{"暂无评论"};
        facePager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
        dotsContainer = (LinearLayout) rootView.findViewById(R.id.face_dots_container);
        facePanel = (LinearLayout) rootView.findViewById(R.id.vp_ll);
        http = AbHttpUtil.getInstance(context);
        requestParams = new AbRequestParams();
        prefs = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        //add comment header
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.recordheadview, null);
        zanImage = (ImageView) view.findViewById(R.id.zan_img);
        headText = (TextView) view.findViewById(R.id.head_tv);
        zanImage.setVisibility(View.GONE);
        commentList.addHeaderView(view);
    }

    // for emoticon inserting
    void insertText(CharSequence text) {
        // A non-empty selection is removed first, so the inserted text replaces it; the insert
        // then goes at the collapsed cursor.
        int start = Selection.getSelectionStart(editText.getText());
        int end = Selection.getSelectionEnd(editText.getText());
        if (start != end) {
            editText.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(editText.getText());
        editText.getText().insert(index, text);
    }

    // get the comments from server
    final void loadComments (String id, String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("parent_id", id);
        params.put("type_id", type);
        // The 10 second timeout is set on the shared http instance, so it also applies to later
        // posts.
        http.setTimeout(10 * 1000);
        http.post("http://comments.example//comment/all", params, new CommentListResponseListener(this));
    }

    // post comments to server, content is the text user input
    final void postComment (String userId, String parentId, String content) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", parentId);
        params.put("type_id", typeId);
        try {
            // The content is URL-encoded as UTF-8 before sending, while the listener is handed the
            // raw content.
            encodedText = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("content", encodedText);
        http.post("http://comments.example/comment/new", params, new CommentPostListener(this, content));
    }

    // check if this string end with a emoticon string
    private boolean endsWithEmoticon(int position) {
        boolean isEmoticon = false;
        // Only the text before the cursor position is examined, so a tag counts only if it ends
        // exactly at the cursor.
        String content = editText.getText().toString().substring(0, position);
        if (content.length() < "<img src=\"http://comments.example/static/img/emoicons/default/00.gif\" width=\"28\">".length()) {
            return false;
        }
        // The tail is cut to the length of a tag whose name has two characters, so only tags of
        // that exact length are recognized.
        String end = content.substring(content.length() - "<img src=\"http://comments.example/static/img/emoicons/default/00.gif\" width=\"28\">".length(), content.length());
        if (end.length() == "<img src=\"http://comments.example/static/img/emoicons/default/00.gif\" width=\"28\">".length()
                && end.contains("<img src=\"http://comments.example/static/img/emoicons/default/")
                && end.endsWith(">")) {
            isEmoticon = true;
        }
        return isEmoticon;
    }

    // create dot indicators for face pages
    private ImageView createDot(int i) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View faceDot = inflater.inflate(R.layout.dot_image, null);
        ImageView dotImage = (ImageView) faceDot.findViewById(R.id.face_dot);
        // Each dot gets its page index as its view id.
        dotImage.setId(i);
        return dotImage;
    }

    // get the emotion names
    private void loadFaceNames() {
        try {
            faceNames = new ArrayList<>();
            // Every name in the face/png asset folder becomes a face, except the delete icon,
            // which createFacePage adds back at the end of each page.
            String[] names = getActivity().getAssets().list("face/png");
            for (int i = 0; i < names.length; i++) {
                faceNames.add(names[i]);
            }
            faceNames.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // create one page of emotions
    private View createFacePage(int index) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.face_gridview, null);
        GridView gridView = (GridView) view.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<>();
        // Takes faces from index * 20 up to the smaller of (index + 1) * 20 and the list size;
        // with 45 faces, page 2 gets faces 40 to 44.
        subList.addAll(faceNames.subList(index * (COLUMNS * rows - 1), (COLUMNS * rows - 1) * (index + 1) > faceNames.size() ? faceNames.size() : (COLUMNS * rows - 1) * (index + 1)));
        subList.add("emotion_del_normal.png");
        FaceAdapter gridAdapter = new FaceAdapter(subList, context);
        gridView.setAdapter(gridAdapter);
        gridView.setNumColumns(COLUMNS);
        // Every page shares one click listener type bound to this fragment; the grid itself, not
        // its inflated parent, is returned as the page.
        gridView.setOnItemClickListener(new FaceItemClickListener(this));
        return gridView;
    }

    // delete the emoticon or character before the cursor, or the selected text
    final void deleteBackward() {
        if (editText.getText().length() != 0) {
            int selectionEnd = Selection.getSelectionEnd(editText.getText());
            int selectionStart = Selection.getSelectionStart(editText.getText());
            if (selectionEnd > 0) {
                // With no selection, one character is removed unless the text before the cursor
                // ends in a whole emoticon tag, in which case the full tag length is removed at
                // once.
                if (selectionEnd == selectionStart) {
                    if (endsWithEmoticon(selectionEnd)) {
                        editText.getText().delete(selectionEnd - "<img src=\"http://comments.example/static/img/emoicons/default/00.gif\" width=\"28\">".length(), selectionEnd);
                    } else {
                        editText.getText().delete(selectionEnd - 1, selectionEnd);
                    }
                } else {
                    // A selection is deleted as a whole, even if it cuts through an emoticon tag.
                    editText.getText().delete(selectionStart, selectionEnd);
                }
            }
        }
    }

    // build emotion panels
    private void setupFacePager() {
        View pageView = null;
        // One grid page and one 16 by 16 pixel dot are created per page; pageCount() is evaluated
        // again on each pass.
        for (int i = 0; i < pageCount(); i++) {
            pageView = createFacePage(i);
            pageViews.add(pageView);
            ImageView dotView = createDot(i);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            dotsContainer.addView(dotView, params);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
        facePager.setAdapter(viewPagerAdapter);
        // The first dot starts selected to match the pager's initial page.
        dotsContainer.getChildAt(0).setSelected(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRes = inflater.inflate(R.layout.fragment_shuofayu1, null);
        // Reads the id stored by the one-argument constructor; the order below matters because
        // setupFacePager needs the views from initViews and the names from loadFaceNames.
        parentId = getArguments().getString("parent_id");
        initViews(viewRes);
        loadFaceNames();
        setupFacePager();
        loadComments(parentId, "6");
        setAbFragmentOnLoadListener(new ContentLoadListener(this));
        commentList.setOnTouchListener(this);
        emoticonButton.setOnClickListener(new EmoticonToggleClickListener(this));
        editText.setOnClickListener(new EmoticonHideClickListener(this));
        editText.setOnFocusChangeListener(new EmoticonFocusChangeListener(this));
        sendButton.setOnClickListener(new SendCommentClickListener(this));
        return viewRes;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and cleared so they do not stay attached to the window after
        // the fragment is destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press on the list reaches the adapter, and only when the adapter exists and
        // reports more items.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (commentAdapter != null) {
                    if (commentAdapter.hasMore()) {
                        commentAdapter.stopVisibleEmojis();
                    }
                }
                break;
        }
        // Every event is also passed to the activity, and its result decides whether the touch
        // counts as consumed.
        return getActivity().onTouchEvent(event);
    }
}
