/*
 * Click listener that only shows a short toast, using the dialog's application context, telling
 * the user that tapping outside the window closes it.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

class TopRightDialogOutsideTapListener implements View.OnClickListener{
	final TopRightDialog dialog;
	TopRightDialogOutsideTapListener(TopRightDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// 提示点击窗口外部可关闭窗口
		Toast.makeText(dialog.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
	}
}
