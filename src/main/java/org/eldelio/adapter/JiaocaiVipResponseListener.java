/*
 * Handles the reply to the VIP check for a textbook item. A body of "0" refuses with an upgrade
 * toast. Otherwise free space is checked, and the download starts through the click listener two
 * owners up. A failed request shows only the no-network toast.
 */
package org.eldelio.adapter;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.FileSizeUtil;

class JiaocaiVipResponseListener extends AbStringHttpResponseListener {
    final JiaocaiDownloadTaskListener owner;

    private final View view;

    JiaocaiVipResponseListener(JiaocaiDownloadTaskListener owner,
            View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Only the exact text "0" refuses; any other reply counts as VIP.
        if (content.equals("0")) {
            Toast.makeText(owner.owner.adapter.context,
                           "请升级示例学堂 VIP 后查看相关内容",
                           Toast.LENGTH_LONG).show();
        } else if (FileSizeUtil.getAvailableSize(owner.owner.adapter.context) < 50L) {
            // For VIP items, storage is checked only after the server confirms VIP. The check uses
            // the same threshold of 50 as the non-VIP path, so 49 refuses.
            Toast.makeText(owner.owner.adapter.context, "您的存储卡空间已不足...", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.owner.adapter.context,
                           "开始下载"+ owner.owner.adapter.items.get(view.getId()).getEducation(),
                           Toast.LENGTH_LONG).show();
            // Disabled before starting; the download response re-enables it on success or failure.
            view.setEnabled(false);
            owner.owner.startDownload(view);
        }
    }

    @Override
    public void onFailure(int statusCode, String content,
            Throwable error) {
        // The button was never disabled on this path, so nothing needs restoring.
        Toast.makeText(owner.owner.adapter.context, R.string.nointernet,
                       Toast.LENGTH_LONG).show();
    }
}
