/*
 * Opens CultureViewPager when an item in the culture list is tapped. It passes the whole foodItems
 * list, its size under "num", and the tapped index under "position".
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.PLA.ItemClickListener;
import org.eldelio.PLA.PLA_AdapterView;

/**
 * 条目点击监听器
 */
class CultureItemClickListener implements ItemClickListener {

    final CultureActivity activity;

    CultureItemClickListener(CultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.context, CultureViewPager.class);
        Bundle bundle = new Bundle();
        bundle.putInt("num", activity.foodItems.size());
        // The reported index is shifted down by one before being sent, so a tap reported as i = 1
        // opens position 0.
        bundle.putInt("position", (i - 1));
        intent.putExtras(bundle);
        intent.putExtra("list", activity.foodItems);
        activity.startActivity(intent);
    }
}
