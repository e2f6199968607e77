/*
 * Shows a paged list of Culture items fetched by POST from a remote list endpoint, with
 * pull-to-refresh, load-more and a retry panel. onCreate builds the views in init, wires listeners
 * in initBtn, then getFirst loads page 1, creates the adapter and shows the list or, on failure,
 * the retry panel. Refresh (getTupian1) and load-more (getTupian2) reuse that adapter and the
 * shared duitangs list, and the canreFresh and canLoad flags, first set only after a parsed
 * getFirst response, gate both. The page string and the server's "tp" total drive paging, and
 * tapping an item opens CultureViewPager with the whole list.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.CultureAdapter;
import org.eldelio.entities.Culture;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListViewFood;

/**
 * Acts as its own list listener (onRefresh, onLoadMore) and click listener; initBtn registers it
 * with the list view and the retry button.
 */
public class CultureActivity extends RedBaseActivity implements XListViewFood.IXListViewListener,
        View.OnClickListener {

    private XListViewFood xlistView;
    private CultureAdapter adapter;
    /**
     * Items behind the adapter; getFirst and getTupian1 clear and refill it, getTupian2 appends to
     * it, and an item tap passes it whole to CultureViewPager.
     */
    ArrayList<Culture> duitangs = new ArrayList<Culture>();

    /**
     * Last page requested, kept as a decimal string that onLoadMore parses, so it must stay
     * numeric; set back to "1" on refresh and on the retry button.
     */
    private String page = "1";
    /**
     * Page count from the response's "tp" field; null until a response is parsed, which onLoadMore
     * treats as zero pages.
     */
    private String total;
    private SharedPreferences spf;

    private LinearLayout ll;
    private TextView btn_refresh;
    private AbRequestParams params;
    private AbHttpUtil util;
    private ProgressDialog pd;
    private Context context;
    /**
     * Parsed copies of total and page made by onLoadMore; getTupian2's failure paths step ipage
     * back by one, so it must still hold the page just requested.
     */
    private int itotal;
    private int ipage;
    /**
     * False until a parsed getFirst response; getTupian1 clears it on start and sets it again when
     * done, so a second refresh is refused while one runs.
     */
    private boolean canreFresh;
    /**
     * Same gate for load-more: getTupian2 clears it on start and restores it after a success, a
     * failure or a parse error.
     */
    private boolean canLoad;
    private LinearLayout top_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);

        initActionBar();

        init();
        initBtn();
        // Must follow init, because the request callbacks use util, pd and the views set up there.
        getFirst(page);
        xlistView.setBackgroundResource(R.color.transparent);
        xlistView.setSelector(R.color.transparent);
        xlistView.setCacheColorHint(R.color.transparent);
        xlistView
                .setOnItemClickListener(new org.eldelio.PLA.PLA_AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(
                            org.eldelio.PLA.PLA_AdapterView<?> parent,
                            View view, int position, long id) {
                        Intent it = new Intent(context,
                                CultureViewPager.class);
                        Bundle b1 = new Bundle();
                        b1.putInt("num", duitangs.size());
                        // position - 1 maps the list's row position onto an index into duitangs;
                        // tapping row 1 opens the pager at index 0.
                        b1.putInt("position", position - 1);
                        it.putExtras(b1);
                        // ArrayList goes through the Serializable extra, so Culture must be
                        // serializable; the pager reads it back with getSerializableExtra.
                        it.putExtra("list", duitangs);
                        startActivity(it);
                        overridePendingTransition(R.anim.otherin, R.anim.hold);
                    }
                });

    }

    private void initActionBar() {
        getTv_tile().setText("法国文化");
    }

    /**
     * Loads one page and, on success, replaces duitangs, builds a fresh adapter and enables
     * refresh and load-more; the progress dialog is shown from onStart until onFinish.
     */
    private void getFirst(String page) {
        params = new AbRequestParams();
        params.put("page", page);
        util.post("http://culture.example/faguowenhua/alist", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // On failure the list is hidden and the retry panel shown; its button
                        // calls getFirst again through onClick.
                        ll.setVisibility(View.VISIBLE);
                        xlistView.setVisibility(View.GONE);
                        ToastUtils.ShowToast(context, R.string.nointernet);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Cleared before parsing, so a response that fails to parse leaves the
                        // list empty and both flags unchanged.
                        duitangs.clear();
                        ll.setVisibility(View.GONE);
                        xlistView.setVisibility(View.VISIBLE);
                        if (content != null) {
                            JSONObject newsObject;
                            try {
                                newsObject = new JSONObject(content);
                                // getString and getJSONArray throw JSONException if "tp" or "c" is
                                // missing, which skips the whole page.
                                total = newsObject.getString("tp");
                                JSONArray blogsJson = newsObject
                                        .getJSONArray("c");
                                for (int i = 0; i < blogsJson.length(); i++) {
                                    JSONObject newsInfoLeftObject = blogsJson
                                            .getJSONObject(i);
                                    Culture info = new Culture();
                                    // A field that is absent or JSON null becomes an empty string;
                                    // numbers come back as their text, e.g. a width of 640 becomes
                                    // "640".
                                    info.setId(newsInfoLeftObject.isNull("id") ? ""
                                            : newsInfoLeftObject
                                            .getString("id"));
                                    info.setPoster(newsInfoLeftObject
                                            .isNull("poster") ? "" : newsInfoLeftObject
                                            .getString("poster"));
                                    info.setTitle(newsInfoLeftObject
                                            .isNull("title") ? "" : newsInfoLeftObject
                                            .getString("title"));
                                    info.setStatus(newsInfoLeftObject
                                            .isNull("status") ? "" : newsInfoLeftObject
                                            .getString("status"));
                                    info.setWidth(newsInfoLeftObject.isNull("width") ? ""
                                            : newsInfoLeftObject
                                            .getString("width"));
                                    info.setHeight(newsInfoLeftObject.isNull("height") ? ""
                                            : newsInfoLeftObject
                                            .getString("height"));

                                    duitangs.add(info);
                                }
                                // A new adapter per successful getFirst; getTupian1 and getTupian2
                                // call notifyDataSetChanged on whichever adapter this made last.
                                adapter = new CultureAdapter(duitangs, CultureActivity.this.context);
                                xlistView.setAdapter(adapter);
                                canreFresh = true;
                                canLoad = true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onFinish() {
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }

                });

    }

    /**
     * Must run first: every request method and listener uses the context, util, pd and views
     * assigned here.
     */
    private void init() {
        context = this;
        // Read only by onClick, to choose between the login screen and the user-info screen.
        spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
        xlistView = (XListViewFood) findViewById(android.R.id.list);
        ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
        btn_refresh = (TextView) findViewById(R.id.btn_refresh);

        util = AbHttpUtil.getInstance(this);
        pd = new ProgressDialog(this);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setMessage("正在加载相关内容...");
        canreFresh = false;
        canLoad = false;
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        top_ll.setVisibility(View.VISIBLE);
    }

    private void initBtn() {
        xlistView.setXListViewListener(this);
        // Turns on the load-more footer, so scrolling to the end calls onLoadMore.
        xlistView.setPullLoadEnable(true);
        // 设置监听器
        btn_refresh.setOnClickListener(this);
    }

    /**
     * Dismisses the dialog so it does not outlive the activity window, and nulls pd so the null
     * checks in getFirst's failure and finish callbacks skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        // Drops any toast still showing from this screen.
        ToastUtils.CancelToast();
    }

    /**
     * Pull-to-refresh handler: with no network it only stops the refresh animation; otherwise it
     * reloads page 1 through getTupian1 when canreFresh allows, or shows a too-frequent notice.
     */
    @Override
    public void onRefresh() {
        // 检查网络是否连接
        if (!AbAppUtil.isNetworkAvailable(context)) {
            ToastUtils.ShowToast(context, "请检查网络连接");
            // Stopping the refresh here closes the pull header, since no request will end it.
            xlistView.stopRefresh();
        } else {
            if (canreFresh) {
                page = "1";
                getTupian1(page);
            } else {
                ToastUtils.ShowToast(context, "您的操作太过频繁");
            }
        }

    }

    /**
     * Reloads a page into the existing adapter, replacing the list contents, and stamps the
     * refresh time; unlike getFirst it shows no progress dialog.
     */
    private void getTupian1(String page) {
        AbRequestParams params = new AbRequestParams();
        params.put("page", page);
        util.post("http://culture.example/faguowenhua/alist", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        canreFresh = false;
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        ToastUtils.ShowToast(context, R.string.nointernet);
                        xlistView.stopRefresh();
                        canreFresh = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Cleared even when content is null or does not parse, so the view then
                        // shows no items.
                        duitangs.clear();
                        if (content != null) {
                            JSONObject newsObject;
                            try {
                                newsObject = new JSONObject(content);
                                total = newsObject.getString("tp");
                                JSONArray blogsJson = newsObject
                                        .getJSONArray("c");
                                for (int i = 0; i < blogsJson.length(); i++) {
                                    JSONObject newsInfoLeftObject = blogsJson
                                            .getJSONObject(i);
                                    Culture info = new Culture();
                                    info.setId(newsInfoLeftObject.isNull("id") ? ""
                                            : newsInfoLeftObject
                                            .getString("id"));
                                    info.setPoster(newsInfoLeftObject
                                            .isNull("poster") ? "" : newsInfoLeftObject
                                            .getString("poster"));
                                    info.setTitle(newsInfoLeftObject
                                            .isNull("title") ? "" : newsInfoLeftObject
                                            .getString("title"));
                                    info.setStatus(newsInfoLeftObject
                                            .isNull("status") ? "" : newsInfoLeftObject
                                            .getString("status"));
                                    info.setWidth(newsInfoLeftObject.isNull("width") ? ""
                                            : newsInfoLeftObject
                                            .getString("width"));
                                    info.setHeight(newsInfoLeftObject.isNull("height") ? ""
                                            : newsInfoLeftObject
                                            .getString("height"));
                                    duitangs.add(info);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs outside the try, so the view is updated, the header closed and the
                        // flag restored even after a parse error.
                        adapter.notifyDataSetChanged();
                        xlistView.stopRefresh();
                        // 设置更新时间
                        xlistView.setRefreshTime(new Date().toLocaleString());
                        canreFresh = true;

                    }

                    @Override
                    public void onFinish() {
                    }

                });

    }

    /**
     * Requests the next page only while page lies between 1 and total - 1; with page "3" and tp
     * "5", ipage becomes 4 and page "4" is fetched, while page "5" with tp "5" reports the last
     * page.
     */
    @Override
    public void onLoadMore() {
        // 检查网络是否连接
        if (!AbAppUtil.isNetworkAvailable(context)) {
            ToastUtils.ShowToast(context, "请检查网络连接");
            xlistView.stopLoadMore();
        } else {
            // Integer.parseInt throws NumberFormatException if "tp" is not a plain decimal
            // integer.
            itotal = total == null ? 0 : Integer.parseInt(total);
            ipage = Integer.parseInt(page);
            if (ipage >= 1 && ipage < itotal) {
                if (canLoad) {
                    ipage += 1;
                    // page advances before the request, so getTupian2's failure handlers can step
                    // it back.
                    page = ipage + "";
                    getTupian2(page);
                } else {
                    ToastUtils.ShowToast(context, "您的操作太过频繁");
                }
            } else {
                ToastUtils.ShowToast(context, "已经是最后一页");
                xlistView.stopLoadMore();
            }
        }
    }

    /**
     * Appends the next page to duitangs without clearing it; canLoad stays false from onStart
     * until the response is handled.
     */
    private void getTupian2(String page) {
        AbRequestParams params = new AbRequestParams();
        params.put("page", page);
        util.post("http://culture.example/faguowenhua/alist", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        canLoad = false;
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        ToastUtils.ShowToast(context, R.string.nointernet);
                        xlistView.stopLoadMore();
                        // Rolls page back to the last loaded one so the next load-more asks for
                        // the same page again; a failed page "4" returns page to "3".
                        ipage -= 1;
                        CultureActivity.this.page = ipage + "";
                        canLoad = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (content != null) {
                            JSONObject newsObject;
                            try {
                                newsObject = new JSONObject(content);
                                // total is replaced on each appended page, so the last-page check
                                // follows the server's latest count.
                                total = newsObject.getString("tp");
                                JSONArray blogsJson = newsObject
                                        .getJSONArray("c");
                                for (int i = 0; i < blogsJson.length(); i++) {
                                    JSONObject newsInfoLeftObject = blogsJson
                                            .getJSONObject(i);
                                    Culture info = new Culture();
                                    info.setId(newsInfoLeftObject.isNull("id") ? ""
                                            : newsInfoLeftObject
                                            .getString("id"));
                                    info.setPoster(newsInfoLeftObject
                                            .isNull("poster") ? "" : newsInfoLeftObject
                                            .getString("poster"));
                                    info.setTitle(newsInfoLeftObject
                                            .isNull("title") ? "" : newsInfoLeftObject
                                            .getString("title"));
                                    info.setStatus(newsInfoLeftObject
                                            .isNull("status") ? "" : newsInfoLeftObject
                                            .getString("status"));
                                    info.setWidth(newsInfoLeftObject.isNull("width") ? ""
                                            : newsInfoLeftObject
                                            .getString("width"));
                                    info.setHeight(newsInfoLeftObject.isNull("height") ? ""
                                            : newsInfoLeftObject
                                            .getString("height"));
                                    duitangs.add(info);
                                }
                                // notifyDataSetChanged lets the existing adapter pick up the
                                // appended items in place.
                                adapter.notifyDataSetChanged();
                                xlistView.stopLoadMore();
                                canLoad = true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                                xlistView.stopLoadMore();
                                // A parse error is handled like a failed request: the page counter
                                // goes back one and loading is re-enabled.
                                ipage -= 1;
                                CultureActivity.this.page = ipage + "";
                                canLoad = true;
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                    }

                });

    }

    /**
     * Dispatches by view id: the login icon opens login or user info by the stored isLogin flag,
     * the retry button reloads the first page, and the back icon closes with a slide-back
     * animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_icon:
                if (!spf.getBoolean("isLogin", false)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    overridePendingTransition(R.anim.otherin, R.anim.hold);
                } else {
                    startActivity(new Intent(context, userInfosetActivity.class));
                    overridePendingTransition(R.anim.otherin, R.anim.hold);
                }
                break;
            case R.id.btn_refresh:
                // Resets page so later load-more counts onward from the first page again.
                page = "1";
                getFirst("1");
                break;
            case R.id.iv_content2left:
                finish();
                this.overridePendingTransition(0, R.anim.right_back);
                break;
        }
    }

}
