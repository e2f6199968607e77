/*
 * Sends the article to WeChat as a web page when a sheet button is chosen. Both buttons build the
 * same message, differ only in the value set on req.g, and the second is gated by a client
 * API-level check. The page URL is a fixed prefix plus shareText (the article id), the title is
 * shareUrl, and bitmapCache, when present, becomes the thumbnail. Dismissing the sheet does
 * nothing.
 */
package org.eldelio.fragments;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import net.sourceforge.simcpux.wxapi.WxThumbUtils;

import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;

class ShareSheetListener implements ActionSheetListener {

	ShareSheetListener(ShareClickListener owner) {
		this.owner = owner;
	}
    final ShareClickListener owner;
	@Override
	public void onShareDismissed(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onShareItemSelected(ActionSheet actionSheet, int itemIndex) {
		// Index 0 is the first button added by ShareClickListener and index 1 the second; any
		// other index sends nothing.
		if (itemIndex == 0) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://eldelio.org/news/"
					+ owner.owner.shareText;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = owner.owner.shareUrl;
			msg.description = "";

			// When pendingText is set, the cached bitmap is passed through scaleThumbnail first;
			// when it is empty, the bitmap is converted as is. In both cases a null bitmapCache
			// means no thumbnail.
			if (!owner.owner.pendingText.equals("")) {
				Log.e("ss", owner.owner.pendingText);
				// 将图片进行缩放
				if (owner.owner.bitmapCache != null) {
					Bitmap thumbBip = HumourDetailFragment.scaleThumbnail(owner.owner.bitmapCache);
					byte[] thumbByte = WxThumbUtils.toThumbBytes(thumbBip, true);
					msg.thumbData = thumbByte;
				}
			} else if (owner.owner.bitmapCache != null) {
				msg.thumbData = WxThumbUtils
						.toThumbBytes(owner.owner.bitmapCache, true);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Both branches build the id the same way, from the fragment and the label "webpage".
			req.a = HumourDetailFragment.makeUniqueId(owner.owner,"webpage");
			req.f = msg;
			// This 0, against 1 in the second branch, is the only difference between the two
			// requests.
			req.g = 0;
			owner.owner.wxApi.a(req);
			
		} else if (itemIndex == 1) {
			
			// WeChat API level required for sharing to the timeline
			boolean isTimelineCpu = owner.owner.wxApi
					.d() >= 553779201;

			// When the value from wxApi.d() is below 553779201, nothing is sent and only a toast
			// appears.
			if (isTimelineCpu) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://eldelio.org/news/"
						+ owner.owner.shareText;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = owner.owner.shareUrl;
				msg.description = "";
				if (!owner.owner.pendingText.equals("")) {
					// 将图片进行缩放
					if (owner.owner.bitmapCache != null) {
						Bitmap thumbBip = HumourDetailFragment.scaleThumbnail(owner.owner.bitmapCache);
						byte[] thumbByte = WxThumbUtils.toThumbBytes(thumbBip,
								true);
						msg.thumbData = thumbByte;
					}

				} else if (owner.owner.bitmapCache != null) {
					msg.thumbData = WxThumbUtils.toThumbBytes(owner.owner.bitmapCache,
							true);
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.a = HumourDetailFragment.makeUniqueId(owner.owner,"webpage");
				req.f = msg;
				req.g = 1;
				owner.owner.wxApi.a(req);
			} else {
				Toast.makeText(owner.owner.getActivity(),
						"对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
