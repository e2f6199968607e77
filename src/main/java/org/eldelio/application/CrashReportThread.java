/*
 * Runs the save-and-upload step off the crashing thread and gives it a Looper, so the dialog and
 * upload callbacks have a message queue.
 */
package org.eldelio.application;

import android.os.Looper;

import java.io.File;

class CrashReportThread extends Thread {
    final CrashHandler crashHandler;

    CrashReportThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        // 进行线程间通信的前期准备工作
        Looper.prepare();
        // 文件保存
        File file = crashHandler.createCrashFile(crashHandler.crashReport);
        // The file is null when saving failed; the upload uses only the report text.
        crashHandler.uploadCrashReport(crashHandler.context, crashHandler.crashReport, file);
        // 循环监控线程的消息
        Looper.loop();
    }
}
