/*
 * Negative-button handler for the nickname dialog built by NicknameEditClickListener; its click
 * does nothing, so the nickname stays unchanged.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class NicknameCancelListener2 implements DialogInterface.OnClickListener {
    NicknameCancelListener2(NicknameEditClickListener host) {
        this.host = host;
    }

    final NicknameEditClickListener host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
