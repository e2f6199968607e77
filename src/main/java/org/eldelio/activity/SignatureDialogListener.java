/*
 * Confirm handler for the signature edit dialog. It reads the text in the searchC EditText and
 * posts it as "signature" with the stored user id. Unlike the other text dialogs, it also hands
 * the typed text to SignatureSubmitListener so the reply handler can keep it.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

class SignatureDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;
	private final LinearLayout layout;

	SignatureDialogListener(final userInfosetActivity userInfosetActivity,
			final LinearLayout linearLayout) {
		activity = userInfosetActivity;
		layout = linearLayout;
	}

	private void postSignature(final String id, final String input) {
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", id);
		activity.requestParams.put("signature", input);

		// The input is passed along because the reply only carries a status body, not the saved
		// text.
		activity.httpClient.post("http://learnsite.example/account/ainfo",
				activity.requestParams, new SignatureSubmitListener(this,
						input));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText myEditText = null;

		myEditText = (EditText) layout.findViewById(R.id.searchC);
		postSignature(activity.userPrefs.getString("id", ""),
				myEditText.getText().toString());
	}

}
