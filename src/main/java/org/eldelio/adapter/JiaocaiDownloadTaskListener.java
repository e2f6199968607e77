/*
 * Decides, once the queued task runs, whether a textbook item may be downloaded. If the adapter's
 * vipFlag is not "1", a mounted card, a logged-in user and enough free space are all required. If
 * vipFlag is "1", the user must be logged in, and their id is posted to the VIP check.
 * JiaocaiVipResponseListener handles that reply and runs the space check there. Each refusal shows
 * a toast.
 */
package org.eldelio.adapter;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.task.AbTaskListener;

import org.eldelio.util.CommonUtils;
import org.eldelio.util.FileSizeUtil;

class JiaocaiDownloadTaskListener extends AbTaskListener {
    final JiaocaiDownloadClickListener owner;

    private final View view;

    JiaocaiDownloadTaskListener(JiaocaiDownloadClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void update() {

        // 免费课程免费使用
        if (CommonUtils.isSdCardMounted() && !owner.adapter.vipFlag.equals("1")) {
            // 已经登录后才能使用
            if (owner.adapter.prefs.getBoolean("isLogin", false)) {
                // 检查存储空间是否够用
                if (FileSizeUtil.getAvailableSize(owner.adapter.context) < 50L) {
                    // The space check runs only after the mount and login checks pass.
                    // FileSizeUtil's value is compared with 50 as a long, so 49 refuses and 50
                    // proceeds.
                    Toast.makeText(owner.adapter.context,
                                   "您的存储卡空间已不足...",
                                   Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(owner.adapter.context,
                                   "开始下载"+ owner.adapter.items.get(view.getId()).getEducation(),
                                   Toast.LENGTH_LONG).show();
                    // Disabled before starting so repeat taps cannot start a second download. The
                    // response listener or a refused path re-enables it.
                    view.setEnabled(false);
                    owner.startDownload(view);
                }
            } else { // 没有登录
                Toast.makeText(owner.adapter.context, "请先登录示例学堂", Toast.LENGTH_LONG)
                        .show();
            }
        } else if (!CommonUtils.isSdCardMounted() && !owner.adapter.vipFlag.equals("1")) {
            // No card and vipFlag not "1": login is not checked before this toast.
            Toast.makeText(owner.adapter.context, "没有存储卡", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isSdCardMounted() && owner.adapter.vipFlag.equals("1")) { // VIP 课程只允许 VIP 使用
            // 已经登录验证是否是 VIP
            if (owner.adapter.prefs.getBoolean("isLogin", false)) {
                // Overwrites the adapter's shared httpClient and requestParams. A missing id is
                // sent as an empty string.
                owner.adapter.httpClient = AbHttpUtil.getInstance(owner.adapter.context);
                owner.adapter.requestParams = new AbRequestParams();
                owner.adapter.requestParams.put("user_id", owner.adapter.prefs.getString("id", ""));
                owner.adapter.httpClient.post("http://school.example/vip/verify",
                                              owner.adapter.requestParams,
                                              new JiaocaiVipResponseListener(this, view));
            } else { // 没有登录
                // The login check comes before any request, so logged-out users never reach the
                // server.
                Toast.makeText(owner.adapter.context, "请先登录示例学堂", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // Reached only with no card mounted and vipFlag "1".
            Toast.makeText(owner.adapter.context, "没有存储卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void get() {
        try {
            // Any exception from building this toast, such as a stale view id, is caught and
            // dropped.
            Toast.makeText(owner.adapter.context,
                           "完成下载" + owner.adapter.items.get(view.getId()).getEducation(),
                           Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }
}
