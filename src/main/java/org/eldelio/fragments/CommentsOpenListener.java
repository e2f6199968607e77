/*
 * Opens the full comments screen for the current topic when clicked, passing the fragment's
 * topicId as "parent_id" and its topicTitle as "title" in the intent extras.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.TaolunCommentsActivity;

class CommentsOpenListener implements View.OnClickListener {
    final TaolunDetailFragment outer;

    CommentsOpenListener(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.outer.getActivity(), TaolunCommentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parent_id", this.outer.topicId);
        bundle.putString("title", this.outer.topicTitle);
        intent.putExtras(bundle);
        this.outer.startActivity(intent);
        // This must follow startActivity so the slide-up animation replaces the default transition
        // into the new screen.
        this.outer.getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    }
}
