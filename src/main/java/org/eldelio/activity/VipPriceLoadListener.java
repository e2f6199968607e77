/*
 * Loads plan prices into VipActivity. On success, the yearly fee comes from the "year" key, the
 * half-year fee is always set to "60", and the fee text and total show the half-year price. On
 * failure both fees become "0", which makes the pay button reload prices instead of paying.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class VipPriceLoadListener extends AbStringHttpResponseListener {
	/**
	 * 获取交易价格回调函数
	 */	
	final VipActivity activity;
	VipPriceLoadListener(VipActivity activity){
		this.activity=activity;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// 显示交易价格
		try {
			JSONObject jsonObj = new JSONObject(content);
			// yearFee is assigned first, so if a later key is missing the new yearly fee is kept
			// but the half-year values and texts are not updated.
			activity.yearFee=jsonObj.getString("year");
			jsonObj.getString("month");
			activity.halfYearFee="60";// 半年金额固定60
			activity.feeText.setText("法语角普通 VIP 费用："+activity.halfYearFee+"元/半年");// 半年金额描述
			activity.totalText.setText(Integer.parseInt(activity.halfYearFee)+"元");// 半年总额
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// 默认
		activity.yearFee="0";
		activity.halfYearFee="0";
		activity.feeText.setText("法语角普通 VIP 费用："+activity.halfYearFee+"元/半年");// 半年
	}
}
