/*
 * Confirm handler for the listening-level choice dialog. It turns the index kept in the activity's
 * selectedIndex into the option string and posts it as "listen" with the stored user id.
 * ListenSubmitListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class ListenOptionListener implements android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final String[] options;

	ListenOptionListener(final userInfosetActivity userInfosetActivity,
			final String[] optionsStrings) {
		options=optionsStrings;
		activity = userInfosetActivity;
	}

	private void postListen(final String id, final String listen) {
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("listen", listen);

		activity.httpClient.post(
				"http://learnsite.example/account/afrench_update",
				activity.requestParams, new ListenSubmitListener(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must be a valid index into options; if no item was tapped, it still holds
		// the value an earlier choice dialog left there.
		postListen(activity.userPrefs.getString("id", ""),
				options[activity.selectedIndex]);
	}
}
