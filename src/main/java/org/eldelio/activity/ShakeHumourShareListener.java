/*
 * Share-button handler. It starts loading the share image from extraText, then, if wxApi.b() is
 * true, shows an action sheet with two share choices handled by ShareSheetListener. Otherwise it
 * shows a toast.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.ActionSheet;

class ShakeHumourShareListener implements View.OnClickListener {

    final ShakeHumourActivity activity;

    ShakeHumourShareListener(ShakeHumourActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        BitmapLoader loader = new BitmapLoader(activity.context);
        // thumbBitmap first takes loadBitmap's return value, and ShareBitmapCallback replaces it
        // when a non-null bitmap arrives, so a share chosen before then uses the earlier value.
        activity.thumbBitmap = loader.loadBitmap(activity.extraText, new ShareBitmapCallback(this));
        if (activity.wxApi.b()) {
            activity.context.setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet.createBuilder(activity.context, activity.getSupportFragmentManager()).setCancelButtonTitle("返回")
                    .setOtherButtonTitles("分享到微信好友", "分享到朋友圈")
                    .setCancelableOnTouchOutside(true).setListener(new ShareSheetListener(this)).show();
        } else {
            Toast.makeText(activity.context, "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
        }

    }

}
