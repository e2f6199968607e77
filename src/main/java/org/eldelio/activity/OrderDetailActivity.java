/*
 * Shows an order confirmation screen either for a cart selection passed as a serializable
 * "mGoPayList" extra or for one product passed as string extras. It adds shipping to reach a total
 * and submits the order through a Retrofit service. initData picks the mode from whether that list
 * is present and fills items, orderinfo and totalvaule. onCreate shows an address read from
 * AddressDB, and onResume replaces it when the current intent carries an "address_id" bundle. The
 * buy button sends session, item string, "A" and address id, with the activity as callback; a
 * successful response forwards trade number, address, total and summary to OrderVerify.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.OrderCartAdapter;
import org.eldelio.addressmanagement.PersonAddress;
import org.eldelio.api.OrderAddService;
import org.eldelio.bean.AddressInfo;
import org.eldelio.db.AddressDB;
import org.eldelio.entities.CartlistBean;
import org.eldelio.entities.Constant;
import org.eldelio.entities.OrderAdd;
import org.eldelio.globalvariables.GlobalVariables;
import org.eldelio.utils.MyLayoutManager;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is itself the Retrofit callback for the order request, so onResponse and onFailure
 * below handle the buy button's result.
 */
public class OrderDetailActivity extends RedBaseActivity implements retrofit2.Callback<OrderAdd>{

