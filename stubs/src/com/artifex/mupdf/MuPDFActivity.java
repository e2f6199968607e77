// Stand-in for the MuPDF viewer screen: names the document (extras "name", "file_no") it was asked to show.
package com.artifex.mupdf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("name") + " (" + getIntent().getStringExtra("file_no") + ")");
        setContentView(text);
    }
}
