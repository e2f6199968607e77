/*
 * Shows a grid of people for one city, loaded page by page from a server, plus a drop-down menu
 * for picking another city. onCreate builds the views, then starts two POST requests: one for the
 * city names that feed the popup menu, one for the first page of entries for the stored city.
 * Choosing a city resets the page to "1", empties the list and reloads it; pulling the footer
 * bumps the page and appends its entries, and a failed request steps the page back. A login flag
 * in the "lcf_User" preferences decides whether tapping an entry or the top-right icon opens
 * another screen or only shows a toast.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.VisitorActivity;
import org.eldelio.adapter.BindingListAdapter;
import org.eldelio.adapter.PopStringAdapter;
import org.eldelio.entities.Rendezvous;
import org.eldelio.utils.Common;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.AbPullToRefreshView;

/**
 * Both pull listeners are implemented here, but only the footer one loads data; a header pull just
 * ends its animation.
 */
public class RendezvousActivity extends RedBaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener
{
    private AbPullToRefreshView mAbPullToRefreshView;
    private GridView mGridView = null;
    private BindingListAdapter myGridViewAdapter = null;
    /**
     * Backs the grid adapter by reference: loadCity appends to it and RefreshData clears it, so
     * every change must be followed by notifyDataSetChanged.
     */
    private List<Rendezvous> rList;
    private SharedPreferences spf;
    /**
     * Static, so the value is shared by every instance of this class; it is sent as the "location"
     * parameter and also marks the selected entry in the city menu.
     */
    private static String City = "";
    private Context context;
    private TextView tv_Location;
    private ProgressDialog pd;
    private AbRequestParams params;
    private AbHttpUtil util;
    // 代表该页码
    private String page = "1";
    //所有城市列表
    private List<String> citysList = new ArrayList<String>();
    //城市菜单布局
    View popupWindow_view;
    /**
     * Bound to the thread that builds the activity; used to run initPopMenu there, whatever thread
     * delivers the HTTP callback.
     */
    Handler handler = new Handler();
    PopStringAdapter citysAdapter = null;
    private boolean canload = true;

