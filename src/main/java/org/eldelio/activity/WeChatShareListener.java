/*
 * Prepares a share thumbnail, then shows a two-item WeChat share sheet handled by
 * ShareSheetListener2, or shows a toast when wxApi.b() returns false. The thumbnail is prepared
 * even when the sheet is not shown.
 */
package org.eldelio.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.ActionSheet;

class WeChatShareListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    WeChatShareListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!this.activity.replyTarget.equals("")) {
            BitmapLoader loader = new BitmapLoader(this.activity.appContext);
            // cachedBitmap takes the loader's return value now. BitmapLoadCallbackImpl overwrites
            // it with a non-null bitmap once loading finishes.
            this.activity.cachedBitmap = loader.loadBitmap(this.activity.replyTarget, new BitmapLoadCallbackImpl(this));
        } else {
            this.activity.cachedBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.lcf);
        }

        if(this.activity.wxApi.b()) {
            // The theme is set on the context before the builder is created from that context.
            this.activity.appContext.setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet.createBuilder(this.activity.appContext, this.activity.getSupportFragmentManager()).setCancelText("返回").setItems(new String[]{"分享到微信好友", "分享到朋友圈"}).setCancelable(true).setListener(new ShareSheetListener2(this)).show();
        } else {
            Toast.makeText(this.activity.appContext, "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
        }

    }
}
