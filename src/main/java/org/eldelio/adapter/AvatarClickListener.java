/*
 * Forwards an avatar tap to the owning ChatMessageAdapter's menuListener, passing the row position
 * fixed at construction and the tapped view; nothing happens when no listener is set.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	AvatarClickListener(ChatMessageAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		if (adapter.menuListener != null) {
			adapter.menuListener.onInnerClick(position,v);
			Log.e("file", "adapter UserHead onInnerClick");
		}
		return;
	}
}
