/*
 * Starts a share by loading the article's first image through BitmapLoader. If wxApi.b() returns
 * true, it shows an action sheet with two share buttons handled by ShareSheetListener; otherwise
 * only a toast appears.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.ActionSheet;

class ShareClickListener implements View.OnClickListener {

	ShareClickListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	
	final HumourDetailFragment owner;
	
	@Override
	public void onClick(View arg0) {
		BitmapLoader loader = new BitmapLoader(owner.getActivity());
		// bitmapCache takes loadBitmap's return value now and may be replaced later by
		// ShareImageCallback when a non-null bitmap arrives.
		owner.bitmapCache = loader.loadBitmap(owner.pendingText, new ShareImageCallback(this));
		if(owner.wxApi.b()){
			owner.getActivity().setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet.create(owner.getActivity(),
					owner.getActivity().getSupportFragmentManager())
					.setCancelButtonTitle("返回")
					.addButtons("分享到微信好友", "分享到朋友圈").setCancelable(true)
					.setListener(new ShareSheetListener(this)).show();
		}else {
			Toast.makeText(owner.getActivity(), "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
		}

		
	}
}
