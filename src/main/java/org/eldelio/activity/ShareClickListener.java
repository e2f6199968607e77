/*
 * Starts a share. It first loads the thumbnail at shareLink through BitmapLoader, storing the
 * returned bitmap at once; ThumbnailLoadListener may replace it later. When wxApi.b() returns true
 * it shows an action sheet with two share targets; otherwise it shows a toast.
 * ShareSheetItemListener builds the message from whatever bitmap is present when an item is
 * tapped.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.ActionSheet;

/**
 * 分享按钮监听器
 */
class ShareClickListener implements View.OnClickListener {
	final ShakeZixunActivity activity;

	ShareClickListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		BitmapLoader bitmapLoader = new BitmapLoader(activity.appContext);
		activity.bitmap = bitmapLoader.loadBitmap(activity.shareLink, new ThumbnailLoadListener(this));

		if (activity.wxApi.b()) {
			// 支持微信分享
			activity.appContext.setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet.createBuilder(activity.appContext, activity.getSupportFragmentManager()).setCancelButtonTitle("返回").setOtherButtonTitles("分享到微信好友", "分享到朋友圈").setCancelableOnTouchOutside(true).setListener(new ShareSheetItemListener(this)).show();

		} else {
			// 不支持微信分享
			Toast.makeText(activity.appContext, "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
		}
	}
}
