/*
 * Listener for the panel toggle that shows or hides the record layout with a slide animation and
 * mirrors the new state onto recordToggle.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import org.eldelio.R;

class Record2PanelCheckListener implements CompoundButton.OnCheckedChangeListener {
  Record2PanelCheckListener(Record2Activity activity) {
    this.activity = activity;
  }

  final Record2Activity activity;

  public void onCheckedChanged(CompoundButton btn, boolean toggle) {
    // CompoundButton only notifies its listeners when the checked state actually changes. Setting
    // recordToggle to the value it already holds therefore does not call back here again.
    activity.recordToggle.setChecked(toggle);
    if (toggle==true) {
      activity.recordLayout.setVisibility(View.VISIBLE);
      activity.recordLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up_in));
    }else {
      // The slide-out is started first and the layout is then set to GONE in the same call.
      activity.recordLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up_out));
      activity.recordLayout.setVisibility(View.GONE);
    }
  }
}
