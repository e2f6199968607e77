/*
 * Handles the update messages posted for FragmentPage_ME. For code 111 it starts an AppRegistrar
 * run that reports back to the page's handler, unless the device id equals the fixed all-zero
 * string, in which case it shows a long toast. Code 112 shows the not-found string.
 */
package org.eldelio.fragments;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.AppRegistrar;

class UpdateHandler extends Handler {
    final FragmentPage_ME page;

    UpdateHandler(FragmentPage_ME fragmentPage_ME) {
        this.page = fragmentPage_ME;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // An empty id takes the same registrar path as a normal id; only the exact
                // all-zero string is refused.
                if (TextUtils.isEmpty(this.page.telephonyManager.getDeviceId())) {
                    (new AppRegistrar(this.page.getActivity())).start(this.page.handler);
                } else if (this.page.telephonyManager.getDeviceId().equals("000000000000000")) {
                    Toast.makeText(this.page.getActivity(), "无法更新", Toast.LENGTH_LONG).show();
                } else {
                    (new AppRegistrar(this.page.getActivity())).start(this.page.handler);
                }
                break;
            // Any other message code is ignored.
            case 112:
                Toast.makeText(this.page.getActivity(), R.string.notfindnewversion, Toast.LENGTH_LONG).show();
        }

    }
}
