/*
 * Runs the blocking Alipay PayTask.pay call off the main thread for the half-year plan. It then
 * posts message 9998 to VipActivity's handler with the raw result, the half-year fee as arg1 and 6
 * months as arg2.
 */
package org.eldelio.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class VipHalfYearPayThread extends Thread {
	private final String orderInfo;
	final VipPayClickListener clickListener;
	VipHalfYearPayThread(VipPayClickListener clickListener,String orderInfo){
		this.clickListener=clickListener;
		this.orderInfo=orderInfo;
	}
	@Override
	public void run() {
		PayTask alipay = new PayTask(clickListener.activity);
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = 9998;
		msg.obj = result;
		msg.arg1 = Integer.parseInt(clickListener.activity.halfYearFee);
		msg.arg2 = 6;
		clickListener.activity.handler.sendMessage(msg);
	}
}
