/*
 * Adds nothing to LetterImageView; the constructor only lets layouts inflate it under this name.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;

/** LetterImageView under the name the talk rows use. */
public class LetterImageView2 extends LetterImageView {
    public LetterImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
