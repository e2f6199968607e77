/*
 * The back button leaves TikuDetailActivity only for a logged-in user. It returns result code 100
 * with a boolean "result" extra copied from activity.resultChanged, so the caller can tell whether
 * an answer response arrived. Otherwise the activity stays open and a toast asks the user to log
 * in.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class TikuDetailBackClickListener implements View.OnClickListener {

    final TikuDetailActivity activity;

    /**
     * Instantiates a new tiku detail back click listener.
     *
     * @param activity TikuDetailActivity
     */
    TikuDetailBackClickListener(TikuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getBoolean("isLogin", false)) {
            Intent intent = new Intent();
            intent.putExtra("result", activity.resultChanged);
            activity.setResult(100, intent);
            activity.finish();
            activity.overridePendingTransition(0, R.anim.right_back);
        } else {
            ToastUtil.showToast(this.activity.context,
                                "请登录法语角后查看题库");
        }
    }
}
