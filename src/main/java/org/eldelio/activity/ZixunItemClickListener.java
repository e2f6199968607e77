/*
 * Opens ZixunViewpager for a tapped news row, passing the id count as "num" and the row position,
 * but only once the id list has loaded.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.util.ToastUtil;

class ZixunItemClickListener implements AdapterView.OnItemClickListener {
    final ZixunActivity activity;

    ZixunItemClickListener(ZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity.context, ZixunViewpager.class);
        Bundle bundle = new Bundle();
        bundle.putInt("num", activity.unusedCount);
        // The tapped position is shifted down by one; for example, position 3 is sent as 2.
        bundle.putInt("position", position - 1);
        intent.putExtras(bundle);
        // With no ids loaded, it shows a reload toast and calls initViews instead of opening the
        // pager.
        if (ZixunActivity.favouriteNewsList.size() > 0) {
            activity.startActivity(intent);
            return;
        }
        ToastUtil.show(activity.context, "\u6b63\u5728\u91cd\u65b0\u52a0\u8f7d");
        activity.initViews();
    }
}
