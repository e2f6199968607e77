/*
 * Opens the adapter's popup menu on a long press, placed at the pressed view's on-screen location
 * plus the host's touchX and touchY, moved left and up by the 60dp and 80dp dimensions.
 */
package org.eldelio.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import org.eldelio.R;
import org.eldelio.util.CommonUtils;

/**
 * @功能:会话界面长按实现
 *
 */
public class PopupLongClickListener implements OnLongClickListener {

	int itemType;
	int position;
	View anchorView;
	final ChatMessageAdapter host;

	public PopupLongClickListener(ChatMessageAdapter host, View anchorView, int itemType,
                                  int position) {
		this.host=host;
		this.itemType = itemType;
		this.anchorView = anchorView;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];


		host.showMenu(v, x + (int)host.touchX - CommonUtils.getDimensionPixels(R.dimen.lcf_60dp), y
				+ (int)host.touchY - CommonUtils.getDimensionPixels(R.dimen.lcf_80dp),
				anchorView, itemType, position);

		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
