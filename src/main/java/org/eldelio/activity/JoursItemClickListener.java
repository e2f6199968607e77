/*
 * Opens JourViewpager for a tapped journal row, passing loadCount as "num" and the position minus
 * one as "position".
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class JoursItemClickListener implements OnItemClickListener {
	final JoursActivity activity;
	
	JoursItemClickListener(JoursActivity jourActivity)
	{
		activity = jourActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//position 当前点击的位置
		Intent intent=new Intent(activity.context, JourViewpager.class);
		Bundle bundle=new Bundle();
		// num is the length of the last array JoursListListener parsed, not the size of jourList.
		bundle.putInt("num",activity.loadCount);
		// Example: tapping position 1 sends 0.
		bundle.putInt("position", position-1);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
