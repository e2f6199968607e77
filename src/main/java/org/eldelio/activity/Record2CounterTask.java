/*
 * Timer task that counts elapsed recording seconds on the activity and posts each new count to its
 * handler.
 */
package org.eldelio.activity;

import android.os.Message;

import java.util.TimerTask;

class Record2CounterTask extends TimerTask {
  Record2CounterTask(Record2RecordClickListener paramRecord2RecordClickListener) {
    owner = paramRecord2RecordClickListener;
  }

  final Record2RecordClickListener owner;

  public void run() {
	// Subtracting -1 adds one per tick, and the 1000 ms period set in Record2RecordClickListener
	// makes this a seconds count.
	owner.activity.elapsedCounter-=(-1);
	Message localMessage = Message.obtain();
	localMessage.what = 11;
	localMessage.obj = (owner.activity.elapsedCounter + "");
	owner.activity.handler.sendMessage(localMessage);
	// The value is tested after the increment, so only the tick that brings the count to exactly
	// 60 sends the extra message 22.
	if (owner.activity.elapsedCounter == 60)
		owner.activity.handler.sendEmptyMessage(22);
  }
}
