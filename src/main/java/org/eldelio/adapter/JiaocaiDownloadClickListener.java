/*
 * Handles taps on a textbook row's download button and mirrors the audio list flow. A tap queues a
 * task, whose listener may call startDownload. startDownload names the file after the item's
 * getEducation value and posts the item's getHobby value as the request target. It writes the
 * adapter's shared audioFile and httpClient fields.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.view.View;

import com.cc.http.AbHttpUtil;
import com.cc.task.AbTaskItem;
import com.cc.task.AbTaskPool;

import java.io.File;
import java.io.IOException;

class JiaocaiDownloadClickListener implements View.OnClickListener {
    final JiaocaiAdapter adapter;

    JiaocaiDownloadClickListener(JiaocaiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View downloadButton) {
        // The tag must hold a Boolean, and a null tag would throw on unboxing. true means already
        // downloaded, so the tap is ignored.
        if (!(Boolean) downloadButton.getTag()) {

            AbTaskPool instance = AbTaskPool.getInstance();
            AbTaskItem item = new AbTaskItem();
            item.setListener(new JiaocaiDownloadTaskListener(this, downloadButton));
            instance.execute(item);
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The trailing separator stops
     * /sd/audio2 from passing as inside /sd/audio. An IOException counts as outside.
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
        // The view id indexes adapter.items, so row ids must equal list positions. An education
        // value of "../a" would resolve outside the directory.
        File target = new File(adapter.audioDir + File.separator
                + adapter.items.get(downloadButton.getId()).getEducation() + ".mp3");
        // A refused path re-enables the button that the caller disabled, and nothing is fetched.
        if (!isInsideDir(new File(String.valueOf(adapter.audioDir)), target)) {
            downloadButton.setEnabled(true);
            return;
        }
        adapter.audioFile = target;
        Log.e("Uri", adapter.audioFile.getAbsolutePath() + "**"
                + adapter.items.get(downloadButton.getId()).getHobby());
        adapter.httpClient = AbHttpUtil.getInstance(adapter.context);
        adapter.httpClient.post(adapter.items.get(downloadButton.getId()).getHobby(),
                new JiaocaiFileDownloadResponse(this, adapter.audioFile, downloadButton));
    }
}
