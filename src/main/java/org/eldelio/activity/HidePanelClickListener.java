/*
 * Hides the comment input bar with the slide-down animation and dismisses the soft keyboard.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HidePanelClickListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    HidePanelClickListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.sendLayout.setVisibility(View.GONE);
        this.activity.sendLayout.startAnimation(this.activity.slideDownAnim);
        // peekDecorView returns null when the window has no decor view yet. In that case the
        // keyboard step is skipped, since there is no window token to pass.
        View decorView = this.activity.getWindow().peekDecorView();
        if(decorView != null) {
            InputMethodManager inputManager = (InputMethodManager)this.activity.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }

    }
}
