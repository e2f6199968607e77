/*
 * Adds no behaviour to EditText; the constructor only lets layouts inflate it from XML.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The comment input of the detail screens. */
public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
