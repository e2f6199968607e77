/*
 * Finishes speech setup for the detail screen: after a successful init it sets French (France) and
 * enables the speak button, or disables it with a toast when that language's data is missing or
 * unsupported.
 */
package org.eldelio.activity;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

class TtsInitListener2 implements TextToSpeech.OnInitListener {
	final ShengciDetailActivity activity;

	TtsInitListener2(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int state) {
		// On a failed init nothing changes, so the speak button keeps whatever enabled state it
		// had.
		if (state == TextToSpeech.SUCCESS) {
			int result = this.activity.tts.setLanguage(Locale.FRANCE);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this.activity.context, "需要的语音数据已损坏,无法发音",
						Toast.LENGTH_LONG).show();
				this.activity.speakButton.setEnabled(false);
			} else {
				this.activity.speakButton.setEnabled(true);
			}
		}
	}

}
