/*
 * Helpers for the speaking tests. They read and tap the recordings list on the topic recording
 * screen by resolving view ids from their names at runtime, and both expect that screen to be
 * current.
 */
package org.eldelio.speaking;

import android.widget.AdapterView;

import org.eldelio.AppDriver;
import org.eldelio.entities.ShouTing;

/** Steps the speaking tests share. */
class Speak {
    /** The recordings listed on the recording screen: "name duration likes comments" each. */
    static String recordings(AppDriver d) {
        AdapterView<?> list = (AdapterView<?>) d.find("recordlistview");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Every item is expected to be a ShouTing. getDate supplies the length text, such as
            // "4秒".
            ShouTing t = (ShouTing) list.getItemAtPosition(i);
            sb.append(t.getNc()).append(' ').append(t.getDate()).append(' ').append(t.getZan_num()).append(' ').append(t.getPl_num()).append(';');
        }
        return sb.toString();
    }

    /** Taps a view of row i of the recordings list. */
    static void tapRow(AppDriver d, int i, String id) {
        AdapterView<?> list = (AdapterView<?>) d.find("recordlistview");
        // List children exist only for visible rows, so row i is found relative to the first
        // visible position. The view id is looked up by name in the app's resources. A settle then
        // lets the tap's request and reload finish.
        list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(d.app.getResources().getIdentifier(id, "id", d.app.getPackageName())).performClick();
        d.settle();
    }
}
