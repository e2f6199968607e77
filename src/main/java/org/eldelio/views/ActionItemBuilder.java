/*
 * Adds nothing: the constructor hands the context to SubActionButton.Builder, which does all the
 * building.
 */
package org.eldelio.views;

import android.content.Context;

/** SubActionButton.Builder under the name the detail fragments use. */
public class ActionItemBuilder extends SubActionButton.Builder {
    public ActionItemBuilder(Context context) {
        super(context);
    }
}
