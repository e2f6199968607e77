/*
 * Handler that turns recorder status codes into text on the given status view.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class Record3Handler extends Handler
{
  Record3Handler(Record3Activity activity, TextView textView)
  {
    this.activity = activity;
    this.statusView = textView;

  }

  final Record3Activity activity;
  private final TextView statusView;

  public void handleMessage(Message msg)
  {
    // Codes 1 and 4 show the start-recording text, 3 shows the paused text, 2 clears the view, and
    // any other code is ignored.
    switch (msg.what)
    {
    case 2:
      statusView.setText("");
      break;
    case 1:
      statusView.setText("开始录音");
      break;
    case 3:
      statusView.setText("暂停录音");
      break;
    case 4:
      statusView.setText("开始录音");
      break;
    }
  }
}
