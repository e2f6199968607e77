/*
 * Shows a progress dialog while a tutor's details are requested, then fills the detail screen's
 * text fields and avatar from the JSON reply. A body of exactly "0" counts as no data and leaves
 * the fields untouched. The dialog is cancelled in both onFinish and onFailure, each time guarded
 * against a null dialog.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.AvatarImageLoader;

class TutorTeacherInfoLoadListener extends AbStringHttpResponseListener{
	/**
	 * 加载导师信息
	 */
	final TutorTeacherInfo info;
	TutorTeacherInfoLoadListener(TutorTeacherInfo info){
		this.info=info;
	}
	@Override
	public void onStart() {
		info.pd.show();
	}

	@Override
	public void onFinish() {
		if (info.pd != null) {
			info.pd.cancel();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if(!"0".equals(content)){// 请求数据无误
			try {
				JSONObject tutor_object=new JSONObject(content);
				info.name.setText(tutor_object.getString("name"));// 姓名
				String profavatar=tutor_object.getString("avatar");
				// The avatar value goes to the loader unchanged, with no path prefix added.
				AvatarImageLoader.display(profavatar, info.avatar);
				info.telephone.setText(tutor_object.getString("telephone"));// 电话
				String qq=tutor_object.getString("qq");
				// A QQ value that is the literal string "null" is shown as empty text instead.
				info.QQ.setText("null".equals(qq)?"":qq);// QQ
				info.method.setText(tutor_object.getString("method"));// 方式
				info.fee.setText(tutor_object.getString("fee"));// 费用
				info.experience.setText(tutor_object.getString("experience"));// 经验
				info.address.setText(tutor_object.getString("address"));// 地址
				info.university.setText(tutor_object.getString("university"));// 院校
				info.ability.setText(tutor_object.getString("ability"));// 能力
				info.status.setText(tutor_object.getString("status"));// 状态
				info.time.setText(tutor_object.getString("time"));// 时间
				info.note.setText(tutor_object.getString("note"));// 简介
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		if (info.pd != null) {
			info.pd.cancel();
		}
	}
}
