/*
 * Fills the strategy article screen from a JSON string response: title, author name, posting time,
 * an HTML body rendered in a WebView, and the author's avatar. Only onSuccess does anything; the
 * start, finish and failure callbacks are empty, so a failed request leaves the views unchanged. A
 * missing key raises JSONException, which is printed and skips every update after the failing
 * read.
 */
package org.eldelio.activity;

import android.text.TextPaint;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.AvatarImageLoader;

class TutorStrategyLoadListener extends AbStringHttpResponseListener{

	final TutorStrategyActivity activity;
	TutorStrategyLoadListener(TutorStrategyActivity activity){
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
		/** 加载内容
		 * 
		 */
		System.out.println("content:"+content);
		try {
			JSONObject job = new JSONObject(content);
			activity.title.setTypeface(activity.typeface);// 设置字体
			activity.title.setText(job.getString("title"));
			activity.others.setText(job.getString("username"));
			// 加粗
			TextPaint paint = activity.title.getPaint();
			paint.setFakeBoldText(true);
			
			activity.others1.setText("发表于："+job.getString("time"));
			
			activity.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 禁用缓存
			// 第一个参数 指定基本URL，也就是在获取网页中图片等其他元素的url如果为相对路径，那么就会和你此处定义的baseUrl组合成为正确的url.
			// 第二个参数    这个是要显示在html界面的内容.
			// 第三个参数    显示html内容的mime-type.
			// 第四个参数    显示在html界面内容的编码格式.
			activity.webview.loadDataWithBaseURL(null, job.getString("content"), "text/html", "UTF-8", null);
			// 支持JS
			activity.webview.getSettings().setJavaScriptEnabled(true);
			// 设置可以访问文件
			activity.webview.getSettings().setAllowFileAccess(true);
			// 支持插件
			activity.webview.getSettings().setPluginState(WebSettings.PluginState.ON);
			// 图片能缩放
			activity.webview.getSettings().setLoadWithOverviewMode(true);
			// 设置默认编码
			activity.webview.getSettings().setDefaultTextEncodingName("UTF-8");
			// These settings are applied after loadDataWithBaseURL, on the same WebSettings
			// object. SINGLE_COLUMN lays the page out in one column the width of the view.
			activity.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 设置支持缩放
			activity.webview.getSettings().setSupportZoom(true);
			// 设置字体大小，默认是100
			activity.webview.getSettings().setTextZoom(100);
			
			// The avatar URL is a fixed upload path plus the useravatar file name from the
			// response. It is stored on the activity before it is displayed.
			activity.url="http://eldelio.org/uploads/avatar/"+job.getString("useravatar");
			AvatarImageLoader.display(activity.url, activity.headimg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		
	}
}
