/*
 * Speaks the detail screen's word with the shared TextToSpeech engine, flushing anything still
 * queued; if the engine field is null a toast asks the user to choose a speech system.
 */
package org.eldelio.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

class SpeakClickListener2 implements View.OnClickListener {

	final ShengciDetailActivity activity;

	SpeakClickListener2(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (this.activity.tts != null) {
			this.activity.tts.speak(this.activity.word, TextToSpeech.QUEUE_FLUSH, null);
		} else {
			Toast.makeText(this.activity.context, "请先选择语音系统", Toast.LENGTH_SHORT).show();
		}
	}

}
