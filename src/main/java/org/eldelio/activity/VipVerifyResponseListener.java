/*
 * Acts on the VIP check result. A "0" reply toasts an upgrade prompt, and two seconds later sends
 * message 1000 through the activity's handler, which opens VIPinfoActivity. Any other reply opens
 * DictionaryfallViewpager with the photo list, its size and the clicked position.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class VipVerifyResponseListener extends AbStringHttpResponseListener {

    final VipItemClickListener parent;
    private final int position;

    VipVerifyResponseListener(VipItemClickListener vipitemclicklistener, int j) {
        parent = vipitemclicklistener;
        position = j;
    }

public void onFailure(int i, String s, Throwable throwable) {
    Toast.makeText(parent.activity, R.string.nointernet, 1).show();
}

public void onFinish() {
}

public void onStart() {
}

public void onSuccess(int i, String s) {
    if (s.equals("0")) {
        Toast.makeText(parent.activity, "请升级示例应用 VIP 后查看相关内容", 0).show();
        Message message = Message.obtain();
        message.what = 1000;
        parent.activity.handler.sendMessageDelayed(message, 2000L);
    } else {
        Intent intent = new Intent(parent.activity.context, DictionaryfallViewpager.class);
        Bundle bundle = new Bundle();
        bundle.putInt("num", parent.activity.photos.size());
        // The adapter position is shifted down by one before being passed on; for example, a click
        // at position 3 opens the pager at 2.
        bundle.putInt("position", position - 1);
        intent.putExtras(bundle);
        intent.putExtra("list", parent.activity.photos);
        parent.activity.startActivity(intent);
    }
}
}