    List<CartlistBean> mGoPayList;
    private String orderinfo;
    /**
     * The sum of price times count over the selected cart lines, or the single product's price.
     */
    float mTotalPrice = 0.0f;
    int mTotalNum = 0;
    /**
     * The total including shipping, as text, passed to OrderVerify as "k3".
     */
    private String totalvaule;
    private String ss1;
    /**
     * Holds one "productId:count" entry per cart line, built in initData and joined when the order
     * is sent.
     */
    private String[] items;
    TextView tv_address_modify;
    private AddressDB addressDB1;
    TextView tv_cname,tv_cphone,tv_caddress,tv_buy,tv_goods_market_total_price, tv_transport_price, tv_goods_total_price, tv_goods_info ;
    private String ss2;
    private List<AddressInfo> address1 = new ArrayList<AddressInfo>();
    private String addressIid;
    private AddressInfo  addressinfo;
    private String provinces;
    private GlobalVariables glvb;
    private Map shopGoods;
    private OrderCartAdapter mShopCartAdapter;
    private RecyclerView rlvShopCart;
    private String ImageUrl;
    private ImageView Imv;
    private TextView goodsTitleView;
    private TextView goodsNumView;
    private TextView goodsPriceView;
    private String good_no;
    private RelativeLayout r1 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData fills the views that initView looks up, so the two must run in this order.
        initView();
        initData();
        addressDB1 = AddressDB.getInstance(getBaseContext());
        address1 = addressDB1.oneAddress("1");//从数据库取出默认地址
        // When a list is returned, its first entry fills the receiver fields and supplies the
        // addressIid that is sent with the order.
        if (address1 != null) {
            tv_cphone.setText("联系电话：" + address1.get(0).getPhone());
            tv_cname.setText("收货人：    " + address1.get(0).getName());
            tv_caddress.setText("收货地址：" + address1.get(0).getProvinces()+address1.get(0).getStreet());
            addressIid = address1.get(0).getIid();
        }

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses to submit only when the address text equals the bare label. Once
                // onCreate or onResume fills it, the text also holds "：" and the address, so it no
                // longer matches.
                if (tv_caddress.getText().equals("收货地址")){
                    Toast.makeText(OrderDetailActivity.this, "请先添加地址信息并保证网络已连接", Toast.LENGTH_SHORT).show();
                }
                else {
                    // A new Retrofit instance with a Gson converter is built on each tap.
                    Retrofit builder = new Retrofit.Builder().baseUrl("https://service.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    OrderAddService request = builder.create(OrderAddService.class);
                    ss1= Constant.SSON;
                    if (mGoPayList != null) {
                        // Joins items with commas: ["7:2", "9:1"] gives "7:2,9:1,", and the
                        // substring then cuts the trailing comma. The single-product path sends
                        // "good_no:1" instead.
                        ss2 = items[0] + ",";
                        for (int j = 1; j < mGoPayList.size(); j++) {
                            ss2 += items[j] + ",";
                        }
                        ss2 = ss2.substring(0, ss2.length() - 1);
                    }else {
                        ss2 = good_no + ":" + "1";
                    }
                    // The request is built from the session in Constant.SSON, the joined item
                    // string, the literal "A" and the chosen address id.
                    Call<OrderAdd> call = request.getCall(ss1,ss2,"A",addressIid);
                    // Enqueueing runs the request asynchronously; on Android, Retrofit delivers
                    // onResponse or onFailure on the main thread.
                    call.enqueue(OrderDetailActivity.this);
                }

            }
        });

    }
    void initView() {
        getTv_tile().setText("订单信息");
        // The layout has to be set before the findViewById calls below can find these views.
        setContentView(R.layout.activity_order_detail);

        tv_goods_market_total_price = (TextView) findViewById(R.id.tv_goods_market_total_price);
        tv_transport_price = (TextView) findViewById(R.id.tv_transport_price);
        tv_goods_total_price = (TextView) findViewById(R.id.tv_goods_total_price);
        rlvShopCart = (RecyclerView) findViewById(R.id.rcv_shopping);
        tv_goods_info = (TextView) findViewById(R.id.goods_info);
        tv_address_modify = (TextView) findViewById(R.id.tv_modify);
        tv_cname = (TextView) findViewById(R.id.tv_receiver);
        tv_cphone = (TextView) findViewById(R.id.tv_phone);
        tv_caddress = (TextView) findViewById(R.id.tv_receiver_address);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_address_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address picker opens only while a network is available; otherwise only a
                // toast is shown.
                if (AbAppUtil.isNetworkAvailable(OrderDetailActivity.this)) {
                    Intent i = new Intent(OrderDetailActivity.this, PersonAddress.class);
                    startActivity(i);
                }else  {
                Toast.makeText(OrderDetailActivity.this, R.string.nointernet, Toast.LENGTH_LONG).show();
            }}
        });
    }

    void initData(){
        // A null extra selects the single-product path in the else branch.
        mGoPayList = (List<CartlistBean>) getIntent().getSerializableExtra("mGoPayList");
        if (mGoPayList != null) {
            glvb = GlobalVariables.getInstance();
            shopGoods = glvb.getShopGoods();
            if (shopGoods == null) {
                shopGoods = new HashMap();
            }
            rlvShopCart.setLayoutManager(new MyLayoutManager(this, mGoPayList.size()));
            mShopCartAdapter = new OrderCartAdapter(this, mGoPayList);
            rlvShopCart.setAdapter(mShopCartAdapter);
            mShopCartAdapter.notifyDataSetChanged();

            // Only selected lines count toward the totals; a price of "12.5" with a count of 2
            // adds 25.0.
            for (int i = 0; i < mGoPayList.size(); i++) {
                if (mGoPayList.get(i).getIsSelect()) {
                    mTotalPrice += Float.parseFloat(mGoPayList.get(i).getPrice()) * mGoPayList.get(i).getCount();
                    mTotalNum += mGoPayList.get(i).getCount();

                }
            }
            // Every line is written into items, whether or not it is selected.
            items = new String[mGoPayList.size()];
            for (int j = 0; j < mGoPayList.size(); j++) {
                items[j] = mGoPayList.get(j).getProductId() + ":" + String.valueOf(mGoPayList.get(j).getCount());

            }
            // The summary uses the first line's product name and the count of selected items.
            orderinfo = mGoPayList.get(0).getProductName() + "等共计" + mTotalNum + "件商品";

            tv_goods_market_total_price.setText("商品总价: ¥" + mTotalPrice);
            r1 = (RelativeLayout) findViewById(R.id.single_info);
            r1.setVisibility(View.GONE);


            // Totals of 99 or more ship free; below that, 6 is added, so 80.0 shows "合计：¥86.0" and
            // totalvaule becomes "86.0".
            if (mTotalPrice >= 99) {
                tv_goods_total_price.setText("合计：¥" + mTotalPrice);
                tv_transport_price.setText("运费：¥" + "0.00");
                totalvaule = String.valueOf(mTotalPrice);
            } else {
                tv_goods_total_price.setText("合计：¥" + (mTotalPrice + 6));
                tv_transport_price.setText("运费：¥" + "6.00");
                totalvaule = String.valueOf(mTotalPrice + 6);
            }
        }else {
            // On the single-product path, m1 carries the price, m2 the title, m3 the image URL and
            // m4 the product number.
            String singleitem = getIntent().getStringExtra("m2");
            ImageUrl = getIntent().getStringExtra("m3");
            String singlePrice = getIntent().getStringExtra("m1");
            good_no = getIntent().getStringExtra("m4");
            // Without a price extra, mTotalPrice stays 0, so the shipping rule makes the total 6.
            if (singlePrice!= null){
                mTotalPrice = Float.parseFloat(singlePrice);
            }
            Imv = (ImageView)findViewById(R.id.order_goods_image);
            Glide.with(this)
                    .load(ImageUrl)
                    .into(Imv);
            goodsTitleView = (TextView)findViewById(R.id.order_goods_title);
            goodsTitleView.setText(singleitem);
            goodsNumView = (TextView)findViewById(R.id.order_goods_num);
            goodsNumView.setText("件数：1");
            goodsPriceView = (TextView)findViewById(R.id.order_goods_prc);
            goodsPriceView.setText("￥" + singlePrice);
            rlvShopCart.setVisibility(View.GONE);
            orderinfo = singleitem;

            tv_goods_market_total_price.setText("商品总价: ¥" + mTotalPrice);

            // The same shipping rule as on the cart path, applied to the single product's price.
            if (mTotalPrice >= 99) {
                tv_goods_total_price.setText("合计：¥" + mTotalPrice);
                tv_transport_price.setText("运费：¥" + "0.00");
                totalvaule = String.valueOf(mTotalPrice);
            } else {
                tv_goods_total_price.setText("合计：¥" + (mTotalPrice + 6));
                tv_transport_price.setText("运费：¥" + "6.00");
                totalvaule = String.valueOf(mTotalPrice + 6);
            }
        }


    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replacing the intent lets onResume read the address extras of the newest launch instead
        // of the first one.
        setIntent(intent);
    }

    @Override
    public void onResume(){
        super.onResume();
        Intent intent = getIntent();
        provinces = intent.getStringExtra("address");
        Bundle bundle = intent.getBundleExtra("address_id");
        if (bundle != null) {
            // The bundle's "address" entry is cast to AddressInfo and overrides the address loaded
            // in onCreate, including addressIid.
            addressinfo = (AddressInfo) bundle.get("address");
            tv_cphone.setText("联系电话：" + addressinfo.getPhone());
            tv_cname.setText("收货人：    " + addressinfo.getName());
            tv_caddress.setText("收货地址：" + addressinfo.getProvinces() + " " + addressinfo.getStreet());
            addressIid = addressinfo.getIid();
        }
    }

    @Override
    public void onResponse(Call<OrderAdd> call, Response<OrderAdd> response) {
        // Retrofit leaves the body null for non-2xx responses, so those only show the address and
        // login toast.
        if (response.body() == null){
            Toast.makeText(this, "请重新添加地址信息，并保证已登录", Toast.LENGTH_SHORT).show();
        }
        else {
            String address = response.body().getResult().getAddress();
            String trade_no = response.body().getResult().getTrade_no();
            response.body().getResult().getFee();
            Intent i = new Intent(this, OrderVerify.class);
            // OrderVerify receives the trade number, address, total text and order summary under
            // the keys k1 to k4.
            i.putExtra("k1", trade_no);
            i.putExtra("k2", address);
            i.putExtra("k3", totalvaule);
            i.putExtra("k4", orderinfo);
            startActivity(i);

        }
    }

    @Override
    public void onFailure(Call<OrderAdd> call, Throwable t) {
        // Runs on network errors and on failures to convert the response, and shows the same
        // no-internet message in both cases.
        Toast.makeText(this, R.string.nointernet, Toast.LENGTH_SHORT).show();
    }
}
