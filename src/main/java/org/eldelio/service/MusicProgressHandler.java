/*
 * Polls the service's media player on message 1, storing its position and playing state in service
 * fields and broadcasting both, then posts message 1 again through service.handler so the poll
 * repeats every 500 ms.
 */
package org.eldelio.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MusicProgressHandler extends Handler {
    final Ecoute2Service service;

    MusicProgressHandler(Ecoute2Service service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // With no player the loop stops, because no new message is posted.
            if (service.mediaPlayer != null) {
                service.progress = service.mediaPlayer.getCurrentPosition();
                service.isPrepared = service.mediaPlayer.isPlaying();
                Intent intent = new Intent();
                intent.setAction("org.eldelio.action.ecoute.MUSIC_CURRENT");
                intent.putExtra("currentTime", service.progress);
                intent.putExtra("isplay", service.isPrepared);
                service.sendBroadcast(intent);
                service.handler.sendEmptyMessageDelayed(1, 500);
            }
        }

    }
}
