/*
 * Speaks defaultWord through activity.tts with mode 0 and no parameters. When tts is null it shows
 * a toast asking the user to choose a speech system.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

class SpeakClickListener implements android.view.View.OnClickListener {

    final DictionaryActivity activity;

    SpeakClickListener(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

public void onClick(View view) {
    if (activity.tts != null) {
        activity.tts.speak(activity.defaultWord, 0, null);
    } else {
        Toast.makeText(activity.context, "请先选择语音系统", 0).show();
    }
}
}
