/*
 * Shows a question's answer and explanation once the server allows it. A "0" reply shows a VIP
 * upgrade toast and posts message 1000 to the activity handler after 2000 ms. Any other reply
 * shows answerText and noteText, built from the activity's statusKey and pendingKey rather than
 * from the reply body, and failure only shows a toast.
 */
package org.eldelio.activity;

import android.os.Message;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class TikuDetailRevealListener extends AbStringHttpResponseListener{
	/**
	 * 显示答案和解析
	 */
	final TikuDetailActivity activity;
	TikuDetailRevealListener(TikuDetailActivity activity){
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
		/** 显示正确答案和解析 
		 * 
		 */
		if(content.equals("0")){
			ToastUtil.show(activity.context, "请升级法语角 VIP 后查看相关内容");
			// 发送延迟消息，2秒后处理
			Message msg = Message.obtain();
			msg.what = 1000;
			activity.handler.sendMessageDelayed(msg, 2000);
		}
		else{
			activity.answerText.setText("答案： "+activity.statusKey);
			activity.answerText.setVisibility(View.VISIBLE);
			activity.noteText.setText("解析： "+activity.pendingKey);
			activity.noteText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		ToastUtil.show(activity.context, R.string.nointernet);
	}
}
