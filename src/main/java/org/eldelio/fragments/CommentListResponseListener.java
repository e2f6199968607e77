/*
 * Receives the HTTP result of CommentFragment.loadComments and updates the fragment's fields
 * directly. onStart shows the progress dialog and onFinish dismisses it. A failure shows a toast
 * and a two-button alert: cancel only closes it, and confirm reloads through a fresh listener. A
 * successful body is either the literal null, shown as a one-row hint, or a JSON array of comments
 * converted into Country records for CommentAdapter.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.model.Country;

class CommentListResponseListener extends AbStringHttpResponseListener {
    final CommentFragment fragment;

    CommentListResponseListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
        // The alert is stored on the fragment so that onDestroy can dismiss it.
        fragment.alertDialog = new SweetAlertDialog(fragment.getActivity(), 3);
        fragment.alertDialog.setTitleText("网络异常")
                .setContentText("是否重新执行操作？").setCancelText("取消").setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new DismissAlertListener(this))
                .setConfirmClickListener(new RetryAlertListener(this));
        if (fragment.alertDialog != null) {
            fragment.alertDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        // Relies on initViews having already created the progress dialog.
        fragment.progressDialog.setMessage("正在获取评论...");
        fragment.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The server signals an empty result with the literal text null, not an empty array.
        if (content.equals("null")) {
            fragment.commentList.setVisibility(View.VISIBLE);
            fragment.commentList.setAdapter(new ArrayAdapter<>(fragment.context, R.layout.my_simple_list_item_1, fragment.emptyHint));
            fragment.headText.setText("当前无评论...");
        }
        else {
            try {
                // The shared list is cleared before parsing, so a reload replaces the comments
                // instead of adding to them.
                fragment.comments.clear();
                fragment.commentList.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String userId = jsonObject.getString("userId");
                    String userAvatar = jsonObject.getString("cavatar");
                    String userName = jsonObject.getString("cuser");
                    String userContent = jsonObject.getString("content");
                    // Content arrives URL-encoded, matching the encoding done in postComment.
                    fragment.lastContent = URLDecoder.decode(userContent, "UTF-8");
                    String userTime = jsonObject.getString("ctime");
                    // Each comment is stored in a Country: content via setCountry, name via
                    // setRegion, avatar via setName, time via setCurrency and user id via setCode.
                    Country contentData = new Country();
                    contentData.setCountry(fragment.lastContent);
                    contentData.setRegion(userName);
                    contentData.setName(userAvatar);
                    contentData.setCurrency(userTime);
                    contentData.setCode(userId);
                    contentData.setCurrency(jsonObject.getString("ctime"));
                    fragment.comments.add(contentData);
                }
                fragment.headText.setText("当前有" + fragment.comments.size() + "条评论");
                fragment.commentAdapter = new CommentAdapter(fragment.comments, fragment.getActivity());
                fragment.commentList.setAdapter(fragment.commentAdapter);
                // The adapter also serves as the list's scroll listener.
                fragment.commentList.setOnScrollListener(fragment.commentAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse error the list may already be cleared or partly refilled; a
                // previously created adapter is told that its data changed.
                if (fragment.commentAdapter != null) {
                    fragment.commentAdapter.notifyDataSetChanged();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
