/*
 * Handles a dictionary lookup reply for DictionaryActivity. It fills the word, pronunciation and
 * HTML explanation views, then sets up the favourite control and the conjugation button. scView
 * and dictIcon are hidden at the start and shown again only if parsing reaches checkFavorite. For
 * a logged-in user, checkFavorite asks the server whether the word is saved and hands the answer
 * to FavoriteCheckListener, which wires the toggle. Otherwise a tap only runs
 * LoginPromptClickListener.
 */
package org.eldelio.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

/**
 * 查询监听
 */
class DictionaryQueryListener extends AbStringHttpResponseListener {

    final DictionaryActivity activity;

    DictionaryQueryListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Hidden first, so a reply that fails to parse leaves both views hidden.
        activity.scView.setVisibility(View.GONE);
        activity.dictIcon.setVisibility(View.GONE);
        try {
            JSONObject jsonObject0 = new JSONObject(content);

            // "conju" is stored in lastWord and compared with "0" and "1" below to toggle the
            // conjugation button.
            activity.lastWord = jsonObject0.getString("conju");
            activity.wordView.setText(jsonObject0.getString("spell"));
            activity.pronView.setText(jsonObject0.getString("pronounciation"));

            // "explaination" is loaded as an HTML string, not fetched as a page.
            activity.webView.loadDataWithBaseURL(null,
                    jsonObject0.getString("explaination"), "text/html",
                    "UTF-8", null);
            activity.webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            activity.webView.getSettings().setSupportZoom(true);
            activity.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

            checkFavorite(jsonObject0.getString("spell"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, using whatever lastWord already held. Any value other than
        // "0" or "1" leaves the button as it was.
        if ("0".equals(activity.lastWord)) {
            activity.conjButton.setVisibility(View.INVISIBLE);
        } else if ("1".equals(activity.lastWord)) {
            activity.conjButton.setVisibility(View.VISIBLE);
        }

    }

    private void checkFavorite(final String spell) {

        activity.scView.setVisibility(View.VISIBLE);
        activity.dictIcon.setVisibility(View.VISIBLE);

        // Login state comes from the isLogin preference. The posted user id comes from the "id"
        // preference and defaults to "".
        if (activity.prefs.getBoolean("isLogin", false)) {
            // 查看当前生词是否，被收藏了
            AbRequestParams parameters = new AbRequestParams();
            parameters.put("spell", spell);
            parameters
                    .put("user_id", activity.prefs.getString("id", ""));
            activity.httpUtil.post(
                    "http://dictionary.example//dict/nwexist", parameters,
                    new FavoriteCheckListener(this, spell));
        } else {
            // 没有登录，不可以收藏
            activity.scView.setBackgroundResource(R.drawable.add_icon);
            // Without login the view shows the add drawable, and a tap only runs
            // LoginPromptClickListener.
            activity.scView
                    .setOnClickListener(new LoginPromptClickListener(this));
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // A failed request only shows a toast; the views keep their previous content.
        Toast.makeText(activity.context, R.string.nointernet,
                Toast.LENGTH_SHORT).show();

    }

}
