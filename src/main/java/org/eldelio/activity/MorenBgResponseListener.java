/*
 * Fills the morenBG screen's grid from a JSON array fetched over HTTP. onStart shows the screen's
 * progress dialog, and both onSuccess and onFailure cancel it. Each array element's "url" becomes
 * the label of a Tag appended to bg.items; after the loop, a new AvatarGridAdapter over that list
 * is set on the grid.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.eldelio.R;
import org.eldelio.adapter.AvatarGridAdapter;
import org.eldelio.model.Tag;

class MorenBgResponseListener extends AbStringHttpResponseListener {
    final morenBG bg;

    MorenBgResponseListener(morenBG bg) {
        this.bg = bg;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(bg, R.string.nointernet, 1).show();
        bg.progressDialog.cancel();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        bg.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        bg.progressDialog.cancel();
        try {
            JSONArray array = new JSONArray(content);
            int i = 0;
            while (true) {
                if (i < array.length()) {
                    Tag tag = new Tag();
                    tag.setLabel(array.getJSONObject(i).getString("url"));
                    // bg.items is never cleared here, so a second successful response adds its
                    // tags after the earlier ones.
                    bg.items.add(tag);
                    i++;
                } else {
                    bg.adapter = new AvatarGridAdapter(bg.items, bg);
                    bg.gridView.setAdapter(bg.adapter);
                    bg.adapter.notifyDataSetChanged();
                    return;
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
