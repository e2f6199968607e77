/*
 * Confirm handler for the reading-level choice dialog. It looks up the option string at the
 * activity's selectedIndex and posts it as "reading" with the stored user id.
 * ReadingSubmitListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class ReadingOptionListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final String[] options;

	ReadingOptionListener(final userInfosetActivity userInfosetActivity,
			final String[] optionsStrings) {
		options = optionsStrings;
		activity = userInfosetActivity;
	}

	private void postReading(final String id, final String reading) {
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("reading", reading);

		activity.httpClient.post(
				"http://learnsite.example/account/afrench_update",
				activity.requestParams, new ReadingSubmitListener(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must be within options; with no tap it keeps the value a previous choice
		// dialog stored.
		postReading(activity.userPrefs.getString("id", ""),
				options[activity.selectedIndex]);
	}
}
