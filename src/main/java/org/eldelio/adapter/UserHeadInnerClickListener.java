/*
 * Passes a click to the adapter's menuListener as onInnerClick, with the row position fixed at
 * construction, then logs under the "file" tag. If no listener is set, the click is ignored.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.view.View;

class UserHeadInnerClickListener implements View.OnClickListener {

    final ChatMessageAdapter owner;
    private final int position;

    UserHeadInnerClickListener(ChatMessageAdapter chatMessageAdapter, int pos) {
        owner = chatMessageAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (owner.menuListener != null) {

            owner.menuListener.onInnerClick(position, v);
            Log.e("file", "adapter UserHead onInnerClick");
        }
    }
}
