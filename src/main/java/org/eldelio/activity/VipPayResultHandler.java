/*
 * Handles payment results that the pay threads post to the activity handler: 9999 for the yearly
 * plan and 9998 for the half-year plan. Both cases parse the raw result with PayResult. Status
 * "9000" shows a success toast and finishes VipActivity, "8000" shows that the result is being
 * confirmed, and any other status shows a failure toast.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.eldelio.util.PayResult;

class VipPayResultHandler extends Handler {
	final VipActivity activity;
	VipPayResultHandler(VipActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9999:
			/**
			 * 年付
			 */
			PayResult payResult9999 = new PayResult((String) msg.obj);
			int fee9999 = msg.arg1;// 年费金额
			int months9999 = msg.arg2;// 年数
			// 判断resultStatus 为9000则代表支付成功
			if (payResult9999.getResultStatus().equals("9000")) {
				Toast.makeText(activity,
						"支付成功", Toast.LENGTH_SHORT).show();
				// Only success finishes the screen, so after a pending or failed result the user
				// stays on the payment screen.
				activity.finish();
			} else {
				Toast.makeText(activity, TextUtils.equals(payResult9999.getResultStatus(), "8000")
						? "支付结果确认中" : "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 9998:
			/**
			 * 半年付
			 */
			PayResult payResult9998 = new PayResult((String) msg.obj);
			int fee9998 = msg.arg1;// 半年费金额
			int months9998 = msg.arg2;// 增加月份
			// 判断resultStatus 为9000则代表支付成功
			if (payResult9998.getResultStatus().equals("9000")) {
				Toast.makeText(activity,
						"支付成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// "8000"代表支付结果还在等待确认
				if (TextUtils.equals(payResult9998.getResultStatus(), "8000")) {
					Toast.makeText(activity,
							"支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(activity,
							"支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Message codes other than 9999 and 9998 are ignored.
		default:
			break;
		}
	}

}
