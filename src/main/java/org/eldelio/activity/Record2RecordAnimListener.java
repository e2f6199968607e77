/*
 * Listener for the "recording done" animation; only the end callback does any work.
 */
package org.eldelio.activity;

import android.animation.Animator;

class Record2RecordAnimListener implements Animator.AnimatorListener {
  Record2RecordAnimListener(Record2RecordClickListener paramRecord2RecordClickListener) {
    this.owner = paramRecord2RecordClickListener;
  }

  final Record2RecordClickListener owner;

  public void onAnimationCancel(Animator paramAnimator) {
  }

  /**
   * Animator.cancel also delivers onAnimationEnd, so a cancelled done-animation still switches the
   * button to playingRing and the selected state.
   */
  public void onAnimationEnd(Animator paramAnimator) {
	  owner.activity.recordButton.setImageDrawable(owner.activity.playingRing);
	  owner.activity.recordButton.setSelected(true);
  }

  public void onAnimationRepeat(Animator paramAnimator) {
  }

  public void onAnimationStart(Animator paramAnimator) {
  }
}
