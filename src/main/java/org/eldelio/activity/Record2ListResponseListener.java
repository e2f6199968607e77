/*
 * Handles the HTTP response for a record list and writes the result straight into package-visible
 * fields of the owning Record2Activity. A failure shows the refresh layout and hides the list; a
 * success does the reverse, parses the JSON body into Address objects and installs a new
 * ShoutingAdapter over them.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.adapter.ShoutingAdapter;
import org.eldelio.model.Address;

class Record2ListResponseListener extends AbStringHttpResponseListener{
  Record2ListResponseListener(Record2Activity activity) {
    this.activity = activity;
  }

  final Record2Activity activity;

  public void onFailure(int paramInt, String paramString, Throwable paramThrowable)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so a failed request swaps the list out for the refresh
    // layout.
    activity.refreshLayout.setVisibility(0);
    activity.recordListView.setVisibility(8);
  }//end

  public void onFinish()
  {
  }//end onFinish

  public void onStart()
  {
  }//end onStart

  public void onSuccess(int paramInt, String paramString)
  {
    // Clearing before parsing means a malformed body still leaves the list emptied.
    activity.items.clear();
    activity.refreshLayout.setVisibility(8);
    activity.recordListView.setVisibility(0);
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      activity.unusedPath = localJSONObject.getString("total");
      JSONArray localJSONArray = localJSONObject.getJSONArray("cont");
      for(int i=0;i<localJSONArray.length();i++)
      {
        // Each element gets a new Address, also kept in currentAddress, which ends up pointing at
        // the last record; JSON keys go into setters whose names do not match them, e.g. user_id
        // into website.
        activity.currentAddress = new Address();
        localJSONObject=localJSONArray.getJSONObject(i);
        activity.currentAddress.setWebsite(localJSONObject.getString("user_id"));
        activity.currentAddress.setState(localJSONObject.getString("voix"));
        activity.currentAddress.setCity(localJSONObject.getString("username"));
        activity.currentAddress.setStreet(localJSONObject.getString("avatar"));
        activity.currentAddress.setZipCode(localJSONObject.getString("duration")+"秒");
        activity.currentAddress.setCountry(localJSONObject.getString("parlons_id"));
        activity.currentAddress.setEmail(localJSONObject.getString("comments"));
        activity.currentAddress.setPhone(localJSONObject.getString("likes"));
        activity.items.add(activity.currentAddress);      
      }
      // A new adapter is built on every success rather than the old one being reused.
      activity.listAdapter = new ShoutingAdapter(activity.items,activity, activity.titleText, activity.recordPlayer, activity.playTimer, activity.themeId, activity.contentText);
      activity.recordListView.setAdapter(activity.listAdapter);
      activity.listAdapter.notifyDataSetChanged();
      
    } catch (JSONException e) {
      e.printStackTrace();
      // listAdapter stays null until a first successful parse, hence the check.
      if (activity.listAdapter != null) {
        activity.listAdapter.notifyDataSetChanged();
      }
    }
  }// end onSuccess
}//end listener
