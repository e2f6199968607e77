/*
 * Opens TaolunCommentsActivity for the current topic with a slide-up transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;

class OpenCommentsListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    OpenCommentsListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.appContext, TaolunCommentsActivity.class);
        Bundle bundle = new Bundle();
        // parent_id carries the topic id. title carries currentUrl, which
        // TopicDetailResponseListener fills with the topic title, not a URL.
        bundle.putString("parent_id", this.activity.topicId);
        bundle.putString("title", this.activity.currentUrl);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    }
}
