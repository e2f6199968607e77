/*
 * Handles the reply to a conjugation lookup for ConjugateActivity and turns the JSON into the flat
 * list that ConjugateAdapter draws. onStart and onFinish show and cancel the activity's progress
 * dialog. On success the shared conjugations list is cleared and refilled: each entry gets a
 * heading row followed by one row per split conjugation form, and the adapter is notified once at
 * the end. The activity's isLoading flag, set by VipStatusListener, decides whether every tense
 * group is expanded or only the first. In the first-only case a clickable footer leading to
 * VIPinfoActivity is added the first time.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.ToastUtil;

/**
 * 变位请求监听
 */
class ConjugateResponseListener extends AbStringHttpResponseListener {

    final ConjugateActivity activity;

    ConjugateResponseListener(ConjugateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        activity.progressDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The literal body "9" is handled before any JSON parsing: the old rows are cleared, the
        // list is redrawn empty, and a no-result toast is shown.
        if ("9".equals(content)) {

            activity.conjugations.clear();
            activity.conjugateAdapter.notifyDataSetChanged();

            ToastUtil.show(activity, "无查询结果");

        } else {
            try {
                JSONObject jsonObject1 = new JSONObject(content);

                @SuppressWarnings("unused")
                String word = jsonObject1.getString("word");
                // Expected shape: an object with "word" and the array "conjugaison". Each element
                // holds "n" and an array "c" of objects with "t" (heading text) and "cj" (the
                // forms string handed to splitEntries). getString and getJSONArray throw
                // JSONException on a missing key, which jumps to the catch below.
                JSONArray conjugations = jsonObject1.getJSONArray("conjugaison");// 动词变位

                // Clearing here, before the branch, means a reply always replaces the previous
                // word's rows rather than appending to them.
                activity.conjugations.clear();
                activity.count = 0;

                // When isLoading is true, every group in conjugaison is walked; otherwise only
                // index 0 is read.
                if (activity.isLoading) {

                    for (int j = 0; j < conjugations.length(); j++) {
                        JSONObject jsonObject2 = (JSONObject) conjugations.get(j);

                        @SuppressWarnings("unused")
                        String tempo = jsonObject2.getString("n");
                        JSONArray items = jsonObject2.getJSONArray("c");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject itemObject = (JSONObject) items
                                    .get(i);

                            String item = itemObject.getString("t");
                            String conjugate = itemObject.getString("cj");

                            // Each "t" value is added with the first flag true, followed by the
                            // trimmed forms split out of its "cj" string.
                            activity.addConjugation(true, item, false, true);
                            String[] results = activity.splitEntries(conjugate);
                            // The last form of each group gets false as its final argument and all
                            // earlier forms get true. For example, splitEntries returning 3 forms
                            // yields true, true, false.
                            for (int k = 0; k < results.length; k++) {
                                if (k == results.length - 1) {
                                    activity.addConjugation(false,
                                            results[k].trim(), false, false);
                                } else {
                                    activity.addConjugation(false,
                                            results[k].trim(), false, true);
                                }
                            }
                        }
                    }
                    // In the full branch addDictionaryFooter is called once, after every group has
                    // been added.
                    activity.addDictionaryFooter();
                } else {
                    // 普通会员
                    JSONObject jsonObject2 = (JSONObject) conjugations.get(0);
                    // Only the first tense group is read. An empty conjugaison array makes get(0)
                    // throw JSONException, which lands in the catch below.
                    @SuppressWarnings("unused")
                    String tempo = jsonObject2.getString("n");
                    JSONArray items = jsonObject2.getJSONArray("c");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject itemObject = (JSONObject) items.get(i);

                        String item = itemObject.getString("t");
                        String conjugate = itemObject.getString("cj");

                        activity.addConjugation(true, item, false, true);
                        String[] results = activity.splitEntries(conjugate);
                        for (int k = 0; k < results.length; k++) {
                            if (k == results.length - 1) {
                                activity.addConjugation(false,
                                        results[k].trim(), false, false);
                            } else {
                                activity.addConjugation(false,
                                        results[k].trim(), false, true);
                            }
                        }
                    }

                    // 插入查看完整变位节点
                    if (!activity.isLoading) {
                        // The footer is built only while footerView is still null, so repeated
                        // lookups never stack a second footer. Its click goes to VipClickListener.
                        if (activity.footerView == null) {
                            activity.footerView = View.inflate(activity,
                                    R.layout.conjugate_listitem_notvip, null);
                            activity.footerView
                                    .setOnClickListener(new VipClickListener(this));

                            activity.addDictionaryFooter();
                            activity.conjugationList
                                    .addFooterView(activity.footerView);
                            // setAdapter is called again after addFooterView, so the footer is
                            // included on platform versions that only honour footers added before
                            // the adapter is set.
                            activity.conjugationList
                                    .setAdapter(activity.conjugateAdapter);
                        }

                    }
                }
                // One notify after all rows are added redraws the list a single time.
                activity.conjugateAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                // If parsing fails before the clear, the old rows are redrawn unchanged. If it
                // fails midway, the rows added so far are what the list shows.
                e.printStackTrace();
                activity.conjugateAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.progressDialog.cancel();
    }

}
