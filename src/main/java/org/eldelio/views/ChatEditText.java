/*
 * Adds no behaviour to EditText; the two-argument constructor only lets layouts inflate it from
 * XML.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The chat message input. */
public class ChatEditText extends EditText {
    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
