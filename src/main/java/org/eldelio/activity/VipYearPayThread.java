/*
 * Runs the blocking Alipay PayTask.pay call off the main thread for the yearly plan. It then posts
 * message 9999 to VipActivity's handler with the raw result, the yearly fee as arg1 and 1 as arg2.
 */
package org.eldelio.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class VipYearPayThread extends Thread {
	private final String orderInfo;
	final VipPayClickListener clickListener;
	VipYearPayThread(VipPayClickListener clickListener,String orderInfo){
		this.clickListener=clickListener;
		this.orderInfo=orderInfo;
	}
	@Override
	public void run() {
		PayTask alipay = new PayTask(clickListener.activity);
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = 9999;
		msg.obj = result;
		msg.arg1 = Integer.parseInt(clickListener.activity.yearFee);
		msg.arg2 = 1;
		clickListener.activity.handler.sendMessage(msg);
	}
}
