/*
 * Shows the list of likes for one parent item, whose id is passed in through the fragment
 * arguments. onCreateView reads that id, builds the list and a header row holding a like button
 * and a count label, then posts a request with the id and type "5". The response is handed to
 * LikesListResponseListener, and load and click events go to listener objects that each receive
 * this fragment. initViews must run first, because it creates the HTTP helper and the header views
 * that later steps use. onDestroy closes any open dialogs.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.fragment.AbFragment;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.util.ArrayList;

import cn.pedant.SweetAlert.n;

import org.eldelio.R;
import org.eldelio.adapter.EmojiCommentAdapter;
import org.eldelio.model.Country;

public class LikesListFragment extends AbFragment {

    private AbRequestParams requestParams;

    ListView listView;
    TextView emptyView;
    String[] emptyTexts;
    AbHttpUtil httpUtil;
    EmojiCommentAdapter adapter;
    String parentId;
    ProgressDialog progressDialog;
    TextView countView;
    SharedPreferences preferences;
    ArrayList<Country> items = new ArrayList<>();
    n alertDialog;
    //头部赞区域
    private ImageView likeButton;

    /**
     * Used by the framework when it recreates the fragment; the id is then restored from the saved
     * arguments, not from this constructor.
     */
    public LikesListFragment() {
    }

    /**
     * The id is stored in the arguments Bundle rather than a field so that it survives fragment
     * recreation.
     */
    public LikesListFragment(String parentId) {
        Bundle args = new Bundle();
        args.putString("parent_id", parentId);
        setArguments(args);

    }

    private void initViews(View view) {
        progressDialog = new ProgressDialog(getActivity());
        emptyView = (TextView) view.findViewById(R.id.notv);
        listView = (ListView) view.findViewById(R.id.sslsitview);
        emptyTexts = new String[]{"暂无点赞"};
        httpUtil = AbHttpUtil.getInstance(getActivity());
        requestParams = new AbRequestParams();
        preferences = getActivity().getSharedPreferences("lcf_User", Context.MODE_PRIVATE);

        // Inflated with no parent and added as a list header, so the like button and count label
        // scroll as the list's first row.
        View likeView = LayoutInflater.from(getActivity()).inflate(R.layout.recordheadview, null);
        likeButton = (ImageView) likeView.findViewById(R.id.zan_img);

        //记录用户总数
        countView = (TextView) likeView.findViewById(R.id.head_tv);

        listView.addHeaderView(likeView);

    }

    /**
     * Builds a new parameter set on each call, so keys from an earlier request are never carried
     * over.
     */
    final void fetchLikes(String parentId, String type) {
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("parent_id", parentId);
        requestParams.put("type", type);

        this.httpUtil.post("http://service.example/comm/likes", requestParams,
                new LikesListResponseListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shuofayu3, null);
        // Expects the arguments set by the one-argument constructor.
        this.parentId = getArguments().getString("parent_id");
        initViews(rootView);
        // Must follow initViews, which assigns httpUtil.
        fetchLikes(this.parentId, "5");
        setAbFragmentOnLoadListener(new LikesListLoadListener(this));

        likeButton.setOnClickListener(new LikeClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing open dialogs here keeps their windows from outliving the activity, and
        // nulling them prevents a second dismiss.
        if(alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
