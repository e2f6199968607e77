/*
 * Sends the current topic to WeChat when a share sheet button is chosen: index 0 for a friend chat
 * and index 1 for moments. Both branches build a web page message whose URL ends in the fragment's
 * shareTitle, which TopicLoadResponseListener sets to the topic id. The title comes from
 * shareContent, and the thumbnail comes from previewBitmap, which ShareClickListener2 prepared.
 * Dismissing the sheet does nothing.
 */
package org.eldelio.fragments;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;

class ShareOptionListener implements ActionSheetListener {
    final ShareClickListener2 outer;

    ShareOptionListener(ShareClickListener2 listener) {
        this.outer = listener;
    }

    @Override
    public void onSheetDismiss(ActionSheet sheet, boolean isCancel) {
    }

    @Override
    public void onSheetItemClick(ActionSheet sheet, int index) {
        SendMessageToWX.Req req;
        // Indexes follow the order of addButtons in ShareClickListener2: 0 is the friend button
        // and 1 is the moments button.
        if(index == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://community.example/topic/" + this.outer.outer.shareTitle;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = this.outer.outer.shareContent;
            message.description = "";
            // With an image URL the preview may still be loading, so the thumbnail is added only
            // if a bitmap has arrived; otherwise the message is sent without one.
            if(!this.outer.outer.shareUrl.equals("")) {
                if(this.outer.outer.previewBitmap != null) {
                    // Downloaded images are scaled by TaolunDetailFragment.scaleBitmap before
                    // conversion; the bundled image in the else branch is converted without
                    // scaling.
                    message.thumbData = net.sourceforge.simcpux.wxapi.WxThumbUtils.bitmapToBytes(TaolunDetailFragment.scaleBitmap(this.outer.outer.previewBitmap), true);
                    StringBuilder bur = new StringBuilder(String.valueOf(this.outer.outer.previewBitmap.getByteCount()));
                    Log.e("bitm4", bur.toString());
                } else {
                    Log.e("bitm3", String.valueOf(this.outer.outer.previewBitmap));
                }
            } else {
                message.thumbData = net.sourceforge.simcpux.wxapi.WxThumbUtils.bitmapToBytes(this.outer.outer.previewBitmap, true);
            }

            req = new SendMessageToWX.Req();
            // appendTimestamp gives each request a transaction string built from "webpage", so
            // separate shares get separate ids.
            req.transaction = this.outer.outer.appendTimestamp("webpage");
            req.message = message;
            // The scene value is the only field that differs from the moments branch below, where
            // it is 1.
            req.scene = 0;
            this.outer.outer.wxApi.sendReq(req);
        } else if(index == 1) {
            // 553779201 is the lowest WeChat API version that supports sharing to moments
            if(this.outer.outer.wxApi.getWXAppSupportAPI() >= 553779201) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://community.example/topic/" + this.outer.outer.shareTitle;
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = this.outer.outer.shareContent;
                message.description = "";
                // The thumbnail rule here is the same as in the friend branch.
                if(!this.outer.outer.shareUrl.equals("")) {
                    if(this.outer.outer.previewBitmap != null) {
                        message.thumbData = net.sourceforge.simcpux.wxapi.WxThumbUtils.bitmapToBytes(TaolunDetailFragment.scaleBitmap(this.outer.outer.previewBitmap), true);
                    }
                } else {
                    message.thumbData = net.sourceforge.simcpux.wxapi.WxThumbUtils.bitmapToBytes(this.outer.outer.previewBitmap, true);
                }

                req = new SendMessageToWX.Req();
                req.transaction = this.outer.outer.appendTimestamp("webpage");
                req.message = message;
                req.scene = 1;
                this.outer.outer.wxApi.sendReq(req);
            } else {
                // Too old a WeChat version gets a toast, and nothing is sent.
                Toast.makeText(this.outer.outer.getActivity(), "对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
