package org.eldelio.custom;

import android.view.View;

public interface ScrollStateListener {

    /**
     * The state argument of onStateChanged takes one of these three values.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_SCROLLING = 1;

    public static final int STATE_FLINGING = 2;

    /**
     * Callback for a change of the scroll state.
     * 
     * @param view The view whose scroll state is being reported
     * @param state the scroll state
     */
    public void onStateChanged(View view, int state);

}
