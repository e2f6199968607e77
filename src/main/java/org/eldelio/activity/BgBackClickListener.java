/*
 * Closes the morenBG screen on a click, returns the chosen name to the caller when one was picked,
 * and slides out with the right_back animation.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class BgBackClickListener implements View.OnClickListener {

   final morenBG owner;

   BgBackClickListener(morenBG activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      // A position of -1 means nothing was picked; finishing without setResult leaves the caller
      // with a cancelled result and no data.
      if (owner.selectedPosition == -1) {
         owner.finish();
         owner.overridePendingTransition(0, R.anim.right_back);
      } else {
         Intent intent = new Intent();
         intent.putExtra("NAME", owner.selectedName);
         owner.setResult(Activity.RESULT_OK, intent);
         owner.finish();
         owner.overridePendingTransition(0, R.anim.right_back);
      }
   }
}
