/*
 * Confirm handler for the oral-level choice dialog. It maps the activity's selectedIndex to an
 * option string and posts it as "oral" with the stored user id. OralSubmitListener handles the
 * reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class OralOptionListener implements android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final String[] options;

	OralOptionListener(final userInfosetActivity userInfosetActivity,
			final String[] optionsStrings) {
		options=optionsStrings;
		activity = userInfosetActivity;
	}

	private void postOral(final String id, final String oral) {
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("oral", oral);

		activity.httpClient.post(
				"http://learnsite.example/account/afrench_update",
				activity.requestParams, new OralSubmitListener(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must index into options; with no tap it keeps the value a previous choice
		// left.
		postOral(activity.userPrefs.getString("id", ""),
				options[activity.selectedIndex]);
	}
}
