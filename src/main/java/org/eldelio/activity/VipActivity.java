/*
 * Lets a user pick a half-year or yearly membership and builds the payment order text for it.
 * onCreate sends the fee request before any view is found and sets the plan to half year by
 * default. It then finds the views and attaches listener objects, each built with this activity.
 * The two order builders share one key="value"&... layout and differ only in subject and body
 * text. Each builder stamps a fresh order number from generateOrderNo.
 */
package org.eldelio.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.activity.AbActivity;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.eldelio.R;

public class VipActivity extends AbActivity{
	public static final String alipaySdk = "alipay-sdk";
	private static final int payCheckMessage = 9999;
	private static final int payMessage = 9998;
	private ImageView backButton;
	TextView yearVipText;
	TextView halfYearVipText;
	TextView feeText;
	TextView totalText;
	private TextView payButton;
	private AbHttpUtil httpUtil;
	private AbRequestParams requestParams;
	String selectedPlan;
	int periodCount = 1;
	String yearFee = "0";
	/**
	 * Shown as the first total, so it must hold integer text for Integer.parseInt in initViews.
	 */
	String halfYearFee = "60";
	private SharedPreferences preferences;
	Handler handler = new VipPayResultHandler(this);

	final void loadFeeInfo() {
		// The default plan is set before the request goes out; initViews marks the half-year view
		// selected to match.
		selectPlan("halfyear");
		httpUtil = AbHttpUtil.getInstance(VipActivity.this.getApplicationContext());
		requestParams = new AbRequestParams();
		httpUtil.setTimeout(5000);
		httpUtil.post("http://service.example/vip/fee", new VipPriceLoadListener(this));

	}

	private void initViews() {

		halfYearVipText = (TextView) findViewById(R.id.halfyearvip);
		yearVipText = (TextView) findViewById(R.id.yearvip);
		feeText = (TextView) findViewById(R.id.feiyong);
		halfYearVipText.setSelected(true);

		totalText = (TextView) findViewById(R.id.total);
		// With the default halfYearFee of 60 this shows 60元.
		totalText.setText(Integer.parseInt(this.halfYearFee) + "元");
		backButton = (ImageView) findViewById(R.id.back);
		payButton = (TextView) findViewById(R.id.pay);

	}

	private void setupNothing() {

	}

	private void setupPlanListeners() {
		halfYearVipText.setOnClickListener(new VipHalfYearSelectListener(this));

		yearVipText.setOnClickListener(new VipYearSelectListener(this));
	}

	private void setupPayButton() {

		payButton.setOnClickListener(new VipPayClickListener(this));
	}

	private void back() {
		backButton.setOnClickListener(new VipBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viplayout);
		preferences = this.getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);
		// Runs before initViews, so the view fields are still null when the fee request is sent.
		loadFeeInfo();
		setupNothing();
		initViews();

		setupPlanListeners();
		back();
		setupPayButton();

	}


	protected void selectPlan(String plan) {
		// Any value other than halfyear or year leaves selectedPlan as it was.
		if (plan.equals("halfyear")) {
			selectedPlan = "halfyear";
		} else if (plan.equals("year")) {
			selectedPlan = "year";


		}
	}


	/**
	 * 创建要发送的订单的原始信息
	 */
	final String buildNormalOrder(String planType, int quantity, int price) {

		// Each field is a key="value" pair joined by &, so every append after the first starts by
		// closing the previous value's quote.
		StringBuilder sb = new StringBuilder();
		String partener = "YOUR_ALIPAY_PARTNER_ID";
		sb.append("partner=\"");
		sb.append(partener);
		sb.append("\"&out_trade_no=\"");
		sb.append(this.generateOrderNo());
		sb.append("\"&subject=\"");
		sb.append("普通会员 半年," + "价格" + price + "元" + "(ID:"
				+ preferences.getString("id", "") + ")");
		sb.append("\"&body=\"");
		// Body packs user id, plan letter and quantity: id 42 with quantity 1 gives 42-M-1; with
		// no stored id the body starts with a dash.
		sb.append(preferences.getString("id", "") + "-" + "M" + "-" + quantity);
		sb.append("\"&total_fee=\"");
		sb.append(price);
		sb.append("\"&notify_url=\"");
		sb.append("http://service.example/pay/acallback");
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		// Only this value is URL-encoded; the one-argument URLEncoder.encode uses the platform
		// default charset.
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("pay@merchant.example");
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");

		return new String(sb);
	}

	/**
	 * 创建要发送的订单的原始信息
	 */
	final String buildYearlyOrder(String planType, int quantity, int price) {

		StringBuilder sb = new StringBuilder();
		String partener = "YOUR_ALIPAY_PARTNER_ID";
		sb.append("partner=\"");
		sb.append(partener);
		sb.append("\"&out_trade_no=\"");
		sb.append(this.generateOrderNo());
		sb.append("\"&subject=\"");
		// With quantity 2 and price 200 this reads 年度会员共2年,价格200元 followed by the user id.
		sb.append("年度会员共" + quantity + "年," + "价格" + price + "元" + "(ID:"
				+ preferences.getString("id", "") + ")");
		sb.append("\"&body=\"");
		// Same layout as the half-year body but with plan letter Y, so id 42 and quantity 2 give
		// 42-Y-2.
		sb.append(preferences.getString("id", "") + "-" + "Y" + "-" + quantity);
		sb.append("\"&total_fee=\"");
		sb.append(price);
		sb.append("\"&notify_url=\"");
		sb.append("http://service.example/pay/acallback");
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("pay@merchant.example");
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		return new String(sb);
	}

	/**
	 * 生成订单号 
	 */
	private String generateOrderNo() {
		// Ten timestamp digits, month through second, are followed by the decimal text of a random
		// int, and the result is cut to its first 15 characters.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String payDate = sdf.format(new Date());
		Random random = new Random();
		String orderNo = payDate + random.nextInt();
		// With ten timestamp digits followed by 123456789, the cut keeps all ten digits and then
		// 12345, so only five random characters survive.
		orderNo = orderNo.substring(0, 15);
		return orderNo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	final String getSignType() {
		// Returned in the same key="value" form as the order fields.
		return "sign_type=\"" + "RSA" + "\"";
	}



}
