/*
 * Shows a static page from guanzhulayout under the RedBaseActivity bar, with its own title.
 */
package org.eldelio.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class GuanzhuActivity extends RedBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanzhulayout);

        initActionBar();
    }

    private void initActionBar() {
        getTv_tile().setText("关注法语角");
        // Removes the login icon from its parent, taking it out of the bar entirely.
        ViewGroup parent = (ViewGroup) getLogin_icon().getParent();
        parent.removeView(getLogin_icon());
    }

}
