/*
 * Finishes text-to-speech setup for DictionaryActivity by selecting French (France) once the
 * engine reports success. It enables or disables dictIcon depending on whether that language can
 * be used.
 */
package org.eldelio.activity;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

/**
 * TTS初始化监听
 */
class TtsInitListener implements TextToSpeech.OnInitListener {

    final DictionaryActivity activity;

    TtsInitListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = activity.tts.setLanguage(Locale.FRANCE);

            // Missing or unsupported language data disables dictIcon and shows a warning toast;
            // any other result enables it. If initialisation itself fails, nothing changes here.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(activity.context, "需要的语音数据已损坏,无法发音", Toast.LENGTH_LONG)
                        .show();
                activity.dictIcon.setEnabled(false);
            } else {
                activity.dictIcon.setEnabled(true);
            }
        }
    }
}
