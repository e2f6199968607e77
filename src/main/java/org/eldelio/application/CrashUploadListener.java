/*
 * Finishes crash reporting after the upload call. Success and failure do nothing; onFinish closes
 * the progress dialog, stops two named services if they are running and terminates the process.
 */
package org.eldelio.application;

import android.app.ProgressDialog;
import android.content.Context;

import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

class CrashUploadListener extends AbStringHttpResponseListener {
    final CrashHandler crashHandler;
    private final ProgressDialog dialog;
    private final Context context;

    CrashUploadListener(CrashHandler crashHandler, ProgressDialog dialog, Context context) {
        this.crashHandler = crashHandler;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        dialog.cancel();
        // Both music services are stopped by class name before the process is killed.
        if (AbAppUtil.isServiceRunning(context, "org.eldelio.service.EcouteService")) {
            AbAppUtil.stopRunningService(context, "org.eldelio.service.EcouteService");
        }
        if (AbAppUtil.isServiceRunning(context, "org.eldelio.service.Ecoute2Service")) {
            AbAppUtil.stopRunningService(context, "org.eldelio.service.Ecoute2Service");
        }
        // System.exit(1) follows killProcess and reports an abnormal exit if the process is still
        // running.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Empty, so the upload's outcome does not change shutdown, which happens in onFinish.
     */
    @Override
    public void onSuccess(int statusCode, String content) {

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }
}
