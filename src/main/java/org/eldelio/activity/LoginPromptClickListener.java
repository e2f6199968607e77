/*
 * Click handler that only shows a short toast asking the user to log in, using the context of the
 * parent DictionaryQueryListener's activity.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

class LoginPromptClickListener implements android.view.View.OnClickListener {

    final DictionaryQueryListener parent;

    LoginPromptClickListener(DictionaryQueryListener dictionaryquerylistener) {
        parent = dictionaryquerylistener;
    }

public void onClick(View view) {
    Toast.makeText(parent.activity.context, "请先登录!", 0).show();
}
}
