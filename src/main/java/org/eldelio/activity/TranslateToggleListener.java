/*
 * Applies the word-translation toggle to EcouteActivity. The checked state is copied to
 * recordButton, the static recording flag is set to match, and the lyrics adapter, when present,
 * is refreshed.
 */
package org.eldelio.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

class TranslateToggleListener implements CompoundButton.OnCheckedChangeListener {

	final EcouteActivity	activity;

	TranslateToggleListener(EcouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.recordButton.setChecked(isChecked);
		if (isChecked)
		{
			Toast.makeText(activity, "取词翻译打开", Toast.LENGTH_SHORT).show();
			EcouteActivity.recording = true;
			// The adapter may still be null if lyrics have not loaded, hence the check before
			// refreshing.
			if (activity.lyricsAdapter != null)
				activity.lyricsAdapter.notifyDataSetChanged();
		} else
		{
			Toast.makeText(activity, "取词翻译关闭", Toast.LENGTH_SHORT).show();
			EcouteActivity.recording = false;
			if (activity.lyricsAdapter != null)
				activity.lyricsAdapter.notifyDataSetChanged();
		}
	}
}
