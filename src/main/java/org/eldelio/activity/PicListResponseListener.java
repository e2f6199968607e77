/*
 * Fills the morenPic grid from a JSON array reply. Each element's "name" becomes a Tag label, and
 * the list is bound through a new AvatarAdapter, while the progress dialog covers the request.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.AvatarAdapter;
import org.eldelio.model.Tag;

class PicListResponseListener extends AbStringHttpResponseListener {

   final morenPic owner;

   PicListResponseListener(morenPic activity) {
      this.owner = activity;
   }

   @Override
   public void onFailure(int statusCode, String content, Throwable error) {
      Toast.makeText(owner, R.string.nointernet, Toast.LENGTH_LONG).show();
      owner.progressDialog.cancel();
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onStart() {
      owner.progressDialog.show();
   }

   @Override
   public void onSuccess(int statusCode, String content) {
      owner.progressDialog.cancel();
      // Tags are appended to owner.items without clearing it first, so a second successful load
      // adds to the entries already there.
      try {
         JSONArray jsonArray = new JSONArray(content);
         for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Tag tag = new Tag();
            tag.setLabel(jsonObject.getString("name"));
            owner.items.add(tag);
         }
         // A non-array body or a missing "name" throws before this point; tags already added stay
         // in items, but no adapter is built.
         owner.adapter = new AvatarAdapter(owner.items, owner);
         owner.gridView.setAdapter(owner.adapter);
         owner.adapter.notifyDataSetChanged();
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
