/*
 * Displays a piece of text given when the fragment is constructed. The constructor stores the text
 * in the arguments Bundle under "content", and onCreateView reads it back, puts it in the TextView
 * and registers a load listener that receives this fragment.
 */
package org.eldelio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.fragment.AbFragment;

import org.eldelio.R;

/**
 * 显示加载数据
 */
public class SpeechContentFragment extends AbFragment {

    private TextView contentView;

    private String content;


    public SpeechContentFragment() {
    }

    public SpeechContentFragment(String content) {

        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuofayu2, null);
        contentView = (TextView) view.findViewById(R.id.content);
        // This is read from the arguments rather than a field, so the text is still there after
        // the framework recreates the fragment with the no-argument constructor.
        content = getArguments().getString("content");
        contentView.setText(content);
        setAbFragmentOnLoadListener(new SpeechContentLoadListener(this));
        return view;
    }

}
