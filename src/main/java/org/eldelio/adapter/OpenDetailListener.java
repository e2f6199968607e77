/*
 * Opens the detail screen for the item at a fixed position and takes the list out of playback. The
 * intent extras carry the item's fields plus the adapter's playTitle and content. After the screen
 * starts, playback is paused, the adapter flags are set, every row's bf_ll view is marked selected
 * and the progress bar is hidden.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.eldelio.R;
import org.eldelio.activity.RecordDetailActivityNew;
import org.eldelio.model.Address;

class OpenDetailListener implements View.OnClickListener {
	private final int position;
	private final ViewGroup group;
	final ShoutingAdapter adapter;

	OpenDetailListener(ShoutingAdapter adapter, int position, ViewGroup group) {
		this.adapter = adapter;
		this.position = position;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Address pendingItem = adapter.items.get(position);
		Intent intent = new Intent(adapter.context,
				RecordDetailActivityNew.class);

		Bundle bundle = new Bundle();
		bundle.putString("nicheng", pendingItem.getCity());
		bundle.putString("head", "http://app.example/uploads/avatar/"
				+ pendingItem.getStreet());
		// Appending "" turns getCountry's value into a String, and a null becomes the text "null".
		bundle.putString("p_id", pendingItem.getCountry() + "");
		bundle.putString("path", "http://app.example/"
				+ pendingItem.getState());
		bundle.putString("p_title", adapter.playTitle);
		bundle.putString("user_id", pendingItem.getWebsite());
		bundle.putString("content", adapter.content);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		adapter.pausePlayback();
		adapter.bfSelected = true;
		adapter.playing = false;
		// Every child of group must contain a bf_ll view, or findViewById returns null and
		// setSelected throws.
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).findViewById(R.id.bf_ll).setSelected(true);
		}
		// The cast below requires adapter.context to be an Activity, or a ClassCastException is
		// thrown.
		if (adapter.smoothProgressBar != null)
			adapter.smoothProgressBar.setVisibility(View.GONE);
		((Activity) adapter.context).overridePendingTransition(R.anim.otherin,
				R.anim.hold);
	}
}
