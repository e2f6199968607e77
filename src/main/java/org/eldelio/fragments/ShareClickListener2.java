/*
 * Prepares a preview image and opens the share sheet when the share button is clicked. The
 * fragment's previewBitmap is set from the topic's first image URL, or from the bundled lcf image
 * when there is none. If WeChat is installed, an action sheet offers friend or moments sharing,
 * handled by ShareOptionListener; otherwise a toast says it is not installed.
 */
package org.eldelio.fragments;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.ActionSheet;

class ShareClickListener2 implements View.OnClickListener {
    final TaolunDetailFragment outer;

    ShareClickListener2(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View v) {
        if(!this.outer.shareUrl.equals("")) {
            BitmapLoader loader = new BitmapLoader(this.outer.getActivity());
            // The return value is stored right away, and ShareBitmapListener replaces it if the
            // callback later delivers a non-null bitmap, so previewBitmap may change after the
            // sheet opens.
            this.outer.previewBitmap = loader.loadBitmap(this.outer.shareUrl, new ShareBitmapListener(this));
        } else {
            // An empty shareUrl means the topic HTML had no image, so the bundled image is used.
            this.outer.previewBitmap = BitmapFactory.decodeResource(this.outer.getResources(), R.drawable.lcf);
        }

        if(this.outer.wxApi.isWXAppInstalled()) {
            // The theme is set before the sheet is built so the sheet picks up the iOS-style look.
            this.outer.getActivity().setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet.create(this.outer.getActivity(), this.outer.getActivity().getSupportFragmentManager())
                    .setCancelButtonTitle("返回")
                    .addButtons("分享到微信好友", "分享到朋友圈")
                    .setCancelable(true)
                    .setListener(new ShareOptionListener(this))
                    .show();
        } else {
            Toast.makeText(this.outer.getActivity(), "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
        }

    }
}
