/*
 * Turns the tapped share-sheet item into a SendMessageToWX request. Item 0 uses scene 0. Item 1
 * uses scene 1, but only when wxApi.d() returns at least 0x21020001; otherwise it shows a toast.
 * Both build a webpage message whose address ends with shareTitle, titled with shareContent and
 * with an empty description. They send it through wxApi.a with a transaction from
 * buildTransaction. Dismissing the sheet does nothing.
 */
package org.eldelio.activity;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import net.sourceforge.simcpux.wxapi.WxThumbUtils;
import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;

class ShareSheetItemListener implements ActionSheetListener {
	final ShareClickListener shareClickListener;

	ShareSheetItemListener(ShareClickListener outerinstance) {
		this.shareClickListener = outerinstance;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int itemTitle) {
		if (itemTitle == 0) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://app.example/news/" + shareClickListener.activity.shareTitle;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareClickListener.activity.shareContent;
			msg.description = "";
			// If shareLink is exactly empty, the bitmap is attached unscaled; otherwise it first
			// goes through scaleToThumb. With no bitmap loaded, the message carries no thumbnail
			// at all.
			if ("".equals(shareClickListener.activity.shareLink) && shareClickListener.activity.bitmap != null) {
				msg.thumbData = WxThumbUtils.bitmapToBytes(shareClickListener.activity.bitmap, true);
			} else {
				// String.valueOf turns a null shareLink into the text "null" before logging.
				Log.e("ss", String.valueOf(shareClickListener.activity.shareLink));
				if (shareClickListener.activity.bitmap != null) {
					msg.thumbData = WxThumbUtils.bitmapToBytes(ShakeZixunActivity.scaleToThumb(shareClickListener.activity.bitmap), true);
				}
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = shareClickListener.activity.buildTransaction("webpage");
			req.message = msg;
			req.scene = 0;
			shareClickListener.activity.wxApi.a(req);
		} else if (itemTitle == 1) {
			int wxSdkVersion = shareClickListener.activity.wxApi.d();
			if (wxSdkVersion >= 0x21020001) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://app.example/news/" + shareClickListener.activity.shareTitle;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = shareClickListener.activity.shareContent;
				msg.description = "";
				// Same thumbnail rule as item 0, without the log line.
				if ("".equals(shareClickListener.activity.shareLink) && shareClickListener.activity.bitmap != null) {
					msg.thumbData = WxThumbUtils.bitmapToBytes(shareClickListener.activity.bitmap, true);
				} else {
					if (shareClickListener.activity.bitmap != null) {
						msg.thumbData = WxThumbUtils.bitmapToBytes(ShakeZixunActivity.scaleToThumb(shareClickListener.activity.bitmap), true);
					}
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = shareClickListener.activity.buildTransaction("webpage");
				req.message = msg;
				req.scene = 1;
				shareClickListener.activity.wxApi.a(req);
			} else {
				Toast.makeText(shareClickListener.activity.appContext, "对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
