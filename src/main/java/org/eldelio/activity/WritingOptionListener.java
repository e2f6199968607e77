/*
 * Confirm handler for the writing-level choice dialog. It maps the activity's selectedIndex to an
 * option string and posts it as "writing" with the stored user id. WritingSubmitListener handles
 * the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class WritingOptionListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final String[] options;

	WritingOptionListener(final userInfosetActivity userInfosetActivity,
			final String[] optionsStrings) {
		options = optionsStrings;
		activity = userInfosetActivity;
	}

	private void postWriting(final String id, final String oral) {
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("writing", oral);

		activity.httpClient.post(
				"http://learnsite.example/account/afrench_update",
				activity.requestParams, new WritingSubmitListener(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must be a valid index into options; with no tap it keeps a value left by
		// an earlier choice dialog.
		postWriting(activity.userPrefs.getString("id", ""),
				options[activity.selectedIndex]);
	}
}
