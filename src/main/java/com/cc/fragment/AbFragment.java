package com.cc.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * Fragment that calls its load listener once its view and activity are ready.
 */
public class AbFragment extends Fragment {

    private AbFragmentOnLoadListener loadListener;

    public interface AbFragmentOnLoadListener {
        void onLoad();
    }

    public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    /** Shows the content view once its data is loaded. */
    public void showContentView() {
        View v = getView();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
