/*
 * Handles a tap on the audio button. It checks that audio exists and that the user is logged in,
 * then asks the server whether the user is VIP. Play, pause or resume happens only in
 * VipVerifyResponseListener2, after that answer arrives.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

class AudioVipClickListener implements View.OnClickListener {
    final ShakeYijuActivity activity;

    AudioVipClickListener(ShakeYijuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // audioUrl is null when the loaded content had an empty audio field, so a tap only shows a
        // "no audio yet" toast.
        if(activity.audioUrl == null) {
            Toast.makeText(activity.context, "对不起暂时还没有音频", Toast.LENGTH_LONG).show();
        } else if(!activity.prefs.getBoolean("isLogin", false)) {
            Toast.makeText(activity.context, "请先登录法语角", Toast.LENGTH_LONG).show();
        } else {
            // 验证是否为 VIP
            AbHttpUtil httpUtil = AbHttpUtil.getInstance(activity.context);
            AbRequestParams params = new AbRequestParams();
            // An absent id is sent as an empty string and left for the server to reject.
            params.put("user_id", activity.prefs.getString("id", ""));
            httpUtil.post("http://app-server.example/vip/verify", params, new VipVerifyResponseListener2(this));
        }
    }
}
