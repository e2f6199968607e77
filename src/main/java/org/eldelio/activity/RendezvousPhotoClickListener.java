/*
 * Click handler for a profile picture. It opens GalleryActivity with the whole pictureUrls list
 * and the tapped view's id as url_position, so each picture view's id must equal its index in that
 * list.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.GalleryActivity;

class RendezvousPhotoClickListener implements View.OnClickListener {

    final RendezvousPersonInfoActivity activity;

    RendezvousPhotoClickListener(RendezvousPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("url_position", v.getId());
        bundle.putSerializable("list_url", activity.pictureUrls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