    /**
     * Rebuilt on every opening by initPopupWindow and reset to null by dismissPopWindow;
     * changeCitys checks null and isShowing to decide whether to open or close it.
     */
    private PopupWindow popupWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendezvou);
        initActionBar();
        // initView must run first: initData and loadCity use tv_Location, util, pd and rList,
        // which it creates.
        initView();
        initData();
        // Needs util from initView, so it cannot move above it.
        initCitysMenuData();
        initEvent();
    }

    @SuppressWarnings("deprecation")
    private void initActionBar()
    {
        getTv_tile().setText("法语交友   Rendez-vous");
        removeLoginBtn();
        // customView comes from the base activity and holds the action bar layout.
        ImageView iv_right = (ImageView) customView.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // spf is assigned in initData during onCreate, before any click can arrive.
                if (spf.getBoolean("isLogin", false))
                {
                    Intent intent = new Intent(getApplicationContext(), VisitorActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "请登录法语角后查看更多", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initCitysMenuData()
    {
        // Sent with no parameters; the body is read as a JSON array of strings, so a body with two
        // strings adds two menu entries. On failure nothing happens and popupWindow_view stays
        // null, so changeCitys never opens the menu.
        util.post("http://app.example/ami/cities", new AbStringHttpResponseListener()
        {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onFinish()
            {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                try
                {
                    JSONArray jsonArr = new JSONArray(content);
                    for (int i = 0; i < jsonArr.length(); i++)
                    {
                        citysList.add(jsonArr.getString(i));
                    }
                    // Posting keeps the inflation in initPopMenu on the handler's thread.
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            initPopMenu();
                        }

                    });

                }
                catch (JSONException e)
                {
                    // If parsing stops part way, the names read so far stay in citysList but the
                    // menu is not built.
                    e.printStackTrace();
                }
            }
        });

    }

    private void initPopMenu()
    {
        // Inflated once and reused by each PopupWindow that initPopupWindow creates.
        popupWindow_view = getLayoutInflater().inflate(R.layout.rendeszvous_popupwindow_city, null, false);
        GridView gv_citys = (GridView) popupWindow_view.findViewById(R.id.gv_citys);
        gv_citys.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The menu closes on any tap, even on the city already chosen, in which case
                // nothing is reloaded.
                dismissPopWindow();
                TextView tv = (TextView) view;
                //如果点击的不是当前城市
                if (!tv.getText().equals(City))
                {
                    // A different city updates the menu highlight, restarts at page "1" and
                    // replaces the grid contents through RefreshData.
                    City = tv.getText().toString();
                    citysAdapter.setCity(City);
                    citysAdapter.notifyDataSetChanged();
                    page = "1";
                    RefreshData();
                }

            }
        });

        // With an empty list no adapter is set, so the menu shows an empty grid and citysAdapter
        // stays null.
        if (citysList.size() != 0)
        {
            citysAdapter = new PopStringAdapter(this, citysList, City);
            gv_citys.setAdapter(citysAdapter);
            citysAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 关闭popupwindow
     */
    private void dismissPopWindow()
    {
        if (null != popupWindow && popupWindow.isShowing())
        {
            // Setting the field to null makes the next changeCitys call build a new window.
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 选择城市更新数据.
     */
    private void RefreshData()
    {
        tv_Location.setText(City);
        // Clearing before the load makes the new city's first page replace the old entries instead
        // of adding to them.
        rList.clear();
        loadCity();
    }

    private void initData()
    {
        context = this;
        // This preference file supplies the login flag, the user id and the stored location.
        spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
        // getLocation also writes City itself; with no stored location it falls back to "上海".
        City = getLocation();
        tv_Location.setText(City);
        // The label stays unclickable until the first load finishes, because loadCity's onFinish
        // makes it clickable again.
        tv_Location.setClickable(false);
        loadCity();
    }

    private void initView()
    {
        util = AbHttpUtil.getInstance(this);
        pd = new ProgressDialog(this);
        pd.setMessage("加载中...");
        pd.setCanceledOnTouchOutside(false);
        // Shown at once; loadCity's callbacks show it again and dismiss it.
        pd.show();
        tv_Location = (TextView) this.findViewById(R.id.tv_location);
        tv_Location.setClickable(true);
        tv_Location.setText("正在定位...");
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mGridView = (GridView) findViewById(R.id.mGridView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        rList = new ArrayList<Rendezvous>();
        // The adapter keeps the rList reference, so later changes to that list appear after
        // notifyDataSetChanged.
        myGridViewAdapter = new BindingListAdapter(this, rList, R.layout.item_grid, new String[]{"itemsIcon", "itemsName"}, new int[]{R.id.itemsIcon, R.id.itemsName});
        mGridView.setAdapter(myGridViewAdapter);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    private String getLocation()
    {

        City = spf.getString("location", "上海");

        return City;
    }

    private void initEvent()
    {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (spf.getBoolean("isLogin", false))
                {
                    // The visit is posted before the profile opens, and the tapped entry's id goes
                    // to it as the "user_id" extra.
                    submitVisitor(rList.get(position).getId());
                    Intent intent = new Intent(RendezvousActivity.this, RendezvousPersonInfoActivity.class);
                    intent.putExtra("user_id", rList.get(position).getId());
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(RendezvousActivity.this, "请登录法语角后查看更多", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void submitVisitor(String id)
    {
        // Overwrites the shared params field, which loadCity also replaces on each call.
        params = new AbRequestParams();
        params.put("host_id", id);
        // The visitor id comes from preferences and is an empty string when none is stored.
        params.put("visitor_id", spf.getString("id", ""));
        util.post("http://app.example/ami/avisit", params, new AbStringHttpResponseListener()
        {

            @Override
            public void onSuccess(int statusCode, String content)
            {

            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
                // Only failures give feedback; a successful visit post is ignored.
                ToastUtils.ShowToast(context, R.string.nointernet);
            }
        });
    }

    /**
     * 翻页加载城市
     */
    private void loadCity()
    {
        params = new AbRequestParams();
        params.put("page", page);
        // Reads page and City as they are at call time, so callers set them first.
        params.put("location", City);
        util.post("http://app.example/ami/alist", params, new AbStringHttpResponseListener()
        {
            @Override
            public void onStart()
            {
                pd.show();
            }

            @Override
            public void onFinish()
            {
                if (pd.isShowing())
                    pd.dismiss();
                // Runs after success or failure, so the location label becomes tappable after
                // every load.
                tv_Location.setClickable(true);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
                System.out.println(error.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
                // Undoes the increment made in onFooterLoad: page "3" goes back to "2", so the
                // next footer pull asks for page 3 again; page "1" is left unchanged.
                int i = Integer.parseInt(page);
                if (i > 1)
                    page = (i - 1) + "";
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                    // A body of exactly "0" means there are no further records; the list is not
                    // changed and only the footer animation stops.
                    if ("0".equals(content))
                    {
                        ToastUtils.ShowToast(RendezvousActivity.this, "没有更多记录！");
                        if (mAbPullToRefreshView != null)
                            mAbPullToRefreshView.onFooterLoadFinish();
                    }
                else
                    {
                    JSONObject object;
                    try
                    {
                        // Expects an object whose "c" array holds entries with id, avatar,
                        // username and gender; each entry is appended, so the pages add up in the
                        // grid.
                        object = new JSONObject(content);
                        object.getString("tp");
                        JSONArray arr = object.getJSONArray("c");
                        for (int i = 0; i < arr.length(); i++)
                        {
                            Rendezvous rdz = new Rendezvous();
                            JSONObject jsobj = arr.getJSONObject(i);

                            rdz.setId(jsobj.getString("id"));
                            rdz.setAvatar(jsobj.getString("avatar"));
                            rdz.setUsername(jsobj.getString("username"));
                            rdz.setGender(jsobj.getString("gender"));
                            rList.add(rdz);
                        }
                    }
                    catch (JSONException e)
                    {
                        // Entries parsed before a JSON error stay in the list, and the adapter is
                        // still notified below.
                        e.printStackTrace();
                    }
                    System.out.println("list size:" + rList.size());
                    pd.dismiss();
                    mAbPullToRefreshView.onFooterLoadFinish();

                    myGridViewAdapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view)
    {
        // With no network the footer animation stops and page keeps its value, so no request is
        // made.
        if (!AbAppUtil.isNetworkAvailable(context))
        {

            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            mAbPullToRefreshView.onFooterLoadFinish();


        }
        else
        {
            // Increments before the request, for example "2" becomes "3"; onFailure reverses this
            // if the request fails.
            int i = Integer.parseInt(page);
            page = (i + 1) + "";

            System.out.println("OnFooterLoad");
            loadCity();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view)
    {
        // Ends the pull animation at once; a header pull warns when offline but never reloads the
        // list.
        mAbPullToRefreshView.onHeaderRefreshFinish();
        if (!AbAppUtil.isNetworkAvailable(context))
        {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示城市菜单
     *
     * @param view
     */
    public void changeCitys(View view)
    {

        // A second tap closes an open menu instead of opening another.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        else
        {
            // 城市菜单尚未加载完成
            if (popupWindow_view == null)
                return;
            initPopupWindow();
            // Opens 6 dp below the tapped view, converted to pixels by Common.dip2px.
            popupWindow.showAsDropDown(view, 0, Common.dip2px(context, 6.0F));

        }
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow()
    {

        // 使视图获取焦点
        popupWindow_view.setFocusable(true);
        // 使视图可触
        popupWindow_view.setFocusableInTouchMode(true);

        // A full-screen, focusable window; the background drawable set below is what PopupWindow
        // needs on older platform versions to close on an outside touch or the back key.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.anim_popup_citys);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

    }


}
