/*
 * Opens the share options for the news item. It first starts loading the thumbnail from the
 * shareTitle address. Then, if WeChat is installed, it shows an action sheet with friend and
 * Moments options handled by ShareSheetItemListener; otherwise it shows only a toast.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.ActionSheet;

class ZixunShareClickListener implements View.OnClickListener {
    final ZixunDetailFragment owner;

    ZixunShareClickListener(ZixunDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BitmapLoader loader = new BitmapLoader(this.owner.getActivity());
        // loadBitmap's return value replaces shareBitmap at once, and ShareThumbCallback later
        // overwrites it only with a non-null bitmap. So shareBitmap can still be null if an option
        // is picked before the image loads.
        this.owner.shareBitmap = loader.loadBitmap(this.owner.shareTitle, new ShareThumbCallback(this));
        if (this.owner.wxApi.isWXAppInstalled()) {
            // The theme is applied to the activity before the sheet is created, so the sheet picks
            // up that style.
            this.owner.getActivity().setTheme(R.style.ActionSheetStyleIOS7);

            ActionSheet.createBuilder(this.owner.getActivity(), this.owner.getActivity().getSupportFragmentManager()).setCancelButtonTitle("返回").setOtherButtonTitles("分享到微信好友", "分享到朋友圈").setCancelableOnTouchOutside(true).setListener(new ShareSheetItemListener(this)).show();
        } else {
            Toast.makeText(this.owner.getActivity(), "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
        }

    }
}
