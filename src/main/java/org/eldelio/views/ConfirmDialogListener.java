/*
 * One callback carrying an int code; KeyboardLayout reuses it for keyboard states.
 */
package org.eldelio.views;

/** Hears a state code: a dialog button, or KeyboardLayout's keyboard state. */
public interface ConfirmDialogListener {
    void onButtonClick(int which);
}
