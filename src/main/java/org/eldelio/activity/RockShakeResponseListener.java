/*
 * Receives the result of the shake request and shows it on RockActivity through the handler's
 * activity reference. The progress dialog is shown during the request and cancelled on failure or
 * finish. On success the content layout reappears with the shake animation and end sound, and the
 * result's type and title are stored on the activity and displayed.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class RockShakeResponseListener extends AbStringHttpResponseListener {

    final RockShakeHandler handler;

    RockShakeResponseListener(RockShakeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        handler.activity.progressDialog.show();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        handler.activity.progressDialog.cancel();
    }

    @Override
    public void onFinish() {
        handler.activity.progressDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        handler.activity.contentLayout.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(handler.activity.context3, R.anim.shake);
        handler.activity.contentLayout.startAnimation(shake);
        handler.activity.soundPool.play(handler.activity.rockEndSoundId, 1, 1, 0, 0, 1);
        // A literal "[]" body means nothing was found. The views show a try-again message, and
        // contentType, id and title are set to null so no earlier result remains.
        if ("[]".equals(content)) { // 什么也没摇到
            handler.activity.typeView.setText("什么也没摇到，请重新尝试！");
            handler.activity.contentView.setText("");
            handler.activity.contentType = null;
            handler.activity.id = null;
            handler.activity.title = null;
        } else {
            try {
                // Otherwise the body is an object with a type string and a content object holding
                // id and title. width and height are read only for the 法国美食 type, so other types
                // leave the previous values. On a JSONException, fields set before the failing key
                // keep their new values but the views are not updated.
                JSONObject obj = new JSONObject(content);
                handler.activity.contentType = obj.getString("type");
                JSONObject contentObj = obj.getJSONObject("content");
                handler.activity.id = contentObj.getString("id");
                handler.activity.title = contentObj.getString("title");
                if (handler.activity.contentType.equals("法国美食")) {
                    handler.activity.imageWidth = contentObj.getString("width");
                    handler.activity.imageHeight = contentObj.getString("height");
                }
                handler.activity.typeView.setText(handler.activity.contentType);
                handler.activity.contentView.setText(handler.activity.title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
