/*
 * Shows an order passed in the k1 to k4 extras and pays it with PayTask. pay builds the order
 * string from the trade number, description and amount. It runs the blocking pay call on a new
 * thread and posts the raw result to the handler. The handler runs on the main thread and shows a
 * toast according to the result status.
 */
package org.eldelio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.util.PayResult;

/**
 * 核实订单并用支付宝支付：k1 交易号，k2 地址，k3 金额，k4 订单说明
 */
public class OrderVerify extends RedBaseActivity {

	private String tradeNo, amount, info;

	/**
	 * Created on the main thread, so handleMessage runs there and may show toasts and finish. Only
	 * status "9000" closes the screen; "8000" leaves it open with a pending message.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String status = new PayResult((String) msg.obj).getResultStatus();
			if ("9000".equals(status)) {
				Toast.makeText(OrderVerify.this, "支付成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if ("8000".equals(status)) {
				Toast.makeText(OrderVerify.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(OrderVerify.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_verify);
		getTv_tile().setText("核对订单");
		removeLoginBtn();
		tradeNo = getIntent().getStringExtra("k1");
		amount = getIntent().getStringExtra("k3");
		info = getIntent().getStringExtra("k4");
		((TextView) findViewById(R.id.tv_trade_no)).setText("订单号：" + tradeNo);
		String address = getIntent().getStringExtra("k2");
		((TextView) findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(address) ? "" : "收货地址：" + address);
		((TextView) findViewById(R.id.tv_info)).setText(info);
		((TextView) findViewById(R.id.tv_amount)).setText("应付金额：¥ " + amount);
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	private void pay() {
		// Quoted key=value pairs joined by &. With k1 "A1", k4 "tea" and k3 "9.9" it reads
		// out_trade_no="A1"&subject="tea"&total_fee="9.9".
		final String order = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + info
				+ "\"&total_fee=\"" + amount + "\"";
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.obj = new PayTask(OrderVerify.this).pay(order);
				handler.sendMessage(msg);
			}
		}.start();
	}
}
