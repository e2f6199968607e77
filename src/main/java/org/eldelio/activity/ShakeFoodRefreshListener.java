/*
 * Click handler whose only action is hiding the keyboard through ShakeFoodActivity.hideKeyboard;
 * no data is reloaded.
 */
package org.eldelio.activity;

import android.view.View;

class ShakeFoodRefreshListener implements View.OnClickListener {

    final ShakeFoodActivity activity;

    ShakeFoodRefreshListener(ShakeFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /***** 隐藏键盘 *****/
        activity.hideKeyboard();
    }
}
