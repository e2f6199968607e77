package com.cc.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a view in a dialog fragment of the view's activity.
 */
public class AbDialogUtil {

    private static final String TAG = "AbDialogUtil";

    public static void showFragment(View view) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        removeDialog(activity);
        ViewDialogFragment f = new ViewDialogFragment();
        f.content = view;
        f.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void removeDialog(Context context) {
        Fragment f = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(TAG);
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).dismissAllowingStateLoss();
        }
    }

    public static class ViewDialogFragment extends DialogFragment {
        View content;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (content == null) {
                dismissAllowingStateLoss();
                return null;
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            return content;
        }
    }
}
