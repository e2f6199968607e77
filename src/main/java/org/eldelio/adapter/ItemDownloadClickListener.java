/*
 * Handles taps on an audio row's download button. A tap on a button not yet marked as downloaded
 * queues a task, and ItemDownloadTaskListener decides in that task whether to call startDownload.
 * startDownload builds the target file inside the adapter's audio directory and posts the request.
 * The adapter is shared state: startDownload writes its audioFile and httpUtil fields, so the
 * latest tap always wins.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.view.View;

import com.cc.http.AbHttpUtil;
import com.cc.task.AbTaskItem;
import com.cc.task.AbTaskPool;

import java.io.File;
import java.io.IOException;

import org.eldelio.model2.History;

class ItemDownloadClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;

    ItemDownloadClickListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View downloadButton) {
        // The tag must already hold a Boolean, and a null tag would throw on unboxing. true marks
        // a finished download, so taps on such a button do nothing.
        if (!(Boolean)downloadButton.getTag()) {
            AbTaskPool instance = AbTaskPool.getInstance();
            AbTaskItem item = new AbTaskItem();
            item.setListener(new ItemDownloadTaskListener(this, downloadButton));
            instance.execute(item);
        }
    }

    /**
     * Canonical paths resolve ".." segments and links before the comparison. Appending the
     * separator stops a sibling such as /sd/audio2 from counting as inside /sd/audio. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    final void startDownload(View downloadButton) {
        // The button's view id is used as the index into adapter.items, so row ids must equal list
        // positions.
        File target = new File(new StringBuilder(String.valueOf(adapter.audioDir)).append(File.separator).append(((History)adapter.items.get(downloadButton.getId())).getName()).append(".mp3").toString());
        // A name such as ../x resolves beside the audio directory and is refused. The button is
        // re-enabled because the caller disabled it just before this call.
        if (!isInsideDir(new File(String.valueOf(adapter.audioDir)), target)) {
            downloadButton.setEnabled(true);
            return;
        }
        adapter.audioFile = target;
        Log.e("Uri", new StringBuilder(String.valueOf(adapter.audioFile.getAbsolutePath())).append("**").append(((History)adapter.items.get(downloadButton.getId())).getMUri()).toString());
        adapter.httpUtil = AbHttpUtil.getInstance(adapter.context);
        adapter.httpUtil.post(((History)adapter.items.get(downloadButton.getId())).getMUri(), new ItemFileDownloadResponse(this, adapter.audioFile, downloadButton));
    }
}
