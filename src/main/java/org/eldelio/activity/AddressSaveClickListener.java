/*
 * Sends the picked province, city and district to the account endpoint and writes a short location
 * into preferences. It relies on the owning activity's shared fields for the selection, the HTTP
 * client and the request parameters, and AddressSaveResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class AddressSaveClickListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   AddressSaveClickListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   private void saveAddress(String userId, String address) {
                  // A fresh parameter object replaces the one held by the activity, so fields left
                  // over from an earlier save are never sent.
                  owner.requestParams = new AbRequestParams();
      owner.requestParams.put("user_id", userId);
      owner.requestParams.put("address", address);
      owner.httpClient.post("http://api.example/account/ainfo", owner.requestParams, new AddressSaveResponseListener(this));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Parts are joined with hyphens, so province "P", city "C" and an empty district give
      // "P-C-". The post is asynchronous, so the preference below is written before the server
      // answers and whatever it returns.
      saveAddress(owner.userPrefs.getString("id", ""), owner.selectedProvince + "-" + owner.selectedCity
            + "-" + owner.selectedDistrict);
      // With no district, a province of "国外" stores the city and any other province stores itself;
      // with a district, the city is stored.
      if (owner.selectedDistrict.equals("")) {
         if ("国外".equals(owner.selectedProvince)) {
            owner.userPrefs.edit().putString("location", owner.selectedCity).commit();
         } else {
            owner.userPrefs.edit().putString("location", owner.selectedProvince).commit();
         }
      } else {
         owner.userPrefs.edit().putString("location", owner.selectedCity).commit();
         Log.i("123", "Constant.LOCATION" + owner.userPrefs.getString("location", ""));
      }
      Toast.makeText(owner, owner.selectedProvince + owner.selectedCity + owner.selectedDistrict, Toast.LENGTH_LONG)
            .show();
      // Clearing the district stops a later save that picks no district from reusing this one.
      owner.selectedDistrict = "";
   }
}
