/*
 * Shows a paged talk list fetched from the server with three kinds of request on one endpoint.
 * loadPage replaces everything through TalkFirstPageListener, loadNewer handles pull-to-refresh
 * through TalkNewerListener, and loadCurrentPage appends the next page through TalkOlderListener.
 * These listeners write back into the package-visible fields here, such as items, total,
 * totalPages and currentPageText. A listener's onStart clears refreshAllowed or loadMoreAllowed,
 * and its end sets the flag again, so a second pull while one is pending only shows a toast.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.TalkListAdapter2;
import org.eldelio.model.Entity;
import org.eldelio.views.XListView;
import org.eldelio.views.XListViewListener;

public class TalkListFragment extends Fragment implements View.OnClickListener,
        XListViewListener {
    private View rootView;
    Context context;
    XListView listView;
    LinearLayout refreshLayout;
    TextView refreshButton;
    private AbHttpUtil http;
    private AbRequestParams params;
    ProgressDialog progressDialog;
    TalkListAdapter2 adapter;
    ArrayList<Entity> items = new ArrayList<Entity>();
    String currentPageText = "1";
    /**
     * Page counts arrive from the server as strings and are parsed where they are compared;
     * totalPages stays null until a reply has been read.
     */
    String totalPages;
    String pageSize;

    /**
     * Item total from the last reply; TalkNewerListener compares a new total with it to count new
     * entries.
     */
    int total;
    int currentPage;
    private int pageCount;
    private int unusedCounter = 0;
    Entity currentItem;


    Handler handler = new TalkHandler(this);

    boolean refreshAllowed;
    boolean loadMoreAllowed;

    private SharedPreferences prefs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so listView exists here.
        listView.setOnItemClickListener(new TalkItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                loadPage("1");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_talk, null);
        initViews();
        setupListeners();
        // When this fragment instance still holds items from before a view rebuild, the list is
        // shown again without a request; otherwise page 1 is loaded.
        if (items.size() > 0) {
            adapter = new TalkListAdapter2(items, context);
            listView.setAdapter(adapter);
            Log.e("size", currentPageText);

        } else {
            currentPageText = "1";
            loadPage(currentPageText);
        }
        return rootView;
    }

    final void loadPage(String which) {
        AbRequestParams params = new AbRequestParams();
        params.put("page", which);
        // loadPage sets a timeout of 20000 and loadNewer one of 3000 on the shared client;
        // loadCurrentPage leaves it as it is.
        http.setTimeout(20000);
        http.post("http://site.example/parlons/alist", params, new TalkFirstPageListener(this));
    }

    private void loadNewer(String str) {
        AbRequestParams params = new AbRequestParams();
        params.put("page", str);
        http.setTimeout(3000);
        http.post("http://site.example/parlons/alist", params, new TalkNewerListener(this));
    }

    private void loadCurrentPage(String str) {
        AbRequestParams params = new AbRequestParams();
        // The page sent is the currentPageText field, which onLoadMore has already advanced and
        // passed in as str.
        params.put("page", currentPageText);
        http.post("http://site.example/parlons/alist", params, new TalkOlderListener(this));
    }

    private void initViews() {
        listView = (XListView) rootView.findViewById(android.R.id.list);
        refreshLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_btn_refresh);
        refreshButton = (TextView) rootView.findViewById(R.id.btn_refresh);
        http = AbHttpUtil.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("正在加载相关内容...");
        refreshAllowed = true;
        loadMoreAllowed = true;
        prefs = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        context = getActivity();
    }

    private void setupListeners() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        if (!AbAppUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            listView.stopRefresh();
        } else {
            if (refreshAllowed) {
                // Pull-to-refresh always asks for page 1; TalkNewerListener decides from the
                // totals whether to prepend or reload.
                loadNewer("1");
            } else {
                Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!AbAppUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
        } else {
            // Without a first reply there is no page count, so loading more just stops.
            if (totalPages == null) {
                listView.stopLoadMore();
                return;
            }
            pageCount = Integer.parseInt(totalPages);
            currentPage = Integer.parseInt(currentPageText);
            // Example: page 2 of 5 advances to 3 and requests it; page 5 of 5 shows the last-page
            // toast.
            if (currentPage >= 1 && currentPage < pageCount) {
                if (loadMoreAllowed) {
                    // The page is advanced before the request; TalkOlderListener steps it back by
                    // one if the request fails.
                    currentPage++;
                    currentPageText = new StringBuilder(String.valueOf(currentPage))
                            .toString();
                    loadCurrentPage(currentPageText);
                } else {
                    Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
                listView.stopLoadMore();
            }
        }
    }


}
