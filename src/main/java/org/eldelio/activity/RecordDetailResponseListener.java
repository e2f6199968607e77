/*
 * HTTP listener for a detail-screen request; only a failure has a visible effect.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class RecordDetailResponseListener extends AbStringHttpResponseListener{
  RecordDetailResponseListener(RecordDetailActivityNew recordDetailActivityNew) {
    this.activity = recordDetailActivityNew;
  }
  
  final RecordDetailActivityNew activity;

  public void onFailure(int paramInt, String paramString,
      Throwable paramThrowable) {
    ToastUtil.showToast(activity.context, R.string.nointernet);
  }

  public void onFinish() {}

  public void onStart() {}

  /**
   * The reply body is ignored, so a successful request changes nothing on screen.
   */
  public void onSuccess(int paramInt, String paramString2) {
  }
}
