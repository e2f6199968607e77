/*
 * Turns a share action-sheet choice into a WeChat web page message. Button 0 sends to a chat.
 * Button 1 sends to Moments, but only when wxApi.d() reaches the threshold. Both build the same
 * link, title and optional thumbnail, set req.a from appendTimestamp("webpage"), and pass the
 * request to wxApi.a. Dismissing the sheet does nothing.
 */
package org.eldelio.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.k;

import net.sourceforge.simcpux.wxapi.WxThumbUtils;

import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;

class ShareSheetListener implements ActionSheetListener {
    final ShakeHumourShareListener shareListener;

    ShareSheetListener(ShakeHumourShareListener l) {
        shareListener = l;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int which) {
        if (which == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://site.example/news/" + shareListener.activity.shareTitle;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareListener.activity.shareUrl;
            msg.description = "";
            // Thumbnail rule: when extraText is non-empty or no bitmap exists, any bitmap is first
            // shrunk with scaleToThumb. Only when extraText is empty and a bitmap exists is it
            // encoded unscaled. For example, an empty extraText with a loaded bitmap takes the
            // else branch and sends the full image.
            if (!"".equals(shareListener.activity.extraText) || shareListener.activity.thumbBitmap == null) {
                Log.e("ss", String.valueOf(shareListener.activity.extraText));
                if (shareListener.activity.thumbBitmap != null) {
                    Bitmap thumb = ShakeHumourActivity.scaleToThumb(shareListener.activity.thumbBitmap);
                    msg.thumbData = WxThumbUtils.bitmapToBytes(thumb, true);
                }
            } else {
                msg.thumbData = WxThumbUtils.bitmapToBytes(shareListener.activity.thumbBitmap, true);
            }
            // A new request is built for each share; it carries the message and the scene value
            // set below.
            k req = new k();
            req.a = shareListener.activity.appendTimestamp("webpage");
            req.f = msg;
            // 0: send to a chat
            req.g = 0;
            shareListener.activity.wxApi.a(req);
        } else if (which == 1) {
            // 553779201: lowest WeChat API level that supports sharing to Moments
            if (shareListener.activity.wxApi.d() >= 553779201) {
                // Message building here mirrors the chat branch, so a change to the link, title or
                // thumbnail rule must be made in both branches for the two shares to match.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://site.example/news/" + shareListener.activity.shareTitle;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareListener.activity.shareUrl;
                msg.description = "";

                if (!"".equals(shareListener.activity.extraText) || shareListener.activity.thumbBitmap == null) {
                    if (shareListener.activity.thumbBitmap != null) {
                        Bitmap thumb = ShakeHumourActivity.scaleToThumb(shareListener.activity.thumbBitmap);
                        msg.thumbData = WxThumbUtils.bitmapToBytes(thumb, true);
                    }
                } else {
                    msg.thumbData = WxThumbUtils.bitmapToBytes(shareListener.activity.thumbBitmap, true);
                }
                k req = new k();
                req.a = shareListener.activity.appendTimestamp("webpage");
                req.f = msg;
                // 1: send to Moments
                req.g = 1;
                shareListener.activity.wxApi.a(req);
            } else {
                // Below the threshold, no request is sent and only this toast appears.
                Toast.makeText(shareListener.activity.context, "对不起您的微信不支持分享到朋友圈", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
