package org.eldelio.speaking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.eldelio.AppDriver;
import org.eldelio.activity.MainActivity;
import org.eldelio.entities.ShouTing;
import org.robolectric.shadows.ShadowDialog;

/** Steps the speaking tests share. */
class Speak {
    /** Opens the app from the launcher and lets the splash animation finish. */
    static void launch(AppDriver d) {
        d.launch();
        for (int i = 0; i < 5 && !(d.activity() instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            d.settle();
        }
    }

    /** Logs in through the login screen, from the main screen's title bar. */
    static void login(AppDriver d, String phone, String password) {
        d.tap("login_icon");
        d.type("et_email_login", phone);
        d.type("et_password_login", password);
        d.tap("登录");
    }

    /** The recordings listed on the recording screen: "name duration likes comments" each. */
    static String recordings(AppDriver d) {
        AdapterView<?> list = (AdapterView<?>) d.find("recordlistview");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            ShouTing t = (ShouTing) list.getItemAtPosition(i);
            sb.append(t.getNc()).append(' ').append(t.getDate()).append(' ').append(t.getZan_num()).append(' ').append(t.getPl_num()).append(';');
        }
        return sb.toString();
    }

    /** Taps a view of row i of the recordings list. */
    static void tapRow(AppDriver d, int i, String id) {
        AdapterView<?> list = (AdapterView<?>) d.find("recordlistview");
        list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(d.app.getResources().getIdentifier(id, "id", d.app.getPackageName())).performClick();
        d.settle();
    }

    /** The title of the latest SweetAlert dialog, after tapping its confirm (true) or cancel (false) button, or none (null). */
    static String sweet(AppDriver d, Boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
        if (confirm != null) {
            dialog.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
            d.settle();
        }
        return title;
    }

    /** Taps the list row that shows the text. */
    static void row(AppDriver d, String text) {
        View v = d.find(text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        d.settle();
    }
}
