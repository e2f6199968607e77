/*
 * Catches uncaught exceptions app-wide, writes a text crash report to external storage and posts
 * it to a logging server. When it cannot act, it falls back to the handler that was installed
 * before it. install must run first: it stores the context and sets this singleton as the default
 * handler. On a crash, the report is built on the failing thread into the crashReport field.
 * CrashReportThread then reads that field to save the file and start the upload, and the upload
 * listener ends the process.
 */
package org.eldelio.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/*
 * ================== 1.保存并上传异常日志 ==================
 * （1）uncaughtException回调函数中保存异常日志信息
 * （2）提交异常信息到服务器
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler present before install; it receives the exception only when handleException
     * returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    Context context;

    // 用以封装获得到的crash信息
    String crashReport;

    private CrashHandler() {
    }

    /**
     * 保存crash信息到文件中
     */
    File createCrashFile(String crashReport) {
        String filename = "crash" + "-" + System.currentTimeMillis() + ".txt";

        // Returns null when external storage isn't mounted or any write step throws.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "crash");
                // 目录不存在则自动创建目录
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File file = new File(dir, filename);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(crashReport.toString().getBytes());
                fos.close();
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取app版本信息，与crash堆栈一起提交到服务器中
     */
    private String buildCrashReport(Context context, Throwable ex) {
        // Never null: an unknown package yields an empty PackageInfo, so the first line reads
        // "Version: null(0)".
        PackageInfo pinfo = getPackageInfo3(context);
        StringBuffer exceptionStr = new StringBuffer();
        exceptionStr.append("Version: " + pinfo.versionName + "("
                + pinfo.versionCode + ")" + '\n');
        exceptionStr.append("Android: " + Build.VERSION.RELEASE
                + "(" + Build.MODEL + ")" + '\n');
        exceptionStr.append("Exception: " + ex.getMessage() + '\n');
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            exceptionStr.append(elements[i].toString() + '\n');
        }
        // 如果有cause的话也一并打印
        final StringWriter writer = new StringWriter();
        final PrintWriter pWriter = new PrintWriter(writer);
        ex.printStackTrace(pWriter);
        // After the full trace, each cause in the chain is printed in turn until getCause returns
        // null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pWriter);
            cause = cause.getCause();
        }
        pWriter.close();
        exceptionStr.append(writer.toString());

        // Stored for CrashReportThread, which reads this field rather than the return value.
        crashReport = exceptionStr.toString();

        return exceptionStr.toString();
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    final void uploadCrashReport(final Context context, final String crashReport, File logfile) {
        final ProgressDialog dlg = new ProgressDialog(CrashHandler.this.context);
        dlg.setMessage("正在提交异常...");
        // The system alert window type lets the dialog appear without an activity.
        dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dlg.show();

        AbRequestParams params = new AbRequestParams();
        final SharedPreferences pre = CrashHandler.this.context.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
        // Logged-in users send their stored id, or an empty string if none is saved; everyone else
        // sends "0".
        if (pre.getBoolean("isLogin", false)) {
            String id = pre.getString("id", "");
            params.put("user_id", id);
        } else {
            params.put("user_id", "0");
        }
        params.put("content", crashReport);
        params.put("source", "A");

        // The listener gets the context parameter, while the dialog and preferences use the
        // installed context field.
        AbHttpUtil.getInstance(CrashHandler.this.context).post("http://app.example/log/new",
                params, new CrashUploadListener(this, dlg, context));
    }

    private PackageInfo getPackageInfo3(Context context) {
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Name lookup failures are swallowed; the empty fallback keeps buildCrashReport from
        // dereferencing null.
        if (pinfo == null) {
            pinfo = new PackageInfo();
        }
        return pinfo;
    }

    public void install(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public boolean handleException(Throwable ex) {
        // Returning false hands the exception to the previous handler, e.g. when install was never
        // called.
        if (ex == null || context == null) {
            return false;
        } else {
            buildCrashReport(context, ex);
            new CrashReportThread(this).start();
            return true;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // When the exception is handled, the previous handler is skipped, and the upload listener
        // ends the process later.
        if (!handleException(ex) && defaultHandler != null) {
            // 将异常交给默认的处理器处理
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
