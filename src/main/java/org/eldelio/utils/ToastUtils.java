/*
 * Keeps one static Toast built on the application context. Later calls only change its text and
 * show it again, so rapid calls do not queue up toasts.
 */
package org.eldelio.utils;

import android.content.Context;
import android.widget.Toast;

/** One shared short toast: a new text replaces the one showing. */
public class ToastUtils {
    private static Toast toast;

    public static void ShowToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void ShowToast(Context context, int resId) {
        ShowToast(context, context.getString(resId));
    }

    public static void CancelToast() {
        if (toast != null) {
            toast.cancel();
            // Setting it to null after cancel makes the next ShowToast build a fresh toast.
            toast = null;
        }
    }
}
