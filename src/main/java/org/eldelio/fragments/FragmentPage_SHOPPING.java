/*
 * Shows goods as a two-column staggered grid with a header banner, pull-to-refresh and load-more
 * paging. onCreateView reuses one inflated view, wires SwipeRefreshLayout and calls initData,
 * which builds the adapter and a Retrofit ItemAlistService and loads page 1. Load-more raises page
 * and appends, pull-to-refresh resets page to 1 and replaces the list, and a tap opens
 * GoodsDetailActivity with the item's number and picture. All three requests share goodsList, the
 * list the adapter shows, and deliver results on the main thread.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.eldelio.R;
import org.eldelio.activity.GoodsDetailActivity;
import org.eldelio.adapter.ItemAlistAdapter;
import org.eldelio.api.ItemAlistService;
import org.eldelio.entities.ItemAlist;
import org.eldelio.utils.Common;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品列表界面
 */

public class FragmentPage_SHOPPING extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rcv_shopping;
    private SwipeRefreshLayout swp_shopping;
    private ItemAlistAdapter itemAlistAdapter;
    /**
     * Backing list given to the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<ItemAlist.ResultBean.CBean> goodsList = new ArrayList<ItemAlist.ResultBean.CBean>();
    /**
     * Assigned in initData; onRefresh and load-more call it, so both need initData to have run
     * first.
     */
    ItemAlistService shoppingService;
    Context context;
    View view;
    /**
     * Last page requested; load-more raises it before asking and lowers it on error, so a failed
     * page is asked for again next time.
     */
    int page = 1;
    int clickCount = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across onCreateView calls, and detached from any
        // old parent first, since Android refuses to add a view that already has a parent.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_shopping,null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent!= null){
            parent.removeView(view);
        }
        rcv_shopping = (RecyclerView)view.findViewById(R.id.rcv_shopping);
        //获取refreshLayout
        swp_shopping = (SwipeRefreshLayout) view.findViewById(R.id.swp_shopping);
        swp_shopping.setOnRefreshListener(this);
        // 设置样色
        swp_shopping.setColorSchemeResources(R.color.myred2);
        // The refresh spinner starts at 0 and ends 80 dp down, converted to pixels by
        // Common.dip2px.
        swp_shopping.setProgressViewOffset(false, 0, Common.dip2px(getActivity(), 80));
        // initData runs on every onCreateView, so each view recreation builds a new adapter and
        // requests page 1 again.
        initData();
        return view;
    }

    private void initData() {
        //货物瀑布流
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The screen width in pixels goes to the adapter through setWidth.
        int width = metric.widthPixels;     // 屏幕宽度（像素）

        page = 1;
        itemAlistAdapter = new ItemAlistAdapter(goodsList);
        itemAlistAdapter.setWidth(width);
        itemAlistAdapter.setEnableLoadMore(true);
        itemAlistAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2, page becomes 3 and "3" is requested; on error it returns
                // to 2 and loadMoreFail lets the user try again.
                page++;
                shoppingService.getGoods(Integer.toString(page))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ItemAlist>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                page--;
                                itemAlistAdapter.loadMoreFail();
                            }

                            @Override
                            public void onNext(ItemAlist alist) {
                                // Any code other than 101 appends the page and finishes this load;
                                // 101 stops paging through loadMoreEnd.
                                if (alist.getCode() != 101) {
                                    goodsList.addAll(alist.getResult().getC());
                                    itemAlistAdapter.notifyDataSetChanged();
                                    itemAlistAdapter.loadMoreComplete();
                                } else {
                                    itemAlistAdapter.loadMoreEnd();
                                }
                            }
                        });
            }
        });
        //添加顶部banner
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_view,null);
        view.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        itemAlistAdapter.addHeaderView(view);

        //retrofit
        Retrofit rf = new Retrofit.Builder()
                .baseUrl("http://app.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        //瀑布流
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rcv_shopping.setLayoutManager(staggeredGridLayoutManager);
        rcv_shopping.setAdapter(itemAlistAdapter);
        //条目点击监听
        rcv_shopping.removeOnItemTouchListener(onItemClickListener);
        rcv_shopping.addOnItemTouchListener(onItemClickListener);
        //动态代理
        shoppingService = rf.create(ItemAlistService.class);
        // Page 1 is fetched on a new thread and delivered on the main thread; only code 100
        // replaces the list, and an error leaves the grid as it was.
        shoppingService.getGoods(Integer.toString(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ItemAlist>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ItemAlist alist) {
                        if (alist.getCode() == 100) {
                            goodsList.clear();
                            goodsList.addAll(alist.getResult().getC());
                            itemAlistAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    /**
     * 获取对应View的坐标信息
     */
    private Bundle createViewInfoBundle(View view) {
        // Packs the view's on-screen position and size into a Bundle as left, top, width and
        // height ints.
        int[] screenLocation = new int[2];
        // 获取View在屏幕上的绝对位置(x，y坐标值)
        view.getLocationOnScreen(screenLocation);
        Bundle b = new Bundle();
        int left = screenLocation[0];
        int top = screenLocation[1];
        int width = view.getWidth();
        int height = view.getHeight();
        b.putInt("left", left);
        b.putInt("top", top);
        b.putInt("width", width);
        b.putInt("height", height);
        return b;
    }
    //瀑布流条目监听
    final OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickCount++;
            Log.e("j",""+clickCount);
            String number = goodsList.get(position).getNumber();
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("no",number);
            intent.putExtra("img_url",goodsList.get(position).getPicture());
            startActivity(intent);
        }
    };
    //下拉刷新
    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and replaces goodsList with the returned items; the spinner
        // stops on a result or an error, and onCompleted resets the adapter's load-more state.
        page = 1;
        shoppingService.getGoods(Integer.toString(page))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ItemAlist>() {
                    @Override
                    public void onCompleted() {
                        itemAlistAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        swp_shopping.setRefreshing(false);
                    }
                    @Override
                    public void onNext(ItemAlist alist) {
                        swp_shopping.setRefreshing(false);
                        goodsList.clear();
                        goodsList.addAll(alist.getResult().getC());
                        itemAlistAdapter.notifyDataSetChanged();
                    }
                });
    }
}
