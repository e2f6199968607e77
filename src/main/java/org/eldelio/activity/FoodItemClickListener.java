/*
 * Opens the food pager when a grid item is tapped. It passes the full foodList, its size and the
 * tapped position to FoodViewpager.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.PLA.ItemClickListener;
import org.eldelio.PLA.PLA_AdapterView;

class FoodItemClickListener implements ItemClickListener {
    final FoodActivity activity;

    FoodItemClickListener(FoodActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, FoodViewpager.class);
        Bundle bundle = new Bundle();
        bundle.putInt("num", activity.foodList.size());
        // The pager gets the adapter position minus one; a tap at position 5 is sent as 4.
        bundle.putInt("position", position - 1);
        intent.putExtras(bundle);
        intent.putExtra("list", activity.foodList);
        activity.startActivity(intent);
    }
}
