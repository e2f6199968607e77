/*
 * Applies the server's verdict on an answer submitted from TikuDetailActivity. Success cancels
 * activity.progressDialog and sets activity.resultChanged, which the back button later returns to
 * the caller. A "result" of "1", "0" or "9" sets activity.answered to 1, stores that code in
 * activity.status and shows the returned score.
 */
package org.eldelio.activity;

import android.text.TextUtils;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class TikuDetailAnswerListener extends AbStringHttpResponseListener {

    final TikuDetailActivity activity;

    TikuDetailAnswerListener(TikuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.progressDialog.cancel();
        // This is set before parsing, so even a malformed response counts as a change when the
        // back button reports its result.
        activity.resultChanged = true;
        try {
            JSONObject object = new JSONObject(content);
            String score = object.getString("score");
            String result = object.getString("result");
            // An empty result, or any code other than 1, 0 or 9, leaves answered, status, the icon
            // and the score text unchanged.
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("1")) {
                    ToastUtil.showToast(activity.context, "正确 +2分");
                    // Once answered is 1, TikuDetailTouchListener stops dismissing the keyboard
                    // popup on later touches.
                    activity.answered = 1;
                    activity.status = 1;
                    activity.statusIcon.setBackgroundResource(R.drawable.right_s);
                    activity.scoreText.setText(new StringBuilder("得分：").append(score)
                                                                         .toString());
                } else if (result.equals("0")) {
                    ToastUtil.showToast(activity.context, "错误 -1分");
                    activity.answered = 1;
                    activity.status = 0;
                    activity.statusIcon.setBackgroundResource(R.drawable.wrong_s);
                    activity.scoreText.setText(new StringBuilder("得分：").append(score)
                                                                         .toString());
                } else if (result.equals("9")) {
                    ToastUtil.showToast(
                                    activity.context,
                                    "您的答案已提交，我们会尽快为您确认！\\(^o^)/~");
                    activity.answered = 1;
                    activity.status = 9;
                    activity.scoreText.setText(new StringBuilder("得分：").append(score)
                                                                         .toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.showToast(activity.context, R.string.nointernet);
        activity.progressDialog.cancel();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
