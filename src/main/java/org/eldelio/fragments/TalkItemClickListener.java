/*
 * Opens the record screen for a tapped talk entry, passing four of its values in a bundle and
 * using a custom enter animation.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.activity.Record2Activity;
import org.eldelio.model.Entity;

class TalkItemClickListener implements AdapterView.OnItemClickListener {

    final TalkListFragment fragment;

    TalkItemClickListener(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions are shifted by one before indexing items, so position 1 opens the first entry.
        Entity bean = fragment.items.get(arg2 - 1);
        Intent intent = new Intent(fragment.context, Record2Activity.class);
        Bundle msgBag = new Bundle();
        // The bundle keys carry the entity's label, category, description and createdAt values,
        // which hold the server's id, content, title and mini_length fields.
        msgBag.putString("id", bean.getLabel());
        msgBag.putString("content", bean.getCategory());
        msgBag.putString("tittle", bean.getDescription());
        msgBag.putString("mini", bean.getCreatedAt());
        intent.putExtras(msgBag);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.otherin,
                R.anim.hold);
    }
}
