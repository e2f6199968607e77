/*
 * Confirm handler for the total-level choice dialog. It maps the activity's selectedIndex to an
 * option string and posts it as "total" with the stored user id. The reply goes to a
 * ReloadAfterSubmitListener that gets this listener.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class TotalOptionListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final String[] options;

	TotalOptionListener(final userInfosetActivity userInfosetActivity,
			final String[] optionsStrings) {
		options = optionsStrings;
		activity = userInfosetActivity;
	}

	private void postTotal(final String id, final String total) {
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("total", total);

		activity.httpClient.post(
				"http://learnsite.example/account/afrench_update",
				activity.requestParams, new ReloadAfterSubmitListener(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must be a valid index into options; it holds whatever the last choice
		// listener recorded.
		postTotal(activity.userPrefs.getString("id", ""),
				options[activity.selectedIndex]);
	}
}
