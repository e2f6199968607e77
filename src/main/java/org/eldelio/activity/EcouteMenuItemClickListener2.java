/*
 * Opens the list screen for a tapped menu row. It reads the row's UserProfile2 from
 * activity.items, copies four of its fields and the activity's category name into a Bundle, then
 * starts EcouteListActivity with a slide-in transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.model.UserProfile2;

class EcouteMenuItemClickListener2 implements AdapterView.OnItemClickListener {
    final EcouteMenuDetailActivity activity;

    EcouteMenuItemClickListener2(EcouteMenuDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The UserProfile2 fields are reused as EcouteMenuLoadListener fills them: email holds
        // "vip", nickname holds "id", hometown holds "introduction" and birthday holds "title".
        // The extras are therefore named after the JSON keys, not the getters.
        UserProfile2 up = (UserProfile2) activity.items.get(position);
        String isvip = up.getEmail();
        String ebook_id = up.getNickname();
        String introduction = up.getHometown();
        String the_title = up.getBirthday();
        Intent intent = new Intent(activity.context, EcouteListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("isvip", isvip);
        bundle.putString("ebook_id", ebook_id);
        bundle.putString("introduction", introduction);
        bundle.putString("the_title", the_title);
        bundle.putString("cname", activity.categoryName);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // This runs right after startActivity, so the new screen enters with otherin while this
        // one stays in place with hold.
        activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
    }
}
