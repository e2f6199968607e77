/*
 * Fills the activity's six language-level text views from the server reply. A plain "0" body gives
 * every view the same fixed level text, and any other body is parsed as a JSON object; a failed
 * request instead hides the content views.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class LanguageLevelResponseListener extends AbStringHttpResponseListener {
    LanguageLevelResponseListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(host, R.string.nointernet, Toast.LENGTH_LONG)
                .show();
        // Hides the three content views and reveals refreshButton so the user can retry the load.
        host.mainScrollView.setVisibility(View.GONE);
        host.photoGrid.setVisibility(View.GONE);
        host.secondScrollView.setVisibility(View.GONE);
        host.refreshButton.setVisibility(View.VISIBLE);
        host.loadingDialog.cancel();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        host.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Both flags are cleared before parsing, so they stay cleared even when the JSON turns out
        // to be bad.
        host.refreshEnabled = false;
        host.rankEnabled = false;
        host.loadingDialog.cancel();
        try {
            if (content.equals("0")) {
                host.spokenText.setText("初级");
                host.listeningText.setText("初级");
                host.readingText.setText("初级");
                host.writingText.setText("初级");
                host.overallText.setText("初级");
                host.otherText.setText("初级");
            }
            else {
                JSONObject jb = new JSONObject(content);
                // getString throws on a missing key, so views are filled in order up to that
                // point: with no "writing" key, spoken, listening and reading change while
                // writing, overall and other keep their old text.
                host.spokenText.setText(jb.getString("oral"));
                host.listeningText.setText(jb.getString("listen"));
                host.readingText.setText(jb.getString("reading"));
                host.writingText.setText(jb.getString("writing"));
                host.overallText.setText(jb.getString("total"));
                host.otherText.setText(jb.getString("other"));
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
