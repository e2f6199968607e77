/*
 * checkVersion parses the server code, stores the APK address and name in static fields, and
 * signals the handler. showUpdateDialog on a later instance reads those fields, so checkVersion
 * must run first. The download runs on a plain thread that writes update.apk into the external
 * cache, or the internal cache when there is none, and posts progress and the outcome back through
 * the handler. On success it opens the package installer with a file URI.
 */
package org.eldelio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App update. checkVersion compares the server's version code with the installed one and sends
 * 111 (newer version) or 112 (none); the dialog downloads and installs the new APK, and sends
 * 1112 when the user puts it off or the download fails.
 */
public class UpdateManager {
    /**
     * Static so that a version check and a later UpdateManager instance share them. Null until
     * checkVersion runs.
     */
    private static String apkUrl;
    private static String newVersionName;
    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public static void checkVersion(Context context, Handler handler, boolean reportNone, String code,
            String name, int versionCode, String versionName) {
        int serverCode;
        try {
            // A null, blank or non-numeric code counts as 0, so no update is reported for it. For
            // example, " 37 " parses to 37.
            serverCode = Integer.parseInt(code.trim());
        } catch (Exception e) {
            serverCode = 0;
        }
        newVersionName = name;
        // A name that already starts with http is used as the download address, and anything else
        // is appended to the fixed server prefix.
        apkUrl = name != null && name.startsWith("http") ? name : "http://learnhub.example/" + name;
        // Only a strictly higher code counts as new. Server 37 against installed 37 sends 112 when
        // reportNone is set, and nothing otherwise.
        if (serverCode > versionCode) {
            handler.sendEmptyMessage(111);
        } else if (reportNone) {
            handler.sendEmptyMessage(112);
        }
    }

    public void checkUpdateInfo(Handler handler) {
        showUpdateDialog(handler);
    }

    public void showUpdateDialog(final Handler handler) {
        // Not cancelable, so the user has to pick one of the two buttons.
        new AlertDialog.Builder(context).setTitle("软件版本更新")
                .setMessage("发现新版本" + (newVersionName == null ? "" : newVersionName) + "，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(handler);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(1112);
                    }
                }).setCancelable(false).show();
    }

    private void download(final Handler handler) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载");
        progress.setCancelable(false);
        progress.show();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used instead.
        final File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        new Thread() {
            @Override
            public void run() {
                final File apk = new File(dir, "update.apk");
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    // This is -1 when the server sends no length, and the bar is then never
                    // advanced.
                    final int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    int n;
                    long done = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (length > 0) {
                            // done times 100 is computed as a long before dividing, e.g. 2,500,000
                            // of 10,000,000 bytes gives 25.
                            final int percent = (int) (done * 100 / length);
                            // Posted through the handler because the dialog is not touched from
                            // this worker thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setProgress(percent);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the posted Runnable can read it.
                final boolean done = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (done) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            // NEW_TASK lets the installer start even when context is not an
                            // activity.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(install);
                        } else {
                            // A failed download sends 1112, the same message as putting the update
                            // off.
                            handler.sendEmptyMessage(1112);
                        }
                    }
                });
            }
        }.start();
    }
}
