/*
 * Fetches the first page of the user's orders with the stored session. Each order becomes a
 * two-line row: product name, then order number, price and paid state. Rows go into the same list
 * the SimpleAdapter was built on, so notifyDataSetChanged shows them. An empty-state text is set
 * when no row was added.
 */
package org.eldelio.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;

/**
 * 我的订单（orders/alist）
 */
public class OrderList extends RedBaseActivity {

	/**
	 * Backing list of the SimpleAdapter; each map holds the title and detail keys bound to text1
	 * and text2.
	 */
	private List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private TextView tv_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		getTv_tile().setText("我的订单");
		removeLoginBtn();
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		adapter = new SimpleAdapter(this, orders, android.R.layout.simple_list_item_2,
				new String[] { "title", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 });
		((ListView) findViewById(R.id.lv_orders)).setAdapter(adapter);
		AbRequestParams params = new AbRequestParams();
		params.put("session", spf.getString("session", ""));
		params.put("page", "1");
		AbHttpUtil.getInstance(this).post("http://shop.example/orders/alist", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONArray ja = new JSONObject(content).getJSONArray("result");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject o = ja.getJSONObject(i);
								Map<String, String> row = new HashMap<String, String>();
								row.put("title", o.optString("pname"));
								row.put("detail", "订单号：" + o.optString("tno") + "  ¥ " + o.optString("price")
										+ "  " + ("1".equals(o.optString("status")) ? "已支付" : "未支付"));
								orders.add(row);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						adapter.notifyDataSetChanged();
						// Cleared when orders exist; the empty text also shows when the reply held
						// no parsable rows.
						tv_empty.setText(orders.isEmpty() ? "暂无订单" : "");
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(OrderList.this, R.string.nointernet, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}
}
