/*
 * Confirm handler for the intro edit dialog. On click it reads the text from the searchC EditText
 * in the dialog's layout and posts it as "intro" with the stored user id. IntroSubmitListener
 * receives this listener so it can reach the activity when the reply arrives.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

class IntroDialogListener implements android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final LinearLayout layout;

	IntroDialogListener(final userInfosetActivity userInfosetActivity,
			final LinearLayout linearLayout) {
		activity = userInfosetActivity;
		layout = linearLayout;
	}

	private void postIntro(final String id, final String input) {
		// New params every time, so a hobby or signature field from an earlier request on the
		// shared object is not carried along.
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("intro", input);

		activity.httpClient.post("http://learnsite.example/account/ainfo",
				activity.requestParams, new IntroSubmitListener(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText myEditText = null;

		myEditText = (EditText) layout.findViewById(R.id.searchC);
		postIntro(activity.userPrefs.getString("id", ""),
				myEditText.getText().toString());
	}
}
