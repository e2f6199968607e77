/*
 * Opens the tutor detail screen when a row in the activity's tutor list is tapped. It passes that
 * tutor's id and avatar status as extras, both read from tList at the tapped position.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TutorItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Item 点击监听器
	 */
	final TutorActivity activity;
	TutorItemClickListener(TutorActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到导师信息界面
		Intent intent = new Intent(activity.context, TutorTeacherInfo.class);
		intent.putExtra("prof_id", activity.tList.get(position).getId());// 传导师id
		intent.putExtra("avatar_status", activity.tList.get(position).getStatus());// 传头像环状态
		activity.startActivity(intent);
	}
}
