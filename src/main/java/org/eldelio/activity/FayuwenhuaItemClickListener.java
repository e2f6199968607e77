/*
 * Opens the image pager when a waterfall-grid item is tapped. It passes the full items list, its
 * size and the tapped position to FayuwenhuaViewPager.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.PLA.ItemClickListener;
import org.eldelio.PLA.PLA_AdapterView;

class FayuwenhuaItemClickListener implements ItemClickListener {
    final FayuwenhuaActivity activity;

    FayuwenhuaItemClickListener(FayuwenhuaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity.context, FayuwenhuaViewPager.class);
        Bundle extras = new Bundle();
        extras.putInt("num", activity.items.size());
        // The pager gets the adapter position minus one; a tap reported at position 3 is sent as
        // 2.
        extras.putInt("position", position - 1);
        intent.putExtras(extras);
        // The whole items list goes as one extra, so the pager can page through every loaded item,
        // not only the tapped one.
        intent.putExtra("list", activity.items);
        activity.startActivity(intent);
    }
}
