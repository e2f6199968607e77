/*
 * Shows the text from the intent extra "hint" in a small dialog-styled activity; a tap on the
 * content layout only shows a toast, while a touch that reaches the activity itself closes it.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.eldelio.R;

public class TopRightDialog extends Activity {
	private LinearLayout layout;
	TextView top_dialog_content = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 19 and later the title is set empty; older versions drop the title bar, which
		// must be requested before super.onCreate and setContentView.
		if (Build.VERSION.SDK_INT >= 19)
			setTitle("");
		else
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_right_dialog);
		layout = (LinearLayout) findViewById(R.id.main_dialog_layout);

		// The launching intent must carry extras, otherwise getExtras returns null here.
		String hint_content = this.getIntent().getExtras().getString("hint");

		top_dialog_content = (TextView) findViewById(R.id.top_dialog_content);
		top_dialog_content.setText(hint_content);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives touches the content layout does not consume and closes the window.
		finish();
		return true;
	}

}
