/*
 * Builds a bottom button sheet as a dialog fragment: the Builder fills a new ActionSheet's fields
 * and show() adds it through the FragmentManager, then onCreateDialog makes one full-width button
 * per title plus a cancel button last. A tap records whether it was cancel, dismisses, and reports
 * a non-cancel index; onDismiss then passes the recorded flag on.
 */
package org.eldelio.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/** A sheet of buttons at the bottom of the screen, with a cancel button under them. */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener extends org.eldelio.views.ActionSheetListener {
        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }

    /**
     * Label for the last button when the builder sets none.
     */
    private String cancelTitle = "取消";
    private String[] titles = new String[0];
    private org.eldelio.views.ActionSheetListener listener;
    /**
     * Starts true so a close that no button caused, such as the back key, reaches onDismiss as a
     * cancel.
     */
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fm) {
        return new Builder(fm);
    }

    public static Builder create(Context context, FragmentManager fm) {
        return new Builder(fm);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        // Runs one past the titles: for {"A","B"} buttons 0 and 1 carry the titles and button 2,
        // where index equals the length, is cancel.
        for (int i = 0; i <= titles.length; i++) {
            final int index = i;
            Button b = new Button(getActivity());
            b.setText(i < titles.length ? titles[i] : cancelTitle);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss so that onDismiss, which reads it, reports this tap.
                    cancelled = index == titles.length;
                    dismiss();
                    if (!cancelled && listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
            panel.addView(b, new LinearLayout.LayoutParams(-1, -2));
        }
        dialog.setContentView(panel);
        Window w = dialog.getWindow();
        // Bottom gravity with a match-parent width pins the window across the screen's lower edge.
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    /**
     * Each builder owns one new sheet and its setters write that sheet's fields at once, so they
     * may come in any order before show().
     */
    public static class Builder {
        private final FragmentManager fm;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.titles = titles;
            return this;
        }

        public Builder addButtonTitles(String... titles) {
            return setOtherButtonTitles(titles);
        }

        public Builder addButtons(String... titles) {
            return setOtherButtonTitles(titles);
        }

        /**
         * Both cancelable setters go to DialogFragment.setCancelable on the sheet.
         */
        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return setCancelableOnTouchOutside(cancelable);
        }

        public Builder setListener(org.eldelio.views.ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.show(fm, "actionSheet");
            return sheet;
        }
    }
}
