/*
 * Animator listener that keeps the activity's record ring in step with an animation: the ring is
 * marked animating when the animation starts, and when it ends the held animator is stopped as
 * well.
 */
package org.eldelio.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Record2AnimatorListener extends AnimatorListenerAdapter
{
  Record2AnimatorListener(Record2Activity activity, Animator paramAnimator)
  {
    this.activity = activity;
    this.animator = paramAnimator;
  }

  final Record2Activity activity;
  private final Animator animator;

  public void onAnimationEnd(Animator paramAnimator)
  {
    this.animator.end();
    activity.recordRing.setAnimating(false);
    // Resetting to 0 leaves the ring empty for the next recording or pulse.
    activity.recordRing.setProgress(0.0F);
  }

  public void onAnimationStart(Animator paramAnimator)
  {
    activity.recordRing.setAnimating(true);
  }
}
