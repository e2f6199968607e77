/*
 * Item-click handler for the record list that stores the tapped row's two inner layouts on the
 * activity, replacing whatever row was stored before.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import org.eldelio.R;

class Record2ItemClickListener implements AdapterView.OnItemClickListener {
  Record2ItemClickListener(Record2Activity activity) {
    this.activity = activity;
  }

  final Record2Activity activity;

  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    activity.topLayout = ((LinearLayout)view.findViewById(R.id.pl_ll));
    activity.bottomLayout = ((LinearLayout)view.findViewById(R.id.zan_ll));
  }
}
