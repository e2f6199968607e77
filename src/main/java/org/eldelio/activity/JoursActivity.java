/*
 * Shows a server-paged list of articles with a tappable avatar, a back button and a refresh
 * button. The avatar reflects the stored login state and changes when a login broadcast arrives.
 * onCreate runs initViews first because it obtains httpUtil and registers the receiver, which the
 * listeners and the first requests need. Every list request sends the page held in the field
 * currentPageText. Responses go to separate listener objects that are given this activity.
 * onRefresh and onLoadMore compare currentPageText with pageCountText to decide whether a next
 * page exists, and onDestroy unregisters the receiver registered in initViews.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.XListView;
import org.eldelio.views.XListViewListener;
import org.eldelio.util.AvatarImageLoader;

public class JoursActivity extends Activity implements OnClickListener, XListViewListener {
    Context context;
    ImageView backButton;
    CircleImageView avatarView;
    XListView listView;
    /**
     * Static, so any class can reach it and it outlives a single activity instance.
     */
    public static ArrayList<Article> jours = new ArrayList<>();
    Article currentJour;
    JournalAdapter adapter;
    int currentPage;
    private int pageCount;
    String pageCountText;
    /**
     * Starts at "1", so the first list request asks for page 1.
     */
    String currentPageText = "1";
    /**
     * Checked by onRefresh before it asks for another page. It is set true in initViews.
     */
    boolean pageLoadAllowed;
    ProgressDialog progressDialog;

    int loadCount = 0;
    ArrayList<Article> jourList = new ArrayList<>();
    LinearLayout refreshLayout;
    TextView refreshButton;
    /**
     * Checked by onLoadMore the same way that onRefresh checks pageLoadAllowed.
     */
    boolean refreshAllowed;
    /**
     * 请求
     */
    private AbHttpUtil httpUtil;
    private AbRequestParams requestParams;

    SharedPreferences userPrefs;

    String updateAction = "org.eldelio.action.login.UPDATE_ACTION";
    private MyBR loginReceiver;

    /**
     * Built during field initialisation and given this activity.
     */
    Handler handler = new JoursMessageHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and above only the title text is cleared. Below that, the title bar is
        // removed, and requestWindowFeature has to run before super.onCreate and setContentView or
        // Android throws.
        if (Build.VERSION.SDK_INT >= 19) {
            setTitle("");
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jours);

        // Must run before bindListeners and the requests below, which use the views and the
        // httpUtil it assigns.
        initViews();

        bindListeners();

        // 首次加载第一页
        loadAids();
        loadFirstPage(currentPageText);

        listView.setOnItemClickListener(new JoursItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in initViews. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(loginReceiver);
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * 加载数据
     */
    private void loadFirstPage(String currentPageText) {
        // 发送请求
        AbRequestParams params = new AbRequestParams();
        // Sends the field currentPageText rather than the parameter, so callers update the field
        // first.
        params.put("page", this.currentPageText);

        // The timeout is set on the shared AbHttpUtil instance, so later requests keep it until it
        // is set again.
        httpUtil.setTimeout(20000);
        httpUtil.post("http://server.example/jours/list", params, new JoursLoadListener(this));
    }

    private void loadMorePages(String currentPageText) {
        // 发送请求
        AbRequestParams params = new AbRequestParams();
        params.put("page", this.currentPageText);

        // A shorter, 3000 ms limit is used when paging forward.
        httpUtil.setTimeout(3000);
        httpUtil.post("http://server.example/jours/list", params,
                new JoursRefreshListener(this));
    }

    /**
     * 得到控件
     */
    private void initViews() {
        context = this;

        userPrefs = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);

        backButton = (ImageView) findViewById(R.id.iv_content2left);
        avatarView = (CircleImageView) findViewById(R.id.login_icon);

        listView = (XListView) findViewById(android.R.id.list);

        refreshLayout = (LinearLayout) findViewById(R.id.ll_btn_refresh);
        refreshButton = (TextView) findViewById(R.id.btn_refresh);

        //初始化网络请求
        httpUtil = AbHttpUtil.getInstance(this);

        progressDialog = new ProgressDialog(JoursActivity.this);
        progressDialog.setTitle("正在加载相关内容...");

        pageLoadAllowed = true;
        refreshAllowed = true;

        if (userPrefs.getBoolean("isLogin", false)) {
            // Builds the avatar URL from the stored "head" value. If that value is missing, only
            // the base path is requested.
            AvatarImageLoader.display("http://server.example/uploads/avatar/" + userPrefs.getString("head", ""), avatarView); //在线调用
        } else {
            avatarView.setBackgroundResource(R.drawable.base_main_action_personal_normal);
        }

        //用来监听登录状态改变的广播
        loginReceiver = new MyBR(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(updateAction);
        // Listens only for updateAction, so onReceive sees just that action.
        this.registerReceiver(loginReceiver, intentFilter);
    }

    private void loadPage(String currentPageText) {
        AbRequestParams params = new AbRequestParams();
        // No timeout is set here, so the request uses whichever value loadFirstPage, loadMorePages
        // or loadAids set last.
        params.put("page", this.currentPageText);

        httpUtil.post("http://server.example/jours/list", params,
                new JoursDayLoadListener(this));
    }

    /**
     * 绑定控件响应事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);

        refreshButton.setOnClickListener(this);
    }

    private void loadAids() {
        httpUtil.setTimeout(20000);
        httpUtil.post("http://server.example/jours/aids", new JoursListListener(this));
    }

    @Override
    public void onRefresh() {
        // Without a network connection, the refresh spinner is stopped at once and no request is
        // sent.
        if (!AbAppUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            listView.stopRefresh();
        } else {
            // pageCountText stays null until a list response sets it, and then no further page is
            // assumed. Integer.parseInt throws NumberFormatException on non-numeric text.
            pageCount = pageCountText == null ? 0 : Integer.parseInt(pageCountText);
            currentPage = Integer.parseInt(currentPageText);
            // For example, with pageCountText "5" and currentPageText "2", 2 < 5 holds, so the
            // page becomes "3" and page 3 is requested. At page 5, or at any page below 1, the
            // last-page toast is shown instead.
            if (currentPage >= 1 && currentPage < pageCount) {
                //加载下一页
                if (pageLoadAllowed) {
                    currentPage += 1;
                    // The field is updated before the request because loadMorePages reads the
                    // field.
                    currentPageText = currentPage + "";
                    loadMorePages(currentPageText);
                } else {
                    Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
                listView.stopRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!AbAppUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
        } else {
            // Follows the same paging rule as onRefresh but sends the request through loadPage
            // with a different response listener.
            pageCount = pageCountText == null ? 0 : Integer.parseInt(pageCountText);
            currentPage = Integer.parseInt(currentPageText);
            if (currentPage >= 1 && currentPage < pageCount) {
                //加载下一页
                if (refreshAllowed) {
                    currentPage += 1;
                    currentPageText = currentPage + "";
                    loadPage(currentPageText);
                } else {
                    Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
                listView.stopLoadMore();
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_content2left:
                // The exit animation has to be overridden right after finish to take effect for
                // this transition.
                this.finish();
                this.overridePendingTransition(0, R.anim.right_back);
                break;

            case R.id.login_icon:
                // Logged-out users are sent to LoginActivity, and logged-in users to
                // userInfosetActivity.
                if (!userPrefs.getBoolean("isLogin", false)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.otherin, R.anim.hold);
                } else {
                    Intent intent = new Intent(context, userInfosetActivity.class);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.otherin, R.anim.hold);
                }
                break;

            case R.id.btn_refresh:
                // Clears the collected list and resets paging to page 1 before reloading both the
                // list and the aids.
                jourList.clear();
                currentPageText = "1";
                loadFirstPage("1");
                loadAids();
                break;
        }
    }

    /**
     * 接收登陆登出时的广播
     */
    public class MyBR extends BroadcastReceiver {
        /**
         * A reference to the activity, so the receiver can read its prefs and update its avatar
         * view.
         */
        final JoursActivity activity;

        public MyBR(JoursActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(activity.updateAction)) {
                if (activity.userPrefs.getBoolean("isLogin", false)) {
                    AvatarImageLoader.display("http://server.example/uploads/avatar/" + activity.userPrefs.getString("head", ""), activity.avatarView); //在线调用
                } else {
                    // With an empty URL, the default personal icon resource is passed for display.
                    AvatarImageLoader.display("", activity.avatarView, R.drawable.base_main_action_personal_normal);
                }
            }
        }
    }
}
