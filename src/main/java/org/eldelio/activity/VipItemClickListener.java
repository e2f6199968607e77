/*
 * Item click handler for the waterfall list. For a logged-in user it posts the stored user id to
 * the VIP verify endpoint and passes the clicked position to VipVerifyResponseListener. Otherwise
 * it toasts asking the user to log in.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import org.eldelio.PLA.ItemClickListener;
import org.eldelio.PLA.PLA_AdapterView;

class VipItemClickListener implements ItemClickListener {

    final DictionaryfallActivity activity;

    VipItemClickListener(DictionaryfallActivity dictionaryfallactivity) {
        activity = dictionaryfallactivity;
    }

public void onItemClick(PLA_AdapterView<?> pla_adapterview, View view, int i, long l) {
    if (activity.prefs.getBoolean("isLogin", false)) 
    {
        AbHttpUtil ab = AbHttpUtil.getInstance(activity);
        AbRequestParams param = new AbRequestParams();
        param.put("user_id", activity.prefs.getString("id", ""));
        ab.post("http://app.example/vip/verify", param, new VipVerifyResponseListener(this, i));
    } else
    {
        Toast.makeText(activity.context, "请登录示例应用后查看更多内容", 0).show();
    }
}
}
