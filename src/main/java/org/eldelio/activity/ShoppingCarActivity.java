/*
 * Shows the cart kept in GlobalVariables as a map from product id to quantity. The user can select
 * items, change quantities or delete them before checkout. onCreate builds one CartlistBean per
 * map entry, all selected, then asks the item service for each product's name and price. Each
 * reply fills its bean on the main thread and calls refresh, which recomputes the total from
 * selected, priced beans and redraws the list. setCount and delete write back to the shared map,
 * and settling passes the selected, priced beans to OrderDetailActivity.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.api.ItemAviewService;
import org.eldelio.entities.CartlistBean;
import org.eldelio.entities.ItemAview;
import org.eldelio.globalvariables.GlobalVariables;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车：GlobalVariables 里的 商品编号 → 数量，名称和价格由 item/aview 取得；选中的商品去结算
 */
public class ShoppingCarActivity extends RedBaseActivity {

    private GlobalVariables glvb;
    /**
     * Cart map from GlobalVariables; keys are read as String product ids and values as Integer
     * counts.
     */
    private Map shopGoods;
    /**
     * Display order of the cart; beans have no name or price until their detail reply arrives.
     */
    private ArrayList<CartlistBean> cartList = new ArrayList<CartlistBean>();
    private CartAdapter adapter;
    private TextView tv_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view already exists because the base onCreate built the bar.
        getTv_tile().setText("购物车");
        setContentView(R.layout.activity_shopping_car);
        tv_total = (TextView) findViewById(R.id.tv_total);
        adapter = new CartAdapter();
        ((ListView) findViewById(R.id.lv_cart)).setAdapter(adapter);
        findViewById(R.id.tv_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CartlistBean> goPay = new ArrayList<CartlistBean>();
                for (CartlistBean bean : cartList) {
                    // Beans whose price has not arrived are left out even when selected, matching
                    // what the total counts.
                    if (bean.getIsSelect() && bean.getPrice() != null) {
                        goPay.add(bean);
                    }
                }
                if (goPay.isEmpty()) {
                    Toast.makeText(ShoppingCarActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ShoppingCarActivity.this, OrderDetailActivity.class);
                intent.putExtra("mGoPayList", goPay);
                startActivity(intent);
            }
        });

        glvb = GlobalVariables.getInstance();
        shopGoods = glvb.getShopGoods();
        // A missing cart is replaced by an empty map that is stored back into GlobalVariables, so
        // later count edits and deletes land there.
        if (shopGoods == null) {
            shopGoods = new HashMap();
            glvb.setShopGoods(shopGoods);
        }
        ItemAviewService service = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ItemAviewService.class);
        // Rows follow the map's iteration order.
        for (Object no : shopGoods.keySet()) {
            final CartlistBean bean = new CartlistBean();
            bean.setProductId((String) no);
            bean.setCount((Integer) shopGoods.get(no));
            bean.setIsSelect(true);
            cartList.add(bean);
            // The request runs on a new thread and the reply is observed on the main thread, so
            // onNext may touch the bean and the views directly.
            service.getGoodsDetails((String) no)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ItemAview>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failed request leaves the bean without name and price: it shows blank,
                        // the total skips it and it cannot be settled.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ItemAview aview) {
                            // Only code 100 counts as a valid reply; any other code is ignored
                            // like an error.
                            if (aview.getCode() == 100) {
                                bean.setProductName(aview.getResult().getName());
                                bean.setPrice(aview.getResult().getPrice());
                                refresh();
                            }
                        }
                    });
        }
        // Shows the rows at once with a total of 0.0 while the details load.
        refresh();
    }

    private void refresh() {
        float total = 0;
        for (CartlistBean bean : cartList) {
            if (bean.getIsSelect() && bean.getPrice() != null) {
                // The price is a decimal string multiplied by the count: "12.5" at count 3 adds
                // 37.5, and the float sum is printed as is.
                total += Float.parseFloat(bean.getPrice()) * bean.getCount();
            }
        }
        tv_total.setText("合计：¥" + total);
        adapter.notifyDataSetChanged();
    }

    private void setCount(CartlistBean bean, int count) {
        bean.setCount(count);
        // Writes through to the shared cart map so the new quantity stays in GlobalVariables after
        // this screen closes.
        shopGoods.put(bean.getProductId(), count);
        refresh();
    }

    class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cartList.size();
        }

        @Override
        public Object getItem(int position) {
            return cartList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_shopping_car, parent, false);
            }
            final CartlistBean bean = cartList.get(position);
            // Row views are recycled, so the check state and every listener are bound again for
            // the current bean each time.
            CheckBox select = (CheckBox) convertView.findViewById(R.id.cb_select);
            select.setChecked(bean.getIsSelect());
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setIsSelect(((CheckBox) v).isChecked());
                    refresh();
                }
            });
            ((TextView) convertView.findViewById(R.id.tv_cart_name)).setText(bean.getProductName());
            ((TextView) convertView.findViewById(R.id.tv_cart_price))
                    .setText(bean.getPrice() == null ? "" : "￥" + bean.getPrice());
            ((TextView) convertView.findViewById(R.id.tv_cart_num)).setText("" + bean.getCount());
            convertView.findViewById(R.id.tv_cart_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity is capped at 10 per product; the add button does nothing at 10.
                    if (bean.getCount() < 10) {
                        setCount(bean, bean.getCount() + 1);
                    }
                }
            });
            convertView.findViewById(R.id.tv_cart_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity never drops below 1; removing an item goes through delete instead.
                    if (bean.getCount() > 1) {
                        setCount(bean, bean.getCount() - 1);
                    }
                }
            });
            convertView.findViewById(R.id.tv_cart_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item from both the screen list and the shared map, then refresh
                    // updates the total and the list.
                    cartList.remove(bean);
                    shopGoods.remove(bean.getProductId());
                    refresh();
                }
            });
            return convertView;
        }
    }
}
