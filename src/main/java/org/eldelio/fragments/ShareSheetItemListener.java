/*
 * Acts on the option picked in the share sheet by building a WeChat webpage message for the
 * current news item and sending it through the fragment's wxApi. Both options build the same
 * message: the link is the news path plus shareUrl, the title is shareContent and the description
 * is empty. Only the request's scene field differs. The thumbnail comes from shareBitmap, which
 * ZixunShareClickListener and ShareThumbCallback fill in.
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

class ShareSheetItemListener implements ActionSheetListener {
    final ZixunShareClickListener owner;

    ShareSheetItemListener(ZixunShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(ActionSheet sheet, boolean isCancel) {
    }

    @Override
    public void onItemClick(ActionSheet sheet, int index) {
        // 0: share to a WeChat friend, 1: share to WeChat Moments
        if (index == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://learn-site.example/news/" + this.owner.owner.shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = this.owner.owner.shareContent;
            msg.description = "";
            // A non-empty shareTitle first scales the bitmap with scaleBitmap before encoding;
            // otherwise the bitmap is encoded unscaled. shareTitle is set by ZixunMessageHandler
            // and is also the address the bitmap was loaded from. If shareBitmap is null,
            // thumbData stays unset and the message is sent without a thumbnail.
            if (!this.owner.owner.shareTitle.equals("")) {
                Log.e("ss", this.owner.owner.shareTitle);
                if (this.owner.owner.shareBitmap != null) {
                    Bitmap thumb = ZixunDetailFragment.scaleBitmap(this.owner.owner.shareBitmap);
                    msg.thumbData = WxThumbUtils.bitmapToBytes(thumb, true);
                }
            } else if (this.owner.owner.shareBitmap != null) {
                msg.thumbData = WxThumbUtils.bitmapToBytes(this.owner.owner.shareBitmap, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string is what lets WeChat's later reply be matched to this
            // particular request.
            req.transaction = this.owner.owner.appendTimestamp("webpage");
            req.message = msg;
            req.scene = 0;
            this.owner.owner.wxApi.sendReq(req);
        } else if (index == 1) {
            // Moments sharing needs a minimum WeChat API level
            if (this.owner.owner.wxApi.getWXAppSupportAPI() >= 553779201) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://learn-site.example/news/" + this.owner.owner.shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = this.owner.owner.shareContent;
                msg.description = "";
                // The thumbnail rule here is the same as in the friend branch: scale when
                // shareTitle is non-empty, otherwise use the bitmap as is, and skip it when it is
                // null.
                if (!this.owner.owner.shareTitle.equals("")) {
                    if (this.owner.owner.shareBitmap != null) {
                        Bitmap thumb = ZixunDetailFragment.scaleBitmap(this.owner.owner.shareBitmap);
                        msg.thumbData = WxThumbUtils.bitmapToBytes(thumb, true);
                    }
                } else if (this.owner.owner.shareBitmap != null) {
                    msg.thumbData = WxThumbUtils.bitmapToBytes(this.owner.owner.shareBitmap, true);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = this.owner.owner.appendTimestamp("webpage");
                req.message = msg;
                req.scene = 1;
                this.owner.owner.wxApi.sendReq(req);
            } else {
                Toast.makeText(this.owner.owner.getActivity(), "对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
