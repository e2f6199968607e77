// Stand-in for the WeChat sample's ShowFromWXActivity: shows the title and text it was given.
package net.sourceforge.simcpux.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowFromWXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("showmsg_title") + "\n"
                + getIntent().getStringExtra("showmsg_message"));
        setContentView(text);
    }
}
