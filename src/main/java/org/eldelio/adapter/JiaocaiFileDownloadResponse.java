/*
 * Receives the textbook file download that JiaocaiDownloadClickListener.startDownload posts,
 * passing the target file to the parent listener. Each progress callback rebuilds the status-bar
 * notification with a percentage and a bar. Success marks the button as downloaded, and failure
 * re-enables it for a retry. Each progress call overwrites the adapter's shared
 * notificationManager and notification fields.
 */
package org.eldelio.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cc.http.AbFileHttpResponseListener;

import java.io.File;

import org.eldelio.R;

class JiaocaiFileDownloadResponse extends AbFileHttpResponseListener {
    final JiaocaiDownloadClickListener owner;

    private final View view;

    JiaocaiFileDownloadResponse(JiaocaiDownloadClickListener owner,
            File file, View view) {
        super(file);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, File file) {
        // The parent's handling runs first. A true tag then makes JiaocaiDownloadClickListener
        // ignore later taps on this button.
        super.onSuccess(statusCode, file);
        // 按钮设置成已下载
        view.setTag(true);
        view.setEnabled(true);
        view.setBackgroundResource(R.drawable.downloaded);
    }

    @Override
    public void onFailure(int statusCode, String content,
            Throwable error) {
        // The status code, body and error are not read, so every failure shows the same no-network
        // message.
        Toast.makeText(owner.adapter.context, R.string.nointernet,
                       Toast.LENGTH_LONG).show();
        view.setEnabled(true);
    }

    /**
     * 下载进度的回调，接收完成百分比信息
     */
    @Override
    public void sendProgressMessage(int bytesWritten, int totalSize) {
        super.sendProgressMessage(bytesWritten, totalSize);

        owner.adapter.notificationManager = (NotificationManager) owner.adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is looked up through the button field before the next line's local variable
        // hides that name.
        owner.adapter.notification = new android.app.Notification(R.drawable.lcf,
                                                                  owner.adapter.items.get(view.getId()).getEducation(),
                                                                  java.lang.System.currentTimeMillis());
        // From here on, "view" means this RemoteViews layout, not the download button.
        RemoteViews view = new RemoteViews(owner.adapter.context.getPackageName(),
                                           R.layout.noti);
        owner.adapter.notification.contentView = view;

        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call;
        // the bare Intent names no target.
        PendingIntent contentIntent = PendingIntent.getActivity(owner.adapter.context,
                                                                R.string.app_name,
                                                                new Intent(),
                                                                PendingIntent.FLAG_UPDATE_CURRENT);
        // The percentage below uses float division before scaling: 300 of 1200 gives 0.25, times
        // 100, cast to 25, shown as "25%". The bar gets the raw byte counts, with totalSize as its
        // maximum.
        owner.adapter.notification.contentIntent = contentIntent;

        // 设置百分比
        owner.adapter.notification.contentView.setTextViewText(R.id.noti_tv,
                                                               new StringBuilder(String.valueOf((int) ((float) bytesWritten / totalSize * 100))).append("%")
                                                                       .toString());
        // 设置收完进度
        owner.adapter.notification.contentView.setProgressBar(R.id.noti_pd,
                                                              totalSize,
                                                              bytesWritten,
                                                              false);
        // 接收完成
        new JiaocaiCompleteReceiver(this);

        // The id 0 is the same one ItemFileDownloadResponse uses, so progress from either list
        // replaces the other's notification.
        owner.adapter.notificationManager.notify(0, owner.adapter.notification);
    }
}
