/*
 * Screen for an MP3Recorder that writes Recorder.mp3 to external storage, created with 8000 as its
 * second argument. Start, stop and pause buttons get listeners holding the activity, status
 * updates reach the text view through a handler, and destroying the activity stops recording.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.eldelio.MP3Recorder;
import org.eldelio.R;

public class Record3Activity extends Activity {
	MP3Recorder recorder = new MP3Recorder(Environment
			.getExternalStorageDirectory() + "/Recorder.mp3", 8000);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, so this runs first; on API
		// 19 and later the title is only blanked.
		if (Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TextView StatusTextView = (TextView) findViewById(R.id.StatusTextView);
		recorder.setHandler(new Record3Handler(this,StatusTextView));
		Button StartButton = (Button) findViewById(R.id.StartButton);
		StartButton.setOnClickListener(new Record3StartClickListener(this));

		Button StopButton = (Button) findViewById(R.id.StopButton);
		StopButton.setOnClickListener(new Record3StopClickListener(this));

		Button PauseButton = (Button) findViewById(R.id.PauseButton);
		PauseButton
				.setOnClickListener(new Record3PlayPauseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recorder.stop();
	}
}
