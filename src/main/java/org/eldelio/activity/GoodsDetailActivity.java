/*
 * Shows the detail page for one goods item, lets a logged-in user put a chosen quantity into the
 * shared cart, and lets them start an order. onCreate reads the "no" and "img_url" extras.
 * initView then binds views and listeners, and initData fills the cart badge from the
 * GlobalVariables map and sends a Retrofit/RxJava request for the item. A reply with code 100
 * replaces itemAview and fills the page through setView. The tab, cart and buy handlers all read
 * itemAview and the shared cart map when clicked, so what they use depends on whether the reply
 * has arrived.
 */
package org.eldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kogitune.activity_transition.ExitActivityTransition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.eldelio.R;
import org.eldelio.adapter.ViewPagerAdapter;
import org.eldelio.api.ItemAviewService;
import org.eldelio.entities.ItemAview;
import org.eldelio.globalvariables.GlobalVariables;
import org.eldelio.views.BasePopupWindow;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends AppCompatActivity {


    private SharedPreferences spf;
    private ImageView imageViewBack, imageViewShoppingCar;

    private ImageView goodsPicture;//商品图片
    private TextView goodsName;//商品名称
    private TextView goodsPrice;//商品价格
    private TextView goodsMarketPrice;//商品市场价格
    private TextView goodsNotice;//商品注意事项
    private TextView goodsDetail;//商品详情
    private TextView goodsParams;//商品配送时间

    private WebView webView;//wv_goods

    private TextView goodsShopNum;//购物车中商品数量

    private List<View> viewlist;
    private ViewPagerAdapter mAdapter;
    private TextView goodsDescription;

    private BasePopupWindow mPopWindow;
    private TextView shoppingCar;
    private TextView buy;
    View.OnClickListener clickListener;

    private ExitActivityTransition exitTransition;

    String number;
    String mjiage;
    String mgoodsinfo;
    String img_url;
    private ImageView addCount;
    private ImageView reduceCount;
    View contentView;
    private TextView addGoods;
    private TextView goodsItemNum;
    /**
     * Quantity picked in the popup for this visit. It is reset to 1 each time the popup is built
     * and added on top of what the cart already holds for this item.
     */
    int goodsCount = 1;
    private TextView goodsItemPrice;
    private TextView goodsItemName;
    private ImageView goodsShopPicture;


    /**
     * 购物车数量
     */
    private GlobalVariables glvb;
    /**
     * Raw map from item number to quantity, shared through the GlobalVariables singleton. Its
     * size, the number of distinct items, is what the badge shows.
     */
    private Map shopGoods;
    ItemAviewService aviewService;
    public static PackageManager manager;
    public static PackageInfo info = null;

    /**
     * Starts as an empty, non-null bean, so the click handlers can call its getters before the
     * detail reply arrives.
     */
    ItemAview.ResultBean itemAview = new ItemAview.ResultBean();

    /**
     * initView must run before initData, because initData writes to goodsShopNum, which initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        Intent intent = getIntent();
        // The item number serves as the request parameter, as the cart map key and as the "m4"
        // extra for the order screen.
        number = intent.getStringExtra("no");
        img_url = intent.getStringExtra("img_url");

        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // This preference file is read only inside the click handlers, so it is ready before any
        // click, even though initView registers those handlers first.
        spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        glvb = GlobalVariables.getInstance();
        shopGoods = glvb.getShopGoods();
        // A fresh map is kept locally and reaches the singleton only when the popup's add button
        // calls setShopGoods.
        if (shopGoods == null) {
            shopGoods = new HashMap();
        }
        // The badge counts distinct items, not units. For example, entries of 3 and 5 show "2".
        if (shopGoods.size() == 0) {
            goodsShopNum.setVisibility(View.GONE);
        } else {
            goodsShopNum.setText(shopGoods.size() + "");
        }

        /**
         * 使用RxJava网络请求
         */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        aviewService = retrofit.create(ItemAviewService.class);
        // The request runs on a new thread, and results come back on the main thread so that
        // setView can touch views. Errors are swallowed, which leaves only the image from the
        // intent on screen.
        aviewService.getGoodsDetails(number)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ItemAview>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ItemAview aview) {
                        // Any other code leaves itemAview as the empty bean.
                        if (aview.getCode() == 100) {
                            itemAview = aview.getResult();
                            setView(itemAview);
                        }
                    }
                });
    }


    /**
     * 初始化控件
     */
    LinearLayout llDetail;

    private void initView() {
        llDetail = (LinearLayout) findViewById(R.id.ll_goods_detail);

        imageViewBack = (ImageView) findViewById(R.id.img_back);
        imageViewShoppingCar = (ImageView) findViewById(R.id.img_shopping_car);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击返回
                onBackPressed();
            }
        });
        imageViewShoppingCar.setOnClickListener(new View.OnClickListener() {//点击进去购物车
            @Override
            public void onClick(View v) {
                // Same login gate as the cart and buy buttons, based on the "isLogin" flag.
                if (spf.getBoolean("isLogin", false)) {//登录之后才可以看购物车
                    Intent intent = new Intent(GoodsDetailActivity.this, ShoppingCarActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "请先登录法语角", Toast.LENGTH_SHORT).show();
                }

            }
        });

        goodsName = (TextView) findViewById(R.id.tv_goods_name);
        goodsMarketPrice = (TextView) findViewById(R.id.tv_goods_market_price);
        goodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        goodsPicture = (ImageView) findViewById(R.id.img_goods_picture);
        goodsShopNum = (TextView) findViewById(R.id.tv_goods_number);

        goodsDescription = (TextView) findViewById(R.id.tv_description);

        webView = (WebView) findViewById(R.id.wv_goods);
        initWebView(webView);

        goodsDetail = (TextView) findViewById(R.id.tv_detail);
        goodsParams = (TextView) findViewById(R.id.tv_params);
        goodsNotice = (TextView) findViewById(R.id.tv_notice);

        shoppingCar = (TextView) findViewById(R.id.tv_shopping_car);
        shoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (spf.getBoolean("isLogin", false)) {
                    initPopupwindow();
                    showPopupWindow();
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "请先登录法语角", Toast.LENGTH_SHORT).show();
                }
            }
        });


        buy = (TextView) findViewById(R.id.tv_buy);//立即购买
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!spf.getBoolean("isLogin", false)) {//未登录时提示先登录
                    Toast.makeText(GoodsDetailActivity.this, "请先登录法语角", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mIntent = new Intent(GoodsDetailActivity.this, OrderDetailActivity.class);

                // Price and name are read at click time. If the reply has not come yet, they come
                // from the empty bean.
                mjiage = itemAview.getPrice();
                mgoodsinfo = itemAview.getName();


                Bundle bundle = new Bundle();
                bundle.putString("m1", mjiage);
                bundle.putString("m2", mgoodsinfo);
                bundle.putString("m3", img_url);
                bundle.putString("m4", number);
                mIntent.putExtras(bundle);
                // FLAG_ACTIVITY_SINGLE_TOP means no second OrderDetailActivity is started when one
                // is already on top.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
            }
        });

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab loads its own HTML field into the shared WebView and marks only itself
                // as selected.
                switch (v.getId()) {
                    case R.id.tv_detail:
                        webView.loadDataWithBaseURL(null, itemAview.getIntro(), "text/html", "UTF-8", null);
                        setSelected(true, false, false);
                        break;
                    case R.id.tv_params:
                        webView.loadDataWithBaseURL(null, itemAview.getDelivery(), "text/html", "UTF-8", null);
                        setSelected(false, true, false);
                        break;
                    case R.id.tv_notice:
                        webView.loadDataWithBaseURL(null, itemAview.getNotice(), "text/html", "UTF-8", null);
                        setSelected(false, false, true);
                        break;

                }
            }
        };
        goodsParams.setOnClickListener(clickListener);
        goodsDetail.setOnClickListener(clickListener);
        goodsNotice.setOnClickListener(clickListener);

        shoppingCar = (TextView) findViewById(R.id.tv_shopping_car);
        buy = (TextView) findViewById(R.id.tv_buy);

        // The intent image shows right away. setView later loads the server picture into the same
        // view.
        if (!TextUtils.isEmpty(img_url)) {
            Glide.with(GoodsDetailActivity.this).load(img_url).into(goodsPicture);
        }

    }

    /**
     * 设置值
     *
     * @param aviewResult
     */
    private void setView(ItemAview.ResultBean aviewResult) {
        goodsName.setText(aviewResult.getName());
        //使用空格使两段文字对齐
        goodsDescription.setText("      " + aviewResult.getDescription());
        goodsMarketPrice.setText(aviewResult.getMarket_price());
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing.
        goodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        goodsPrice.setText(aviewResult.getPrice());

        // The SOURCE strategy keeps the original downloaded data in the disk cache.
        Glide.with(GoodsDetailActivity.this).load(aviewResult.getPicture()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodsPicture);

        // The intro tab is the content shown first.
        webView.loadDataWithBaseURL(null, aviewResult.getIntro(), "text/html", "UTF-8", null);
    }

    /**
     * 初始化弹出框
     **/
    private void initPopupwindow() {
        // Rebuilt on every open, so the picked count starts at 1 each time.
        goodsCount = 1;
        int count = 0;
        // The stored value is the Integer put in by the add button and is unboxed here.
        if (shopGoods.get(number) != null) {
            count = (int) shopGoods.get(number);
        }

        // 用来装载所有的视图
        contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_shopcart, null);
        goodsShopPicture = (ImageView) contentView.findViewById(R.id.iv_item_pic);
        addCount = (ImageView) contentView.findViewById(R.id.iv_item_add);
        reduceCount = (ImageView) contentView.findViewById(R.id.iv_item_minus);
        goodsItemNum = (TextView) contentView.findViewById(R.id.tv_item_num);

        // A final copy is needed so the anonymous listeners can capture it.
        final int shopCount = count;

        addCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding stops once the cart total would reach 10. With 7 already in the cart,
                // clicks raise 1 to 2 and then 3, then stop, so 10 is stored.
                if (goodsCount + shopCount < 10) {
                    goodsCount += 1;
                }
                goodsItemNum.setText("" + goodsCount);
            }
        });

        reduceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound is 1, so the minus button can never pick zero.
                goodsCount -= 1;
                if (goodsCount < 1) {
                    goodsCount = 1;
                }
                goodsItemNum.setText("" + goodsCount);
            }
        });

        goodsItemPrice = (TextView) contentView.findViewById(R.id.tv_item_price);
        goodsItemName = (TextView) contentView.findViewById(R.id.tv_item_name);

        addGoods = (TextView) contentView.findViewById(R.id.tv_add_goods);
        addGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites this item's entry with existing plus picked quantity, then publishes
                // the map so other screens and onResume see it.
                shopGoods.put(number, goodsCount + shopCount);
                glvb.setShopGoods(shopGoods);
                if (shopGoods.size() == 0) {
                    goodsShopNum.setVisibility(View.GONE);
                } else {
                    goodsShopNum.setVisibility(View.VISIBLE);
                    goodsShopNum.setText(shopGoods.size() + "");
                }

                mPopWindow.dismiss();
            }
        });

        goodsItemPrice.setText(itemAview.getPrice());
        goodsItemName.setText(itemAview.getName());

        Glide.with(GoodsDetailActivity.this).load(img_url).into(goodsShopPicture);


        // A new popup is made each time. The add listener above dismisses it through this field.
        mPopWindow = new BasePopupWindow(this);
        mPopWindow.setContentView(contentView);

    }


    /**
     * 显示弹出框
     *
     */
    private void showPopupWindow() {
        //使用当前页面布局，弹出框显示在其底部
        View rootview = getWindow().getDecorView();
        // Anchored to the window's decor view so it sits at the bottom of the whole screen.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /***
     *
     * webview 设置
     * @param webview 需要设置的WebView
     */
    private void initWebView(WebView webview) {
        // Together with overview mode, this fits wide HTML to the screen width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        //设置是否允许访问文件数据
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // SINGLE_COLUMN fits the HTML into the narrow single column of the screen.
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置出现缩放工具
        webview.getSettings().setSupportZoom(true);
        // 显示缩放工具
        webview.getSettings().setDisplayZoomControls(true);
        // Fixes text zoom at 100 percent.
        webview.getSettings().setTextZoom(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the map on return, for example from ShoppingCarActivity, since the singleton may
        // have changed. Only the text is updated, so a badge hidden by initData stays hidden.
        glvb = GlobalVariables.getInstance();
        shopGoods = glvb.getShopGoods();
        if (shopGoods == null) {
            shopGoods = new HashMap();
        }
        goodsShopNum.setText(shopGoods.size() + "");
    }

    /**
     * Exactly one tab is meant to be true per call, as done by the tab handler.
     */
    public void setSelected(boolean bl_detail, boolean bl_params, boolean bl_notice) {
        goodsDetail.setSelected(bl_detail);
        goodsParams.setSelected(bl_params);
        goodsNotice.setSelected(bl_notice);

    }

}
