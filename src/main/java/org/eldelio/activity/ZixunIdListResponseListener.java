/*
 * Replaces the static ZixunActivity.favouriteNewsList with one ContactInfo per element of the
 * response array, storing each element's "id" through setName. The array length goes to
 * activity.unusedCount, which ZixunItemClickListener passes on as "num".
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class ZixunIdListResponseListener extends AbStringHttpResponseListener {
    final ZixunActivity activity;

    ZixunIdListResponseListener(ZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        // A failed request leaves favouriteNewsList and unusedCount as they were.
        ToastUtil.show(activity.context, R.string.nointernet);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Cleared before parsing, so a malformed response leaves the list empty or holding only
        // the elements read before the error.
        ZixunActivity.favouriteNewsList.clear();
        try {
            JSONArray array = new JSONArray(content);
            // Set from the full array length before the loop, so a mid-array parse error leaves
            // unusedCount larger than the list.
            activity.unusedCount = array.length();
            int i = 0;
            while (true) {
                if (i < array.length()) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    ContactInfo info = new ContactInfo();
                    info.setName(jsonObject.getString("id"));
                    ZixunActivity.favouriteNewsList.add(info);
                    i++;
                } else {
                    return;
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
