/*
 * Builds and sends a WeChat webpage share for the topic when an item of the share sheet is chosen.
 * Items 0 and 1 build the same message: a link to the topic page, titled with the topic title.
 * They differ only in the value put in request.g, and item 1 first compares wxApi.d() with a
 * minimum. The thumbnail comes from cachedBitmap, which WeChatShareListener prepared before
 * showing the sheet.
 */
package org.eldelio.activity;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import net.sourceforge.simcpux.wxapi.WxThumbUtils;
import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;

class ShareSheetListener2 implements ActionSheetListener {
        final WeChatShareListener shareListener;

        ShareSheetListener2(WeChatShareListener shareListener) {
            this.shareListener = shareListener;
        }

        @Override
        public void onDismiss(ActionSheet sheet, boolean cancelled) {
        }

        @Override
        public void onItemClick(ActionSheet sheet, int index) {
            // Any other index, including the cancel action, sends nothing.
            if(index == 0) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://forum.example/topic/" + this.shareListener.activity.shareTitle;
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = this.shareListener.activity.shareContent;
                message.description = "";
                // When the topic has an image, the loaded bitmap is scaled before use, and the
                // thumbnail is skipped while it is still null. With no image, cachedBitmap is the
                // bundled drawable and is used unscaled.
                if(!this.shareListener.activity.replyTarget.equals("")) {
                    if(this.shareListener.activity.cachedBitmap != null) {
                        message.thumbData = WxThumbUtils.toByteArray(ShakeTaolunActivity.scaleThumbnail(this.shareListener.activity.cachedBitmap), true);
                        Log.e("bitm4", this.shareListener.activity.cachedBitmap.getByteCount() + "");
                    } else {
                        Log.e("bitm3", "bitmap is null");
                    }
                } else {
                    message.thumbData = WxThumbUtils.toByteArray(this.shareListener.activity.cachedBitmap, true);
                }

                com.tencent.mm.sdk.modelmsg.k request = new com.tencent.mm.sdk.modelmsg.k();
                request.a = this.shareListener.activity.buildTransaction("webpage");
                request.f = message;
                request.g = 0;
                this.shareListener.activity.wxApi.a(request);
            } else if(index == 1) {
                // Minimum WeChat API level that supports sharing to Moments
                if(this.shareListener.activity.wxApi.d() >= 553779201) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://forum.example/topic/" + this.shareListener.activity.shareTitle;
                    WXMediaMessage message = new WXMediaMessage(webpage);
                    message.title = this.shareListener.activity.shareContent;
                    message.description = "";
                    // Same thumbnail rule as item 0, except that a null loaded bitmap is not
                    // logged.
                    if(!this.shareListener.activity.replyTarget.equals("")) {
                        if(this.shareListener.activity.cachedBitmap != null) {
                            message.thumbData = WxThumbUtils.toByteArray(ShakeTaolunActivity.scaleThumbnail(this.shareListener.activity.cachedBitmap), true);
                        }
                    } else {
                        message.thumbData = WxThumbUtils.toByteArray(this.shareListener.activity.cachedBitmap, true);
                    }

                    com.tencent.mm.sdk.modelmsg.k request = new com.tencent.mm.sdk.modelmsg.k();
                    request.a = this.shareListener.activity.buildTransaction("webpage");
                    request.f = message;
                    request.g = 1;
                    this.shareListener.activity.wxApi.a(request);
                } else {
                    // Below the minimum, nothing is sent and only a toast is shown.
                    Toast.makeText(this.shareListener.activity.appContext, "对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
