/*
 * Turns the likes-list reply into rows of LikesListFragment. onStart shows the progress dialog,
 * and onFinish dismisses it unless the fragment has set it to null. A network failure offers a
 * retry that calls fetchLikes again. An empty or "0" reply shows the single emptyTexts line
 * through an ArrayAdapter; any other reply is parsed, and its JSON "user" array becomes Country
 * items for an EmojiCommentAdapter.
 */
package org.eldelio.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.n;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.EmojiCommentAdapter;
import org.eldelio.model.Country;

class LikesListResponseListener extends AbStringHttpResponseListener {
    final LikesListFragment fragment;

    LikesListResponseListener(LikesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.progressDialog.setMessage("正在获取点赞...");
        fragment.progressDialog.show();
    }

    @Override
    public void onFinish() {
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // Stops when the fragment is detached, since getActivity supplies the first argument of
        // the n.
        if (fragment.getActivity() == null)
            return;
        fragment.alertDialog = new n(fragment.getActivity(), 3).a("网络异常").b("是否重新执行操作？")
                .c("取消").d("确定").a(true).a(new LikesErrorDismissListener(this)).b(new LikesRetryListener(this));
        if(fragment.alertDialog != null)
            fragment.alertDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("hehe", content);
        if(TextUtils.isEmpty(content) || content.equals("0")) {
            fragment.countView.setText("您还没有点赞...");
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.setAdapter(new ArrayAdapter(fragment.getActivity(), R.layout.my_simple_list_item_1,
                    fragment.emptyTexts));
        } else {
            // Items are cleared before parsing; if parsing throws, neither the count text nor the
            // adapter is updated.
            fragment.items.clear();
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(content);
                JSONArray array = object.getJSONArray("user");
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    String name = object.getString("user_id");
                    String title = object.getString("avatar");
                    String time = object.getString("username");
                    String timeStamp = object.getString("time");
                    // Fields are stored by this mapping: user_id to code, avatar to name, username
                    // to region and time to language; country and currency are set empty.
                    Country item = new Country();
                    item.setRegion(time);
                    item.setName(title);
                    item.setCode(name);
                    item.setCountry("");
                    item.setCurrency("");
                    item.setLanguage(timeStamp);
                    fragment.items.add(item);
                }
                // For example, a "user" array of three entries gives the header text 共有3人点赞.
                fragment.countView.setText("共有" + fragment.items.size() + "人点赞");
                fragment.adapter = new EmojiCommentAdapter(fragment.items, fragment.getActivity());
                fragment.listView.setAdapter(fragment.adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
