/*
 * Handles autocomplete replies for the conjugation search. A successful body is either a status
 * code or a JSON array of objects with a "spell" field; those objects become ConjugateItem rows in
 * the activity's searchResults, the adapter is refreshed, and a tap handler is attached to the
 * suggestion list. Start, finish and failure callbacks do nothing, so a failed request leaves the
 * previous suggestions in place.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.ConjugateItem;
import org.eldelio.util.ToastUtil;

class SpellQueryResponseListener extends AbStringHttpResponseListener {
    final ConjugateTextWatcher textWatcher;

    SpellQueryResponseListener(ConjugateTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }

    /**
     * The results are cleared first. "9" means no match and gets a toast, while "0" is logged
     * without one.
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        // Clearing first means every reply, including a status code, replaces rather than extends
        // the earlier suggestions.
        textWatcher.activity.searchResults.clear();
        if ("9".equals(content)) {
            textWatcher.activity.searchAdapter.notifyDataSetChanged();
            ToastUtil.show(textWatcher.activity, "无查询结果");
        } else if ("0".equals(content)) {
            textWatcher.activity.searchAdapter.notifyDataSetChanged();
            System.out.println("返回结果为空");
        } else {
            JSONArray jsonArray;
            JSONObject jsonObject;
            try {
                jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = (JSONObject) jsonArray.get(i);
                    String spell = jsonObject.getString("spell");
                    // Each row also becomes the activity's currentItem, so after the loop it
                    // refers to the last suggestion.
                    textWatcher.activity.currentItem = new ConjugateItem();
                    textWatcher.activity.currentItem.setHead(false);
                    textWatcher.activity.currentItem.setItem(spell);
                    textWatcher.activity.currentItem.setVip(false);
                    textWatcher.activity.searchResults
                            .add(textWatcher.activity.currentItem);
                }
            } catch (JSONException e) {
                // On a parse error the rows added before it stay in the list and are still shown
                // below.
                e.printStackTrace();
            }

            // 点击搜索结果时，定位动词变位
            textWatcher.activity.searchAdapter.notifyDataSetChanged();
            textWatcher.activity.searchList
                    .setOnItemClickListener(new SpellItemClickListener(
                            SpellQueryResponseListener.this));
        }
    }

}
