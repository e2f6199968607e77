/*
 * Handles the HTTP result of posting a comment built by ZixunCommentsSubmitListener, reaching the
 * comments screen through submitListener.activity. The submit dialog is shown on start and
 * cancelled on either success or failure; success also resets the input area and reloads the
 * comments.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class ZixunCommentPostResponseListener extends AbStringHttpResponseListener {
    final ZixunCommentsSubmitListener submitListener;

    ZixunCommentPostResponseListener(ZixunCommentsSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        submitListener.activity.submitDialog.cancel();
        Toast.makeText(submitListener.activity.context, "\u8bc4\u8bba\u63d0\u4ea4\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        submitListener.activity.submitDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        submitListener.activity.submitDialog.cancel();
        Toast.makeText(submitListener.activity.context, "\u53d1\u9001\u6210\u529f", Toast.LENGTH_LONG).show();
        // Closes the emoji panel if it was open, using the same faceToggle and faceViewContainer
        // pair as the other comment listeners.
        if (submitListener.activity.faceToggle.isSelected()) {
            submitListener.activity.faceToggle.setSelected(false);
            submitListener.activity.faceViewContainer.setVisibility(View.GONE);
        }
        // peekDecorView returns null before the window's decor exists; its window token is what
        // hideSoftInputFromWindow needs to hide the keyboard.
        View focusedView = submitListener.activity.getWindow().peekDecorView();
        if (focusedView != null) {
            ((InputMethodManager) submitListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // Reloads the comments for the same parentId so the new comment appears;
        // ZixunCommentsResponseListener clears and rebuilds the list.
        submitListener.activity.loadComments(submitListener.activity.parentId);
    }
}
