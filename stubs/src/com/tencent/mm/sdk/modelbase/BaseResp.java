// Stand-in for the WeChat SDK's BaseResp; toBundle/fromBundle carry it in an Intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_TYPE = "_wxapi_command_type";

    /**
     * Fewer codes than the SDK, which also defines ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt("_wxapi_errcode", errCode);
        bundle.putString("_wxapi_errstr", errStr);
        bundle.putString("_wxapi_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_errcode");
        errStr = bundle.getString("_wxapi_errstr");
        transaction = bundle.getString("_wxapi_transaction");
    }
}
