/*
 * Loads one user's profile for RendezvousPersonInfoActivity and fills its views from the response.
 * onStart shows the progress dialog and clears activity.users. onSuccess parses the nested JSON
 * and sets the name, gender flag, avatar, background, personal details and French-level scores; it
 * then appends pictures to pictureItems and sends message 3021 so the handler calls
 * populatePictures. On failure the refresh layout is shown instead.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Picture;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.util.BackgroundLoader;

class RendezvousPersonInfoLoadListener extends
        AbStringHttpResponseListener {

    final RendezvousPersonInfoActivity activity;

    RendezvousPersonInfoLoadListener(
            RendezvousPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
        activity.users.clear();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // refreshLayout is visible only after a failure, and any later success hides it again.
        activity.refreshLayout.setVisibility(View.GONE);
        activity.progressDialog.cancel();
        try {
            JSONObject obj = new JSONObject(content);
            // The "info" field is itself a JSON string, so it is parsed a second time to reach the
            // profile fields.
            String info = obj.getString("info");
            JSONObject resultObj = new JSONObject(info);
            activity.userName = resultObj.getString("username");
            activity.titleView.setText(activity.userName
                    + "的动态");
            activity.usernameView.setText(activity.userName);
            // Gender "1" shows the male flag and "2" the female flag, each with its own chat
            // button text. Any other value hides the flag and leaves the button text unchanged.
            if (resultObj.getString("gender").equals("1")) {
                activity.flagImage.setVisibility(View.VISIBLE);
                activity.flagImage
                        .setBackgroundResource(R.drawable.userinfo_icon_male);
                activity.chatButton.setText("和他聊天");
            } else if (resultObj.getString("gender").equals("2")) {
                activity.flagImage.setVisibility(View.VISIBLE);
                activity.flagImage
                        .setBackgroundResource(R.drawable.userinfo_icon_female);
                activity.chatButton.setText("和她聊天");
            } else {
                activity.flagImage.setVisibility(View.GONE);
            }
            activity.headUrl = resultObj.getString("avatar");

            AvatarImageLoader.display(activity.headUrl, activity.headCircle);
            BackgroundLoader.load(resultObj.getString("bg"),
                    activity.bigBackground);

            String location = resultObj.getString("location"); // 地址
            Log.i("123", location);
            activity.locationView.setText(location);
            activity.birthdayView.setText(resultObj.getString("birthday")); // 生日
            activity.bloodView.setText(resultObj.getString("bloodtype")); // 血型
            activity.horoscopeView.setText(resultObj.getString("horoscope")); // 星座
            activity.hobbyView.setText(resultObj.getString("hobby")); // 爱好
            activity.introView.setText(resultObj.getString("intro")); // 简介

            // The "french" field is another nested JSON string holding oral, listen, read, write
            // and total. When it is empty, the score views keep their earlier text. avatarUrl
            // holds this string and is then overwritten with the picture string.
            activity.avatarUrl = obj.getString("french");// 法语水平
            if (!TextUtils.isEmpty(activity.avatarUrl)) {
                JSONObject jsonObject = new JSONObject(activity.avatarUrl);
                activity.oralView.setText(jsonObject.getString("oral")); // 口语
                activity.listenView
                        .setText(jsonObject.getString("listen")); // 听力
                activity.readView.setText(jsonObject.getString("read")); // 阅读
                activity.writeView.setText(jsonObject.getString("write")); // 写作
                activity.totalView.setText(jsonObject.getString("total")); // 综合
            }

            activity.avatarUrl = obj.getString("picture");// 动态图片
            // new JSONArray throws on an empty or malformed string and control goes to the catch,
            // so no pictures are added and no message is sent.
            JSONArray jsonArray = new JSONArray(activity.avatarUrl);
            if (!TextUtils.isEmpty(activity.avatarUrl)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject customerObject = jsonArray
                            .getJSONObject(i);
                    // Each picture URL is the server base plus the relative url field. optString
                    // returns an empty string for a missing key instead of throwing.
                    final Picture picture = new Picture(
                            customerObject.optString("id"),
                            customerObject.optString("user_id"),
                            "http://api.example/" + customerObject.optString("url"),
                            customerObject.optString("status"),
                            customerObject.optString("time"));
                    activity.pictureItems.add(picture);
                }

                // The message is sent even when the array was empty. populatePictures runs later
                // from the handler's message queue, after this callback returns.
                activity.handler.sendEmptyMessage(3021);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed again here after the cancel in onSuccess, which also closes it
        // on the failure path, where it is not otherwise closed.
        activity.progressDialog.dismiss();
    }
}
