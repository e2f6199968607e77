/*
 * Starts a payment for the plan selected in VipActivity. With no network it only shows a toast. If
 * either fee is still "0", it reloads the prices instead of paying. Otherwise it builds the order
 * for the plan, signs it, appends the URL-encoded signature and the sign type, and starts a pay
 * thread that reports back through the activity handler.
 */
package org.eldelio.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cc.util.AbAppUtil;

import java.net.URLEncoder;

import org.eldelio.R;
import org.eldelio.util.RsaSigner;

class VipPayClickListener implements View.OnClickListener {
	final VipActivity activity;
	/**
	 * 确认支付按钮点击监听器
	 * 
	 */
	VipPayClickListener(VipActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		boolean netStatus = AbAppUtil.isNetworkAvailable(activity);
		if (netStatus){// 检测网络
			// Both fees must be loaded even though only one plan is paid for, because the
			// price-loading failure path sets both to "0".
			if(activity.yearFee.equals("0")||activity.halfYearFee.equals("0")){
				// 价格尚未获取，重新获取
				Toast.makeText(
						activity.getApplicationContext(),
						"正在获取交易价格",
						Toast.LENGTH_LONG).show();
				activity.loadFeeInfo();
				return;
			}
			// Plans are matched by exact string, so any value other than "halfyear" or "year"
			// starts no payment and shows nothing.
			if(activity.selectedPlan.equals("halfyear")){
				String orderInfo = activity.buildNormalOrder("M", 6, Integer.parseInt(activity.halfYearFee));
				// 签名后进行 URL 编码
				String sign = URLEncoder.encode(
						RsaSigner.sign(
								orderInfo,
								"RSA_PRIVATE_KEY_PLACEHOLDER"
								));
				// The order text is signed before the sign field is added, so the signature covers
				// only the order fields. The quoted signature and the sign type are appended
				// afterwards.
				orderInfo += "&sign=\"" + sign + "\"&" + activity.getSignType();
				Log.e("sign", sign);
				final String payInfo = orderInfo;
				Thread payThread = new VipHalfYearPayThread(this,payInfo);
				payThread.start();
			}
			else if(activity.selectedPlan.equals("year")){
				String orderInfo = activity.buildYearlyOrder("Y", 1, Integer.parseInt(activity.yearFee));
				// 签名后进行 URL 编码
				String sign = URLEncoder.encode(
						RsaSigner.sign(
								orderInfo,
								"RSA_PRIVATE_KEY_PLACEHOLDER"
								));
				orderInfo += "&sign=\"" + sign + "\"&" + activity.getSignType();
				Log.e("sign", sign);
				final String payInfo = orderInfo;
				Thread payThread = new VipYearPayThread(this,payInfo);
				payThread.start();
			}
		}
		else Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG).show();
	}
}
